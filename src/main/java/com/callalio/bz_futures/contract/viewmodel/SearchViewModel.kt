/*
 * Backs a search field. After every text change it posts the current inputText value on the bus
 * inside a StringHolder. refresh posts the same value again without any change to the text.
 * loadTitle fills title from resources.
 */
package com.callalio.bz_futures.contract.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction
import android.app.Application
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.holder.StringHolder
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.ui.vm.BaseViewModel

class SearchViewModel(context: Application) : BaseViewModel(context) {

    var title: String? = null
        private set

    private val refreshCommand: BindingCommand<*> = BindingCommand<Any?> (BindingAction { this.refresh() })
    val inputText: ObservableField<String?> = ObservableField("")
    val searchWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // The posted value is read from inputText, not from editable, so it is whatever inputText
        // holds when this runs.
        override fun afterTextChanged(editable: Editable?) {
            RxBus.getDefault().post(StringHolder(inputText.get()))
        }
    }
    private val hasInput = ObservableBoolean(false)

    // Sends the current input to the listeners again, as afterTextChanged does.
    private fun refresh() {
        RxBus.getDefault().post(StringHolder(inputText.get()))
    }

    fun loadTitle(context: Context) {
        title = getString(R.string.Web_0424_D0)
    }
}
