/*
 * Names the channels Common.Channel derives from the package name.
 */
package com.melderel.com.common

enum class ChannelId {
    WEARBUDS,
    ROOFTOPSHARK,
    UNKNOWN,
}
