/*
 * Makes strong elements bold and underlines any element whose style attribute contains an
 * underline declaration, so one range can get both spans.
 */
package app.belvonex;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import htmldom.HtmlElement;

import htmlhandler.SpanTagHandler;

public class EmphasisTagHandler extends SpanTagHandler {
    @Override
    public void applySpan(HtmlElement htmlElement, SpannableStringBuilder spannableStringBuilder, int start, int end) {
        if ("strong".equalsIgnoreCase(htmlElement.getName())) {
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String style = htmlElement.getAttribute("style");
        // contains is a case- and space-sensitive substring test, so "text-decoration:underline"
        // without the space is not underlined. A null style returns early.
        if (style == null || !style.contains("text-decoration: underline")) {
            return;
        }
        spannableStringBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
