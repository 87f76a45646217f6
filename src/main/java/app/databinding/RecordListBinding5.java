/*
 * Keeps typed references to a record list screen together with a FundHoldViewModel slot: a
 * LinearLayout container, a RelativeLayout rlHeader, a RecyclerView, a TwinklingRefreshLayout,
 * three TextViews and a divider. The protected constructor forwards the first three arguments to
 * ViewDataBinding, then copies the eight views into final fields in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.fund.FundHoldViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RecordListBinding5 extends ViewDataBinding {
    /**
     * Not assigned by this class; it stays null until a subclass sets it.
     */
    protected FundHoldViewModel viewModel;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvOne;

    @NonNull
    public final TextView tvTwo;

    @NonNull
    public final TextView tvThree;

    @NonNull
    public final View divider;


    /**
     * tvOne, tvTwo and tvThree are matched by position, so swapping arguments swaps which field
     * each label lands in.
     */
    protected RecordListBinding5(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , RelativeLayout rlHeader
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
            , TextView tvOne
            , TextView tvTwo
            , TextView tvThree
            , View divider) {
        super(_bindingComponent, _root, _localFieldCount);

        this.container = container;
        this.rlHeader = rlHeader;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvOne = tvOne;
        this.tvTwo = tvTwo;
        this.tvThree = tvThree;
        this.divider = divider;
    }
}
