/*
 * Indents an element's text by a fixed leading margin and makes sure the element starts on a line
 * of its own.
 */
package app.belvonex;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import htmldom.HtmlElement;

import htmlhandler.SpanTagHandler;

public class IndentTagHandler extends SpanTagHandler {
    /**
     * Margin in pixels, used for the first line and every following line of the range, and shared
     * by all instances.
     */
    private static int indentWidth = 30;

    @Override
    public void applySpan(HtmlElement htmlElement, SpannableStringBuilder spannableStringBuilder, int start, int end) {
        spannableStringBuilder.setSpan(new LeadingMarginSpan.Standard(indentWidth), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void ensureLineBreak(HtmlElement htmlElement, SpannableStringBuilder spannableStringBuilder) {
        // Adds no newline when the builder is empty or already ends in one, so no blank line
        // appears at the start or after an existing break.
        if (spannableStringBuilder.length() <= 0 || spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
            return;
        }
        appendNewLine(spannableStringBuilder);
    }
}
