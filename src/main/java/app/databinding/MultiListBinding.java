/*
 * Gives typed access to sixteen views of one layout: three RelativeLayouts, a LinearLayout, five
 * RecyclerViews, a SideBarView, a TwinklingRefreshLayout, four TextViews and a plain View. It also
 * keeps a FinancialLogViewModel slot. A concrete subclass locates the views and hands them to the
 * protected constructor, which forwards the component, root and local field count to
 * ViewDataBinding and then fills each final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.FinancialLogViewModel;

import com.callalio.app.ui.widget.SideBarView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class MultiListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout topLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final LinearLayout tabsLayout;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final RecyclerView secondListView;
    @NonNull
    public final RecyclerView thirdListView;
    @NonNull
    public final RecyclerView fourthListView;
    @NonNull
    public final SideBarView sideBar;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView lastList;
    /**
     * Declared but never assigned or read in this class; binding it to the views is left to
     * subclasses.
     */
    protected FinancialLogViewModel viewModel;
    /**
     * Parameter order must match the subclass call exactly. Several parameters share a type (five
     * RecyclerViews, four TextViews), so swapped arguments would still compile but wire the wrong
     * view to a field.
     */
    protected MultiListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout topLayout
        , RelativeLayout contentLayout
        , LinearLayout tabsLayout
        , RelativeLayout bottomLayout
        , RecyclerView listView
        , RecyclerView secondListView
        , RecyclerView thirdListView
        , RecyclerView fourthListView
        , SideBarView sideBar
        , TwinklingRefreshLayout refreshLayout
        , TextView titleText
        , TextView subtitleText
        , TextView valueText
        , TextView footerText
        , View divider
        , RecyclerView lastList
        ) {
        // The base constructor must run before any field is set; after that each view reference is
        // fixed because the fields are final.
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.tabsLayout = tabsLayout;
        this.bottomLayout = bottomLayout;
        this.listView = listView;
        this.secondListView = secondListView;
        this.thirdListView = thirdListView;
        this.fourthListView = fourthListView;
        this.sideBar = sideBar;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.divider = divider;
        this.lastList = lastList;
    }
}
