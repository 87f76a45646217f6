/*
 * Abstract binding base that holds a RecyclerView reference and a protected CoinDetailViewModel
 * field, mAdapter, which stays null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.CoinDetailViewModel;

public abstract class RecyclerBindingBase2 extends ViewDataBinding {

    @NonNull
    public final RecyclerView mRecyclerView;
    protected CoinDetailViewModel mAdapter;

    protected RecyclerBindingBase2(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRecyclerView = recyclerView;
    }
}
