/*
 * Holds final references to a panel layout: root and panel containers, a refreshable list, title,
 * close and description labels, a divider and a WheelView, with a protected
 * DualTradeHistoryViewModel slot. Being abstract, it only stores what a subclass passes in and
 * forwards the binding component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.dual.DualTradeHistoryViewModel;
import com.callalio.app.ui.widget.WheelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class DualTradeBinding8 extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final RelativeLayout rlPanel;
    @NonNull
    public final LinearLayout llPanel;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final View vDivider;
    @NonNull
    public final WheelView wheelView;
    /**
     * Never written in this class; reads see null until a subclass assigns it.
     */
    protected DualTradeHistoryViewModel viewModel;

    
    /**
     * vDivider is typed as a plain View, so any view class can fill that slot; the three TextViews
     * must come in title, close, description order.
     */
    protected DualTradeBinding8(Object bindingComponent, View root, int localFieldCount, RelativeLayout rlRoot, RelativeLayout rlPanel, LinearLayout llPanel, RecyclerView rvList, TwinklingRefreshLayout refreshLayout, TextView tvTitle, TextView tvClose, TextView tvDesc, View vDivider, WheelView wheelView) {
        super(bindingComponent, root, localFieldCount);
        this.rlRoot = rlRoot;
        this.rlPanel = rlPanel;
        this.llPanel = llPanel;
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
        this.tvClose = tvClose;
        this.tvDesc = tvDesc;
        this.vDivider = vDivider;
        this.wheelView = wheelView;
    }

}
