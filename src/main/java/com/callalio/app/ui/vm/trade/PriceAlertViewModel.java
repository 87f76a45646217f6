/*
 * Backs the price alert form. The constructor fills the localised titles and the toggle commands
 * that invert the cap, floor and repeat flags. initFromBundle loads the pair from a MarketEntity,
 * and while the screen is started, non-sticky TradeData bus events whose pair matches pairId
 * update currentPrice. saveCommand checks the typed cap and floor against that current price.
 */
package com.callalio.app.ui.vm.trade;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.ui.fragment.trade.AlertFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;
import com.callalio.bz_trade.data.model.TradeData;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

/**
 * 价格提醒设置 ViewModel。
 * <p>
 * 支持设置价格上限（PriceCap）和下限（PriceFloor）提醒，
 * 以及重复提醒开关。通过消息总线跟踪当前价格。
 * </p>
 */
public class PriceAlertViewModel extends MyBaseViewModel {

    /** 关闭页面按钮命令 */
    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Closing calls only the inherited startLoginStep.
            startLoginStep();
        }
    });

    /** 价格提醒页面标题，从字符串资源获取 */
    public ObservableField<String> priceAlertTitle;

    /** 跳转到 "我的提醒" 列表的按钮标题 */
    public ObservableField<String> myAlertsTitle;

    /** 跳转到提醒列表命令 */
    public BindingCommand myAlertsCommand;

    /** 激活提醒按钮标题 */
    public ObservableField<String> activateAlertTitle;

    /** 当前交易对名称 */
    public ObservableField<String> pairName;

    /** 当前价格字符串，随推送更新 */
    public ObservableField<String> currentPrice;

    /** 价格上限文本提示 */
    public ObservableField<String> priceCapTitle;

    /** 价格上限开关状态，true 表示启用上限提醒 */
    public ObservableBoolean priceCapEnabled;

    /** 价格上限开关命令 */
    public BindingCommand priceCapToggle;

    /** 价格输入框提示文本 */
    public ObservableField<String> enterPriceHint;

    /** 用户输入的价格上限值 */
    public ObservableField<String> priceCap;

    /** 交易币种名称 */
    public ObservableField<String> tradeName;

    /** 价格下限文本提示 */
    public ObservableField<String> priceFloorTitle;

    /** 价格下限开关状态，true 表示启用下限提醒 */
    public ObservableBoolean priceFloorEnabled;

    /** 价格下限开关命令 */
    public BindingCommand priceFloorToggle;

    /** 用户输入的价格下限值 */
    public ObservableField<String> priceFloor;

    /** 重复提醒文本提示 */
    public ObservableField<String> repeatedAlertsTitle;

    /** 重复提醒是否启用 */
    public ObservableBoolean repeatedAlerts;

    /** 重复提醒开关命令 */
    public BindingCommand repeatedAlertsToggle;

    /** 提醒功能启用状态 */
    public ObservableBoolean alertEnabled;

    /** 保存按钮标题 */
    public ObservableField<String> saveButtonTitle;

    /** 激活提醒成功时显示的 Toast 消息 */
    private String activatedToast;
    /** 取消提醒成功时显示的 Toast 消息 */
    private String deactivatedToast;

    /** 保存提醒设置命令，校验价格上限必须大于当前价、价格下限必须小于当前价 */
    public BindingCommand saveCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The checks run in order, and the first failure shows its toast and ends the call.
            // With current 100, cap 120 and floor 100, the cap passes but the floor fails because
            // 100 >= 100.
            String priceCapText = priceCap.get();
            String priceFloorText = priceFloor.get();
            String currentPriceText = currentPrice.get();
            // 校验规则：价格上限必须 > 当前价格
            if (TextUtils.isEmpty(priceCapText)) {
                ToastUtils.showInfo(getString3(R.string.App_PriceAlert_NoPriceCapToast));
            } else if (NumberUtils.toDouble(priceCapText) <= NumberUtils.toDouble(currentPriceText)) {
                ToastUtils.showInfo(getString3(R.string.App_PriceAlert_PriceCapToast));
            } else if (TextUtils.isEmpty(priceFloorText)) {
                ToastUtils.showInfo(getString3(R.string.App_PriceAlert_NoPriceFloorToast));
            } else if (NumberUtils.toDouble(priceFloorText) >= NumberUtils.toDouble(currentPriceText)) {
                // 校验规则：价格下限必须 < 当前价格
                ToastUtils.showInfo(getString3(R.string.App_PriceAlert_PriceFloorToast));
            }
        }
    });

    /** 当前交易对 ID，来自 MarketEntity */
    String pairId = "";
    /** 交易对价格精度（小数位数） */
    private int pricePrecision = 8;

    /**
     * Set in onStart and removed in onStop.
     */
    private Disposable tradeSubscription;

    public PriceAlertViewModel(Application application) {
        super(application);
        // Field initialisers such as saveCommand run before this body. That order is harmless
        // because their actions read the fields only when invoked, not at construction.
        priceAlertTitle = new ObservableField<>(getString3(R.string.App_PriceAlert_PriceAlert));
        myAlertsTitle = new ObservableField<>(getString3(R.string.App_PriceAlert_MyAlerts));
        myAlertsCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // 跳转到我的提醒列表
                startContainerBar(AlertFragment.class.getCanonicalName());
            }
        });
        activateAlertTitle = new ObservableField<>(getString3(R.string.App_PriceAlert_ActivateAlert));
        pairName = new ObservableField<>("");
        currentPrice = new ObservableField<>("");
        priceCapTitle = new ObservableField<>(getString3(R.string.App_PriceAlert_PriceCap));
        priceCapEnabled = new ObservableBoolean(false);
        priceCapToggle = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                priceCapEnabled.set(!priceCapEnabled.get());
            }
        });
        enterPriceHint = new ObservableField<>(getString3(R.string.App_PriceAlert_EnterPrice));
        priceCap = new ObservableField<>("");
        tradeName = new ObservableField<>("");
        priceFloorTitle = new ObservableField<>(getString3(R.string.App_PriceAlert_PriceFloor));
        priceFloorEnabled = new ObservableBoolean(false);
        priceFloorToggle = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                priceFloorEnabled.set(!priceFloorEnabled.get());
            }
        });
        priceFloor = new ObservableField<>("");
        repeatedAlertsTitle = new ObservableField<>(getString3(R.string.App_PriceAlert_RepeatedAlerts));
        repeatedAlerts = new ObservableBoolean(false);
        repeatedAlertsToggle = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                repeatedAlerts.set(!repeatedAlerts.get());
            }
        });
        // Unlike the three toggle flags, this starts true.
        alertEnabled = new ObservableBoolean(true);
        saveButtonTitle = new ObservableField<>(getString3(R.string.App_OtcOrderDetailBuyWaitPayQrCode_SaveButton));
        activatedToast = getString3(R.string.App_PriceAlert_ActivatedToast);
        deactivatedToast = getString3(R.string.App_PriceAlert_DeactivatedToast);
    }

    /**
     * 处理交易数据更新，刷新当前价格。
     */
    private void onTradeUpdate(TradeData tradeData) {
        // Before initFromBundle sets pairId it is "", so a pushed update is applied only if its
        // pariTrade is also "".
        if (pairId.equals(tradeData.pariTrade)) {
            currentPrice.set(tradeData.getCurrent_currency().getNew_price());
        }
    }

    /**
     * 从 Bundle 中解析交易对信息并初始化页面。
     */
    public void initFromBundle(Bundle bundle) {
        // Expects a MarketEntity stored with putSerializable under "bundle_value". Any other type
        // there throws ClassCastException, and a missing entry makes the next line throw
        // NullPointerException.
        MarketEntity entity = (MarketEntity) bundle.getSerializable("bundle_value");
        pairName.set(entity.getPairTrade());
        tradeName.set(entity.getTrade());
        currentPrice.set(entity.getPrice());
        pairId = entity.getPairId();
        pricePrecision = entity.getPrice_precision();
    }

    @Override
    public void onStart() {
        // A plain toObservable subscription, not sticky, so only events posted after this call
        // arrive. Until the first one arrives, the price shown is the one read from the bundle.
        tradeSubscription = RxBus.getDefault().toObservable(TradeData.class).subscribe(
                new Consumer<TradeData>() {
                    @Override
                    public void accept(TradeData data) {
                        onTradeUpdate(data);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }
        );
        RxSubscriptions.add(tradeSubscription);
    }

    @Override
    public void onStop() {
        RxSubscriptions.remove(tradeSubscription);
    }
}
