/*
 * Lists the option success-history trades for one order id, with pull-to-refresh and load-more,
 * and reloads the trades every time the screen resumes. The id comes from newInstance or from the
 * "order_id" argument, and initData passes it to viewModel.init. initViewObservable binds the
 * adapter to the view model's dataList and forwards refresh and load-more gestures to the view
 * model's commands. It redraws rows when listChanged fires and, when finishLoad fires, ends the
 * right indicator, chosen by viewModel.page. Tapping a row's csly_contain view converts that trade
 * to an OrderListDTO and opens DrvOptionOrderDetailHistoryFragment with it under "bundle_msg".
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
import com.callalio.app.Utils.webSocket.model.OptionSuccessHistoryBean;
import com.callalio.app.ui.adapter.drv.DrvSuccessHistoryOptionAdapter;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvOptionOrderSuccessViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;

import me.goldze.mvvmhabit.base.BaseFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.databinding.TradeListBinding3;
import app.databinding.LinearTextBinding;

import listener.ConfirmClickListener;

public class DrvOptionSuccessHistoryFragment extends BaseFragment<TradeListBinding3, DrvOptionOrderSuccessViewModel> {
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
     * orderId is also kept in the arguments so that it survives if the system recreates this
     * fragment.
     */
    public static Fragment newInstance(String orderId) {
        DrvOptionSuccessHistoryFragment fragment = new DrvOptionSuccessHistoryFragment();
        // Set directly for the instance created here; initData reads the arguments only when this
        // field is still null.
        fragment.orderId = orderId;
        Bundle args = new Bundle();
        // This key is "order_id", not the "orderId" used by the order-history fragment. It must
        // match the lookup in initData.
        args.putString("order_id", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The field wins when it is already set. After recreation the field starts out null, so
        // the id is taken from the arguments.
        if (orderId == null && getArguments() != null) {
            orderId = getArguments().getString("order_id");
        }
        // Passed on as is, so init gets null when neither source held an id.
        viewModel.init(getContext(),orderId);
        confirmText = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), confirmText, getString(R.string.App_Common_Confirm));
        confirmDialog.setClickListeners(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Confirming only dismisses the dialog.
                confirmDialog.dismiss();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release only what initViewObservable created; a fragment destroyed before initViewObservable skips these steps.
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
        return R.layout.fragment_drv_option_success_history;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display and the return from the detail screen,
        // so the trade list is fetched again each time.
        viewModel.refreshTrades();
    }

    @Override
    public void initViewObservable() {
        // The adapter holds the view model's dataList reference. Because listChanged only calls
        // notifyDataSetChanged, updates show only if the view model fills this same list object.
        adapter = new DrvSuccessHistoryOptionAdapter(getContext(), viewModel.dataList, false);
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // Inflated with no parent or attachment because the adapter takes this root as its empty
        // view.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Fragment-scoped, so repeated lookups in this fragment return the same instance.
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.injectLifecycleProvider(this);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast needs every adapter item to be a TradeListDTO; position indexes the
                // adapter's current data.
                OptionSuccessHistoryBean.TradeListDTO tradeListDTO = (OptionSuccessHistoryBean.TradeListDTO) adapter.getData().get(position);
                // The detail screen casts "bundle_msg" to OrderListDTO, so the trade row is
                // converted through that type's constructor before it is passed on.
                OptionOrderHistoryBean.OrderListDTO orderDetail = new OptionOrderHistoryBean.OrderListDTO(tradeListDTO);
                // Only clicks on csly_contain navigate; clicks on other child views end here.
                if (view.getId() == R.id.csly_contain) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_msg", orderDetail);
                    // The same detail fragment as the order history is opened, named by its
                    // canonical class name.
                    viewModel.startContainerActivity(DrvOptionOrderDetailHistoryFragment.class.getCanonicalName(), bundle);
                }
            }
        });
        // 13 is the data-binding variable id
        emptyBinding.setVariable(13, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        // Both gestures only run the view model's commands; the indicators stay active until the
        // finishLoad callback below ends them.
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
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The change is dropped when the fragment is detached; otherwise it is posted to
                // the UI thread, where the adapter can be touched.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // adapter can only be null if this runs before initViewObservable assigned it; the
                            // check keeps a late UI-thread post from throwing.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        viewModel.finishLoad.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A finished load on page 1 counts as a refresh and any other page as a load-more.
                // For example, after loading page 2 the load-more indicator is ended and the
                // refresh indicator is untouched.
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
    public DrvOptionOrderSuccessViewModel initViewModel() {
        // Scoped to this fragment, so the list and paging state survive configuration changes.
        return ViewModelProviders.of(this).get(DrvOptionOrderSuccessViewModel.class);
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
