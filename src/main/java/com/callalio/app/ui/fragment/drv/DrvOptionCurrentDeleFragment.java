/*
 * Lists the current option orders for one symbol and lets the user revoke one. initData resolves
 * the symbol, starts a load with "0", and builds a confirm dialog, two close dialogs and a share
 * popup. Both close dialogs publish an OptionCloseEvent on RxBus. initViewObservable binds an
 * adapter over viewModel.displayOrders and routes revoke clicks to cancelOrder. It hands the list
 * back to the adapter when dataChangedFlag fires and reloads it when replySuccessFlag fires.
 * isBackPressed depends on sharePopup, so initData must have run before a back press reaches it.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderSocketHistoryBean;
import com.callalio.app.ui.adapter.drv.DrvCurrentDeleOptionAdapter;
import com.callalio.app.ui.dialog.ChangeOptionListCloseNumDialog;
import com.callalio.app.ui.dialog.ChangeOptionListClosePriceDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvOptionCurrentDeleHistoryViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContractListBinding2;
import app.databinding.LinearTextBinding;

import event.OptionCloseEvent;

import listener.ConfirmClickListener;

public class DrvOptionCurrentDeleFragment extends BaseFragment<ContractListBinding2, DrvOptionCurrentDeleHistoryViewModel> {

    private CustomerDialog confirmDialog;
    private String dialogTitle;

    private EmptyViewModel emptyViewModel;
    private LinearTextBinding emptyBinding;
    private LinearTextBinding secondaryBinding;
    private BaseQuickAdapter adapter;
    private RecyclerView recyclerView;

    String symbol;

    public static Fragment newInstance(String symbol) {
        // The symbol is stored both on the field and in the arguments. Only the arguments are
        // restored by the framework when the fragment is recreated.
        DrvOptionCurrentDeleFragment instance = new DrvOptionCurrentDeleFragment();
        instance.symbol = symbol;
        Bundle args = new Bundle();
        args.putString("symbol", symbol);
        instance.setArguments(args);
        return instance;
    }
    private ChangeOptionListClosePriceDialog closePriceDialog;
    private ChangeOptionListCloseNumDialog closeNumDialog;
    private BasePopupView sharePopup;

    @Override
    public void initData() {
        // When arguments exist their "symbol" replaces the field, even with null if the key is
        // absent. Otherwise the value from newInstance stays.
        if (getArguments() != null) {
            symbol = getArguments().getString("symbol");
        }
        viewModel.initTitle(getContext());
        // The same symbol and "0" are passed again on reload, so both loads ask for the same list.
        viewModel.loadOrderList(symbol,"0");

        // The dialog title joins two string resources with no separator.
        dialogTitle = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), dialogTitle, getString(R.string.App_Common_Confirm));
        confirmDialog.setOnConfirmClickListener(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                // Confirming only dismisses the dialog; no other action is tied to it here.
                confirmDialog.dismiss();
            }
        });
        closePriceDialog = new ChangeOptionListClosePriceDialog(getActivity());
        closeNumDialog = new ChangeOptionListCloseNumDialog(getActivity());
        // Both close dialogs post the same OptionCloseEvent carrying the chosen bean. Any RxBus
        // subscriber to that event type receives it.
        closeNumDialog.closeNumListener = new ChangeOptionListCloseNumDialog.CloseNumListener() {
            @Override
            public void onClose(OptionHoldHistoryBean.DataDTO bean) {
                RxBus.getDefault().post(new OptionCloseEvent(bean));
            }
        };
        closePriceDialog.closePriceListener = new ChangeOptionListClosePriceDialog.ClosePriceListener() {
            @Override
            public void onClose(OptionHoldHistoryBean.DataDTO bean) {
                RxBus.getDefault().post(new OptionCloseEvent(bean));
            }
        };
        // Built here so isBackPressed can check it; back-press handling relies on initData having run first.
        sharePopup = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.userHelper));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each binding and view model is checked for null first, because they are only created
        // once initViewObservable has run.
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (secondaryBinding != null) {
            secondaryBinding.unbind();
            secondaryBinding = null;
        }

        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }

    }

    @Override
    public DrvOptionCurrentDeleHistoryViewModel initViewModel() {
        // The view model is scoped to this fragment, so the adapter and the callbacks all read the
        // same displayOrders.
        return ViewModelProviders.of(this).get(DrvOptionCurrentDeleHistoryViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 13;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_current_dele_history;
    }

    @Override
    public void initViewObservable() {

        // The adapter starts with a reference to displayOrders; later updates pass the list again
        // through setNewData.
        adapter = new DrvCurrentDeleOptionAdapter(getContext(), viewModel.displayOrders,false);
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);

        // Pull-to-refresh is disabled, so only initData and replySuccessFlag trigger a load.
        binding.refreshLayout.setEnableRefresh(false);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast requires every item in the adapter to be an
                // OptionOrderSocketHistoryBean.DataDTO; any other type throws ClassCastException.
                OptionOrderSocketHistoryBean.DataDTO itemBean = (OptionOrderSocketHistoryBean.DataDTO) adapter.getData().get(position);
                // Only the revoke view acts; clicks on other child views of a row do nothing.
                if (view.getId() == R.id.tv_revoke) {
                    // The list is not changed here. It changes only when the view model raises
                    // dataChangedFlag or replySuccessFlag.
                    viewModel.cancelOrder(itemBean.getOrderSysId());
                }
            }
        });

        // 13 matches the variable id returned by initVariableId and used by the other fragments in this
        // package.
        emptyBinding.setVariable(13, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        viewModel.dataChangedFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Skipped when detached; otherwise the update is posted to the UI thread because
                // the flag may change off it.
                if (DrvOptionCurrentDeleFragment.this.getActivity() != null) {
                    DrvOptionCurrentDeleFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter null check guards against a change arriving before
                            // initViewObservable has assigned it.
                            if (adapter != null) {
                                adapter.setNewData(viewModel.displayOrders);
                            }
                        }
                    });
                }
            }
        });

        // Reload the order list after a successful reply
        viewModel.replySuccessFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // This runs on whatever thread sets the flag, and reloads with the same symbol and
                // "0" as initData.
                viewModel.loadOrderList(symbol,"0");

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isBackPressed() {
        // sharePopup is created in initData, so this throws if a back press arrives before
        // initData.
        if (sharePopup.isShow()){
            sharePopup.dismiss();
            // Returning true consumes the back press, so the first press only closes the popup.
            return true;
        }
        return super.isBackPressed();
    }
}
