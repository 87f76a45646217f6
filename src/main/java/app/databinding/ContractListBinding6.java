/*
 * Holds typed references to a list screen's views (a RecyclerView, a SmartRefreshLayout and two
 * TextViews) plus an OptionSuccessHistoryViewModel slot. Its protected constructor forwards the
 * binding component, root and observable-field count to ViewDataBinding, then stores each view
 * once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.OptionSuccessHistoryViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ContractListBinding6 extends ViewDataBinding {
    protected OptionSuccessHistoryViewModel viewModel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDate;


    /**
     * The titleText argument is stored in tvTitle and subtitleText in tvDate, so a subclass must
     * pass the views in that order.
     */
    protected ContractListBinding6(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , SmartRefreshLayout refreshLayout
            , TextView titleText
            , TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tvTitle = titleText;
        this.tvDate = subtitleText;
    }
}
