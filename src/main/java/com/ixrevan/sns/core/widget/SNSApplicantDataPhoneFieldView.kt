/*
 * A phone number field that inflates its own layout, chosen by a style attribute with a built-in
 * default, and binds inputLayout to the sns_phone view, which phoneInputLayout expects to be an
 * SNSFlaggedInputLayout. The edit text uses the phone input type and a filter that keeps only
 * digits and plus signs. Every text change clears and disables any error. The base class's hint,
 * value and error accessors only take effect after this init block has set inputLayout.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.ixrevan.sns.core.R

class SNSApplicantDataPhoneFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.sns_applicantDataPhoneFieldLayout,
    @StyleRes defStyleRes: Int = R.style.Widget_SNSApplicantDataFieldView_Phone
) : SNSApplicantDataBaseFieldView(context, attrs, defStyleAttr) {

    override var label: CharSequence
        get() = tvLabel?.text ?: ""
        set(value) {
            tvLabel?.text = value
        }

    val phoneInputLayout: SNSFlaggedInputLayout
        get() = (inputLayout as SNSFlaggedInputLayout)

    init {
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.SNSApplicantDataPhoneFieldView, defStyleAttr, defStyleRes
        )
        // Attaching to this view places the inflated children directly under this layout, where
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(
            ta.getResourceId(
                R.styleable.SNSApplicantDataPhoneFieldView_sns_applicantDataPhoneFieldLayout,
                R.layout.sns_layout_applicant_data_phone_field
            ), this, true
        )
        // The typed array is recycled only after the layout id has been read from it.
        ta.recycle()
        inputLayout = findViewById(R.id.sns_phone)
        editText?.inputType = InputType.TYPE_CLASS_PHONE
        editText?.filters = arrayOf(PhoneCharFilter())
        inputLayout?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Any edit, including setting value from code, removes a shown error, so a stale
                // validation message disappears as soon as the text changes.
                inputLayout?.error = null
                inputLayout?.isErrorEnabled = false
            }
        })
    }

    class PhoneCharFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // Each character of the inserted range is kept only if it is a digit or '+', so
            // pasting "+1 (202) 5" yields "+12025". Because a builder is returned even when it is
            // empty, the source is always replaced and rejected characters are dropped.
            val out: StringBuilder = StringBuilder()
            for (i in start until end) {
                val currentChar = source[i]
                if (Character.isDigit(currentChar) || currentChar == '+') {
                    out.append(currentChar)
                }
            }
            return out
        }
    }
}
