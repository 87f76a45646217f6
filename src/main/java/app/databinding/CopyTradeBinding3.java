/*
 * Exposes a layout's single RecyclerView as listView and holds a protected FollowUserViewModel for
 * a concrete subclass to set; the constructor forwards the binding component, root and
 * observed-field count to ViewDataBinding, then stores the list.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.callalio.bz_futures.copy.viewmodel.FollowUserViewModel;

public abstract class CopyTradeBinding3 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;

    protected FollowUserViewModel viewModel;

    protected CopyTradeBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }

}
