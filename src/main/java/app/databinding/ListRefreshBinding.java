/*
 * Abstract binding base that holds a RecyclerView, a SmartRefreshLayout and a title TextView, all
 * handed in by the subclass constructor. It forwards the root and the local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.OptionOrderViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ListRefreshBinding extends ViewDataBinding {


    @NonNull

    public final RecyclerView recyclerView;

    @NonNull

    public final SmartRefreshLayout refreshLayout;

    @NonNull

    public final TextView titleView;



    /**
     * The OptionOrderViewModel slot, left for subclasses to assign; nothing here sets or reads it.
     */
    protected OptionOrderViewModel viewModel;
    protected ListRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView titleView

     ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;


        this.refreshLayout = refreshLayout;


        this.titleView = titleView;


    }
}
