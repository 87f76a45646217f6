/*
 * Declares the views a page binding fixes at construction, namely a header RelativeLayout, a
 * RecyclerView, a SmartRefreshLayout, three TextViews, a divider View and a WheelView, plus a
 * protected OrderHistoryViewModel2 reference for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.trade2.OrderHistoryViewModel2;
import com.callalio.app.ui.widget.WheelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class WheelPageBinding extends ViewDataBinding {

    /**
     * Each parameter is stored in the public final field of the same name. localFieldCount goes to
     * ViewDataBinding and fixes how many observable slots a subclass may register.
     */
    protected WheelPageBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout mHeaderLayout, RecyclerView mRecyclerView, SmartRefreshLayout mRefreshLayout, TextView mTitleText, TextView mLeftText, TextView mRightText, View mDivider, WheelView mWheelView) {
        super(bindingComponent, root, localFieldCount);
        this.mHeaderLayout = mHeaderLayout;
        this.mRecyclerView = mRecyclerView;
        this.mRefreshLayout = mRefreshLayout;
        this.mTitleText = mTitleText;
        this.mLeftText = mLeftText;
        this.mRightText = mRightText;
        this.mDivider = mDivider;
        this.mWheelView = mWheelView;
    }
    @NonNull
    public final RelativeLayout mHeaderLayout;
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final SmartRefreshLayout mRefreshLayout;
    @NonNull
    public final TextView mTitleText;
    @NonNull
    public final TextView mLeftText;
    @NonNull
    public final TextView mRightText;
    @NonNull
    public final View mDivider;
    @NonNull
    public final WheelView mWheelView;
    /**
     * Left null by this constructor; only this class and its subclasses can assign it.
     */
    protected OrderHistoryViewModel2 mPresenter;
}
