/*
 * Abstract data binding base that stores a LinearLayout, a SearchEditText, two plain View
 * dividers, a MySlidingTabLayout and a ViewPager as public final fields. It also declares a
 * SearchViewModel field that this class never assigns.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.bz_futures.contract.viewmodel.SearchViewModel;

public abstract class SearchTabBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final SearchEditText searchField;

    @NonNull
    public final View divider;

    @NonNull
    public final MySlidingTabLayout slidingTabs;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ViewPager pager;

    protected SearchViewModel viewModel;

    /**
     * divider and bottomDivider are both plain View, so passing them in swapped order still
     * compiles but stores each one in the other's field.
     */
    protected SearchTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               LinearLayout tabContainer, SearchEditText searchField, View divider, MySlidingTabLayout slidingTabs, View bottomDivider, ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabContainer = tabContainer;
        this.searchField = searchField;
        this.divider = divider;
        this.slidingTabs = slidingTabs;
        this.bottomDivider = bottomDivider;
        this.pager = pager;

    }

}
