/*
 * Builds the price-alert screen: a header form for new alert thresholds sits above the list of
 * existing alerts, and an empty-state view appears when there are none. initData reads valueType
 * and initializes the view model. initViewObservable then wires pull-to-refresh, the adapter with
 * its header and empty view, and observable callbacks that end the spinners, redraw, reload,
 * delete or confirm bulk deletion. Every header input field reformats its text after each edit and
 * asks the view model to revalidate or update. For derivative markets, the ticker subscription is
 * held only between onResume and onPause.
 */
package com.callalio.app.ui.fragment.trade;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.ExchangeFormBinding;
import app.databinding.LinearTextBinding;
import app.databinding.RefreshListBinding44;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.vm.LoginStatusViewModel;
import com.callalio.bz_trade.view.adapter.RemindAdapter;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import app.resource.LangManager;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.base.BaseFragment;

import app.network.SwapSocketClient;

import app.market.PriceAlertViewModel;

/**
 * 提醒的fragment
 */
public class RemindFragment extends BaseFragment<RefreshListBinding44, PriceAlertViewModel> {
    private RemindAdapter alertAdapter;
    private LinearTextBinding emptyBinding;
    private LoginStatusViewModel emptyViewModel;
    /**
     * Read from "bundle_value", defaulting to 8. It is passed to the adapter and used as the
     * formatting argument for the two price fields, while the other fields use 2.
     */
    private int valueType;

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_remind;
    }

    @Override
    public void initData() {
        // getArguments must not be null here, because getInt is called on it directly.
        valueType = getArguments().getInt("bundle_value", 8);
        viewModel.init(getContext(), getArguments());
    }

    @Override
    public void initViewObservable() {
        // Pull-to-refresh is on and load-more is off, though a bottom view is still set.
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(getActivity()));
        binding.refreshLayout.setBottomView(new BallPulseView(getContext()));
        binding.refreshLayout.setEnableLoadmore(false);
        binding.refreshLayout.setEnableRefresh(true);

        // Any change of the loading flag ends the pull-to-refresh animation; the secondary flag
        // below ends load-more the same way.
        viewModel.loadingHolder.loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishRefreshing();
            }
        });

        viewModel.loadingHolder.secondary.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                binding.refreshLayout.finishLoadmore();
            }
        });

        // The adapter receives the view model's alert list, its derivative flag and valueType.
        alertAdapter = new RemindAdapter(viewModel.alertItems, viewModel.derivative, valueType);
        // The header is inflated without a parent and then added to the adapter, so the form
        // scrolls together with the alert rows.
        ExchangeFormBinding header  = DataBindingUtil.inflate(getLayoutInflater(),R.layout.header_remind,null,false);
        // The variable id 15 matches the one initVariableId returns for the main binding, so the header binds
        // the same view model.
        header.setVariable(BR.viewModel, viewModel);
        alertAdapter.addHeaderView(header.getRoot());
        emptyBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_data_empty, null, false);
        // This is scoped to this fragment, so it is separate from viewModel. It only drives the
        // empty-state view.
        emptyViewModel = new ViewModelProvider(this).get(LoginStatusViewModel.class);
        // The empty view's text comes from this separate view model, which gets the fragment
        // through bindFragment.
        emptyViewModel.bindFragment(this);
        emptyViewModel.showEmpty(LangManager.getString2(R.string.App_0615_C22));
        emptyBinding.setVariable(BR.viewModel, emptyViewModel);
        alertAdapter.setEmptyView(emptyBinding.getRoot());
        // Keeps the header form visible when the list is empty; otherwise the empty view would
        // replace it and no new alert could be entered.
        alertAdapter.setHeaderWithEmptyEnable(true);
        binding.recyclerView.setAdapter(alertAdapter);
        alertAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                viewModel.onTabChanged(position);
            }
        });
        alertAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A child-view click deletes the alert at that row position.
                viewModel.deleteAlert(position);
            }
        });
        viewModel.listChanged.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                alertAdapter.notifyDataSetChanged();
            }
        });

        viewModel.resultLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(emptyViewModel != null){
                    // Each network result is passed to the empty view's networkAvailable, as long
                    // as that view model has not been released in onDestroy.
                    emptyViewModel.networkAvailable.set(aBoolean);
                }
            }
        });

        viewModel.showAllAlerts.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any change of showAllAlerts reloads the alert list.
                viewModel.loadAlerts();
            }
        });

        viewModel.optionsExpanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Asks for confirmation before removing every alert. The two listeners follow the
                // button order: cancel only closes the dialog, and confirm closes it and then
                // calls deleteAllAlerts.
                FetchDialog dialog = DialogUtils.buildDualMessageDialog(getContext(),
                        LangManager.getString2(R.string.App_0615_C14), LangManager.getString2(R.string.App_0615_C23),
                        LangManager.getString2(R.string.App_Common_Cancel),
                        LangManager.getString2(R.string.App_Common_Confirm));
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        viewModel.deleteAllAlerts();
                    }
                });
                dialog.show();
            }
        });

        // Focus on each threshold field toggles its matching enabled state in the view model;
        // volume and turnover have no focus listener.
        header.etUpPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.setUpPriceEnabled(hasFocus);
            }
        });
        header.etUpPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reformats the raw text with valueType, then revalidates the upper price against
                // the result.
                CommUtils.formatDecimalInput(s.toString(), valueType, header.etUpPrice);
                viewModel.validateUpPrice();
            }
        });
        header.etDownPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.setDownPriceEnabled(hasFocus);
            }
        });
        header.etDownPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CommUtils.formatDecimalInput(s.toString(), valueType, header.etDownPrice);
                viewModel.validateDownPrice();
            }
        });

        header.etChangeUp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.setChangeUpEnabled(hasFocus);
            }
        });
        header.etChangeUp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The change fields format with 2 instead of valueType.
                CommUtils.formatDecimalInput(s.toString(), 2, header.etChangeUp);
                viewModel.validateChangeUp();
            }
        });

        header.etChangeDown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                viewModel.setChangeDownEnabled(hasFocus);
            }
        });
        header.etChangeDown.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CommUtils.formatDecimalInput(s.toString(), 2, header.etChangeDown);
                viewModel.validateChangeDown();
            }
        });

        header.etVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After formatting, the volume field only updates its enabled state and is not
                // validated.
                CommUtils.formatDecimalInput(s.toString(), 2, header.etVolume);
                viewModel.updateVolumeEnabled();
            }
        });

        header.etTurnover.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CommUtils.formatDecimalInput(s.toString(), 2, header.etTurnover);
                viewModel.updateTurnoverEnabled();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the empty-state binding and calls onDestroy on its view model directly, because
        // that view model is held here as well as in its provider.
        super.onDestroy();
        if(emptyBinding != null){
            emptyBinding.executePendingBindings();
            emptyBinding = null;
        }
        if(emptyViewModel != null){
            emptyViewModel.onDestroy();
            emptyViewModel = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticker updates for this instrument while the screen is paused; the call is paired
        // with the subscribe in onResume and applies only to derivative markets.
        if(viewModel.derivative){
            SwapSocketClient.getInstance().tickerFallback.unsubscribe(viewModel.instrumentId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(viewModel.derivative){
            SwapSocketClient.getInstance().tickerFallback.subscribe(viewModel.instrumentId);
        }
    }
}
