/*
 * Lists the current option orders for one symbol, backed by OptionOrderViewModel's filteredOrders,
 * and lets the user cancel an order from its row. initData reads the symbol from the arguments and
 * loads orders with the argument "0". It also prepares a confirm dialog, two close dialogs whose
 * confirmations post a HoldHistoryHolder on RxBus, and a share popup. initViewObservable wires the
 * adapter, the empty view and two view-model flags: refreshFlag swaps in the latest filtered list
 * on the UI thread, and cancelSuccess reloads the orders. A back press closes the share popup
 * first when it is showing.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderSocketHistoryBean;
import com.callalio.app.ui.dialog.ChangeOptionListCloseNumDialog;
import com.callalio.app.ui.dialog.ChangeOptionListClosePriceDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_futures.contract.view.adapter.DrvCurrentDeleOptionAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionOrderViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;

import app.databinding.LinearTextBinding;
import app.databinding.ListRefreshBinding;

import listener.DialogClickListener;

import app.holder.HoldHistoryHolder;

public class DrvOptionCurrentDeleFragment extends BaseFragment<ListRefreshBinding, OptionOrderViewModel> {

    String symbol;

    private RecyclerView recyclerView;
    private BaseQuickAdapter orderAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    private LinearTextBinding tipBinding;

    private ChangeOptionListClosePriceDialog closePriceDialog;
    private ChangeOptionListCloseNumDialog closeNumDialog;
    private BasePopupView sharePopup;

    private CustomerDialog confirmDialog;
    private String confirmMessage;

    /**
     * The symbol is kept in the arguments, so it survives when the system recreates the
     * fragment; initData reads it into the field.
     */
    public static Fragment newInstance(String symbol) {
        DrvOptionCurrentDeleFragment fragment = new DrvOptionCurrentDeleFragment();
        Bundle args = new Bundle();
        args.putString("symbol", symbol);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public OptionOrderViewModel initViewModel() {
        // ViewModelProvider(this) ties the view model to this fragment, so it is reused across
        // configuration changes instead of being rebuilt.
        return new ViewModelProvider(this).get(OptionOrderViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each binding and the helper view model is released once and nulled, and the null checks
        // skip anything that was never created.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (tipBinding != null) {
            tipBinding.unbind();
            tipBinding = null;
        }
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        return R.layout.fragment_drv_option_current_dele_history;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // Without arguments, symbol stays null and is passed as it is to loadOrders.
            symbol = getArguments().getString("symbol");
        }
        viewModel.initViews(getContext());

        viewModel.loadOrders(symbol,"0");


        // The two strings are joined with no separator between them.
        confirmMessage = getString(R.string.App_1216_B5)+getString(R.string.App_1216_B6);

        confirmDialog = DialogUtils.buildConfirmDialog(getContext(),confirmMessage,getString(R.string.App_Common_Confirm));
        // The only action on confirm is closing the dialog itself.
        confirmDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });

        closePriceDialog =  new ChangeOptionListClosePriceDialog(getActivity());
        closeNumDialog  =  new ChangeOptionListCloseNumDialog(getActivity());


        // The price dialog and the number dialog end the same way: each posts the DataDTO it
        // reports, wrapped in a HoldHistoryHolder, and this fragment does nothing else with it.
        closeNumDialog.listener = new ChangeOptionListCloseNumDialog.OnCloseNumConfirmListener() {
            @Override
            public void onCloseNumConfirmed(OptionHoldHistoryBean.DataDTO dataDTO) {

               RxBus.getDefault().post(new HoldHistoryHolder(dataDTO));
            }
        };
        closePriceDialog.listener = new ChangeOptionListClosePriceDialog.OnClosePriceConfirmListener() {
            @Override
            public void onPriceConfirmed(OptionHoldHistoryBean.DataDTO dataDTO) {

                RxBus.getDefault().post(new HoldHistoryHolder(dataDTO));
            }
        };

        // The share popup is created here, so isBackPressed depends on initData having run first, or sharePopup is
        // null.
        sharePopup = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.pageHelper));
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // The adapter starts from whatever list filteredOrders refers to now; refreshFlag later
        // hands it the current list through setNewData.
        orderAdapter = new DrvCurrentDeleOptionAdapter(getContext(), viewModel.filteredOrders,false);
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyViewModel.bindFragment(this);


        binding.refreshLayout.setNoMoreData(false);


        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
               // The row object is cast to OptionOrderSocketHistoryBean.DataDTO, so every item in
               // the adapter must be of that type or a ClassCastException follows.
               OptionOrderSocketHistoryBean.DataDTO dataDTO = (OptionOrderSocketHistoryBean.DataDTO)adapter.getData().get(position);
                // Only the revoke child view is handled; clicks on other child views of the row
                // are ignored.
                if(view.getId()==R.id.tv_revoke){
                    // The order is cancelled by its system id. The list is not changed here but
                    // reloaded once the view model reports cancelSuccess.
                    viewModel.cancelOrder(dataDTO.getOrderSysId());

                }

            }
        });

        // The variable id 15 matches the value returned by initVariableId.
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        orderAdapter.setEmptyView(emptyBinding.getRoot());

        // refreshFlag may fire off the main thread, so the adapter update is posted to the UI
        // thread and skipped when the fragment has no activity.
        viewModel.refreshFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(orderAdapter!=null) {
                                // The list is replaced with the view model's current filtered
                                // orders. The null check covers callbacks that arrive before initViewObservable
                                // has created the adapter.
                                orderAdapter.setNewData(viewModel.filteredOrders);
                            }

                        }
                    });
                }
            }
        });
        viewModel.cancelSuccess.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Unlike the refreshFlag callback, this one calls straight into the view model
                // with the same symbol and "0" used in initData, without moving to the UI thread
                // or checking for an activity.
                viewModel.loadOrders(symbol,"0");
            }
        });

    }

    @Override
    public boolean isBackPressed() {
        // When the share popup is showing, the back press is consumed to close it; otherwise the
        // base fragment decides.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        } else {
            return super.isBackPressed();
        }
    }

}
