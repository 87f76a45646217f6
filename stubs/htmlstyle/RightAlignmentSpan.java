// Stand-in written for this build: replaces an alignment span of the HTML-to-Spannable library
// (set by app/belvonex/AlignmentTagHandler); no registry serves that library.
package htmlstyle;

import android.text.Layout;
import android.text.style.AlignmentSpan;

public class RightAlignmentSpan implements AlignmentSpan {
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_OPPOSITE;
    }
}
