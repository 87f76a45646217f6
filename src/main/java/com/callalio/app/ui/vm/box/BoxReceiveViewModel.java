/*
 * Drives a screen where the user picks a lock amount and a lock duration for one box item,
 * previews the candy amount, and claims the candy. initBox seeds the limits and the bound fields
 * from the list item, the stepper commands edit those strings, and submitCommand checks the
 * minimums before calling queryCandy. That query either stores the server's figures and toggles
 * confirmDialogFlag, so showConfirmDialog can claim with them, or claims at once through
 * claimCandy with the local fields. Other outcomes toggle ObservableBoolean flags the view
 * observes, and a bus subscription held between onStart and onStop closes the screen when
 * RefreshEvent4 is posted.
 */
package com.callalio.app.ui.vm.box;

import com.flyco.dialog.listener.OnBtnClickL;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.box.BoxData;
import com.callalio.app.http.api.box.BoxResponse;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.ui.dialog.EllaTixDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.math.BigDecimal;

import events.CandyChangeEvent;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import resource.ResourceUtils;

import io.reactivex.disposables.Disposable;

import service.BoxApi;

import me.goldze.mvvmhabit.http.BaseResponse;


import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import com.callalio.app.Utils.CommUtils;

/**
 * initBox must run before any command or dialog here, because they read boxItem, candyId and the
 * lock limits that only it fills in.
 */
public class BoxReceiveViewModel extends MyBaseViewModel {

    /**
     * Set from the item in initBox and sent with both queryCandy and claimCandy.
     */
    private String candyId;
    /**
     * Source of the currency marks, ids and reward limit shown in the toasts and dialogs.
     */
    private BoxData.ListBean boxItem;
    private Disposable subscription;

    public BoxReceiveViewModel(Application application) {
        super(application);
    }

    public ObservableField<String> lockAmountLabel = new ObservableField<>(getString3(R.string.App_EllaTixNow_LockAmount));
    public ObservableField<String> lockDurationLabel = new ObservableField<>(getString3(R.string.App_EllaTixNow_LockDuration));
    public ObservableField<String> candyAmountLabel = new ObservableField<>(getString3(R.string.App_EllaTixNow_CandyAmount));
    public ObservableField<String> confirmLabel = new ObservableField<>(getString3(R.string.App_Common_Confirm));
    public ObservableField<String> lockAmount = new ObservableField<>("");
    public ObservableField<String> lockDays = new ObservableField<>("");

    public ObservableField<String> candyAmount = new ObservableField<>("");
    public ObservableField<String> currencyMark = new ObservableField<>("");

    public double minLockedAmount; // 最小锁仓数量
    public double nowRate;        // 当前汇率
    public int minLockedDays;       // 最小锁仓天数
    public int maxLockedDays;
    /**
     * Both scales default to 8 until initBox recomputes them from the item.
     */
    public int minAmountScale = 8;
    public int candyScale = 8;
    public BoxResponse boxResponse;
    /**
     * Filled together with boxResponse when the query says a confirmation is needed.
     */
    public String pendingCandyId;
    /**
     * Integer form of next_rate, shown beside the raw string in the rate-change message.
     */
    public int nextRate;
    /**
     * These flags are flipped rather than set to true: ObservableBoolean only notifies on a real
     * change, so toggling makes every event reach the view even when the same event repeats.
     */
    public ObservableBoolean retryFlag = new ObservableBoolean(false);
    public ObservableBoolean balanceLowFlag = new ObservableBoolean(false);
    public ObservableBoolean confirmDialogFlag = new ObservableBoolean(false);

