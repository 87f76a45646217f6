/*
 * Abstract binding base exposing two image views and a recycler view, plus a protected
 * StakeListViewModel reference that a generated subclass fills in and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.stake.StakeListViewModel;

public abstract class ItemListBinding3 extends ViewDataBinding {

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final RecyclerView recyclerView;

    protected StakeListViewModel viewModel;

    protected ItemListBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivLeft
        , ImageView ivRight
        , RecyclerView recyclerView
    ) {
        // _localFieldCount sizes the observable slots available to the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.recyclerView = recyclerView;
    }
}
