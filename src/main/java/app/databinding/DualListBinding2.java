/*
 * Abstract binding base that keeps a header RelativeLayout, two RecyclerViews, a title TextView
 * and an empty-state TextView, and declares the mListAdapter field for subclasses to set.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.market.OrderBookViewModel;

public abstract class DualListBinding2 extends ViewDataBinding {
    @NonNull
    public final RecyclerView mLeftList;
    /**
     * Holds an OrderBookViewModel; nothing in this class assigns it.
     */
    protected OrderBookViewModel mListAdapter;
    @NonNull
    public final RecyclerView mRightList;
    @NonNull
    public final RelativeLayout mTopLayout;
    @NonNull
    public final TextView mTitleText;
    @NonNull
    public final TextView mEmptyText;

    /**
     * Only stores the views; the parameter order differs from the field order, so callers pass the
     * top layout first, then the left and right lists.
     */
    protected DualListBinding2(Object bindingComponent, View root, int localFieldCount, RelativeLayout mTopLayout, RecyclerView mLeftList, RecyclerView mRightList, TextView mTitleText, TextView mEmptyText) {
        super(bindingComponent, root, localFieldCount);
        this.mTopLayout = mTopLayout;
        this.mLeftList = mLeftList;
        this.mRightList = mRightList;
        this.mTitleText = mTitleText;
        this.mEmptyText = mEmptyText;
    }
}
