/*
 * Holds top and bottom banner image URLs and their tap links; every field defaults to an empty
 * string.
 */
package com.brirovia.hlsplayer.data

data class HomeBanners(
    val bannerTopUrl: String = "",
    val bannerBottomUrl: String = "",
    val bannerTopLink: String = "",
    val bannerBottomLink: String = ""
)
