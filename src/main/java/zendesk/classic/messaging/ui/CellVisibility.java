/*
 * Holds the spacing decisions CellSpacingCalculator makes for one chat cell and applies them to
 * views. In constructor order these are the heading view's visibility (the divider result), the
 * bottom margin in pixels and the closing view's visibility (the group result).
 */
package zendesk.classic.messaging.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class CellVisibility {
    private final int firstVisibility;
    private final int bottomMarginPx;
    private final int secondVisibility;

    CellVisibility(int firstVisibility, int bottomMarginPx, int secondVisibility) {
        this.firstVisibility = firstVisibility;
        this.bottomMarginPx = bottomMarginPx;
        this.secondVisibility = secondVisibility;
    }

    /**
     * Sets only the margin; no view's visibility is changed.
     */
    void applyBottomMargin(@NonNull View layout) {
        applyLayout(layout, null, null);
    }

    /**
     * toHide receives firstVisibility, which can be VISIBLE as well as GONE, so the view is not
     * always hidden.
     */
    void applyBottomMarginAndHide(@NonNull View layout, View toHide) {
        applyLayout(layout, toHide, null);
    }

    /**
     * Either view may be null and is then skipped. layout must carry RecyclerView.LayoutParams or
     * the cast throws ClassCastException. requestLayout is needed because assigning bottomMargin
     * directly does not by itself start a new layout pass.
     */
    void applyLayout(@NonNull View layout, View toAffectFirst, View toAffectLast) {
        if (toAffectFirst != null) {
            toAffectFirst.setVisibility(firstVisibility);
        }
        if (toAffectLast != null) {
            toAffectLast.setVisibility(secondVisibility);
        }
        ((RecyclerView.LayoutParams) layout.getLayoutParams()).bottomMargin = bottomMarginPx;
        layout.requestLayout();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CellVisibility other = (CellVisibility) o;
        // Equality uses all three fields. hashCode below uses a subset of them, so the two stay
        // consistent.
        return firstVisibility == other.firstVisibility && bottomMarginPx == other.bottomMarginPx
                && secondVisibility == other.secondVisibility;
    }

    /**
     * Example: GONE (8) with a 16 px margin gives 31 * 8 + 16 = 264.
     */
    @Override
    public int hashCode() {
        int result = firstVisibility;
        result = 31 * result + bottomMarginPx;
        return result;
    }
}
