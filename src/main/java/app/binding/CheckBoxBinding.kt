/*
 * Puts spannable text on a check box and turns on link movement, so clickable spans inside the
 * text respond to taps instead of only toggling the box.
 */
package app.binding

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.TextView

object CheckBoxBinding {
    @JvmStatic
    fun setClickableText(checkBox: CheckBox, builder: SpannableStringBuilder?) {
        checkBox.setText(builder, TextView.BufferType.SPANNABLE)
        checkBox.movementMethod = LinkMovementMethod.getInstance()
    }
}
