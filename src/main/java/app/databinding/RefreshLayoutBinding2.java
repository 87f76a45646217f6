/*
 * Gathers the views of a screen driven by MarketViewModel2: four linear rows, a header, a tab bar,
 * two recycler views, a TwinklingRefreshLayout, five text views and a divider. The class only
 * holds these references. A subclass finds the views, passes them to the constructor and assigns
 * viewModel.
 */
package app.databinding;

import android.view.View;

import app.market.MarketViewModel2;

public abstract class RefreshLayoutBinding2 extends androidx.databinding.ViewDataBinding {

    /**
     * Assigned by subclasses, and null until then.
     */
    protected MarketViewModel2 viewModel;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout topLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout bottomLayout;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout footerLayout;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout headerLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat tabLayout;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView secondRecyclerView;
    /**
     * Typed as TwinklingRefreshLayout, so subclasses must pass that widget and no other refresh
     * container.
     */
    @androidx.annotation.NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView valueText;
    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;
    @androidx.annotation.NonNull
    public final android.widget.TextView labelText;
    /**
     * Typed as a plain View, so only View methods apply to the divider without a cast.
     */
    @androidx.annotation.NonNull
    public final android.view.View divider;

    /**
     * Every argument is kept under its own name, in this order. The two RecyclerViews and the five
     * TextViews share types, so passing them in another order compiles but wires the wrong views
     * to recyclerView, secondRecyclerView and the text fields.
     */
    protected RefreshLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout topLayout
        , android.widget.LinearLayout contentLayout
        , android.widget.LinearLayout bottomLayout
        , android.widget.LinearLayout footerLayout
        , android.widget.RelativeLayout headerLayout
        , androidx.appcompat.widget.LinearLayoutCompat tabLayout
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.recyclerview.widget.RecyclerView secondRecyclerView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        , android.widget.TextView titleText

        , android.widget.TextView subtitleText

        , android.widget.TextView valueText

        , android.widget.TextView hintText

        , android.widget.TextView labelText

         , android.view.View divider

    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.labelText = labelText;
        this.divider = divider;
    }
}
