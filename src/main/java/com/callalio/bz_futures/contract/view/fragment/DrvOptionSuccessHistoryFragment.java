/*
 * Shows a paged list of filled option trades for one contract from OptionSuccessHistoryViewModel,
 * with the adapter reading viewModel.trades directly. The id from newInstance reaches the view
 * model in initData, and trades reload on each resume and each time the page is made visible to
 * the user. Callbacks on dataChanged, requestFinished and hasMore drive list redraws, the refresh
 * and load-more spinners, and the load-more switch, and onDestroyView removes and clears them. A
 * tap on a row turns the trade into an order record and opens the same detail page as the order
 * history list.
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
import com.callalio.app.Utils.webSocket.model.OptionSuccessHistoryBean;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.bz_futures.contract.view.adapter.DrvSuccessHistoryOptionAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionSuccessHistoryViewModel;

import app.databinding.ContractListBinding6;
import app.databinding.LinearTextBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import me.goldze.mvvmhabit.base.BaseFragment;

import listener.DialogClickListener;

/**
 * The binding parameter supplies the recyclerView and refreshLayout views that initViewObservable
 * wires up.
 */
public class DrvOptionSuccessHistoryFragment extends BaseFragment<ContractListBinding6, OptionSuccessHistoryViewModel> {
    private RecyclerView recyclerView;
    private LinearTextBinding emptyBinding;
    private LinearTextBinding extraBinding;
    private BaseQuickAdapter adapter;
    /**
     * Fragment-scoped view model for the empty view; onDestroy calls its onDestroy and drops the
     * reference.
     */
    private LoginStatusViewModel listViewModel;

    public ObservableField<String> observableTitle = new ObservableField<>();

    private String contractId;

    private CustomerDialog confirmDialog;
    private String title;
    /**
     * Each is stored at the moment it is registered, and onDestroyView removes it and resets it to
     * null.
     */
    private Observable.OnPropertyChangedCallback dataChangedCallback;
    private Observable.OnPropertyChangedCallback requestFinishedCallback;
    private Observable.OnPropertyChangedCallback hasMoreCallback;

    /**
     * contractId is also kept in the arguments so that it survives if the system recreates this
     * fragment.
     */
    public static Fragment newInstance(String contractId) {
        DrvOptionSuccessHistoryFragment fragment = new DrvOptionSuccessHistoryFragment();
        fragment.contractId = contractId;
        Bundle args = new Bundle();
        // This page stores the id under "order_id", unlike the order history page's "orderId";
        // each page reads back only its own key.
        args.putString("order_id", contractId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public OptionSuccessHistoryViewModel initViewModel() {
        // Owned by this fragment, so the loaded trades survive a view recreation and are cleared
        // when the fragment is destroyed.
        return new ViewModelProvider(this).get(OptionSuccessHistoryViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fields are nulled after release so each binding and view model is released once.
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
    public void onDestroyView() {
        // super runs first here, and each removal is guarded by a null check, so a view destroyed
        // before initViewObservable ran skips the removal.
        super.onDestroyView();
        if (dataChangedCallback != null) {
            viewModel.dataChanged.removeOnPropertyChangedCallback(dataChangedCallback);
            dataChangedCallback = null;
        }
        if (requestFinishedCallback != null) {
            viewModel.requestFinished.removeOnPropertyChangedCallback(requestFinishedCallback);
            requestFinishedCallback = null;
        }
        if (hasMoreCallback != null) {
            viewModel.hasMore.removeOnPropertyChangedCallback(hasMoreCallback);
            hasMoreCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also picks up trades made while another screen was in front.
        viewModel.reloadTrades();
    }

    /**
     * The pager resumes its pages together, so the page's tab turned to fetches the trades made since
     * it loaded, as the spot order pages (HisSubmitFragment) refresh when shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewModel is still null when the hint arrives before the view model exists, as on a
        // fresh instance. That call does nothing, and the first load comes from onResume.
        if (isVisibleToUser && viewModel != null) {
            viewModel.reloadTrades();
        }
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
        return R.layout.fragment_drv_option_success_history;
    }

    @Override
    public void initData() {
        // A null field means the system recreated the fragment, so the id is read back from the
        // arguments under "order_id".
        if (contractId == null && getArguments() != null) {
            contractId = getArguments().getString("order_id");
        }
        // Hands the contract id to the view model before any reloadTrades call from onResume.
        viewModel.initWithSymbol(getContext(), contractId);

        title = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), title, getString(R.string.App_Common_Confirm));
        // The dialog's confirm action only dismisses it.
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
        // The adapter is given viewModel.trades itself, so updates need only a notifyDataSetChanged.
        adapter = new DrvSuccessHistoryOptionAdapter(getContext(), viewModel.trades, false);
        // The list view from the bound layout; the adapter shares its data list with the view
        // model.
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Inflated without a parent because the adapter attaches its root as the empty view below.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        listViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        // Same owner and provider as initViewModel, so the login status view model is scoped to
        // this fragment.
        listViewModel.bindFragment(this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast holds because the adapter is fed only viewModel.trades. The
                // OrderListDTO constructor maps the trade into the order type, so both history
                // lists send the detail page a "bundle_msg" of the same class. The mapping runs
                // for every child click, even those that open nothing.
                OptionSuccessHistoryBean.TradeListDTO dto = (OptionSuccessHistoryBean.TradeListDTO) adapter.getData().get(position);
                OptionOrderHistoryBean.OrderListDTO data = new OptionOrderHistoryBean.OrderListDTO(dto);
                // Only the row container opens the detail page.
                if (view.getId() == R.id.csly_contain) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_msg", data);
                    viewModel.startContainerActivity(DrvOptionOrderDetailHistoryFragment.class.getCanonicalName(), bundle);
                }
            }
        });
        // 15 is the same variable id initVariableId() returns, binding the login state view model to the empty
        // view.
        emptyBinding.setVariable(BR.viewModel, listViewModel);
        // Shown in place of rows while viewModel.trades is empty, for example for a contract with
        // no fills yet.
        adapter.setEmptyView(emptyBinding.getRoot());
        // The gestures only start the commands; the requestFinished callback below stops the
        // spinners.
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

        // Assigning inside the call keeps the exact instance registered, which onDestroyView needs
        // in order to remove it. The redraw is moved to the main thread and dropped once the
        // fragment has no activity.
        viewModel.dataChanged.addOnPropertyChangedCallback(dataChangedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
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

        viewModel.requestFinished.addOnPropertyChangedCallback(requestFinishedCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A pageIndex of 1 means the first page finished, so the refresh header stops. For
                // example, at pageIndex 3 a load-more request just ended and the footer stops
                // instead.
                if (1 == viewModel.pageIndex) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });

        viewModel.hasMore.addOnPropertyChangedCallback(hasMoreCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The current value turns pull-up on or off, so after the last page the footer
                // stays disabled until hasMore becomes true.
                binding.refreshLayout.setEnableLoadMore(viewModel.hasMore.get());
            }
        });
    }

    @Override
    public boolean isBackPressed() {
        return super.isBackPressed();
    }
}
