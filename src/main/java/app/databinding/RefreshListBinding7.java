/*
 * Abstract data-binding base for a layout holding two RecyclerViews, a SmartRefreshLayout, a
 * TwinklingRefreshLayout, four TextViews and two plain Views. A subclass finds those views and
 * passes them in. This class stores them as public final fields and forwards the component, root
 * and observable-slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.trade2.OrderViewModel;

public abstract class RefreshListBinding7 extends androidx.databinding.ViewDataBinding {

    /**
     * Declared protected and never assigned in this class; its value comes from whatever subclass
     * sets it.
     */
    protected OrderViewModel viewModel;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView secondListView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TwinklingRefreshLayout twinkleRefreshLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView rateText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final View divider;

    @NonNull
    public final View bottomDivider;

    /**
     * _localFieldCount is the number of observable slots the concrete binding registers. The ten
     * views are stored in parameter order with no null checks, so arguments passed in the wrong
     * order end up in the wrong fields.
     */
    protected RefreshListBinding7(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView listView, RecyclerView secondListView, SmartRefreshLayout refreshLayout
        , TwinklingRefreshLayout twinkleRefreshLayout, TextView titleText, TextView amountText
        , TextView rateText, TextView totalText, View divider, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.secondListView = secondListView;
        this.refreshLayout = refreshLayout;
        this.twinkleRefreshLayout = twinkleRefreshLayout;
        this.titleText = titleText;
        this.amountText = amountText;
        this.rateText = rateText;
        this.totalText = totalText;
        this.divider = divider;
        this.bottomDivider = bottomDivider;
    }

}