    public BindingCommand closeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Steps the amount down by one minimum unit, only while it is strictly above the minimum; with
     * a minimum of 0.5, 1.5 becomes 1.0, and at 0.5 nothing changes.
     */
    public BindingCommand decreaseAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            double lockAmountVal = NumberUtils.parseDouble(lockAmount.get());
            if (lockAmountVal > minLockedAmount) {
                lockAmount.set(NumberUtils.formatNumber(lockAmountVal - minLockedAmount));
            }
        }
    });
    /**
     * Steps up by the same unit with no upper bound.
     */
    public BindingCommand increaseAmountCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            double lockAmountVal = NumberUtils.parseDouble(lockAmount.get());
            lockAmount.set(NumberUtils.formatNumber(lockAmountVal + minLockedAmount));
        }
    });
    /**
     * Days move by one, down only while above minLockedDays and up only while below maxLockedDays;
     * with 7 and 30, a value of 30 stays 30.
     */
    public BindingCommand decreaseDaysCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            long lockDaysVal = NumberUtils.parseLong(lockDays.get());
            if (lockDaysVal > minLockedDays) {
                lockDays.set(lockDaysVal - 1 + "");
            }
        }
    });
    public BindingCommand increaseDaysCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            long lockDaysVal = NumberUtils.parseLong(lockDays.get());
            if (lockDaysVal < maxLockedDays) {
                lockDays.set(lockDaysVal + 1 + "");
            }
        }
    });
    /**
     * Checks the amount first and then the days; a failing field is reset to its minimum and a
     * toast is shown, and the query runs only when both pass.
     */
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            double lockAmountVal = NumberUtils.parseDouble(lockAmount.get());
            if (lockAmountVal < minLockedAmount) {
                lockAmount.set("" + minLockedAmount);
                ToastUtils.showInfo(getString2(R.string.App_EllaTixNow_MinAmountToast,
                        minLockedAmount, boxItem.getLocked_currency_mark()));
                return;
            }
            double lockDaysVal = NumberUtils.parseDouble(lockDays.get());
            if (lockDaysVal < minLockedDays) {
                lockDays.set("" + minLockedDays);
                ToastUtils.showInfo(getString2(R.string.App_EllaTixNow_MinDayToast, minLockedDays));
                return;
            }
            queryCandy(candyId);
        }
    });

    /**
     * Returns silently when the stored "sp_login" flag is false. The request is tied to the
     * lifecycle, and the loading dialog shown on subscribe is dismissed in both the result and the
     * error handler.
     */
    @SuppressLint("CheckResult")
    public void queryCandy(String id) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(BoxApi.class).queryCandy(id).compose(RxUtils
                .bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<BoxResponse>>() {
                    @Override
                    public void accept(BaseResponse<BoxResponse> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // When is_reward_one is 0, the response and id are kept for
                            // showConfirmDialog and the view is signalled to open it; otherwise
                            // the claim goes ahead at once with the user's own fields and counter
                            // 1.
                            if (response.getData().getIs_reward_one() == 0) {
                                boxResponse = response.getData();
                                pendingCandyId = id;
                                confirmDialogFlag.set(!confirmDialogFlag.get());
                            } else {
                                claimCandy(1);
                            }
                        } else if ("230046".equals(response.getErrcode())) {
                            ToastUtils.showInfo(getString3(R.string.ErrCode_230046));
                            finish();
                        } else if ("230099".equals(response.getErrcode())) { // 230099 用户领取糖果达到上限
                            ToastUtils.showInfo(getString2(R.string.App_EllaTixNow_EachUidLimitToast,
                                    boxItem.getMax_reward_num(), boxItem.getCurrency_mark()));
                        } else if ("230029".equals(response.getErrcode())) {
                            retryFlag.set(!retryFlag.get());
                        } else {
                            // Any other failure posts CandyChangeEvent(2) and leaves the screen
                            // open so the user can change the inputs.
                            RxBus.getDefault().post(new CandyChangeEvent(2));
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }


    /**
     * The order matters: candyScale adds the scale of the rate to minAmountScale, so
     * minAmountScale must be set first, and updateCandyAmount runs last because it reads
     * lockAmount, lockDays, nowRate and candyScale.
     */
    public void initBox(BoxData.ListBean item) {
        boxItem = item;
        candyId = item.getCandy_id();
        nextRate = NumberUtils.parseInt(item.getNext_rate());
        minLockedAmount = NumberUtils.parseDouble(item.getMin_locked_num());
        minAmountScale = NumberUtils.getScale(minLockedAmount + "");
        minLockedDays = NumberUtils.parseInt(item.getMin_locked_days());
        maxLockedDays = NumberUtils.parseInt(item.getMax_locked_days());
        lockAmount.set(item.getMin_locked_num());
        lockDays.set(item.getMin_locked_days());
        currencyMark.set(item.getCurrency_mark());
        nowRate = NumberUtils.parseDouble(item.getNow_rate());
        // toPlainString keeps the rate out of exponent notation before its scale is taken; unlike
        // parseDouble, new BigDecimal throws if now_rate is null or not numeric.
        candyScale = minAmountScale + NumberUtils.getScale(new BigDecimal(item.getNow_rate()).toPlainString());
        updateCandyAmount();
    }

    @SuppressLint("CheckResult")
    public void claimCandy(int counter) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(BoxApi.class)
                .claimCandy(candyId, lockAmount.get(), lockDays.get(), candyAmount.get(), counter)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                    }
                })
                .subscribe(new Consumer<BaseResponse<BoxResponse>>() {
                    @Override
                    public void accept(BaseResponse<BoxResponse> response) {
                        // No loading dialog is shown on subscribe here, though it is still
                        // dismissed.
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_EllaTixNow_ClaimSuccessToast));
                            finish();
                        } else if ("230099".equals(response.getErrcode())) { // 230099 用户领取糖果达到上限
                            ToastUtils.showInfo(getString2(R.string.App_EllaTixNow_EachUidLimitToast,
                                    boxItem.getMax_reward_num(), boxItem.getCurrency_mark()));
                        } else if ("230029".equals(response.getErrcode())) {
                            retryFlag.set(!retryFlag.get());
                        } else if ("230027".equals(response.getErrcode())) {
                            balanceLowFlag.set(!balanceLowFlag.get());
                            RxBus.getDefault().post(2);
                        } else {
                            // Unlike the query, any other failure here closes the screen after the
                            // toast.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }


    @SuppressLint("CheckResult")
    public void claimCandyWithResponse(BoxResponse response, String candyId, int counter) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(BoxApi.class)
                .claimCandy(candyId, response.getLocked_num(), "" + response.getLocked_days(),
                        response.getReceive_num(), counter).compose(RxUtils
                .bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<BoxResponse>>() {
                    @Override
                    public void accept(BaseResponse<BoxResponse> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_EllaTixNow_ClaimSuccessToast));
                            finish();
                        } else if ("230099".equals(response.getErrcode())) { // 230099 用户领取糖果达到上限
                            ToastUtils.showInfo(getString2(R.string.App_EllaTixNow_EachUidLimitToast,
                                    boxItem.getMax_reward_num(), boxItem.getCurrency_mark()));
                        } else if ("230029".equals(response.getErrcode())) {
                            retryFlag.set(!retryFlag.get());
                        } else {
                            // Other failures post CandyChangeEvent(2) like the query does, but
                            // also close the screen.
                            RxBus.getDefault().post(new CandyChangeEvent(2));
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * An is_trade of 0 offers a deposit of the locked currency; any other value offers to buy it
     * on the trade screen. Cancel only dismisses.
     */
    public void showBalanceDialog(Context context) {
        boolean depositSoonFlag = boxItem.getIs_trade() == 0;
        String depositOrBuy = getString3(depositSoonFlag ? R.string.App_EllaTixNow_DepositSoon : R.string.App_EllaTixNow_BuyNow);
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context,
                getString2(R.string.App_EllaTixNow_InsufficientBalance, boxItem.getLocked_currency_mark()),
                getString3(R.string.App_Common_Cancel), depositOrBuy);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                if (depositSoonFlag) {
                    // The coin is built from the locked currency's mark and id and marked for
                    // recharge before the coin screen opens.
                    AssetData.Coin coin = new AssetData.Coin(boxItem.getLocked_currency_mark(),
                            NumberUtils.parseInt(boxItem.getLocked_currency_id()), 1);
                    coin.setIs_recharge(1);
                    CommUtils.openCoinAction(coin, true, context);
                } else {
                    MarketEntity entity = new MarketEntity();
                    entity.setBaseid(boxItem.getBase_currency_id());
                    entity.setCurrency_id(boxItem.getLocked_currency_id());
                    entity.setCurrency_mark(boxItem.getLocked_currency_mark());
                    entity.setTrade(boxItem.getBase_currency_mark());
                    // The pair string is the locked mark, an underscore, then the base mark,
                    // matching the base and trade fields set just above.
                    entity.setPair_trade(boxItem.getLocked_currency_mark() + "_" + boxItem.getBase_currency_mark());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_market", entity);
                    startLandContainerBar(TradeDetailFragment.class.getCanonicalName(), bundle);
                }
                // Posted after either positive choice; the subscription made in onStart turns it
                // into finish, so this screen closes once the user has been sent elsewhere.
                RxBus.getDefault().post(new RefreshEvent4());
            }
        });
    }

    public void showConfirmDialog(Context context) {
        // Relies on boxResponse having been stored by queryCandy; the dialog shows the server's
        // figures with the locked and candy currency marks.
        EllaTixDialog dialog = DialogUtils.showBoxDialog(context, boxResponse,
                boxItem.getLocked_currency_mark(), boxItem.getCurrency_mark(),
                ResourceUtils.getString(R.string.App_Common_Cancel), ResourceUtils.getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Counter 2 sets this confirmed claim apart from the direct claim in queryCandy,
                // which passes 1.
                claimCandyWithResponse(boxResponse, candyId, 2);
            }
        });
    }

    public void showRateChangeDialog(Context context) {
        // The message is filled with "1", the locked currency mark, the integer nextRate and the
        // raw next_rate string.
        CustomerDialog dialog = DialogUtils.buildTitledDialog(context,
                getString2(R.string.App_EllaTixNow_RateChangeInfo, "1", boxItem.getLocked_currency_mark(),
                        nextRate, boxItem.getNext_rate()),
                getString3(R.string.App_Common_Cancel), getString3(R.string.App_EllaTixNow_GrabCandyNow));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // The next rate is parsed from the item as a double. If the rate did not move, the
                // data is reloaded. Otherwise the new rate is applied locally and the candy amount
                // is recomputed.
                double nextRateVal = NumberUtils.parseDouble(boxItem.getNext_rate());
                if (nowRate == nextRateVal) {
                    finish();
                } else {
                    // 按新汇率重新计算糖果数量
                    nowRate = nextRateVal;
                    updateCandyAmount();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh subscription is made on each start and registered with RxSubscriptions, and the
        // error consumer is left empty so bus errors are ignored.
        subscription = RxBus.getDefault().toObservable(RefreshEvent4.class)
                .subscribe(new Consumer<RefreshEvent4>() {
                    @Override
                    public void accept(RefreshEvent4 refreshEvent4) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing it on stop means a RefreshEvent4 posted while the screen is stopped no longer
        // closes it.
        RxSubscriptions.remove(subscription);
    }


    /**
     * Multiplies amount by days by the current rate and formats the result to candyScale places;
     * for example 100 locked for 30 days at a rate of 0.002 gives 6. It reads the bound strings,
     * so it reflects edits only when called after them.
     */
    public void updateCandyAmount() {
        candyAmount.set(NumberUtils.formatFixed(NumberUtils.parseDouble(lockAmount.get())
                * NumberUtils.parseLong(lockDays.get()) * nowRate, candyScale));
    }
}
