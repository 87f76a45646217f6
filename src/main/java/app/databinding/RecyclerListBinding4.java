/*
 * Gives typed access to an empty-state ImageView, a RelativeLayout host and three RecyclerViews
 * from one layout. The constructor stores them in final fields after the base binding records the
 * component, root and observable count, and subclasses are left to set and use listModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.home.CopyTradeViewModel;

public abstract class RecyclerListBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final RelativeLayout rlListHost;

    /**
     * The three RecyclerViews share a type, so the order of the constructor arguments alone
     * decides which field holds which list.
     */
    @NonNull
    public final RecyclerView rvFirst;

    @NonNull
    public final RecyclerView rvSecond;

    @NonNull
    public final RecyclerView rvThird;

    protected CopyTradeViewModel listModel;

    protected RecyclerListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivEmpty, RelativeLayout rlListHost, RecyclerView rvFirst,
            RecyclerView rvSecond, RecyclerView rvThird) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEmpty = ivEmpty;
        this.rlListHost = rlListHost;
        this.rvFirst = rvFirst;
        this.rvSecond = rvSecond;
        this.rvThird = rvThird;
    }

}
