/*
 * Abstract data-binding holder that keeps final references to a panel layout's container, two text
 * views, a divider, a ViewPager and two WheelView widgets, plus a protected
 * DualInvestmentViewModel slot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.vm.dual.DualInvestmentViewModel;
import com.callalio.app.ui.widget.WheelView;

public abstract class DualPanelBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final TextView tvDual;

    @NonNull
    public final TextView tvMarket;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final ViewPager pagerPanels;

    @NonNull
    public final WheelView wheelFirst;

    @NonNull
    public final WheelView wheelSecond;

    /**
     * No setter is declared in this class, so the value stays null until a subclass assigns it.
     */
    protected DualInvestmentViewModel mViewModel;

    /**
     * Passes the first three arguments to ViewDataBinding unchanged and stores each view as given;
     * tvFirstValue becomes tvDual and tvSecondValue becomes tvMarket, so callers must pass them in
     * that order.
     */
    protected DualPanelBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout containerLayout, TextView tvFirstValue, TextView tvSecondValue, View viewDivider, ViewPager pagerPanels, WheelView wheelFirst, WheelView wheelSecond) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.tvDual = tvFirstValue;
        this.tvMarket = tvSecondValue;
        this.viewDivider = viewDivider;
        this.pagerPanels = pagerPanels;
        this.wheelFirst = wheelFirst;
        this.wheelSecond = wheelSecond;
    }
}
