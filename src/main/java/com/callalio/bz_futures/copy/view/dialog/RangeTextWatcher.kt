/*
 * Keeps an EditText's integer entry within min..max and passes the resulting text to a callback
 * after every edit. The watcher corrects the field itself, so the callback gets the text as left
 * in the field, which may be empty.
 */
package com.callalio.bz_futures.copy.view.dialog

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class RangeTextWatcher(
    private val editText: EditText,
    private val min: Int,
    private val max: Int,
    private val onTextChanged: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        s ?: return
        val inputText = s.toString()
        // Detached first because setText would otherwise call afterTextChanged again. Every path,
        // including the catch, reaches the re-attach at the end.
        editText.removeTextChangedListener(this)

        if (inputText.isNotEmpty()) {
            try {
                // A lone "-" or a value beyond Int range throws here, and the catch clears the
                // field.
                val number = inputText.toInt()
                when {
                    number < min -> editText.setText(max.toString())
                    number > max -> editText.setText(max.toString())
                    // Strips leading zeros, so "007" becomes "7".
                    inputText.startsWith("0") && inputText.length > 1 ->
                        editText.setText(number.toString())
                }
            } catch (e: NumberFormatException) {
                editText.setText("") // 处理非法输入
            }
        }

        editText.setSelection(editText.text.length)
        onTextChanged(editText.text.toString())
        editText.addTextChangedListener(this)
    }
}
