/*
 * Holds a recycler view inside a twinkling refresh layout, plus a slot for a MiningFeeViewModel,
 * as a ViewDataBinding base.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.mining.MiningFeeViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class RecordListBinding3 extends ViewDataBinding {

    /**
     * The view model bound to this layout.
     */
    protected MiningFeeViewModel mViewModel;

    public final @NonNull
    RecyclerView recyclerView;
    public final @NonNull
    TwinklingRefreshLayout refreshLayout;

    protected RecordListBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , TwinklingRefreshLayout refreshLayout
    ) {
        // Stores both views once. The view model slot is not set here and stays null until other
        // code assigns it.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
