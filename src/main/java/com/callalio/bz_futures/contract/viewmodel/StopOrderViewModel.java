/*
 * Edits one existing take-profit or stop-loss algo order of a futures position. setPosition stores
 * the position and the order. updateTriggerUi copies the order's trigger price, trigger type,
 * limit or market mode and computed quantity into the inherited inputs for whichever side
 * takeProfitEnabled selects. submitTpsl turns those inputs into a JSON update for that single
 * side, converting prices by the currency multiplier when sp_offer is on. It then maps the reply
 * to a toast and refresh event or to one of several error displays, while hasProfitInput,
 * hasLossInput and updateSubmitState keep the other side inactive.
 */
package com.callalio.bz_futures.contract.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import app.contract.api.ContractApi;
import events.RefreshOrderEvent;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CurrencyFormatter;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.bz_futures.contract.data.model.DrvOrderBean;
import com.callalio.bz_futures.contract.data.model.DrvPositionBean;
import com.callalio.bz_futures.contract.data.model.OrderAlgoData;
import com.google.gson.JsonObject;

import me.goldze.mvvmhabit.bus.RxBus;

import contract.calc.ContractCalc;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import app.storage.SpUtils;

import me.goldze.mvvmhabit.http.BaseResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.goldze.mvvmhabit.utils.RxUtils;

public class StopOrderViewModel extends DrvPositionTpslViewModel {

    /**
     * True when the edited order is a take-profit and false for a stop-loss. It is set from the
     * order in updateTriggerUi and read by every branch that picks a side.
     */
    public ObservableBoolean takeProfitEnabled = new ObservableBoolean(true);

    private DrvOrderBean orderBean;
    /**
     * Always 0 in this class; it is passed to getMade and getCurrentPrice when reading the order.
     */
    private int priceType=0;
    /**
     * The position-specific reset runs only when a different, non-null position arrives, so
     * reopening for the same position keeps its inputs. Quantity mode, the stored order and the
     * trigger UI are refreshed on every call. position must already be set, either earlier or by
     * this call, because its instrument id is read below.
     */
    public void setPosition(Context context, DrvPositionBean positionBean, DrvOrderBean order, String multiplier) {
        if (position != positionBean && positionBean != null) {
            position = positionBean;
            priceMultiplier = multiplier;
            contractSize = ContractCalc.getPositionContractValue(positionBean);
            stopLimitNotice.set(false);

            resetForPosition();
        }

        quantityMode = ContractCalc.getSavedOrderQuantityType(ContractCalc.isInverseContract(position.getInstrumentId(), position.getIsInverse()));
        this.orderBean = order;
        updateTriggerUi(context);
    }

