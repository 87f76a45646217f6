/*
 * Holds a banner's title, its app and web links, and a dark and a light image for each; every
 * field defaults to an empty string.
 */
package com.callalio.bz_futures.copy.data.model

data class BannerBean(
    val app_dark_pic: String = "",
    val app_light_pic: String = "",
    val app_link: String = "",
    val title: String = "",
    val web_dark_pic: String = "",
    val web_light_pic: String = "",
    val web_link: String = ""
)
