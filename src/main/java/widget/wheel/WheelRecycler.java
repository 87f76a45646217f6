/*
 * Pools item views removed from a WheelView's layout for reuse: recycleItems strips children whose
 * positions the filter rejects, and getRecycledItem and getEmptyItem hand them back oldest first.
 */
package widget.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.codbking.widget.view.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {
    // References to WheelView
    private WheelView wheelView;

    /**
     * Both pools are created on first add and stay null until then.
     */
    private List<View> recycledItems;
    private List<View> emptyItems;

    public WheelRecycler(WheelView wheel) {
        wheelView = wheel;
    }

    private List<View> addToList(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<>();
        }

        cache.add(view);

        return cache;
    }

    private View popFirstView(List<View> cache) {
        if (cache == null || cache.size() <= 0) {
            return null;
        }

        View view = cache.get(0);
        cache.remove(0);

        return view;
    }

    /**
     * Positions outside 0 to count go to the empty pool unless wheelView.u() is true; then a
     * negative index is wrapped, so count 5 and index -7 become 3, and the view joins
     * recycledItems.
     */
    private void recycleView(View view, int index) {
        int count = wheelView.getViewAdapter().b();

        if ((index < 0 || index >= count) && !wheelView.u()) {
            emptyItems = addToList(view, emptyItems);
        } else {
            while (index < 0) {
                index = count + index;
            }

            int itemIndex = index % count;

            recycledItems = addToList(view, recycledItems);
        }
    }

    public void clearAll() {
        if (recycledItems != null) {
            recycledItems.clear();
        }

        if (emptyItems != null) {
            emptyItems.clear();
        }
    }

    public View getEmptyItem() {
        return popFirstView(emptyItems);
    }

    public View getRecycledItem() {
        return popFirstView(recycledItems);
    }

    /**
     * After a removal i stays put because the next child shifts into slot i. firstItem rises only
     * for removals at slot 0, so with firstItem 10 and positions 10 and 11 rejected it returns 12,
     * the new first child's position.
     */
    public int recycleItems(LinearLayout layout, int firstItem, WheelItemFilter filter) {
        int index = firstItem;

        for (int i = 0; i < layout.getChildCount(); ) {
            if (!filter.isValid(index)) {
                View view = layout.getChildAt(i);

                recycleView(view, index);

                layout.removeViewAt(i);

                if (i == 0) {
                    firstItem++;
                }
            } else {
                i++;
            }

            index++;
        }

        return firstItem;
    }
}