    /**
     * Fills only one side: the take-profit fields for a take-profit order, otherwise the stop-loss
     * fields. It then recalculates the other side with calcLoss or calcProfit and refreshes the
     * edited side's preview.
     */
    private void updateTriggerUi(Context context) {
        takeProfitEnabled.set(orderBean.isTP());
        successToast=context.getString(takeProfitEnabled.get()?R.string.digi_app_exchange_tpsl_0826L:R.string.digi_app_exchange_tpsl_0826M);
        String triggerPrice = CurrencyFormatter.formatPrice(orderBean.getTriggerPrice(), orderBean.getDecimals(), false);
        // The quantity comes from ContractCalc in the saved quantity mode, using
        // getMade(priceType), the position cost, the order's leverage and the mark price.
        String orderValue = CurrencyFormatter.formatNumber(ContractCalc.getOrderAmountByPrice(orderBean,
                quantityMode, orderBean.getMade(priceType), NumberUtils.toBigDecimal(position.getCost()).doubleValue(), NumberUtils.toBigDecimal(orderBean.getLever()).doubleValue(), position.getMarkPrice()));
        String currentPrice = CurrencyFormatter.formatNumber(orderBean.getCurrentPrice(priceType));
        // An order price type that parses to 0 is limit mode, and the limit switch is forced on.
        // Other types take the stored sp_stop_limit preference, which defaults to true.
        boolean isLimit = NumberUtils.parseInt(orderBean.getOrderPriceType())==0;
        if (isLimit) {
            stopLimitEnabled.set(true);
        } else {
            stopLimitEnabled.set(SpUtils.getDefault().getBooleanOr("sp_stop_limit", true));
        }

        quantityInput.set(orderValue);
        if (takeProfitEnabled.get()) {
            profitUseAmount.set(false);
            profitPriceInput.set(triggerPrice);
            profitPriceType.set(orderBean.getTriggerType());
            // tabTitles is indexed directly by the trigger type, so the order's type must be a
            // valid index into it.
            profitIndexText.set(tabTitles[orderBean.getTriggerType()]);
            if (isLimit) {
                profitLimitInput.set(currentPrice);
            } else {
                profitLimitInput.set("");
            }
            // Index 0 selects limit mode, with the order's current price as the limit. Index 1
            // selects market mode, with an empty limit.
            profitTypeIndex.set(isLimit?0:1);
            profitTypeText.set(isLimit?limitPriceLabel:marketPriceLabel);
            calcLoss(false);

            updateProfitPreview();
        } else {
            lossUseAmount.set(false);
            lossPriceInput.set(triggerPrice);
            lossPriceType.set(orderBean.getTriggerType());
            lossIndexText.set(tabTitles[orderBean.getTriggerType()]);
            if (isLimit) {
                lossLimitInput.set(currentPrice);
            } else {
                lossLimitInput.set("");
            }
            lossTypeIndex.set(isLimit?0:1);
            lossTypeText.set(isLimit?limitPriceLabel:marketPriceLabel);
            calcProfit(false);

            updateLossPreview();
        }
    }

