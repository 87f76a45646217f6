/*
 * Holds a brand icon's fields and resolves its logo and title text through
 * LangManager.getCrowdinString.
 */
package com.callalio.app.http.api.config

import app.resource.LangManager
import app.storage.SpUtils

/**
 * @Description 首页品牌图标
 */
data class Img(
    val day_logo: String,   // 浅色模式日logo
    val id: Int,
    val link: String,  // 跳转地址
    val night_logo: String,  // 暗夜模式日logo
    val title: String
) {

    // 获取当前主题模式logo
    fun getLogoStr(): String {
        // The night logo is used when the stored sp_theme_night preference is true; otherwise the
        // day logo is used.
        return if (SpUtils.getDefault().getBoolean("sp_theme_night")) {
            LangManager.getCrowdinString(night_logo)
        } else {
            LangManager.getCrowdinString(day_logo)
        }
    }

    // 获取对应语言文案
    fun getTitleStr(): String {
        return LangManager.getCrowdinString(title)
    }
}
