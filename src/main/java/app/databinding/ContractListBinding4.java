/*
 * Holds final references to a list, its refresh layout and cancel and confirm labels, plus a
 * protected OptionOrderHistoryViewModel slot left for a subclass to fill. The constructor only
 * forwards the binding arguments to ViewDataBinding and stores each view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.OptionOrderHistoryViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ContractListBinding4 extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;
    protected OptionOrderHistoryViewModel viewModel;

    
    /**
     * tvCancel and tvConfirm share a type, so a subclass must pass them in exactly this order.
     */
    protected ContractListBinding4(Object bindingComponent, View root, int localFieldCount, RecyclerView rvList, SmartRefreshLayout refreshLayout, TextView tvCancel, TextView tvConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.rvList = rvList;
        this.refreshLayout = refreshLayout;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

}
