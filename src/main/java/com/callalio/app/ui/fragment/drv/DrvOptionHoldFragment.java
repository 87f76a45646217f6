/*
 * Lists the held option positions for one instrument and lets each row be shared, closed, or have
 * its close amount or close price edited. The instrument id goes from newInstance or the arguments
 * into the view model. The view model's loading flag selects which list is shown: the raw
 * positions while loading, and the filtered positions otherwise. The two dialogs report edits by
 * posting an OptionCloseEvent on the RxBus. The callbacks registered on the view model are kept in
 * fields so onDestroy can detach them, and a back press closes an open share popup before anything
 * else.
 */
package com.callalio.app.ui.fragment.drv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.ui.adapter.drv.DrvHoldOptionAdapter;
import com.callalio.app.ui.dialog.ChangeOptionListCloseNumDialog;
import com.callalio.app.ui.dialog.ChangeOptionListClosePriceDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.vm.EmptyViewModel;
import com.callalio.app.ui.vm.drv.DrvOptionHoldHistoryViewModel;
import com.callalio.app.ui.widget.MyLinearLayoutManager;
import com.callalio.app.ui.widget.customer.MarginSharePopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.databinding.ContractTradeBinding6;
import app.databinding.LinearTextBinding;

import listener.ConfirmClickListener;

import event.OptionCloseEvent;

public class DrvOptionHoldFragment  extends BaseFragment<ContractTradeBinding6, DrvOptionHoldHistoryViewModel> {
    private BaseQuickAdapter adapter;
    private String instrumentId;
    private ChangeOptionListClosePriceDialog closePriceDialog;
    private ChangeOptionListCloseNumDialog closeNumDialog;
    private LinearTextBinding emptyBinding;
    private LinearTextBinding secondaryBinding;
    private EmptyViewModel emptyViewModel;
    private RecyclerView recyclerView;
    private BasePopupView sharePopup;
    private CustomerDialog confirmDialog;
    private String dialogMessage;
    private Observable.OnPropertyChangedCallback dataChangedCallback;
    private Observable.OnPropertyChangedCallback loadingCallback;

