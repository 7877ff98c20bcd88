/*
 * Bundles singer, track, album, an integer volume level and the playing state together.
 */
package com.melderel.com.band

data class MusicData(
    val singerName: String,
    val musicName: String,
    val musicAlbum: String,
    val volumeLevel: Int,
    val isPlaying: Boolean
)
