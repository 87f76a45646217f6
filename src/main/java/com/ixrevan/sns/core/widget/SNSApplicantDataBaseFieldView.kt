/*
 * Base layout for an applicant data field that routes hint, text value and error through an
 * optional TextInputLayout, so each accessor silently does nothing until a subclass assigns
 * inputLayout. Subclasses provide the label and inflate the layout holding sns_label and the input
 * views; onSubmitForm only stores and returns a callback without invoking it here.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.core.R

abstract class SNSApplicantDataBaseFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.sns_applicantDataFieldViewStyle,
    @StyleRes defStyleRes: Int = R.style.Widget_SNSApplicantDataFieldView
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal var inputLayout: TextInputLayout? = null

    abstract var label: CharSequence

    private var submitFormCallback: Runnable? = null

    var hint: CharSequence?
        get() = inputLayout?.editText?.hint
        set(value) {
            inputLayout?.editText?.hint = value
        }

    open var value: String
        get() = editText?.text.toString()
        set(value) {
            inputLayout?.editText?.setText(value)
        }

    var error: CharSequence?
        get() = inputLayout?.error
        set(value) {
            inputLayout?.error = value
        }

    val editText: EditText?
        get() = inputLayout?.editText

    var onSubmitForm: Runnable?
        get() = submitFormCallback
        set(value) {
            submitFormCallback = value
        }

    /**
     * The view is searched for on each access and comes back null when the inflated layout has no
     * sns_label view.
     */
    internal val tvLabel: TextView?
        get() = findViewById(R.id.sns_label)

}
