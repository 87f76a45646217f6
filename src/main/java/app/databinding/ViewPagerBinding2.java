/*
 * Keeps references to two text views and a MyNoScrollViewPager handed in at construction, so code
 * holding the binding can reach them without view lookups. The view model field starts unset.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.MyNoScrollViewPager;
import com.callalio.app.ui.vm.mining.MiningMyEleFeeItemViewModel;

/**
 * Abstract holder for two labels, a view pager and the MiningMyEleFeeItemViewModel; a subclass
 * supplies the views.
 */
public abstract class ViewPagerBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final MyNoScrollViewPager viewPager;
    // variables
    protected MiningMyEleFeeItemViewModel viewModel;

    /**
     * Passes the root and local field count to ViewDataBinding first, then stores the three views
     * in the order given.
     */
    protected ViewPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView leftText
        , TextView rightText
        , MyNoScrollViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
        this.viewPager = viewPager;
    }

}
