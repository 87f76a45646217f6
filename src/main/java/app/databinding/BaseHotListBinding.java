/*
 * Gives the data binding runtime final references to fifteen views of one layout, including two
 * RecyclerViews and a CommonTabLayout, and one bindable MarketViewModel slot. This class only
 * stores them, and every reference is fixed once the constructor returns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.market.MarketViewModel;
import com.callalio.app.ui.widget.customer.CommonTabLayout;

/**
 * Base binding for HotListBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class BaseHotListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout hotMarketsLayout;
    @NonNull
    public final LinearLayout llPair;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final LinearLayout llRate;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final LinearLayoutCompat llyListContent;
    /**
     * rcvHotList and marketList are both RecyclerView. Code that attaches an adapter has to pick
     * the right field, since the type alone does not tell them apart.
     */
    @NonNull
    public final RecyclerView rcvHotList;
    @NonNull
    public final RecyclerView marketList;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final CommonTabLayout tlTitle;
    @NonNull
    public final TextView searchText;
    @NonNull
    public final TextView tvPair;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvRate;
    @NonNull
    public final TextView tvVol;

    /**
     * Named viewModel, without the m prefix, so subclasses and same-package code read it under
     * this name.
     */
    @Bindable
    protected MarketViewModel viewModel;

    /**
     * Parameters are positional. The first four are LinearLayouts, RelativeLayouts sit fifth and
     * ninth, and the last five are TextViews. Swapping contentLayout with rootLayout, or tvPrice
     * with tvRate, compiles but binds each field to the other view.
     */
    protected BaseHotListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout hotMarketsLayout
            , LinearLayout llPair
            , LinearLayout llPrice
            , LinearLayout llRate
            , RelativeLayout contentLayout
            , LinearLayoutCompat llyListContent
            , RecyclerView rcvHotList
            , RecyclerView marketList
            , RelativeLayout rootLayout
            , CommonTabLayout tlTitle
            , TextView searchText
            , TextView tvPair
            , TextView tvPrice
            , TextView tvRate
            , TextView tvVol) {
        // super runs first, then each of the fifteen final fields is set once. A field left
        // unassigned would not compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.hotMarketsLayout = hotMarketsLayout;
        this.llPair = llPair;
        this.llPrice = llPrice;
        this.llRate = llRate;
        this.contentLayout = contentLayout;
        this.llyListContent = llyListContent;
        this.rcvHotList = rcvHotList;
        this.marketList = marketList;
        this.rootLayout = rootLayout;
        this.tlTitle = tlTitle;
        this.searchText = searchText;
        this.tvPair = tvPair;
        this.tvPrice = tvPrice;
        this.tvRate = tvRate;
        this.tvVol = tvVol;
    }

    /**
     * Implemented by the subclass; the Nullable mark lets callers pass null.
     */
    public abstract void setViewModel(@Nullable MarketViewModel ViewModel);
}
