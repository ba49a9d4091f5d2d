package com.brirovia.hlsplayer.data

/**
 * HomeHero() is the empty hero: every field defaults to "" or false.
 */
data class HomeHero(
    val title: String = "",
    val subtitle: String = "",
    val streamUrl: String = "",
    val isLive: Boolean = false,
    val buttonText: String = ""
)
