// Stand-in written for this build: replaces the tag handler base class of the HTML-to-Spannable
// library that the app's tag handlers (app/belvonex) extend; no registry serves that library.
package htmlhandler;

import android.text.SpannableStringBuilder;

import htmldom.HtmlElement;

/** Styles the text of one element once its children are written. */
public abstract class SpanTagHandler {
    protected HtmlContext context;

    /** Called when the handler is registered. */
    public void prepare(HtmlContext htmlContext) {
        this.context = htmlContext;
    }

    /** Called before the element's children are written. */
    public void ensureLineBreak(HtmlElement htmlElement, SpannableStringBuilder builder) {
    }

    /** Called after the children are written; start and end bound the element's text. */
    public abstract void applySpan(HtmlElement htmlElement, SpannableStringBuilder builder, int start, int end);

    protected void appendNewLine(SpannableStringBuilder builder) {
        builder.append('\n');
    }
}
