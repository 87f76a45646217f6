/*
 * Keeps the views of a layout as public final fields: two RecyclerViews, a TwinklingRefreshLayout
 * and four TextViews. It also holds a protected GainListViewModel that stays null until a concrete
 * subclass assigns it. The constructor forwards the binding component, root and observed-field
 * count to ViewDataBinding and copies each view argument into the field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.activity.GainListViewModel;

public abstract class RefreshListBinding31 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView secondListView;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvFirst;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;
    @NonNull
    public final TextView tvFourth;

    protected GainListViewModel viewModel;

    /**
     * listView and secondListView share a type, as do the four TextViews, so argument order alone
     * decides which view goes into which field.
     */
    protected RefreshListBinding31(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView listView
        , androidx.recyclerview.widget.RecyclerView secondListView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout
        , TextView tvFirst
        , TextView tvSecond
        , TextView tvThird
        , TextView tvFourth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.secondListView = secondListView;
        this.refreshLayout = refreshLayout;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
    }

}
