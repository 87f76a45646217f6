/*
 * A date field that takes no typed text and instead opens a Material date picker whenever its edit
 * text gains focus or is clicked. The picker starts from the current value, parsed in UTC with the
 * default locale's date format and optionally limited by constraints. The date the user confirms
 * is formatted back into value. The host context must be a FragmentActivity, because the picker
 * goes through its support fragment manager.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.ixrevan.sns.core.R
import com.ixrevan.sns.core.common.DrawableProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import icons.IconSet

class SNSApplicantDataCalendarFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = R.attr.sns_applicantDataFieldViewStyle
) : SNSApplicantDataFieldView(context, attrs, defStyleAttr) {

    private var dateFormat: DateFormat? = null
    var constraints: CalendarConstraints? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        inputLayout?.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                showDatePicker()
        }
        inputLayout?.editText?.setOnClickListener {
            showDatePicker()
        }
        inputLayout?.endIconDrawable = DrawableProvider.iconHandler().resolveIcon(context, IconSet.Icon.MORE.imageName)
        // With no key listener the keyboard cannot edit the text, so value changes only through
        // the picker.
        inputLayout?.editText?.keyListener = null
    }

    private fun showDatePicker() {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val dateFormat = this.dateFormat ?: SimpleDateFormat.getDateInstance()
        // Parsing and formatting in UTC keeps the picker's UTC millisecond selection on the same
        // calendar day as the text shown.
        dateFormat.timeZone = utc.timeZone
        try {
            // An empty or unparsable value throws here and is ignored, so the picker opens on the
            // current UTC instant.
            utc.time = dateFormat.parse(value)
        } catch (e: Exception) {
        }
        val builder =
            MaterialDatePicker.Builder.datePicker().setSelection(utc.timeInMillis)
        constraints?.let {
            builder.setCalendarConstraints(it)
        }
        val picker = builder.build()
        picker.N(
            MaterialPickerOnPositiveButtonClickListener<Long> {
                // The confirmed selection goes into the same UTC calendar and is formatted with
                // the same format that parsed it, so reopening the picker parses the text back to
                // that day.
                utc.timeInMillis = it
                value = dateFormat.format(utc.time)
            }
        )
        picker.F((context as FragmentActivity).supportFragmentManager, null)
    }

}
