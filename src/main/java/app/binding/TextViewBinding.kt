/*
 * Static helpers that style a TextView from simple flags: typeface style or font, HTML text, and a
 * text color or background chosen from fixed pairs of values. Each method sets every property it
 * touches in both branches, so calling it again with the opposite flag fully reverses the change.
 */
package app.binding

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.callalio.app.R

object TextViewBinding {
    @JvmStatic
    fun setBoldText(textView: TextView, boldText: Boolean) {
        if (boldText) {
            // A null typeface makes the view use the default family with this style, so any custom
            // font set earlier is replaced.
            textView.setTypeface(null, Typeface.BOLD)
        } else {
            textView.setTypeface(null, Typeface.NORMAL)
        }
    }

    @JvmStatic
    fun setHtmlText(textView: TextView, html: String?) {
        // On API 24 and later, compact mode separates block elements with single line breaks;
        // older versions fall back to the legacy overload. A null html becomes empty text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_COMPACT))
        } else {
            textView.setText(Html.fromHtml(html ?: ""))
        }
    }

    @JvmStatic
    fun setPrimaryTextColor(textView: TextView, isActive: Boolean) {
        if (isActive) {
            textView.setTextColor(Color.parseColor("#0C0F0F"))
        } else {
            textView.setTextColor(Color.parseColor("#E96F64"))
        }
    }

    /**
     * Uses the same two colors, picked by the same rule, as setPrimaryTextColor.
     */
    @JvmStatic
    fun setSecondaryTextColor(textView: TextView, isSelected: Boolean) {
        if (isSelected) {
            textView.setTextColor(Color.parseColor("#0C0F0F"))
        } else {
            textView.setTextColor(Color.parseColor("#E96F64"))
        }
    }

    @JvmStatic
    fun setSelectedBackground(textView: TextView, isSelected: Boolean) {
        if (isSelected) {
            // Background and text color change together, so the selected and unselected looks
            // never mix.
            textView.setBackgroundResource(R.drawable.bg_00ddd3_8)
            textView.setTextColor(Color.parseColor("#0C0F0F"))
        } else {
            textView.setBackgroundResource(R.drawable.bg_transparent)
            textView.setTextColor(Color.parseColor("#6F7474"))
        }
    }

    @JvmStatic
    fun setMutedTextColor(textView: TextView, isSelected: Boolean) {
        if (isSelected) {
            textView.setTextColor(Color.parseColor("#0C0F0F"))
        } else {
            textView.setTextColor(Color.parseColor("#6F7474"))
        }
    }

    @JvmStatic
    fun setFontWeight(textView: TextView, isSelected: Boolean) {
        if (isSelected) {
            // The font is loaded from resources on every call, through the view's own context.
            textView.setTypeface(ResourcesCompat.getFont(textView.context, R.font.manrope_extra_bold))
        } else {
            textView.setTypeface(ResourcesCompat.getFont(textView.context, R.font.manrope_medium))
        }
    }
}
