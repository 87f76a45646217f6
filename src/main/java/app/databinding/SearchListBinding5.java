/*
 * Holds typed references to the views of a searchable trade list layout, plus a TradeListViewModel
 * slot. The views are a search input, five LinearLayout rows, three RelativeLayouts, a tab strip,
 * two RecyclerViews, a pull-to-refresh container, seven labels and two dividers. The protected
 * constructor receives all twenty-two views in a fixed order and copies each into a final public
 * field of the same name. Before that, it passes the binding component, root and observed-field
 * count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.ui.vm.TradeListViewModel;
import com.callalio.app.ui.widget.SearchEditText;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class SearchListBinding5 extends ViewDataBinding {

    @NonNull
    public final SearchEditText searchInput;

    @NonNull
    public final LinearLayout layoutBuy;

    @NonNull
    public final LinearLayout layoutSell;

    @NonNull
    public final LinearLayout layoutOpen;

    @NonNull
    public final LinearLayout layoutHistory;

    @NonNull
    public final LinearLayout layoutFilter;

    @NonNull
    public final RelativeLayout rlEmpty;

    /**
     * Typed as LinearLayoutCompat, so only that class's methods are available on it without a
     * cast.
     */
    @NonNull
    public final LinearLayoutCompat tabBar;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final RelativeLayout rlFooter;

    /**
     * One of two separate RecyclerViews; each needs its own adapter and layout manager before it
     * shows any rows.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView listHistory;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvVolume;

    @NonNull
    public final TextView tvChange;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    /**
     * Never assigned in this class; it stays null until a subclass sets it.
     */
    protected TradeListViewModel mViewModel;

    /**
     * Same-typed arguments, such as the five LinearLayouts or the seven TextViews, are matched
     * only by position, so callers must keep this order.
     */
    protected SearchListBinding5(Object bindingComponent, View root, int localFieldCount
        , SearchEditText searchInput
        , LinearLayout layoutBuy
        , LinearLayout layoutSell
        , LinearLayout layoutOpen
        , LinearLayout layoutHistory
        , LinearLayout layoutFilter
        , RelativeLayout rlEmpty
        , LinearLayoutCompat tabBar
        , RelativeLayout rlHeader
        , RelativeLayout rlFooter
        , RecyclerView listView
        , RecyclerView listHistory
        , TwinklingRefreshLayout refreshLayout
        , TextView tvTitle
        , TextView tvPrice
        , TextView tvVolume
        , TextView tvChange
        , TextView tvName
        , TextView tvAmount
        , TextView tvStatus
        , View dividerTop
        , View dividerBottom
    ) {
        // The base constructor runs first; localFieldCount sizes the base class's table of
        // observed fields.
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.layoutBuy = layoutBuy;
        this.layoutSell = layoutSell;
        this.layoutOpen = layoutOpen;
        this.layoutHistory = layoutHistory;
        this.layoutFilter = layoutFilter;
        this.rlEmpty = rlEmpty;
        this.tabBar = tabBar;
        this.rlHeader = rlHeader;
        this.rlFooter = rlFooter;
        this.listView = listView;
        this.listHistory = listHistory;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
        this.tvPrice = tvPrice;
        this.tvVolume = tvVolume;
        this.tvChange = tvChange;
        this.tvName = tvName;
        this.tvAmount = tvAmount;
        this.tvStatus = tvStatus;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}
