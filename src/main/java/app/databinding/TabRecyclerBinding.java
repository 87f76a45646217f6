/*
 * Abstract binding base for a layout with a tab strip, a pager, two list views, a content
 * container and a divider, all stored as public final fields for direct use. The protected
 * viewModel field, typed to MyOrdersViewModel, is the one layout variable, which a subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import app.viewmodel.MyOrdersViewModel;

public abstract class TabRecyclerBinding extends ViewDataBinding {

    // Variable(s)
    protected MyOrdersViewModel viewModel;

    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    protected TabRecyclerBinding(Object bindingComponent, View root_, int localFieldCount, View divider, RelativeLayout contentLayout, RecyclerView recyclerView, RecyclerView secondRecyclerView, CommonTabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root_, localFieldCount);
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
