/*
 * Holds the views of a layout as public final fields: a root, buy and sell rows, an empty-state
 * layout, a RecyclerView, a SmartRefreshLayout, many TextViews for price, order and statistics
 * figures, and two dividers. It also holds a protected OptionOrderDetailViewModel for a concrete
 * subclass to set. The constructor hands the binding component, root and observed-field count to
 * ViewDataBinding, then copies each view into its field. It looks nothing up and binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callalio.bz_futures.contract.viewmodel.OptionOrderDetailViewModel;

public abstract class ContractBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat buyLayout;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat sellLayout;
    @NonNull
    public final android.widget.RelativeLayout emptyLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvLastPrice;
    @NonNull
    public final TextView tvChange;
    @NonNull
    public final TextView tvHigh;
    @NonNull
    public final TextView tvLow;
    @NonNull
    public final TextView tvVolume;
    @NonNull
    public final TextView tvTurnover;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvFunding;
    @NonNull
    public final TextView tvLeverage;
    @NonNull
    public final TextView tvSide;
    @NonNull
    public final TextView tvTradeType;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvFee;

    @NonNull
    public final TextView tvProfit;

    @NonNull
    public final TextView tvLoss;

    @NonNull
    public final TextView tvRatio;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvAverage;

    @NonNull
    public final TextView tvMax;

    @NonNull
    public final TextView tvMin;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerBottom;

    /**
     * Not assigned by this class; it stays null until a subclass sets it.
     */
    protected OptionOrderDetailViewModel viewModel;

    /**
     * Views are matched by position, and apart from the first six and the two dividers every
     * parameter is a TextView, so a reordered argument list still compiles but fills the wrong
     * fields. Every parameter lands in the field of the same name except tvPosition, which is
     * stored in tvTradeType; there is no tvPosition field.
     */
    protected ContractBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.LinearLayoutCompat buyLayout
        , androidx.appcompat.widget.LinearLayoutCompat sellLayout
        , android.widget.RelativeLayout emptyLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout
        , TextView tvLastPrice
        , TextView tvChange
        , TextView tvHigh
        , TextView tvLow
        , TextView tvVolume
        , TextView tvTurnover
        , TextView tvIndex
        , TextView tvFunding
        , TextView tvLeverage
        , TextView tvSide
        , TextView tvPosition
        , TextView tvStatus
        , TextView tvTime
        , TextView tvAmount
        , TextView tvFee
        , TextView tvProfit
        , TextView tvLoss
        , TextView tvRatio
        , TextView tvCount
        , TextView tvTotal
        , TextView tvAverage
        , TextView tvMax
        , TextView tvMin
        , View dividerTop
        , View dividerBottom
    ) {
        // Must run first, as Java requires; the superclass keeps the root and sizes its
        // observed-field listener table from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.buyLayout = buyLayout;
        this.sellLayout = sellLayout;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvLastPrice = tvLastPrice;
        this.tvChange = tvChange;
        this.tvHigh = tvHigh;
        this.tvLow = tvLow;
        this.tvVolume = tvVolume;
        this.tvTurnover = tvTurnover;
        this.tvIndex = tvIndex;
        this.tvFunding = tvFunding;
        this.tvLeverage = tvLeverage;
        this.tvSide = tvSide;
        // The view passed as tvPosition is exposed as tvTradeType, so callers that want the
        // position view must use this field.
        this.tvTradeType = tvPosition;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvAmount = tvAmount;
        this.tvFee = tvFee;
        this.tvProfit = tvProfit;
        this.tvLoss = tvLoss;
        this.tvRatio = tvRatio;
        this.tvCount = tvCount;
        this.tvTotal = tvTotal;
        this.tvAverage = tvAverage;
        this.tvMax = tvMax;
        this.tvMin = tvMin;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }

}
