/*
 * Abstract binding for a search screen that holds its views as fixed public fields: a tag
 * FlexboxLayout, one RecyclerView and three MaxRecyclerViews, the search input, a tab strip, an
 * empty-state text, a divider and a pager. A subclass finds the views, passes them in the
 * constructor's order, and manages the protected view model, which this class never touches.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchViewModel2;

import com.callalio.app.ui.widget.MaxRecyclerView;
import com.callalio.app.ui.widget.MySlidingTabLayout;
import com.callalio.app.ui.widget.MyViewPager;
import com.callalio.app.ui.widget.SearchLeftEditText;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 搜索页的数据绑定封装（带多个 RecyclerView、标签栏与分页）。
 * <p>
 * 持有页面注入的 {@link SearchViewModel2}。
 */
public abstract class SearchTabBinding5 extends androidx.databinding.ViewDataBinding {

    @NonNull
    /** 标签容器（FlexboxLayout） */
    public final FlexboxLayout tagsLayout;
    @NonNull
    public final RecyclerView topList;
    @NonNull
    public final MaxRecyclerView firstList;
    @NonNull
    public final MaxRecyclerView secondList;
    @NonNull
    public final MaxRecyclerView thirdList;
    @NonNull
    /** 搜索输入框 */
    public final SearchLeftEditText searchInput;
    @NonNull
    public final MySlidingTabLayout tabLayout;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final View dividerView;
    @NonNull
    /** 分页容器 */
    public final MyViewPager pager;
    /** 由宿主注入的 ViewModel（{@link SearchViewModel2}） */
    protected SearchViewModel2 viewModel;

    /**
     * Each argument is stored by position. The three MaxRecyclerView parameters share a type, so
     * passing them out of order compiles but swaps firstList, secondList and thirdList.
     */
    protected SearchTabBinding5(Object _bindingComponent, View _root, int _localFieldCount
        , FlexboxLayout tagsLayout
        , RecyclerView topList
        , MaxRecyclerView firstList
        , MaxRecyclerView secondList
        , MaxRecyclerView thirdList
        , SearchLeftEditText searchInput
        , MySlidingTabLayout tabLayout
        , TextView emptyText
        , View dividerView
        , MyViewPager pager
    ) {
        // The root and the local field count go to the base class, which uses the count to size
        // its table of watched observables.
        super(_bindingComponent, _root, _localFieldCount);
        this.tagsLayout = tagsLayout;
        this.topList = topList;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.searchInput = searchInput;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.dividerView = dividerView;
        this.pager = pager;
    }
}
