/*
 * Abstract binding that exposes a CommonTabLayout and a ViewPager and keeps a LockHeaderViewModel
 * field. Subclasses must implement setViewModel. The constructor passes the root and listener
 * count to ViewDataBinding and stores both views as given.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import app.asset.LockHeaderViewModel;

public abstract class ViewPagerTabBinding extends ViewDataBinding {

    protected LockHeaderViewModel viewModel;

    public abstract void setViewModel(LockHeaderViewModel viewModel);
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    protected ViewPagerTabBinding(Object _bindingComponent, View _root,
                               int _localFieldCount, CommonTabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
