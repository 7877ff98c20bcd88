/*
 * Holds a single boolean flag, meg, as an immutable data value.
 */
package com.melderel.com.band

data class MessagePush(val meg: Boolean)
