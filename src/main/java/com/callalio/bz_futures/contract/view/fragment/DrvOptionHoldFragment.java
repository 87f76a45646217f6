/*
 * Lists option holdings for one instrument id and gives each row actions: edit the close price,
 * edit the close quantity, close the position and share it. initData resolves the id, starts the
 * view model and builds the dialogs and the share popup; the two edit dialogs report confirmed
 * edits only by posting a HoldHistoryHolder on RxBus. initViewObservable binds the adapter to
 * viewModel.historyList and registers callbacks on dataChangeTrigger and loading. Each callback
 * chooses between viewModel.holdings and viewModel.instrumentHoldings by the current loading
 * value. The callbacks are kept in fields so onDestroy can detach them from the view model, and
 * back press first closes an open share popup.
 */
package com.callalio.bz_futures.contract.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.callalio.app.ui.dialog.ChangeOptionListCloseNumDialog;
import com.callalio.app.ui.dialog.ChangeOptionListClosePriceDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.callalio.bz_futures.contract.view.adapter.DrvHoldOptionAdapter;
import com.callalio.bz_futures.contract.viewmodel.OptionPositionViewModel;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.RefreshListBinding23;
import app.databinding.LinearTextBinding;

import listener.DialogClickListener;

import app.holder.HoldHistoryHolder;

import app.resource.LangManager;

import me.goldze.mvvmhabit.bus.RxBus;

public class DrvOptionHoldFragment extends BaseFragment<RefreshListBinding23, OptionPositionViewModel> {
    private BaseQuickAdapter adapter;
    private RecyclerView recyclerView;

    private String holdId;
    private LinearTextBinding emptyBinding;
    private LinearTextBinding auxBinding;
    private LoginStatusViewModel emptyStateHelper;

    private CustomerDialog confirmDialog;
    private BasePopupView sharePopup;


    private ChangeOptionListClosePriceDialog closePriceDialog;
    private ChangeOptionListCloseNumDialog closeNumDialog;

    private String title;
    private Observable.OnPropertyChangedCallback dataChangeCallback;
    private Observable.OnPropertyChangedCallback loadingCallback;

