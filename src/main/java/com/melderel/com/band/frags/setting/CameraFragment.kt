package com.melderel.com.band.frags.setting
