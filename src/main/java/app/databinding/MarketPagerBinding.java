/*
 * Holds typed references to a layout's views: two images, two relative layouts, a height-capped
 * recycler view, a sliding tab layout, a text view, a separator view and a ViewPager. It also has
 * a protected SearchViewModel slot that this class never assigns. A subclass's constructor passes
 * each view in, and this class only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.vm.SearchViewModel;
import com.callalio.app.ui.widget.MaxHeightRecyclerView;
import com.callalio.app.ui.widget.MySlidingTabLayout;

public abstract class MarketPagerBinding extends ViewDataBinding {
   @NonNull
   public final ImageView firstImageView;
   @NonNull
   public final ImageView secondImageView;
   @NonNull
   public final RelativeLayout firstLayout;
   @NonNull
   public final RelativeLayout secondLayout;
   @NonNull
   public final MaxHeightRecyclerView recyclerView;
   @NonNull
   public final MySlidingTabLayout tabLayout;
   @NonNull
   public final TextView textView;
   @NonNull
   public final View separatorView;
   @NonNull
   public final ViewPager viewPager;
   protected SearchViewModel viewModel;

   /**
    * Stores every view exactly as given and forwards localFieldCount to ViewDataBinding, which
    * sizes the listener slots for observed fields.
    */
   protected MarketPagerBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstImageView, ImageView secondImageView, RelativeLayout firstLayout, RelativeLayout secondLayout, MaxHeightRecyclerView recyclerView, MySlidingTabLayout tabLayout, TextView textView, View separatorView, ViewPager viewPager) {
      super(bindingComponent, root, localFieldCount);
      this.firstImageView = firstImageView;
      this.secondImageView = secondImageView;
      this.firstLayout = firstLayout;
      this.secondLayout = secondLayout;
      this.recyclerView = recyclerView;
      this.tabLayout = tabLayout;
      this.textView = textView;
      this.separatorView = separatorView;
      this.viewPager = viewPager;
   }
}
