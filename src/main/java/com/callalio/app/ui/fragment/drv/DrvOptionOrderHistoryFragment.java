/*
 * Lists the option order history for one order id, with pull-to-refresh and load-more, and reloads
 * from the view model each time the screen resumes. The id comes from newInstance or, after the
 * fragment is recreated, from the "orderId" argument, and initData passes it to viewModel.init.
 * initViewObservable binds the adapter to the view model's dataList and turns refresh and
 * load-more gestures into the view model's commands. When finishLoad changes, it ends the matching
 * indicator, using viewModel.page to tell which one. Tapping a row's csly_contain view opens
 * DrvOptionOrderDetailHistoryFragment in a container activity with that order under "bundle_msg".
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.ui.adapter.drv.DrvOrderHistoryOptionAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvOptionOrderHistoryViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.databinding.RefreshListBinding36;
import app.databinding.LinearTextBinding;

import listener.ConfirmClickListener;

public class DrvOptionOrderHistoryFragment extends BaseFragment<RefreshListBinding36, DrvOptionOrderHistoryViewModel> {
    public ObservableField<String> messageField = new ObservableField<>();
    private LinearTextBinding emptyBinding;
    private BaseQuickAdapter adapter;
    private LinearTextBinding listBinding;
    private EmptyViewModel emptyViewModel;
    private RecyclerView recyclerView;
    private String confirmText;
    private CustomerDialog             confirmDialog;
    private String orderId;

    /**
     * orderId is kept in a field and in the arguments, so a fragment the system rebuilds on
     * its own reads it back from the arguments.
     */
    public static Fragment newInstance(String orderId) {
        DrvOptionOrderHistoryFragment fragment = new DrvOptionOrderHistoryFragment();
        // Set directly so the first instance needs no argument lookup. initData falls back to the
        // arguments only while this field is null.
        fragment.orderId = orderId;
        Bundle args = new Bundle();
        // The key must match the one initData reads; the success-history fragment uses "order_id"
        // instead.
        args.putString("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (orderId == null && getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }
        // If neither the field nor the arguments supplied an id, init receives null.
        viewModel.init(getContext(),orderId);
        confirmText = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), confirmText, getString(R.string.App_Common_Confirm));
        confirmDialog.setClickListeners(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Confirming only closes the dialog and starts no other action.
                confirmDialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (listBinding != null) {
            listBinding.executePendingBindings();
            listBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_order_history;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display and the return from the detail screen,
        // so the list reloads each time.
        viewModel.refreshOrders();
    }

    @Override
    public void initViewObservable() {
        // The adapter keeps this dataList reference, and the listChanged callback only calls
        // notifyDataSetChanged. New rows therefore appear only if the view model changes this same
        // list object instead of assigning a new one.
        adapter = new DrvOrderHistoryOptionAdapter(getContext(), viewModel.dataList, false);
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Inflated with no parent because the adapter attaches its root as the empty view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.injectLifecycleProvider(this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's current data, and the cast needs every item to be
                // an OrderListDTO.
                OptionOrderHistoryBean.OrderListDTO orderDetail = (OptionOrderHistoryBean.OrderListDTO) adapter.getData().get(position);
                // Only clicks on csly_contain navigate; clicks on any other child view are
                // ignored.
                if (view.getId() == R.id.csly_contain) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_msg", orderDetail);
                    // The detail fragment is named by its canonical class name and reads the order
                    // back from "bundle_msg" in its initData.
                    viewModel.startContainerActivity(DrvOptionOrderDetailHistoryFragment.class.getCanonicalName(), bundle);
                }
            }
        });
        // 13 is the data-binding variable id
        emptyBinding.setVariable(13, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The update is dropped when the fragment is detached; otherwise it is posted to
                // the UI thread before the adapter is notified.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        // The gestures only forward to the view model; the indicators are ended later by the
        // finishLoad callback.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.refreshCommand.execute();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMoreCommand.execute();
            }
        });
        viewModel.finishLoad.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Page 1 is taken as a finished refresh and any other page as a finished
                // load-more. For example, page 3 ends the load-more indicator and leaves the
                // refresh indicator alone.
                if (1 == viewModel.page) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
        viewModel.loadMoreState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.B(viewModel.loadMoreState.get());
            }
        });
    }

    @Override
    public DrvOptionOrderHistoryViewModel initViewModel() {
        // Scoped to this fragment, so the list and paging state in the view model outlive
        // configuration changes.
        return ViewModelProviders.of(this).get(DrvOptionOrderHistoryViewModel.class);
    }

    @Override
    public int initVariableId() {
        // data-binding variable id of the view model
        return 13;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isBackPressed() {
        return super.isBackPressed();
    }
}
