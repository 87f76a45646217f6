/*
 * One banner entry: an image string plus its lines of text.
 */
package com.callalio.app.http.api.register

data class RegisterBannerList(
    val img: String,
    val text_list: List<String>
)
