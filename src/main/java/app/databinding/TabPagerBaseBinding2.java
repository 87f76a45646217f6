/*
 * Abstract base for a tabbed pager binding that holds a back icon, a sliding tab layout, a title
 * text view and a view pager. The constructor hands the binding component, root and
 * observable-slot count to ViewDataBinding, then stores the four views in the order received.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningModeViewModel;

public abstract class TabPagerBaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final com.callalio.app.ui.widget.MySlidingTabLayout tabLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final com.callalio.app.ui.widget.MyViewPager viewPager;
    // variables
    protected MiningModeViewModel viewModel;

    protected TabPagerBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIcon
        , com.callalio.app.ui.widget.MySlidingTabLayout tabLayout
        , android.widget.TextView titleText
        , com.callalio.app.ui.widget.MyViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
    /**
     * Returns the stored view model, which stays null until something assigns the protected field;
     * this class never assigns it.
     */
    public MiningModeViewModel getViewModel() {
        return viewModel;
    }
}
