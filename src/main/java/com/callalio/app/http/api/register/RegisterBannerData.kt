/*
 * Holds the banner list parsed from a register API response.
 */
package com.callalio.app.http.api.register

data class RegisterBannerData(
    val list: List<RegisterBannerList>
)
