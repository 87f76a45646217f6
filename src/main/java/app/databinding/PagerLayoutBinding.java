/*
 * Abstract binding base for a tabbed pager layout: a LinearLayout of tabs and a ViewPager, exposed
 * as public final fields beside a CurrencyTransferViewModel slot. The constructor forwards root
 * and observable-field count to ViewDataBinding and stores both views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.finance.adv.CurrencyTransferViewModel;

public abstract class PagerLayoutBinding extends ViewDataBinding {

    /**
     * Unset here; subclasses assign it when a view model is bound.
     */
    protected CurrencyTransferViewModel viewModel;

    @NonNull
    public final LinearLayout llTabs;
    @NonNull
    public final ViewPager viewPager;

    protected PagerLayoutBinding(Object bindingComponent, View root, int localFieldCount
                                 , android.widget.LinearLayout llTabs
                                 , androidx.viewpager.widget.ViewPager viewPager
                                 ) {
        super(bindingComponent, root, localFieldCount);
        this.llTabs = llTabs;
        this.viewPager = viewPager;
    }
}
