/*
 * Shows the trade details of one option order, passed in as an OrderListDTO under the "bundle_msg"
 * argument; DrvOptionExerciseHistoryFragment opens it that way. initData reads the DTO, hands it
 * to viewModel.initOrder and builds a confirm dialog, close-price and close-quantity dialogs, and
 * a share popup. initViewObservable binds the adapter to viewModel.tradeList and hands it that
 * list again each time tradeListChanged fires. The edit dialogs report confirmed edits only by
 * posting a HoldHistoryHolder on RxBus. Back press closes an open share popup before anything
 * else.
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
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.Utils.webSocket.model.OptionOrderHistoryBean;
import com.callalio.app.ui.dialog.ChangeOptionListCloseNumDialog;
import com.callalio.app.ui.dialog.ChangeOptionListClosePriceDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_futures.contract.view.adapter.DrvOrderDetailHistoryOptionAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionOrderDetailViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContractBinding3;
import app.databinding.LinearTextBinding;

import listener.DialogClickListener;

import app.holder.HoldHistoryHolder;

import me.goldze.mvvmhabit.bus.RxBus;

public class DrvOptionOrderDetailHistoryFragment extends BaseFragment<ContractBinding3, OptionOrderDetailViewModel> {
    private BaseQuickAdapter adapter;
    private OptionOrderHistoryBean.OrderListDTO orderDto;
    private CustomerDialog confirmDialog;

    private LinearTextBinding emptyBinding;
    private LinearTextBinding auxBinding;
    private LoginStatusViewModel emptyStateHelper;

    private String title;

    public ObservableField<String> orderIdField = new ObservableField<>();
    private BasePopupView sharePopup;

    private ChangeOptionListClosePriceDialog closePriceDialog;
    private ChangeOptionListCloseNumDialog closeNumDialog;


    @Override
    public OptionOrderDetailViewModel initViewModel() {
        return new ViewModelProvider(this).get(OptionOrderDetailViewModel.class);
    }


    @Override
    public void onDestroy() {
        // Unbinds the empty-view bindings and lets the helper view model clean up, then nulls them
        // so nothing keeps the destroyed views reachable.
        super.onDestroy();
        if (null != emptyBinding) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (null != auxBinding) {
            auxBinding.unbind();
            auxBinding = null;
        }
        if (null != emptyStateHelper) {
            emptyStateHelper.onDestroy();
            emptyStateHelper = null;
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
        return R.layout.fragment_drv_option_order_detail_history;
    }

    @Override
    public void initData() {
        if(getArguments()!=null){
            // If there are no arguments, or the key is missing, orderDto stays null and initOrder
            // receives null; the cast expects the Serializable DTO put there by the
            // exercise-history fragment.
            orderDto = (OptionOrderHistoryBean.OrderListDTO) getArguments().get("bundle_msg");
        }

        viewModel.initOrder(getContext(), orderDto);
        title = this.getString(R.string.App_1216_B5) + this.getString(R.string.App_1216_B6);

        // The dialog's only action is to dismiss itself.
        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), title, getString(R.string.App_Common_Confirm));
        confirmDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });

        closePriceDialog = new ChangeOptionListClosePriceDialog(getActivity());
        closeNumDialog = new ChangeOptionListCloseNumDialog(getActivity());

        // Both edit dialogs post the edited DTO wrapped in a HoldHistoryHolder on the default
        // RxBus; any handling happens in subscribers outside this fragment.
        closeNumDialog.listener = new ChangeOptionListCloseNumDialog.OnCloseNumConfirmListener() {
            @Override
            public void onCloseNumConfirmed(OptionHoldHistoryBean.DataDTO dto) {
                RxBus.getDefault().post(new HoldHistoryHolder(dto));
            }
        };

        closePriceDialog.listener = new ChangeOptionListClosePriceDialog.OnClosePriceConfirmListener() {
            @Override
            public void onPriceConfirmed(OptionHoldHistoryBean.DataDTO dto) {
                RxBus.getDefault().post(new HoldHistoryHolder(dto));
            }
        };

        // Built once over the view model's shareHelper; isBackPressed calls it without a null
        // check, so it relies on initData having run.
        sharePopup = new XPopup.Builder(this.getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.shareHelper));

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initViewObservable() {
        adapter = new DrvOrderDetailHistoryOptionAdapter(this.getContext(), viewModel.tradeList, false);
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(this.getContext()));
        binding.recyclerView.setAdapter(adapter);


        // Inflated with no parent and without attaching, because the root is handed to the adapter
        // as its empty view below.
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // Scoped to this fragment through ViewModelProvider(this), so the same instance is
        // returned for the fragment's lifetime; onDestroy calls its onDestroy.
        emptyStateHelper = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyStateHelper.bindFragment(this);
        // Clears any earlier no-more-data state on the refresh layout.
        binding.refreshLayout.setNoMoreData(false);

        emptyBinding.setVariable(BR.viewModel, emptyStateHelper);
        adapter.setEmptyView(emptyBinding.getRoot());

        // The change can arrive off the main thread, so the update is posted to the UI thread, and
        // it is skipped once the fragment is detached from its activity.
        viewModel.tradeListChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                // Hands viewModel.tradeList to the adapter as its data on every
                                // change; an empty list shows the empty view set above.
                                adapter.setNewData(viewModel.tradeList);
                            }
                        }
                    });
                }

            }
        });
    }


    @Override
    public boolean isBackPressed() {
        // Back press is consumed while the share popup is showing, so the first press only closes
        // it.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        }

        return super.isBackPressed();
    }
}
