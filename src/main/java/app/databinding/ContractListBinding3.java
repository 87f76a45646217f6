/*
 * Declares the views and ExerciseHistoryViewModel variable of a refreshable RecyclerView layout
 * with two text buttons, for a generated subclass to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.bz_futures.contract.viewmodel.ExerciseHistoryViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ContractListBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final TextView btnYes;

    @NonNull
    public final TextView btnNo;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    // variables
    protected ExerciseHistoryViewModel viewModel;

    /**
     * Arguments are stored by position: titleView becomes btnNo and subtitleView becomes btnYes.
     */
    protected ContractListBinding3(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView titleView, TextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.btnNo = titleView;
        this.btnYes = subtitleView;
    }

}
