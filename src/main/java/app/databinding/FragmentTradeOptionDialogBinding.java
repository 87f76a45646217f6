/*
 * Declares the abstract binding for a layout with a horizontal scroll container, two linear
 * layouts, a divider view and a MyScrollViewPager, each kept as a public final field. Subclasses
 * pass the views through the protected constructor, which first hands the binding component, root
 * and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.OptionTradeViewModel;

import com.callalio.app.ui.widget.MyScrollViewPager;

public abstract class FragmentTradeOptionDialogBinding extends ViewDataBinding {

    @NonNull
    public final HorizontalScrollView aSVScrollContainer;
    @NonNull
    public final LinearLayout llOptionLeft;
    @NonNull
    public final LinearLayout llOptionRight;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final MyScrollViewPager vpOptionList;
    /**
     * The constructor does not assign it and no setter is declared here, so it stays null until a
     * subclass sets it.
     */
    protected OptionTradeViewModel viewModel;

    /**
     * Views are assigned by position, so callers must pass them in this parameter order.
     * localFieldCount is the observable field count handed to ViewDataBinding.
     */
    protected FragmentTradeOptionDialogBinding(Object bindingComponent, View root, int localFieldCount, HorizontalScrollView aSVScrollContainer, LinearLayout llOptionLeft, LinearLayout llOptionRight, View viewDivider, MyScrollViewPager vpOptionList) {
        super(bindingComponent, root, localFieldCount);
        this.aSVScrollContainer = aSVScrollContainer;
        this.llOptionLeft = llOptionLeft;
        this.llOptionRight = llOptionRight;
        this.viewDivider = viewDivider;
        this.vpOptionList = vpOptionList;
    }
}
