/*
 * Keeps the 23 views of a fund profit screen as public final fields assigned once in the
 * constructor. They are a back button, a title row with a tab layout, TextViews mostly in label
 * and value pairs, and plain Views. The FundProfitViewModel lives in mViewModel, which only the
 * subclass's setViewModel fills. This class reads neither the model nor the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.viewmodel2.FundProfitViewModel;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;

/**
 * Base binding for TitleBarBinding5: the views the subclass maps and
 * passes up, and the bound variables its setters fill.
 */
public abstract class ProfitFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final View line;
    @NonNull
    public final RelativeLayout rlTitle;
    /**
     * Typed as MyCommonTabLayout1, so callers can use that class's own methods on it without a
     * cast.
     */
    @NonNull
    public final MyCommonTabLayout1 tlTitle;
    @NonNull
    public final TextView tvDoubleProfit;
    @NonNull
    public final TextView tvDoubleProfitValue;
    @NonNull
    public final TextView tvFinancingProfit;
    @NonNull
    public final TextView tvFinancingProfitValue;
    @NonNull
    public final TextView tvFundAssets;
    @NonNull
    public final TextView tvLimitSpotProfit;
    @NonNull
    public final TextView tvLimitSpotProfitValue;
    @NonNull
    public final TextView tvMarketSpotProfit;
    @NonNull
    public final TextView tvMarketSpotProfitValue;
    @NonNull
    public final TextView tvOpenProfit;
    @NonNull
    public final TextView tvTotalPro;
    @NonNull
    public final TextView tvTotalProValue;
    /**
     * vBar and the other v-prefixed fields are plain Views, as is line. Only their View type is
     * fixed here.
     */
    @NonNull
    public final View vBar;
    @NonNull
    public final View vCurrent;
    @NonNull
    public final View vDual;
    @NonNull
    public final View vFund;
    @NonNull
    public final View vOpen;
    @NonNull
    public final View vRegular;
    @NonNull
    public final View vTop;

    /**
     * Protected so a subclass can store the model passed to setViewModel. Nothing in this class
     * assigns it.
     */
    @Bindable
    protected FundProfitViewModel mViewModel;

    /**
     * The 23 parameters run in alphabetical order of their names, and many share a type. The
     * subclass must pass its mapped views in exactly this order, because a swap of two TextViews
     * or two Views still compiles.
     */
    protected ProfitFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView btnBack
            , View line
            , RelativeLayout rlTitle
            , MyCommonTabLayout1 tlTitle
            , TextView tvDoubleProfit
            , TextView tvDoubleProfitValue
            , TextView tvFinancingProfit
            , TextView tvFinancingProfitValue
            , TextView tvFundAssets
            , TextView tvLimitSpotProfit
            , TextView tvLimitSpotProfitValue
            , TextView tvMarketSpotProfit
            , TextView tvMarketSpotProfitValue
            , TextView tvOpenProfit
            , TextView tvTotalPro
            , TextView tvTotalProValue
            , View vBar
            , View vCurrent
            , View vDual
            , View vFund
            , View vOpen
            , View vRegular
            , View vTop) {
        // The base class is built first with _localFieldCount, the number of observables the
        // subclass will watch, before any view reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.line = line;
        this.rlTitle = rlTitle;
        this.tlTitle = tlTitle;
        this.tvDoubleProfit = tvDoubleProfit;
        this.tvDoubleProfitValue = tvDoubleProfitValue;
        this.tvFinancingProfit = tvFinancingProfit;
        this.tvFinancingProfitValue = tvFinancingProfitValue;
        this.tvFundAssets = tvFundAssets;
        this.tvLimitSpotProfit = tvLimitSpotProfit;
        this.tvLimitSpotProfitValue = tvLimitSpotProfitValue;
        this.tvMarketSpotProfit = tvMarketSpotProfit;
        this.tvMarketSpotProfitValue = tvMarketSpotProfitValue;
        this.tvOpenProfit = tvOpenProfit;
        this.tvTotalPro = tvTotalPro;
        this.tvTotalProValue = tvTotalProValue;
        this.vBar = vBar;
        this.vCurrent = vCurrent;
        this.vDual = vDual;
        this.vFund = vFund;
        this.vOpen = vOpen;
        this.vRegular = vRegular;
        this.vTop = vTop;
    }

    /**
     * Accepts null. What a null model does to the views is decided in the subclass.
     */
    public abstract void setViewModel(@Nullable FundProfitViewModel ViewModel);
}
