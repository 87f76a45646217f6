/*
 * Adds an alignment span chosen from an element's inline style, then hands the same element and
 * range to an optional wrapped handler, so handlers can be stacked in a chain. prepare is
 * forwarded down the chain the same way, after the base class's own preparation.
 */
package app.belvonex;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import htmldom.HtmlElement;

import htmlhandler.HtmlContext;
import htmlhandler.SpanTagHandler;

import htmlstyle.CenterAlignmentSpan;
import htmlstyle.JustifyAlignmentSpan;
import htmlstyle.RightAlignmentSpan;

public class AlignmentTagHandler extends SpanTagHandler {
    /**
     * Next handler in the chain; may be null, in which case this handler is the last one.
     */
    private SpanTagHandler nextHandler;

    public AlignmentTagHandler(SpanTagHandler spanTagHandler) {
        this.nextHandler = spanTagHandler;
    }

    @Override
    public void applySpan(HtmlElement htmlElement, SpannableStringBuilder spannableStringBuilder, int start, int end) {
        String style = htmlElement.getAttribute("style");
        // Compares the whole style string, ignoring case, so only an exact value such as
        // "TEXT-ALIGN: CENTER;" matches. "text-align:center" or a style with several declarations
        // gives null and no span, and a null style also gives null.
        Object alignmentSpan = "text-align: right;".equalsIgnoreCase(style) ? new RightAlignmentSpan() : "text-align: center;".equalsIgnoreCase(style) ? new CenterAlignmentSpan() : "text-align: justify;".equalsIgnoreCase(style) ? new JustifyAlignmentSpan() : null;
        if (alignmentSpan != null) {
            // SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow with text typed at its edges.
            spannableStringBuilder.setSpan(alignmentSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Runs whether or not an alignment span was added, so an unaligned element still gets the
        // wrapped handler's spans.
        SpanTagHandler spanTagHandler = this.nextHandler;
        if (spanTagHandler != null) {
            spanTagHandler.applySpan(htmlElement, spannableStringBuilder, start, end);
        }
    }

    @Override
    public void prepare(HtmlContext htmlContext) {
        // The base preparation runs before the chained one, so this handler is prepared before the
        // one it wraps.
        super.prepare(htmlContext);
        SpanTagHandler spanTagHandler = this.nextHandler;
        if (spanTagHandler != null) {
            spanTagHandler.prepare(htmlContext);
        }
    }
}
