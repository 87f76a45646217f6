// Stand-in written for this build: replaces the paragraph handler of the HTML-to-Spannable library
// (wrapped by app/belvonex/AlignmentTagHandler); no registry serves that library.
package htmlstyle;

import android.text.SpannableStringBuilder;

import htmldom.HtmlElement;
import htmlhandler.SpanTagHandler;

/** Ends a paragraph with the given number of line breaks. */
public class AlignSpec extends SpanTagHandler {
    private final int lineBreaks;

    public AlignSpec(int lineBreaks) {
        this.lineBreaks = lineBreaks;
    }

    @Override
    public void applySpan(HtmlElement htmlElement, SpannableStringBuilder builder, int start, int end) {
        int have = 0;
        while (have < builder.length() && builder.charAt(builder.length() - 1 - have) == '\n') {
            have++;
        }
        for (int i = have; i < lineBreaks; i++) {
            appendNewLine(builder);
        }
    }
}