    /**
     * The argument is stored as the instrument id, kept in a field and in the fragment arguments
     * so it is restored after recreation.
     */
    public static Fragment newInstance(String type) {

        DrvOptionHoldFragment fragment = new DrvOptionHoldFragment();
        // The argument named type is the instrument id. It is kept both in the field and in the
        // arguments, so initData can restore it after recreation.
        fragment.instrumentId = type;
        Bundle args = new Bundle();
        args.putString("instrumentId", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // A fragment recreated by the system has a null field, so the id comes back from the
        // arguments.
        if (instrumentId == null && getArguments() != null) {
            instrumentId = getArguments().getString("instrumentId");
        }
        viewModel.init(getContext(),instrumentId);

        dialogMessage = getString(R.string.App_1216_B5) + getString(R.string.App_1216_B6);

        confirmDialog = DialogUtils.buildConfirmDialog(getContext(), dialogMessage, getString(R.string.App_Common_Confirm));
        confirmDialog.setConfirmClickListener(new ConfirmClickListener() {
            @Override
            public void onConfirm() {
                confirmDialog.dismiss();
            }
        });
        closePriceDialog = new ChangeOptionListClosePriceDialog(getActivity());
        closeNumDialog = new ChangeOptionListCloseNumDialog(getActivity());
        // Both close dialogs post the same OptionCloseEvent carrying the edited row, so
        // subscribers can't tell which dialog produced the event.
        closeNumDialog.closeListener = new ChangeOptionListCloseNumDialog.CloseNumListener() {
            @Override
            public void onClose(OptionHoldHistoryBean.DataDTO datas) {
                RxBus.getDefault().post(new OptionCloseEvent(datas));
            }
        };
        closePriceDialog.closeListener = new ChangeOptionListClosePriceDialog.ClosePriceListener() {
            @Override
            public void onClose(OptionHoldHistoryBean.DataDTO datas) {
                RxBus.getDefault().post(new OptionCloseEvent(datas));
            }
        };

        // The popup is built once around the view model's shareHelper and is reused for every
        // row's share tap.
        sharePopup = new XPopup.Builder(getContext())
                .asCustom(new MarginSharePopup(getContext(), viewModel.shareHelper));
    }

    @Override
    public void onDestroy() {
        // The callbacks are detached before super.onDestroy. A fragment-scoped view model can
        // outlive this fragment instance across recreation, and it would otherwise keep calling
        // into a destroyed fragment.
        if (viewModel != null) {
            if (dataChangedCallback != null) {
                viewModel.dataChangedTrigger.removeOnPropertyChangedCallback(dataChangedCallback);
                dataChangedCallback = null;
            }
            if (loadingCallback != null) {
                viewModel.loading.removeOnPropertyChangedCallback(loadingCallback);
                loadingCallback = null;
            }
        }
        super.onDestroy();
        if (emptyBinding != null) {
            emptyBinding.unbind();
            emptyBinding = null;
        }
        if (secondaryBinding != null){
            secondaryBinding.unbind();
            secondaryBinding = null;
        }
        // The null checks make these releases do nothing if initViewObservable never created the
        // objects.
        if (emptyViewModel != null) {
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void initViewObservable() {
        // The adapter starts on the view model's historyPositions list, which the dataChanged
        // callback refills in place.
        adapter = new DrvHoldOptionAdapter(getContext(), viewModel.historyPositions, false);
        recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        emptyViewModel = ViewModelProviders.of(this).get(EmptyViewModel.class);
        emptyViewModel.bindFragment(this);
        // Pull-to-refresh is turned off for this list.
        binding.refreshLayout.setEnableRefresh(false);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data, and the cast assumes every item is a
                // DataDTO.
                OptionHoldHistoryBean.DataDTO item = (OptionHoldHistoryBean.DataDTO) adapter.getData().get(position);

                switch ((view.getId())) {
                    case R.id.tv_rate:
                    case R.id.tv_share:
                    case R.id.iv_share:
                        // The popup opens only when sharePosition returns true, so a failed
                        // preparation shows nothing.
                        if(viewModel.sharePosition(getContext(),item)){
                            sharePopup.show();
                        }
                        break;
                    case R.id.tv_close:
                        int closeFlag = 0;
                        // The close flag is "4" when the row's close price equals the localized
                        // text for "Web_0911_B18", and "0" otherwise.
                        if (TextUtils.equals(AppUtils.getString("Web_0911_B18"), item.getClosePrice())) {
                            closeFlag = 4;
                        }
                        // Direction 1 is sent as "3" and any other direction as "4". The close
                        // amount and close price come from the row, which is where the two dialogs
                        // below edit them. For example, a direction-1 row whose price matches that
                        // text is sent with "3" and flag "4".
                        viewModel.closePosition(item.getInstrumentId(), 1 == item.getPosiDirection() ? "3" : "4", item.getCloseNum(), item.getClosePrice(),closeFlag+"");
                        break;
                    case R.id.lly_contain_close_num:
                        // Tapping the close-amount area opens the amount dialog for this row, and
                        // confirming there posts an OptionCloseEvent.
                        closeNumDialog.show((OptionHoldHistoryBean.DataDTO) adapter.getData().get(position));
                        break;

                    case R.id.lly_contain_close_str:
                        closePriceDialog.show((OptionHoldHistoryBean.DataDTO) adapter.getData().get(position));
                        break;
                }
            }
        });

        // The empty view model is bound with the same variable id that initVariableId returns.
        emptyBinding.setVariable(13, emptyViewModel);
        adapter.setEmptyView(emptyBinding.getRoot());

        viewModel.dataChangedTrigger.addOnPropertyChangedCallback(dataChangedCallback = new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The check skips the work once the fragment is detached. The adapter work is then
                // posted to the UI thread because the callback may fire on another thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                // historyPositions is cleared and refilled in place, not replaced,
                                // so the list object passed to the adapter stays the same. While
                                // loading is true it copies the raw positions, and otherwise it
                                // copies the filtered positions.
                                viewModel.historyPositions.clear();
                                if(viewModel.loading.get()){
                                    viewModel.historyPositions.addAll(viewModel.positions);
                                }else{
                                    viewModel.historyPositions.addAll(viewModel.filteredPositions);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        viewModel.loading.addOnPropertyChangedCallback(loadingCallback = new Observable.OnPropertyChangedCallback(){
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                // When the loading flag flips, the adapter's data is swapped to
                                // the matching list and the list is redrawn.
                                if(viewModel.loading.get()){
                                    adapter.setNewData(viewModel.positions);
                                }else{
                                    adapter.setNewData(viewModel.filteredPositions);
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
        // An open share popup takes the back press and is dismissed, and only when none is showing
        // does the default handling run.
        if(sharePopup.isShow()){
            sharePopup.dismiss();
            return true;
        }
        return super.isBackPressed();
    }

    @Override
    public DrvOptionHoldHistoryViewModel initViewModel() {
        return ViewModelProviders.of(this).get(DrvOptionHoldHistoryViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 13;
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return R.layout.fragment_drv_option_hold_history;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}
