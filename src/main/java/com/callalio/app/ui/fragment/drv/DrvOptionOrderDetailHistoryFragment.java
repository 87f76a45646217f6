/*
 * Shows one option order's detail history. The order arrives as a serializable OrderListDTO under
 * "bundle_msg" and is handed to the view model, whose dataList fills a recycler view that has an
 * empty-state layout. initData loads the order and builds the dialogs and the share popup. Both
 * close dialogs report a selected DataDTO by posting an OptionCloseEvent on the default RxBus
 * instead of acting here. initViewObservable wires the adapter and listens to listChanged,
 * replacing the adapter's data on the UI thread, and a back press closes the share popup first if
 * it is showing.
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
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.ui.adapter.drv.DrvOrderDetailHistoryOptionAdapter;
import com.callalio.app.ui.dialog.ChangeOptionListCloseNumDialog;
import com.callalio.app.ui.dialog.ChangeOptionListClosePriceDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvOptionOrderDetailHistoryViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContractItemBinding5;
import app.databinding.LinearTextBinding;

import event.OptionCloseEvent;

import listener.ConfirmClickListener;

public class DrvOptionOrderDetailHistoryFragment extends BaseFragment<ContractItemBinding5, DrvOptionOrderDetailHistoryViewModel> {
    public ObservableField<String> messageField = new ObservableField<>();
    private LinearTextBinding emptyBinding;
    private BaseQuickAdapter adapter;
    private LinearTextBinding listBinding;
    private EmptyViewModel emptyViewModel;
    /**
     * Order shown by this screen; it stays null when the fragment was given no arguments.
     */
    private OptionOrderHistoryBean.OrderListDTO orderDetail;
    private String                     confirmText;
    private CustomerDialog             cancelConfirmDialog;
    private ChangeOptionListClosePriceDialog closePriceDialog;
    private ChangeOptionListCloseNumDialog closeNumDialog;
    private BasePopupView                  sharePopup;

    @Override
    public void initData() {
        if (getArguments() != null) {
            // The cast needs the "bundle_msg" value to be an OrderListDTO. Both history list
            // fragments store one there, and the success list converts its trade row into one
            // first.
            orderDetail = (OptionOrderHistoryBean.OrderListDTO) getArguments().get("bundle_msg");
        }
        // Called even when orderDetail is null, so setOrder receives whatever was found, null
        // included.
        viewModel.setOrder(getContext(), orderDetail);
        // The two string resources are joined directly, with no separator between them.
        confirmText = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);
        cancelConfirmDialog = DialogUtils.buildConfirmDialog(getContext(), confirmText, getString(R.string.App_Common_Confirm));
        // Confirming only dismisses the dialog and starts no other action.
        cancelConfirmDialog.setClickListeners(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                cancelConfirmDialog.dismiss();
            }
        });
        closePriceDialog = new ChangeOptionListClosePriceDialog(getActivity());
        closeNumDialog = new ChangeOptionListCloseNumDialog(getActivity());
        // Both close dialogs end the same way: the selected row is wrapped in an OptionCloseEvent
        // and posted on the default RxBus for any subscriber. This fragment does not subscribe to
        // that event itself.
        closeNumDialog.closeNumListener = new ChangeOptionListCloseNumDialog.CloseNumListener() {
            @Override
            public void onSelected(OptionHoldHistoryBean.DataDTO dataDTO) {
                RxBus.getDefault().post(new OptionCloseEvent(dataDTO));
            }
        };
        // The listener is assigned as a public field, so this replaces any listener set earlier on
        // the same dialog.
        closePriceDialog.closePriceListener = new ChangeOptionListClosePriceDialog.ClosePriceListener() {
            @Override
            public void onSelected(OptionHoldHistoryBean.DataDTO dataDTO) {
                RxBus.getDefault().post(new OptionCloseEvent(dataDTO));
            }
        };
        // Built here from viewModel.shareData; isBackPressed reads sharePopup with no null check, so back
        // handling depends on this method having run first.
        sharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), viewModel.shareData));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (emptyBinding != null) {
            // Bindings are released and nulled only if they were created, so onDestroy is safe to
            // reach before initViewObservable has run.
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if (listBinding != null) {
            listBinding.executePendingBindings();
            listBinding = null;
        }
        if (emptyViewModel != null) {
            // The empty-state view model's onDestroy is called by hand, and the field is cleared
            // so a repeated onDestroy skips it.
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public boolean isBackPressed() {
        // Returning true consumes the back press so that only the popup closes; otherwise the base
        // class decides.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_order_detail_history;
    }

    @Override
    public void initViewObservable() {
        // The adapter starts on the view model's dataList; later updates replace that data through
        // setNewData in the listChanged callback below.
        adapter = new DrvOrderDetailHistoryOptionAdapter(getContext(), viewModel.dataList, false);
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // Inflated with no parent and no attachment, because the adapter takes this root as its
        // empty view and places it itself.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment, so repeated lookups return the same EmptyViewModel until the
        // fragment is destroyed.
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.injectLifecycleProvider(this);
        binding.refreshLayout.C(false);
        // 13 is the data-binding variable id
        emptyBinding.setVariable(13, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The change can arrive while the fragment is detached. With no activity the
                // update is dropped; otherwise it moves to the UI thread before the adapter is
                // touched.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null){
                                // setNewData hands the adapter the view model's current list, so a
                                // list the view model has replaced with a new object is picked up
                                // as well.
                                adapter.setNewData(viewModel.dataList);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public DrvOptionOrderDetailHistoryViewModel initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        return ViewModelProviders.of(this).get(DrvOptionOrderDetailHistoryViewModel.class);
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
    public void onResume() {
        super.onResume();
    }
}
