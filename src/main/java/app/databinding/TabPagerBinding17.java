/*
 * Abstract binding base that pairs a MyCommonTabLayout1 with a ViewPager, both stored once by the
 * constructor, and a protected mViewModel slot for subclasses. Nothing here links the tabs to the
 * pages or assigns the view model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.customer.MyCommonTabLayout1;
import com.callalio.bz_futures.copy.viewmodel.CopyPlaceholderViewModel;

public abstract class TabPagerBinding17 extends ViewDataBinding {

  protected CopyPlaceholderViewModel mViewModel;
  @NonNull
 public final MyCommonTabLayout1 tabLayout;
  @NonNull
 public final ViewPager viewPager;

  protected TabPagerBinding17(Object _bindingComponent, View _root, int _localFieldCount
    , MyCommonTabLayout1 tabLayout, ViewPager viewPager
    ) {
    super(_bindingComponent, _root, _localFieldCount);

    this.tabLayout = tabLayout;



    this.viewPager = viewPager;



  }


}
