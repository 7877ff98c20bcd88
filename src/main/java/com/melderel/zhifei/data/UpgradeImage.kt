package com.melderel.zhifei.data
