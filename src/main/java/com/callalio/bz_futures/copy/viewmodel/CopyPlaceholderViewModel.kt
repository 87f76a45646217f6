/*
 * A view model built on the app's base view model that adds no fields and no working logic of its
 * own.
 */
package com.callalio.bz_futures.copy.viewmodel

import android.app.Application
import android.content.Context
import com.callalio.app.ui.vm.AppBaseViewModel

class CopyPlaceholderViewModel(context: Application) : AppBaseViewModel(context) {
    fun bindContext(ctx: Context) {
    }
}
