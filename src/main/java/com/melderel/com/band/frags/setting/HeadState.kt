/*
 * Declares the two states Top and NoTop.
 */
package com.melderel.com.band.frags.setting

enum class HeadState {
    Top, NoTop
}
