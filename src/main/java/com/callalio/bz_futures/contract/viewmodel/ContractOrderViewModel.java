package com.callalio.bz_futures.contract.viewmodel;

import android.app.Application;

import com.callalio.app.ui.vm.AppBaseViewModel;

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

    public ContractOrderViewModel(Application application) {
        super(application);
    }
}
