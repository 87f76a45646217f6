/*
 * Holds final references to a RecyclerView and a TwinklingRefreshLayout, plus a CoinsListViewModel
 * slot that starts null. A concrete subclass passes both views to the protected constructor, which
 * stores them once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nft.vm.CoinsListViewModel;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RefreshListBinding17 extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TwinklingRefreshLayout refreshLayout;

    protected CoinsListViewModel viewModel;

    protected RefreshListBinding17(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView listView, TwinklingRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }
}
