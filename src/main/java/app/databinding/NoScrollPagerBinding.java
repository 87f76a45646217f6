/*
 * Exposes two tab TextViews and a MyNoScrollViewPager from one layout, with a MiningModeViewModel2
 * slot; a subclass supplies the views through the protected constructor, which stores them after
 * the ViewDataBinding base is set up.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.mining.MiningModeViewModel2;

import com.callalio.app.ui.widget.MyNoScrollViewPager;

public abstract class NoScrollPagerBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstTab;
    @NonNull
    public final TextView secondTab;
    @NonNull
    public final MyNoScrollViewPager viewPager;
    /**
     * Not assigned here, so it stays null unless a subclass sets it.
     */
    protected MiningModeViewModel2 viewModel;
    protected NoScrollPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstTab
        , TextView secondTab
        , MyNoScrollViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.viewPager = viewPager;
    }
}