    @Override
    public void submitTpsl() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        JsonObject body = new JsonObject();
        body.addProperty("instrument_id", position.getInstrumentId());
        // A posiDirection of "2" is treated as short; direction becomes 3 for short and 4
        // otherwise.
        boolean isShort = position.getPosiDirection().equals("2");
        String direction=isShort?"3":"4";
        // stopType ends as "2" when editing a take-profit and "3" for a stop-loss.
        String stopType="1";
        if (takeProfitEnabled.get() && !takeProfitEnabled.get()) {
            stopType="1";
        } else {
            if (takeProfitEnabled.get()) {
                //止盈价格
                stopType="2";
            } else {
                //止损价格
                stopType="3";
            }
        }
        // stop_condition is 1 for a short take-profit or a long stop-loss, and 2 for a long
        // take-profit or a short stop-loss.
        String takeOrderType="1";
        if (takeProfitEnabled.get()){
            if (isShort){
                takeOrderType="1";
            }else {
                takeOrderType = "2";
            }
        }else{
            if (isShort){
                takeOrderType="2";
            }else {
                takeOrderType = "1";
            }
        }
        body.addProperty("stop_type", NumberUtils.toInt(stopType));
        body.addProperty("direction", NumberUtils.toInt(direction));
        body.addProperty("order_num",NumberUtils.toLong(orderQuantityInput.get()));
        body.addProperty("stop_condition",NumberUtils.toInt(takeOrderType));
        if (takeProfitEnabled.get()){
            String stopEarnTriggerPrice=profitPriceInput.get();
            String stopEarnTriggerPriceType=profitPriceType.get()+"";
            String stopEarnLimitPrice=profitLimitInput.get();
            // An empty limit price becomes "1" before any conversion.
            if (TextUtils.isEmpty(stopEarnLimitPrice)){
                stopEarnLimitPrice="1";
            }
            // The condition also writes the instrument's currency precision into priceMultiplier.
            // When that precision is not "1", both prices are divided by it and turned back into
            // strings from a double. For example, a trigger of "2500" with multiplier "10" becomes
            // "250.0".
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)&&!(priceMultiplier = AppUtils.getCurrencyPrecision(position.getInstrumentId())).equals("1")){
                stopEarnLimitPrice=NumberUtils.parseDecimal(stopEarnLimitPrice)/NumberUtils.parseDecimal(priceMultiplier)+"";
                stopEarnTriggerPrice=NumberUtils.parseDecimal(stopEarnTriggerPrice)/NumberUtils.parseDecimal(priceMultiplier)+"";
            }
            String stopEarnOrderPriceType="14";
            String stopEarnLimitValue="1";
            // Limit mode sends order price type 0 with the limit price. Otherwise profitOrderType
            // 0, 1, 2 or 3 maps to 6, 7, 8 or 14, any other value maps to 0, and the limit field
            // is sent as "1".
            if (profitTypeIndex.get()==0){
                stopEarnLimitValue=stopEarnLimitPrice;
                stopEarnOrderPriceType="0";
            }else {
                if (profitOrderType.get()==0){
                    stopEarnOrderPriceType="6";
                }else if (profitOrderType.get()==1){
                    stopEarnOrderPriceType="7";
                }else if (profitOrderType.get()==2){
                    stopEarnOrderPriceType="8";
                }else if (profitOrderType.get()==3){
                    stopEarnOrderPriceType="14";
                }else {
                    stopEarnOrderPriceType="0";
                }
            }
            body.addProperty("stop_earn_trigger_price_type", NumberUtils.toInt(stopEarnTriggerPriceType));
            body.addProperty("stop_earn_trigger_price", stopEarnTriggerPrice);
            body.addProperty("stop_earn_order_price_type", NumberUtils.toInt(stopEarnOrderPriceType));
            body.addProperty("stop_earn_limit_price", stopEarnLimitValue);
            body.addProperty("stop_earn_algo_id", orderBean.getPlanOrderId());
        }else{
            String stopLossTriggerPrice=lossPriceInput.get();
            String stopLossTriggerPriceType=lossPriceType.get()+"";
            String stopLossLimitPrice=lossLimitInput.get();
            if (TextUtils.isEmpty(stopLossLimitPrice)){
                stopLossLimitPrice="1";
            }
            if (SpUtils.getDefault().getBooleanOr("sp_offer", false)&&!(priceMultiplier = AppUtils.getCurrencyPrecision(position.getInstrumentId())).equals("1")){
                stopLossLimitPrice=NumberUtils.parseDecimal(stopLossLimitPrice)/NumberUtils.parseDecimal(priceMultiplier)+"";
                stopLossTriggerPrice=NumberUtils.parseDecimal(stopLossTriggerPrice)/NumberUtils.parseDecimal(priceMultiplier)+"";
            }
            String stopLossOrderPriceType="14";
            String stopLossLimitValue="1";
            // Uses the same mapping as the take-profit branch, driven by lossTypeIndex and
            // lossOrderType.
            if (lossTypeIndex.get()==0){
                stopLossLimitValue=stopLossLimitPrice;
                stopLossOrderPriceType="0";
            }else {
                if (lossOrderType.get()==0){
                    stopLossOrderPriceType="6";
                }else if (lossOrderType.get()==1){
                    stopLossOrderPriceType="7";
                }else if (lossOrderType.get()==2){
                    stopLossOrderPriceType="8";
                }else if (lossOrderType.get()==3){
                    stopLossOrderPriceType="14";
                }else {
                    stopLossOrderPriceType="0";
                }
            }
            body.addProperty("stop_loss_trigger_price_type", NumberUtils.toInt(stopLossTriggerPriceType));
            body.addProperty("stop_loss_trigger_price", stopLossTriggerPrice);
            body.addProperty("stop_loss_order_price_type", NumberUtils.toInt(stopLossOrderPriceType));
            body.addProperty("stop_loss_limit_price", stopLossLimitValue);
            body.addProperty("stop_loss_algo_id", orderBean.getPlanOrderId());
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString().getBytes());
        // A separate copy for the callback, needed because stopType is reassigned above and the
        // anonymous class cannot capture it.
        String typeKey = stopType;
        RetrofitClient.withTracking().createService(ContractApi.class).updateOrderAlgo(requestBody)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loading.set(true);
                    }
                })
                .subscribe(new Consumer<BaseResponse<OrderAlgoData>>() {
                    @Override
                    public void accept(BaseResponse<OrderAlgoData> response) {
                        loading.set(false);
                        // After success, any market-mode limit field is reset to "1" and both
                        // quantity inputs are cleared. isPending is then flipped so observers
                        // react, and RefreshOrderEvent(5) is posted on the RxBus.
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(successToast);

                            //清空
                            if (profitTypeIndex.get()==1){
                                profitLimitInput.set("1");
                            }
                            if (lossTypeIndex.get()==1){
                                lossLimitInput.set("1");
                            }
                            quantityInput.set("");
                            orderQuantityInput.set("");

                            isPending.set(!isPending.get());
                            RxBus.getDefault().post(new RefreshOrderEvent(5));
                        } else {
                            // For error 310092, the value shown is the position's eveningUp minus
                            // a count from the response. That count is stop_earn for type "2",
                            // stop_loss for "3", or the larger of the two for "1". Example:
                            // eveningUp 10 and stop_earn 4 on a take-profit pass 6 to
                            // showOrderSizeTip. Without contractViewModel, limitErrorFlag is
                            // flipped instead.
                            if ("310092".equals(response.getErrcode())) {
                                isPending.set(!isPending.get());

                                int eveningUp=NumberUtils.parseInt(position.getEveningUp());
                                int i=1;
                                if (typeKey.equals("1")){
                                    i=Math.max(response.getData().getStop_earn(),response.getData().getStop_loss());
                                }else if (typeKey.equals("2")){
                                    i=response.getData().getStop_earn();
                                }else {
                                    i=response.getData().getStop_loss();
                                }
                                if(contractViewModel!=null){
                                    contractViewModel.showOrderSizeTip(eveningUp-i,true,isShort);
                                }else{
                                    limitErrorFlag.set(!limitErrorFlag.get());
                                }
                            } else if ("310122".equals(response.getErrcode())) {
                                isPending.set(!isPending.get());
                                if(contractViewModel!=null){
                                    contractViewModel.showInfoDialog(positionRejectTip);
                                }

                            } else if ("310123".equals(response.getErrcode())) {
                                isPending.set(!isPending.get());

                                if(contractViewModel!=null){
                                    contractViewModel.showInfoDialog(orderRejectTip);
                                }
                            } else {
                                // Any other error stores the built message and flips errorVisible
                                // so the view shows it.
                                errorMessage = ErrorMessages.buildErrorMessage(response);
                                errorVisible.set(!errorVisible.get());
                            }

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

    @Override
    protected boolean hasProfitInput() {
        return takeProfitEnabled.get();
    }

    @Override
    protected boolean hasLossInput() {
        return !takeProfitEnabled.get();
    }

    /**
     * Only the active side's fields are checked; the inactive side's inputs never affect
     * submitEnabled.
     */
    @Override
    public void updateSubmitState() {
        // Submit is disabled when the trigger price, the quantity or, for limit orders, the
        // limit price is empty; all must be filled to enable it.
        boolean disable = false;
        if (takeProfitEnabled.get()) {
            disable = TextUtils.isEmpty(profitPriceInput.get()) || TextUtils.isEmpty(quantityInput.get());
            if (profitTypeIndex.get() == 0) {
                disable = disable || TextUtils.isEmpty(profitLimitInput.get());
            }
        } else {
            disable = TextUtils.isEmpty(lossPriceInput.get()) || TextUtils.isEmpty(quantityInput.get());
            if (lossTypeIndex.get() == 0) {
                disable = disable || TextUtils.isEmpty(lossLimitInput.get());
            }
        }
        submitEnabled.set(!disable);
    }
}
