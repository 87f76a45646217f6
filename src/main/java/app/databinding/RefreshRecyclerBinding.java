/*
 * Holds the views of a list screen: three LinearLayouts, a RelativeLayout, a RecyclerView, a
 * TwinklingRefreshLayout, a TextView and two divider views, plus an OpenProfitListViewModel2 slot.
 * A subclass passes the nine views to the protected constructor in declared order, and each is
 * stored once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tortevo.OpenProfitListViewModel2;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llCenter;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final View viewDividerOne;
    @NonNull
    public final View viewDividerTwo;
    /**
     * Null until a subclass assigns it; nothing here reads it.
     */
    protected OpenProfitListViewModel2 mViewModel;
    /**
     * The three LinearLayout parameters come first and share a type, so swapping them at a call
     * site would compile and silently mix up llLeft, llCenter and llRight.
     */
    protected RefreshRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
, LinearLayout llLeft, LinearLayout llCenter, LinearLayout llRight, RelativeLayout rlContainer, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, TextView tvEmpty, View viewDividerOne, View viewDividerTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llLeft = llLeft;
        this.llCenter = llCenter;
        this.llRight = llRight;
        this.rlContainer = rlContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvEmpty = tvEmpty;
        this.viewDividerOne = viewDividerOne;
        this.viewDividerTwo = viewDividerTwo;
    }
}
