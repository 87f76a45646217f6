/*
 * Keeps the popup's close label, title, line and three numbered method title and description views
 * as public final fields, set once in the constructor, so callers reach them directly. The
 * SpotTradeViewModel is stored by the subclass through setViewModel, not by this class.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.trade2.SpotTradeViewModel;

/**
 * Base binding for TradingMethodBinding: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class PopupSpotTradePriceModelBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvLine;
    @NonNull
    public final TextView tvMethodDesc;
    @NonNull
    public final TextView tvMethodDesc1;
    @NonNull
    public final TextView tvMethodDesc2;
    @NonNull
    public final TextView tvMethodTitle;
    @NonNull
    public final TextView tvMethodTitle1;
    @NonNull
    public final TextView tvMethodTitle2;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected SpotTradeViewModel viewModel;

    /**
     * Nine of the ten views are TextViews, so the subclass must pass them in exactly this order. A
     * swapped argument still compiles and ties a field to the wrong view.
     */
    protected PopupSpotTradePriceModelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout layoutRoot
            , TextView tvClose
            , TextView tvLine
            , TextView tvMethodDesc
            , TextView tvMethodDesc1
            , TextView tvMethodDesc2
            , TextView tvMethodTitle
            , TextView tvMethodTitle1
            , TextView tvMethodTitle2
            , TextView tvTitle) {
        // _localFieldCount goes to ViewDataBinding to size its table of observed fields before any
        // view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.tvClose = tvClose;
        this.tvLine = tvLine;
        this.tvMethodDesc = tvMethodDesc;
        this.tvMethodDesc1 = tvMethodDesc1;
        this.tvMethodDesc2 = tvMethodDesc2;
        this.tvMethodTitle = tvMethodTitle;
        this.tvMethodTitle1 = tvMethodTitle1;
        this.tvMethodTitle2 = tvMethodTitle2;
        this.tvTitle = tvTitle;
    }

    public abstract void setViewModel(@Nullable SpotTradeViewModel ViewModel);
}
