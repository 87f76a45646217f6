/*
 * Declares the views of a purchase detail layout, mostly text views for prices, dates, status and
 * income figures, plus a DualPurchaseDetailViewModel variable, for a generated subclass to bind.
 * The constructor forwards the binding component, root and observable slot count to
 * ViewDataBinding, then stores each view under the field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.dual.DualPurchaseDetailViewModel;

public abstract class DualTradeBinding4 extends ViewDataBinding {

    // views
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView usdtPriceView;

    @NonNull
    public final TextView cycleView;

    @NonNull
    public final TextView tradeAmountView;

    @NonNull
    public final TextView deliveryTimeView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView exerciseIncomeView;

    @NonNull
    public final TextView unexerciseIncomeView;

    @NonNull
    public final TextView investmentTitleView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView exerciseIncomeValueView;

    @NonNull
    public final TextView unexerciseIncomeValueView;

    @NonNull
    public final TextView notExercisedView;

    // variables
    protected DualPurchaseDetailViewModel viewModel;

    /**
     * The two dividers come last in the parameter list though they are declared first. Each
     * argument is stored by position, and many share the TextView type, so a subclass that swaps
     * two of them would still compile but put the wrong view in a field.
     */
    protected DualTradeBinding4(Object bindingComponent, View root, int localFieldCount
        , ImageView iconView, RelativeLayout container, TextView usdtPriceView, TextView cycleView, TextView tradeAmountView, TextView deliveryTimeView, TextView statusView, TextView exerciseIncomeView, TextView unexerciseIncomeView, TextView investmentTitleView, TextView dateView, TextView exerciseIncomeValueView, TextView unexerciseIncomeValueView, TextView notExercisedView, View divider1, View divider2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.container = container;
        this.usdtPriceView = usdtPriceView;
        this.cycleView = cycleView;
        this.tradeAmountView = tradeAmountView;
        this.deliveryTimeView = deliveryTimeView;
        this.statusView = statusView;
        this.exerciseIncomeView = exerciseIncomeView;
        this.unexerciseIncomeView = unexerciseIncomeView;
        this.investmentTitleView = investmentTitleView;
        this.dateView = dateView;
        this.exerciseIncomeValueView = exerciseIncomeValueView;
        this.unexerciseIncomeValueView = unexerciseIncomeValueView;
        this.notExercisedView = notExercisedView;
        this.divider1 = divider1;
        this.divider2 = divider2;
    }

}
