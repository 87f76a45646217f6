/*
 * Exposes an ImageView, a MySlidingTabLayout and a MyViewPager passed in by a subclass, plus a
 * MiningProfitViewModel3 slot that has a public getter but no setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.mining.MiningProfitViewModel3;

import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;

public abstract class SlidingTabBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final MySlidingTabLayout tabLayout;
    @NonNull
    public final MyViewPager viewPager;
    protected MiningProfitViewModel3 viewModel;

    protected SlidingTabBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
        MySlidingTabLayout tabLayout, MyViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the field as is, so it gives null until something with protected access assigns it,
     * since the constructor never does.
     */
    public MiningProfitViewModel3 getViewModel() {
        return viewModel;
    }
}
