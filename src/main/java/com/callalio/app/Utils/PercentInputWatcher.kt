/*
 * A TextWatcher that reformats an EditText on every change into a truncated decimal. By default it
 * keeps two places with a trailing percent sign. With percentage false it keeps four places and
 * adds no sign. onTextChanged removes itself before rewriting the text and re-adds itself
 * afterwards.
 */
package com.callalio.app.Utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 百分比输入，默认小数点后两位
 */
class PercentInputWatcher @JvmOverloads constructor(
    private var editText: EditText,
    private var profit: Boolean = true,
    private var percentage: Boolean = true
) : TextWatcher {

    private var decimals = 2

    init {
        if (!percentage) {
            decimals = 4
        }
    }

    fun setDecimals(dec: Int) {
        this.decimals = dec
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Detaching first stops the setText calls below from calling this method again.
        editText.removeTextChangedListener(this)
        var temp = editText.text.toString()
        if (editText.hasFocus()) {
            // While focused, any typed minus is dropped. The sign is added back only when profit
            // is false, so the user cannot choose it.
            temp = temp.replace("-", "")
        }
        if (temp.isNotEmpty()) {
            if ("%" == temp || "-%" == temp || "-" == temp) {
                editText.setText("")
            } else if ("-" != temp) {
                val dotFlag = temp.contains(".")
                temp = temp.replace("%", "")
                temp = AppUtils.truncateDecimal(temp, decimals)
                // Puts back a dot that truncation removed, so a focused "12." keeps its dot while
                // decimals are typed.
                if (dotFlag && !temp.contains(".") && editText.hasFocus()){
                    temp += "."
                }
                if (percentage) {
                    temp += "%"
                }
                if (!profit && editText.hasFocus()) {
                    temp = "-$temp"
                }
                editText.setText(temp)
                if (editText.hasFocus()) {
                    if (percentage) {
                        val last = temp.indexOf("%")
                        // The cursor goes before the percent sign, so typing continues in the
                        // number. For example, "-12.5%" puts it at index 5.
                        editText.setSelection(last)
                    } else {
                        val last = temp.length
                        editText.setSelection(last)
                    }
                } else {
                    // Unfocused fields get no cursor placement; they scroll back to the start
                    // instead.
                    editText.scrollTo(0, 0)
                }
            }
        } else {
            editText.setText("")
        }
        editText.addTextChangedListener(this)
    }
}
