/*
 * Shows a paged list of past option orders for one contract, backed by
 * OptionOrderHistoryViewModel, whose orders list the adapter displays directly. The contract id
 * comes in through newInstance and is handed to the view model in initData, and the orders reload
 * on every resume. The view model reports back through three observable fields. dataChanged
 * redraws the list on the main thread, requestFinished stops the refresh or load-more spinner, and
 * hasMore switches load-more on or off. The three callbacks are added in initViewObservable and
 * removed in onDestroyView, and tapping a row's container opens the order detail page.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.bz_futures.contract.view.adapter.DrvOrderHistoryOptionAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionOrderHistoryViewModel;

import app.databinding.ContractListBinding4;
import app.databinding.LinearTextBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import listener.DialogClickListener;

/**
 * The binding parameter supplies the rvList and refreshLayout views used in initViewObservable.
 */
public class DrvOptionOrderHistoryFragment extends BaseFragment<ContractListBinding4, OptionOrderHistoryViewModel> {
    private RecyclerView recyclerView;
    private LinearTextBinding emptyBinding;
    private LinearTextBinding extraBinding;
    /**
     * Raw adapter type, so the item type is only recovered by the cast in the child click
     * listener.
     */
    private BaseQuickAdapter adapter;
    /**
     * Scoped to this fragment, bound into the empty view, and released by hand in onDestroy.
     */
    private LoginStatusViewModel listViewModel;

    public ObservableField<String> observableTitle = new ObservableField<>();

    private String contractId;

    private CustomerDialog confirmDialog;
    private String title;

    /**
     * Kept in fields so that onDestroyView can remove the same callback instances
     * initViewObservable added.
     */
    private Observable.OnPropertyChangedCallback dataChangedCallback;
    private Observable.OnPropertyChangedCallback requestFinishedCallback;
    private Observable.OnPropertyChangedCallback hasMoreCallback;

    /**
     * contractId is kept on the field and in the arguments, so a fragment the system recreates
     * reads it back from the arguments.
     */
    public static Fragment newInstance(String contractId) {
        DrvOptionOrderHistoryFragment fragment = new DrvOptionOrderHistoryFragment();
        fragment.contractId = contractId;
        Bundle args = new Bundle();
        // The key "orderId" must match the one initData reads back; with different keys a
        // recreated fragment would get a null contract id.
        args.putString("orderId", contractId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public OptionOrderHistoryViewModel initViewModel() {
        // With this fragment as owner there is one view model per fragment instance, so the loaded
        // orders outlive a view recreation but not the fragment itself.
        return new ViewModelProvider(this).get(OptionOrderHistoryViewModel.class);
    }

    @Override
    public void onDestroyView() {
        // The view model outlives the view, so its callbacks are detached before the view goes;
        // otherwise a late requestFinished would reach a binding whose views are gone.
        viewModel.dataChanged.removeOnPropertyChangedCallback(dataChangedCallback);
        viewModel.requestFinished.removeOnPropertyChangedCallback(requestFinishedCallback);
        viewModel.hasMore.removeOnPropertyChangedCallback(hasMoreCallback);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field is nulled after release so a later pass finds nothing left to release.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (extraBinding != null) {
            extraBinding.unbind();
            extraBinding = null;
        }
        if (listViewModel != null) {
            listViewModel.onDestroy();
            listViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail page reloads the list as well.
        viewModel.reloadOrders();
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
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_order_history;
    }

    @Override
    public void initData() {
        // The field is set only when the fragment was built by newInstance; after the system
        // recreates it, the field is null and the id is read from the arguments. If neither holds
        // an id, null is passed on.
        if (contractId == null && getArguments() != null) {
            contractId = getArguments().getString("orderId");
        }
        // The contract id reaches the view model here, ahead of the reloadOrders call made in
        // onResume.
        viewModel.initWithSymbol(getContext(), contractId);

        title = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        // The confirm dialog's only action is to dismiss itself.
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), title, getString(R.string.App_Common_Confirm));
        confirmDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The adapter holds viewModel.orders itself, so the view model's changes show after
        // notifyDataSetChanged.
        adapter = new DrvOrderHistoryOptionAdapter(getContext(), viewModel.orders, false);
        recyclerView = binding.rvList;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Inflated with no parent and not attached, because setEmptyView below hands its root to
        // the adapter.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Same provider and owner as initViewModel, so this is the fragment-scoped
        // LoginStatusViewModel, given this fragment through bindFragment.
        listViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        listViewModel.bindFragment(this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getData() holds OrderListDTO items here, so the cast relies on the adapter being
                // fed only viewModel.orders.
                OptionOrderHistoryBean.OrderListDTO dto = (OptionOrderHistoryBean.OrderListDTO) adapter.getData().get(position);
                // Only a tap on the row container opens the detail page; clicks on other child
                // views do nothing. The order goes as a Serializable under "bundle_msg", the same
                // key and detail page the trade history list uses.
                if (view.getId() == R.id.csly_contain) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_msg", dto);
                    viewModel.startContainerActivity(DrvOptionOrderDetailHistoryFragment.class.getCanonicalName(), bundle);
                }
            }
        });
        // Variable id 15 matches initVariableId(), binding the login state view model into the empty layout.
        emptyBinding.setVariable(BR.viewModel, listViewModel);
        // The adapter shows this view instead of rows while viewModel.orders is empty, for example
        // before the first load returns or for a contract with no orders.
        adapter.setEmptyView(emptyBinding.getRoot());
        dataChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // getActivity() is null once the fragment is detached, and the redraw is then
                // dropped. runOnUiThread puts notifyDataSetChanged on the main thread whichever
                // thread changed dataChanged.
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
        };
        viewModel.dataChanged.addOnPropertyChangedCallback(dataChangedCallback);

        // The pull-down and pull-up gestures only start the view model's commands;
        // requestFinishedCallback is what stops their spinners.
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

        requestFinishedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // pageIndex tells which request just ended. A value of 1 means the first page, as
                // after a pull-down, so the refresh header stops; 2 or more means a later page, so
                // the load-more footer stops.
                if (1 == viewModel.pageIndex) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }
        };
        viewModel.requestFinished.addOnPropertyChangedCallback(requestFinishedCallback);

        hasMoreCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the field's current value. When it is false after the last page, pull-up
                // stays off until hasMore turns true again.
                binding.refreshLayout.setEnableLoadMore(viewModel.hasMore.get());
            }
        };
        viewModel.hasMore.addOnPropertyChangedCallback(hasMoreCallback);
    }

    @Override
    public boolean isBackPressed() {
        return super.isBackPressed();
    }
}
