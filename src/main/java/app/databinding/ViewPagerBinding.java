/*
 * Abstract data-binding base holding a LinearLayout container and a MyNoScrollViewPager as public
 * final fields, plus a protected FundCurrencyViewModel slot for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.callalio.app.ui.widget.MyNoScrollViewPager;
import app.mining.FundCurrencyViewModel;

public abstract class ViewPagerBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MyNoScrollViewPager viewPager;

    protected FundCurrencyViewModel viewModel;

    /**
     * Forwards root and slot count to ViewDataBinding, then stores the two views handed in by the
     * subclass.
     */
    protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , MyNoScrollViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.viewPager = viewPager;
    }

}
