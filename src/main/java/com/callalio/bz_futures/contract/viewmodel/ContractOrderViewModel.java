/*
 * Holds the contract order screen's state as data-binding observables, plus plain label and colour
 * fields, with no logic of its own. The constructor only passes the application on to
 * AppBaseViewModel.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 合约下单页面的 ViewModel
 */
public class ContractOrderViewModel extends AppBaseViewModel {

    /**
     * 止盈止损输入提示对应的输入框：止盈/止损价格（上方、下方）、止盈/止损比例、委托价格
     */
    public enum TpSlType {
        TakeProfitTop,
        TakeProfitBelow,
        TakeProfitPercentage,
        StopLossTop,
        StopLossBelow,
        StopLossPercentage,
        Price
    }

    /**
     * All three reuse the inherited backCommand, so each one does exactly what backCommand does.
     */
    public BindingCommand checkCommand = backCommand;
    public BindingCommand resetCommand = backCommand;
    public BindingCommand cancelButton = backCommand;
    /**
     * Observables start at false, 0 or null, so bound views show those defaults until a value is
     * set.
     */
    public ObservableBoolean isDepthModeToggleState = new ObservableBoolean(false);
    public ObservableInt sideIndex = new ObservableInt(0);
    public ObservableInt orderStatus = new ObservableInt(0);
    public ObservableBoolean buyMode = new ObservableBoolean(false);
    public ObservableBoolean isAllowTrade = new ObservableBoolean(false);
    public ObservableField<String> availableBalance = new ObservableField<>();
    public ObservableField<String> frozenBalance = new ObservableField<>();
    public ObservableField<String> indexPrice = new ObservableField<>();
    public ObservableField<String> positionSize = new ObservableField<>();
    public ObservableField<String> markPrice = new ObservableField<>();
    public ObservableField<String> liquidationPrice = new ObservableField<>();
    public ObservableField<String> fundingRate = new ObservableField<>();
    public ObservableField<String> baseCurrencyText = new ObservableField<>();
    public ObservableField<String> feeRate = new ObservableField<>();
    /**
     * Plain strings, not observables: assigning them after binding does not refresh the views.
     */
    public String takeProfitLabel, stopLossLabel, closeLabel, priceLabel, cancelLabel;
    public String tpPriceLabel, slPriceLabel, tpslTriggerLabel, tpslSaveLabel, tpslTitleLabel;
    /**
     * Resource ids left at 0 until assigned.
     */
    public int priceColorRes, neutralColorRes, upColorRes, downColorRes;

    public ContractOrderViewModel(Application application) {
        super(application);
    }
}
