/*
 * Abstract data binding for a list screen that pairs a root RelativeLayout with a
 * SwipeRecyclerView and an AlphaTextView, and keeps an AddressListViewModel under the name
 * mAdapter.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.withdraw.AddressListViewModel;

import com.callalio.app.ui.widget.AlphaTextView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public abstract class AbstractSwipeListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final SwipeRecyclerView rvList;
    @NonNull
    public final AlphaTextView tvEmpty;
    /**
     * No setter is declared here, so only subclasses assign this variable.
     */
    protected AddressListViewModel mAdapter;
    protected AbstractSwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout layoutRoot
        , SwipeRecyclerView rvList
        , AlphaTextView tvEmpty
    ) {
        // The views are stored only after the base binding has been constructed.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.rvList = rvList;
        this.tvEmpty = tvEmpty;
    }
}