    /**
     * The id is stored under "instrumentId", the same key initData falls back to when the field is
     * null after recreation.
     */
    public static Fragment newInstance(String holdId){
        DrvOptionHoldFragment fragment = new DrvOptionHoldFragment();
        // Stored in a field and in the arguments, so the id is restored if the system recreates
        // the fragment.
        fragment.holdId = holdId;
        Bundle args = new Bundle();
        args.putString("instrumentId", holdId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public OptionPositionViewModel initViewModel() {
        return new ViewModelProvider(this).get(OptionPositionViewModel.class);
    }

    @Override
    public void onDestroy() {
        // Both callbacks are detached before super.onDestroy while viewModel is still usable; each
        // is null-checked because the fields are only set in initViewObservable.
        if (viewModel != null) {
            if (dataChangeCallback != null) {
                viewModel.dataChangeTrigger.removeOnPropertyChangedCallback(dataChangeCallback);
                dataChangeCallback = null;
            }
            if (loadingCallback != null) {
                viewModel.loading.removeOnPropertyChangedCallback(loadingCallback);
                loadingCallback = null;
            }
        }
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_drv_option_hold_history;
    }

    @Override
    public void initData() {
        if (holdId == null && getArguments() != null) {
            holdId = getArguments().getString("instrumentId");
        }
        // The id may still be null here if neither the field nor the arguments had it.
        viewModel.initDisplay(getContext(), holdId);

        title = this.getString(R.string.App_1216_B5) + this.getString(R.string.App_1216_B6);

        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), title, getString(R.string.App_Common_Confirm));
        confirmDialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss();
            }
        });

        closePriceDialog = new ChangeOptionListClosePriceDialog(getActivity());
        closeNumDialog = new ChangeOptionListCloseNumDialog(getActivity());
        // Both dialogs report a confirmed edit the same way, by posting the edited DTO wrapped in
        // a HoldHistoryHolder on the default RxBus; this fragment does not handle the event
        // itself.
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

        // Built once and reused for every share; isBackPressed calls it without a null check, so
        // initData must have run before back is pressed.
        sharePopup = new XPopup.Builder(getContext()).asCustom(new MarginSharePopup(getContext(), viewModel.shareHelper));
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        adapter = new DrvHoldOptionAdapter(this.getContext(), viewModel.historyList, false);

        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this.getContext()));

        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyStateHelper = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        emptyStateHelper.bindFragment(this);

        // Clears any earlier no-more-data state so the load-more footer does not stay in its end
        // state.
        binding.refreshLayout.setNoMoreData(false);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast assumes each adapter item is a DataDTO; the two edit cases below cast
                // the same item again rather than reuse this variable.
                OptionHoldHistoryBean.DataDTO dto = (OptionHoldHistoryBean.DataDTO) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.lly_contain_close_str:
                        closePriceDialog.setDataAndShow((OptionHoldHistoryBean.DataDTO) adapter.getData().get(position));
                        break;
                    case R.id.lly_contain_close_num:
                        closeNumDialog.setDataAndShow((OptionHoldHistoryBean.DataDTO) adapter.getData().get(position));
                        break;
                    case R.id.tv_close:
                        {
                            // The flag stays 0 unless the row's close price text equals the
                            // localized string R.string.Web_0911_B18, in which case it becomes 4;
                            // it is sent as a string, so "0" or "4".
                            int flag = 0;
                            if(TextUtils.equals(LangManager.getString2(R.string.Web_0911_B18), dto.getClosePrice())){
                                flag = 4;
                            }
                            // A position direction of 1 maps to "3" and any other value to "4";
                            // e.g. a direction of 2 sends "4". The close quantity and close price
                            // are taken from the row as last edited in the dialogs.
                            viewModel.closePosition(dto.getInstrumentId(), 1 == dto.getPosiDirection() ? "3" : "4", dto.getCloseNum(), dto.getClosePrice(), "" + flag);
                        }
                        break;
                    case R.id.tv_rate:
                    case R.id.iv_share:
                    case R.id.tv_share:
                    {
                        // The popup is shown only when shareHolding returns true; otherwise the
                        // tap does nothing here.
                        if (viewModel.shareHolding(getContext(), dto)) {
                            sharePopup.show();
                        }
                    }
                    break;

                    default:break;
                }
            }
        });

        emptyBinding.setVariable(BR.viewModel, emptyStateHelper);
        adapter.setEmptyView(emptyBinding.getRoot());

        // The callback is assigned inside the call so the same instance can be removed in
        // onDestroy.
        viewModel.dataChangeTrigger.addOnPropertyChangedCallback(dataChangeCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                // Rebuilds historyList from scratch, taking holdings while loading
                                // is true and instrumentHoldings otherwise, then redraws the whole
                                // list.
                                viewModel.historyList.clear();
                                if(viewModel.loading.get()){
                                    viewModel.historyList.addAll(viewModel.holdings);
                                }else{
                                    viewModel.historyList.addAll(viewModel.instrumentHoldings);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }
                    });
                }

            }
        });

        // Kept in a field for removal in onDestroy, like dataChangeCallback.
        viewModel.loading.addOnPropertyChangedCallback(loadingCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                // Gives the adapter the source list that matches the new loading
                                // value: true selects holdings, false instrumentHoldings.
                                if(viewModel.loading.get()){
                                    adapter.setNewData(viewModel.holdings);
                                }else{
                                    adapter.setNewData(viewModel.instrumentHoldings);
                                }
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    public boolean isBackPressed() {
        // Back press is consumed while the share popup is showing, so the first press closes the
        // popup and only a later one goes to the base fragment.
        if (sharePopup.isShow()) {
            sharePopup.dismiss();
            return true;
        }

        return super.isBackPressed();
    }
}
