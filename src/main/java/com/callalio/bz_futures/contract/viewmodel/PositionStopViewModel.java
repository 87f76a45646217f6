/*
 * Edits the take-profit and stop-loss triggers attached to an existing copy order. loadFromOrder
 * fills the inherited inputs and flags from an order list entry. switchCommand toggles the dialog
 * and then calls validateInputs, which checks each enabled side against the position cost; when
 * every check passes, submitModify posts the order id and the trigger fields. The loading flag is
 * true while a request runs, and switchCommand ignores taps during that time, so no second request
 * starts from it before the first returns.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.copy.data.model.OrderListData;
import com.google.gson.JsonObject;

import app.follow.api.FollowApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.goldze.mvvmhabit.utils.RxUtils;

public class PositionStopViewModel extends DrvPositionTpslViewModel {

    /**
     * The dialog is flipped before validation, so one tap both changes dialogVisible and may end
     * in a request or a confirm-dialog toggle inside validateInputs.
     */
    public BindingCommand switchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (loading.get()) {//加载中时不响应
                return;
            }
            dialogVisible.set(!dialogVisible.get());
            validateInputs();
        }
    });
    /**
     * Only the two trigger prices are cleared; limit prices and the enabled flags keep their
     * values.
     */
    public BindingCommand clearCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            profitPriceInput.set("");
            lossPriceInput.set("");
        }
    });


    /**
     * Maps an order's trigger type to its tab label: 1 gives the stop title, 2 the limit title and
     * 3 the market title. Any other value, including 0, falls back to the stop title.
     */
    private String getTriggerTypeLabel(int type) {
        switch (type) {
            case 1:
                return stopTitle;
            case 2:
                return limitTitle;
            case 3:
                return marketTitle;
            default:
                return stopTitle;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its message and sends
     * nothing. If both trigger prices are empty, the method only toggles the confirm dialog. If
     * both sides are disabled, it returns silently. Example: a long position with cost 100,
     * sp_offer off and a take-profit trigger of 95 fails because 95 is below 100, and the message
     * is formatted with costText.
     */
    public void validateInputs() {
        String instrumentId = position.getInstrumentId();
        double cost = NumberUtils.parseDecimal(position.getCost());

        if (TextUtils.isEmpty(profitPriceInput.get()) && TextUtils.isEmpty(lossPriceInput.get())) {
            toggleConfirmDialog.execute();
            return;
        }
        if (!profitLimitEnabled.get() && !lossTriggerEnabled.get()) {
            return;
        }
        // A long take-profit must be at or above the reference price and a short one at or below
        // it. A trigger equal to the reference passes both checks.
        if (profitLimitEnabled.get() && !TextUtils.isEmpty(profitPriceInput.get())) {
            double triggerPrice = NumberUtils.parseDecimal(profitPriceInput.get());
            double triggerInUnit = cost;
            // With sp_offer on, the cost is multiplied by the parsed currency precision. For
            // example, cost 2.5 with precision 1000 gives a reference of 2500.
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                triggerInUnit = cost * NumberUtils.parseDecimal(AppUtils.getCurrencyPrecision(instrumentId));
            }
            if (isLongPosition.get() && triggerPrice < triggerInUnit) {
                showError(LangManager.format(profitTriggerAboveTip, costText.get()));
                return;
            }

            if (!isLongPosition.get() && triggerPrice > triggerInUnit) {
                showError(LangManager.format(profitTriggerBelowTip, costText.get()));
                return;
            }
            // Index 0 is limit mode, so a limit price is required, and a value that parses to zero
            // counts as missing. The limit is compared with the scaled cost, not with the trigger
            // price.
            if (profitTypeIndex.get() == 0) {
                double profitLimit = NumberUtils.parseDecimal(profitLimitInput.get());
                if (profitLimit == 0) {
                    showError(enterPriceHint);
                    return;
                }
                if (profitLimit < triggerInUnit && isLongPosition.get()) {
                    showError(profitLimitAboveTip);
                    return;
                }
                if (profitLimit > triggerInUnit && !isLongPosition.get()) {
                    showError(profitLimitBelowTip);
                    return;
                }
            }
        }

        // These are the take-profit rules reversed. A long stop-loss must be at or below the
        // reference and a short one at or above it, and its limit price is checked against the
        // same scaled cost.
        if (lossTriggerEnabled.get() && !TextUtils.isEmpty(lossPriceInput.get())) {
            double lossTrigger = NumberUtils.parseDecimal(lossPriceInput.get());
            double triggerInUnit = cost;
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
                triggerInUnit = cost * NumberUtils.parseDecimal(AppUtils.getCurrencyPrecision(instrumentId));
            }
            if (isLongPosition.get() && lossTrigger > triggerInUnit) {
                showError(LangManager.format(lossTriggerAboveTip, costText.get()));
                return;
            }

            if (!isLongPosition.get() && lossTrigger < triggerInUnit) {
                showError(LangManager.format(lossTriggerBelowTip, costText.get()));
                return;
            }
            if (lossTypeIndex.get() == 0) {
                double limitPrice = NumberUtils.parseDecimal(lossLimitInput.get());
                if (limitPrice == 0) {
                    showError(enterPriceHint);
                    return;
                }
                if (limitPrice < triggerInUnit && !isLongPosition.get()) {
                    showError(lossLimitAboveTip);
                    return;
                }
                if (limitPrice > triggerInUnit && isLongPosition.get()) {
                    showError(lossLimitBelowTip);
                    return;
                }
            }
        }
        submitModify();
    }

    /**
     * The order_id is always sent. Each side that is enabled and has a trigger price also sends
     * its trigger type and its raw, unscaled input string. loading is cleared on both success and
     * error. On success the confirm dialog is toggled and a toast is shown; otherwise the server's
     * message goes to showError.
     */
    @SuppressLint("CheckResult")
    public void submitModify() {
        JsonObject body = new JsonObject();
        body.addProperty("order_id", position.getOrder_id());
        if (!TextUtils.isEmpty(profitPriceInput.get()) && profitLimitEnabled.get()) {
            body.addProperty("profit_trigger_type", profitPriceType.get());
            body.addProperty("profit_trigger_price", profitPriceInput.get());
        }
        if (!TextUtils.isEmpty(lossPriceInput.get()) && lossTriggerEnabled.get()) {
            body.addProperty("stop_trigger_type", lossPriceType.get());
            body.addProperty("stop_trigger_price", lossPriceInput.get());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString().getBytes());
        RetrofitClient.withTracking().createService(FollowApi.class).addAlgo(requestBody).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loading.set(true);
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        loading.set(false);
                        if (response.isSuccess()) {
                            toggleConfirmDialog.execute();
                            ToastUtils.showInfo(successToast);
                        } else {
                            showError(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        loading.set(false);
                        AppUtils.handleNetworkError(t);
                    }
                });
    }

    /**
     * 加载默认值
     */
    public void loadFromOrder(OrderListData.ListBean bean) {
        // The multiplier is chosen first: the instrument's currency precision when sp_offer is on,
        // otherwise "1".
        if (SpUtils.getDefault().getBooleanOr("sp_offer", false)) {
            priceMultiplier = AppUtils.getCurrencyPrecision(bean.getInstrumentId());

        } else {
            priceMultiplier = "1";

        }
        stopLimitEnabled.set(false);
        // The position is replaced before resetForPosition is called, and the prefill below runs
        // after the reset, so keep this order if the calls are moved.
        position = new DrvPositionBean(bean);
        stopLimitNotice.set(true);
        resetForPosition();
        // A side that already has a trigger price gets its price, type and label filled in and
        // starts with its enabled flag false. validateInputs and submitModify therefore skip that
        // side until the flag is set. A side with no price starts enabled.
        if (!TextUtils.isEmpty(bean.getStop_earn_trigger_price())) {
            profitPriceInput.set(bean.getStop_earn_trigger_price());
            int profitType = bean.getStop_earn_trigger_price_type();
            profitPriceType.set(profitType);
            profitIndexText.set(getTriggerTypeLabel(profitType));
            profitLimitEnabled.set(false);
        } else {
            profitLimitEnabled.set(true);
        }
        if (!TextUtils.isEmpty(bean.getStop_loss_trigger_price())) {
            lossPriceInput.set(bean.getStop_loss_trigger_price());
            int lossType = bean.getStop_loss_trigger_price_type();
            lossPriceType.set(lossType);
            lossIndexText.set(getTriggerTypeLabel(lossType));
            lossTriggerEnabled.set(false);
        } else {
            lossTriggerEnabled.set(true);
        }
    }

}
