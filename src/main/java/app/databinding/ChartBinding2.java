/*
 * Holds the views of a chart screen layout as public final fields: an icon, a combined chart, four
 * tab rows, a list, a chart container, a RandomTextView and a set of price and market TextViews.
 * It also holds a protected AssetBalanceViewModel for a concrete subclass to fill in. The
 * constructor only stores each view it is given and passes the binding component, root view and
 * observed-field count to ViewDataBinding. Finding the views and binding data to them happen
 * outside this class.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.asset2.AssetBalanceViewModel;

public abstract class ChartBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final com.callalio.app.ui.widget.chart.MyCombinedChart chart;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat tabBuy;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat tabSell;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat tabLong;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat tabShort;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final android.widget.RelativeLayout chartContainer;
    @NonNull
    public final com.callalio.app.ui.widget.RandomTextView randomText;
    @NonNull
    public final TextView tvOpen;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvVolume;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvMaxPrice;
    @NonNull
    public final TextView tvMinPrice;
    @NonNull
    public final TextView tvBid;
    @NonNull
    public final TextView tvTotalValue;
    @NonNull
    public final TextView tvLastTrade;
    @NonNull
    public final TextView tvMarkPrice;
    @NonNull
    public final TextView tvIndexPrice;
    @NonNull
    public final TextView tvFundingRate;
    @NonNull
    public final TextView tvNextFunding;
    @NonNull
    public final TextView tvOpenInterest;
    @NonNull
    public final TextView tvVolume24h;

    /**
     * Not assigned here, so it stays null until a subclass or caller sets it, and any code reading
     * it must allow for null.
     */
    protected AssetBalanceViewModel mViewModel;

    /**
     * Each argument is stored in the field of the same name, with one exception: the view passed
     * as tvAsk ends up in tvTotalValue, and there is no tvAsk field. Views are matched only by
     * position, and most parameters share the TextView type, so swapping two of them still
     * compiles but puts a view in the wrong field.
     */
    protected ChartBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , com.callalio.app.ui.widget.chart.MyCombinedChart chart
        , androidx.appcompat.widget.LinearLayoutCompat tabBuy
        , androidx.appcompat.widget.LinearLayoutCompat tabSell
        , androidx.appcompat.widget.LinearLayoutCompat tabLong
        , androidx.appcompat.widget.LinearLayoutCompat tabShort
        , androidx.recyclerview.widget.RecyclerView listView
        , android.widget.RelativeLayout chartContainer
        , com.callalio.app.ui.widget.RandomTextView randomText
        , TextView tvOpen
        , TextView tvClose
        , TextView tvVolume
        , TextView tvAmount
        , TextView tvMaxPrice
        , TextView tvMinPrice
        , TextView tvBid
        , TextView tvAsk
        , TextView tvLastTrade
        , TextView tvMarkPrice
        , TextView tvIndexPrice
        , TextView tvFundingRate
        , TextView tvNextFunding
        , TextView tvOpenInterest
        , TextView tvVolume24h
    ) {
        // Must run first, as Java requires; the superclass keeps the root and sizes its table of
        // observed-field listeners from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.chart = chart;
        this.tabBuy = tabBuy;
        this.tabSell = tabSell;
        this.tabLong = tabLong;
        this.tabShort = tabShort;
        this.listView = listView;
        this.chartContainer = chartContainer;
        this.randomText = randomText;
        this.tvOpen = tvOpen;
        this.tvClose = tvClose;
        this.tvVolume = tvVolume;
        this.tvAmount = tvAmount;
        this.tvMaxPrice = tvMaxPrice;
        this.tvMinPrice = tvMinPrice;
        this.tvBid = tvBid;
        // The view given as tvAsk is exposed under the name tvTotalValue, so code that needs the
        // ask view must read tvTotalValue.
        this.tvTotalValue = tvAsk;
        this.tvLastTrade = tvLastTrade;
        this.tvMarkPrice = tvMarkPrice;
        this.tvIndexPrice = tvIndexPrice;
        this.tvFundingRate = tvFundingRate;
        this.tvNextFunding = tvNextFunding;
        this.tvOpenInterest = tvOpenInterest;
        this.tvVolume24h = tvVolume24h;
    }

}
