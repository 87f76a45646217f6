/*
 * Holds text colors and two display toggles for a themed view. loadThemeColors resolves two theme
 * attribute colors from the given context into primaryTextColor and secondaryTextColor, which stay
 * 0 until it runs. showContent is set by the show and hide commands, while toggleCommand flips
 * expanded.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.app.Application
import android.content.Context

import androidx.databinding.ObservableBoolean

import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.ui.vm.AppBaseViewModel

import theme.ThemeUtils

class ThemeViewModel(context: Application) : AppBaseViewModel(context) {
    /**
     * Written only by loadThemeColors, which also sets secondaryTextColor.
     */
    var primaryTextColor = 0
        private set

    var secondaryTextColor = 0
        private set

    var autoRefresh = true

    val showContent = ObservableBoolean(true)

    val showContentCommand = BindingCommand<Any>(BindingAction {
        showContent.set(true)
    })
    val hideContentCommand = BindingCommand<Any>(BindingAction {
        showContent.set(false)
    })


    val expanded = ObservableBoolean(false)

    /**
     * Each call flips the state, so two calls in a row return expanded to where it started.
     */
    val toggleCommand = BindingCommand<Any>(BindingAction {
        expanded.set(!expanded.get())
    })

    /**
     * 设置文本颜色
     */
    fun loadThemeColors(context: Context) {
        // These are the only writes to the colors; calling again with another context re-reads
        // both colors.
        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0)
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_2)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
