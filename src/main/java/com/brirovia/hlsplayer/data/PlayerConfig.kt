/*
 * Holds the player settings read from the brand project: whether an ad plays, when it can be
 * skipped, and the mid-bottom banner.
 */
package com.brirovia.hlsplayer.data

data class PlayerConfig(
    val adEnabled: Boolean,
    val adSkipSeconds: Long,
    val adUrl: String,
    val adClickUrl: String,
    val bannerUrl: String,
    val bannerLink: String
)
