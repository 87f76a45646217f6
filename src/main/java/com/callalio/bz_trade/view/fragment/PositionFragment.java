/*
 * Shows the detail rows of one position in a market. Taps on row children become
 * PositionActionEvents on the RxBus or open view model dialogs. A margin-call prompt is raised
 * whenever the view model's lastPromptTime changes. The market and position arrive through
 * newInstance or updateData, and setPositionData pushes them to the view model on each resume and
 * on updates once the view model exists. The prompt dialog is created on first need and reused;
 * its action runs the view model's transfer command, and onDestroy closes it.
 */
package com.callalio.bz_trade.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.PositionsBean;
import com.callalio.bz_trade.view.adapter.PosAdapter;
import com.callalio.bz_trade.view.dialog.MarginCallPromptDialog;
import com.ft.sdk.FTAutoTrack;

import app.databinding.RecyclerListBinding;
import app.trade2.PositionMarginViewModel;

import event.PositionActionEvent;

import me.goldze.mvvmhabit.base.BaseFragment;

import me.goldze.mvvmhabit.bus.RxBus;

public class PositionFragment extends BaseFragment<RecyclerListBinding, PositionMarginViewModel> {
    private MarketEntity market;
    private PositionsBean position;//当前持仓
    private PosAdapter positionAdapter;
    /**
     * One listener instance routes every child click to onChildClick.
     */
    private final OnItemChildClickListener childClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            onChildClick(view, position);
        }
    };
    private MarginCallPromptDialog marginCallDialog;

    public static Fragment newInstance(MarketEntity market, PositionsBean position) {

        PositionFragment fragment = new PositionFragment();
        fragment.market = market;
        fragment.position = position;
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_position;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        // The view model's dialogs are built here with the fragment's context before any row tap
        // can open them.
        viewModel.initDialogs(requireContext());
    }

    @Override
    public PositionMarginViewModel initViewModel() {
        return new ViewModelProvider(this).get(PositionMarginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        positionAdapter = new PosAdapter(requireContext(), viewModel.detailList);
        // With no market the adapter keeps its default scales.
        if (market != null) {
            // The market's pair limits are applied before the adapter is attached, so the first
            // bind already uses that market's scales.
            positionAdapter.applyPairLimit(market.getPairTrade());
        }
        binding.recyclerView.setAdapter(positionAdapter);
        positionAdapter.setOnItemChildClickListener(childClickListener);
        viewModel.dataChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                positionAdapter.notifyDataSetChanged();
            }
        });
        // Every change to lastPromptTime asks for the prompt. showMarginCallDialog then skips the
        // request if the dialog is already showing.
        viewModel.lastPromptTime.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                showMarginCallDialog();
            }
        });
    }

    private void onChildClick(View view, int position) {

        // Share, close, quick close and TP/SL each store the tapped row as selectedDetail and post
        // it as the event's detail with no amount.
        if (view.getId() == R.id.iv_share) {
            viewModel.selectedDetail = viewModel.detailList.get(position);
            RxBus.getDefault().post(new PositionActionEvent(PositionActionEvent.ActionType.TYPE_SHARE, null, viewModel.selectedDetail));
        } else if (view.getId() == R.id.tv_amount) {
            // The amount is formatted with the adapter's amount scale and sent as a HOLD event with
            // no detail.
            String amount = viewModel.detailList.get(position).getAmount(positionAdapter.getAmountScale());
            RxBus.getDefault().post(new PositionActionEvent(PositionActionEvent.ActionType.TYPE_HOLD, amount, null));
        } else if (view.getId() == R.id.tv_close_price_str_with_dash) {
            // The no-risk and profit/loss dialogs do not depend on which row was tapped.
            viewModel.showNoRiskDialog();
        } else if (view.getId() == R.id.tv_profit_str) {
            viewModel.showProfitLossDialog();
        } else if (view.getId() == R.id.tv_close) {
            viewModel.selectedDetail = viewModel.detailList.get(position);
            RxBus.getDefault().post(new PositionActionEvent(PositionActionEvent.ActionType.TYPE_CLOSE, null, viewModel.selectedDetail));
        } else if (view.getId() == R.id.tv_quick_close) {
            viewModel.selectedDetail = viewModel.detailList.get(position);
            RxBus.getDefault().post(new PositionActionEvent(PositionActionEvent.ActionType.TYPE_QUICK_CLOSE, null, viewModel.selectedDetail));
        } else if (view.getId() == R.id.tv_tp_sl_close) {
            viewModel.selectedDetail = viewModel.detailList.get(position);
            RxBus.getDefault().post(new PositionActionEvent(PositionActionEvent.ActionType.TYPE_TP_SL, null, viewModel.selectedDetail));
        }
    }

    public void updateData(MarketEntity market, PositionsBean position) {
        // The market is only replaced by a non-null one, so a fragment made without a market takes
        // the first one it is given.
        if (market != null) this.market = market;
        this.position = position;
        // Before the view model exists, the values are only stored. onResume pushes them later,
        // once a market is held.
        if (viewModel != null && this.market != null && position != null) {
            viewModel.setPositionData(this.market, position);
        }
    }

    private void showMarginCallDialog() {
        // The dialog is created on first use and kept. Its listener reads viewModel when clicked,
        // not when created.
        if (marginCallDialog == null) {
            marginCallDialog = new MarginCallPromptDialog(requireContext(),new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FTAutoTrack.trackViewOnClick(view);
                    // After this runs, the dialog's own button handler dismisses the prompt.
                    viewModel.transferCommand.execute();
                }
            });
        }
        if (!marginCallDialog.isShowing()) {

            marginCallDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume once a market is held; a null position shows the empty state.
        if (market != null) {
            viewModel.setPositionData(market, position);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here runs the dialog's dismiss override, so a checked "remind again" box is
        // still saved.
        if (marginCallDialog != null && marginCallDialog.isShowing()) {
            marginCallDialog.dismiss();
        }
        // Clearing the reference means any later prompt builds a new dialog.
        marginCallDialog = null;
        super.onDestroy();
    }
}
