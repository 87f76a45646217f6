/*
 * Holds three image strings, named deposit_img, login_img and trade_img.
 */
package com.callalio.app.http.api.balance

data class Img(
    val deposit_img: String,
    val login_img: String,
    val trade_img: String
)
