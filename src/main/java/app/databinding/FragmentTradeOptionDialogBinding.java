package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.market.OptionTradeViewModel;

import com.callalio.app.ui.widget.MyScrollViewPager;

/**
 * Base binding for the option trade dialog. A subclass supplies the views, and viewModel holds the
 * view model its bindings read.
 */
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
    protected OptionTradeViewModel viewModel;

    /**
     * Views are assigned by position, so callers must pass them in this parameter order. i is the
     * observable field count handed to ViewDataBinding.
     */
    protected FragmentTradeOptionDialogBinding(Object obj, View view, int i, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout, LinearLayout linearLayout2, View view2, MyScrollViewPager myScrollViewPager) {
        super(obj, view, i);
        this.aSVScrollContainer = horizontalScrollView;
        this.llOptionLeft = linearLayout;
        this.llOptionRight = linearLayout2;
        this.viewDivider = view2;
        this.vpOptionList = myScrollViewPager;
    }
}
