/*
 * Drives the screen where a user locks an amount of one currency for a number of days to claim
 * candy from a box. loadBox copies the box's limits and rates into the bound fields, the step
 * commands adjust amount and days, and updateEstimate derives the expected candy. submitCommand
 * validates the inputs and calls applyCandy. Depending on the result, applyCandy either claims at
 * once through claimBox or stores the response and flips rewardFlag, after which showConfirmDialog
 * claims through claimLockedBox. Server error codes flip lockedFlag or dayLimitFlag, show toasts
 * or finish the screen, and loadBox must run before any command or dialog because they read box.
 */
package app.ellatix;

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
import com.callalio.app.ui.dialog.EllaTixDialog;
import com.flyco.dialog.listener.OnBtnClickL;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.fragment.TradeDetailFragment;
import com.callalio.app.ui.vm.BaseViewModel;
import com.callalio.bz_trade.data.model.MarketEntity;

import java.math.BigDecimal;

import app.event.CodeHolder;
import app.event.PayloadHolder;
import io.reactivex.disposables.Disposable;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.http.service.EllaTixService;
import app.storage.SpUtils;
import com.callalio.app.Utils.CommUtils;

public class EllaTixNowViewModel extends BaseViewModel {

    public EllaTixNowViewModel(Application application) {
        super(application);
    }

    /**
     * Result of the last successful checkCandy whose is_reward_one was 0; showConfirmDialog
     * displays it and passes it to claimLockedBox, which resends its locked amount, days and
     * receive number.
     */
    public BoxResponse response;
    /**
     * Candy id recorded together with response in that same branch of applyCandy.
     */
    public String claimedCandyId;
    /**
     * Taken from the box in loadBox; it is the id sent by submitCommand's check, by claimBox and
     * by the confirm dialog's claim.
     */
    private String candyId;

    /**
     * Box passed to loadBox and null before it, so submitCommand, the limit toasts and every
     * dialog depend on loadBox having run first.
     */
    private BoxData.ListBean box;
    /**
     * Bus subscription for PayloadHolder, created anew in each onStart and handed back in onStop.
     */
    private Disposable subscription;

    /**
     * The bound refresh action simply closes the screen.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand refreshCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * rate holds the current rate from the box and may be overwritten by the next rate in
     * showRateDialog. nextRate is truncated to an int, so a fractional next rate is lost here but
     * still shown from the box string.
     */
    public double rate;
    public int nextRate;

    /**
     * minAmount is both the lowest accepted amount and the step of the amount buttons; minDays and
     * maxDays bound the day buttons.
     */
    public double minAmount;
    public int minDays;
    public int maxDays;

    /**
     * Labels are resolved once at construction; amount and days start empty until loadBox fills
     * them with the box minimums.
     */
    public ObservableField<String> lockAmountLabel = new ObservableField<>(getString(R.string.App_EllaTixNow_LockAmount));
    public ObservableField<String> lockDurationLabel = new ObservableField<>(getString(R.string.App_EllaTixNow_LockDuration));
    public ObservableField<String> candyAmountLabel = new ObservableField<>(getString(R.string.App_EllaTixNow_CandyAmount));
    public ObservableField<String> confirmLabel = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableField<String> amount = new ObservableField<>("");
    public ObservableField<String> days = new ObservableField<>("");
    public ObservableField<String> estimatedCandy = new ObservableField<>("");
    public ObservableField<String> currencyMark = new ObservableField<>("");

    public me.goldze.mvvmhabit.binding.command.BindingCommand reduceAmountCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Steps down by minAmount only while the amount is strictly above it: with minAmount
            // 0.5, the value 1.5 becomes 1 and then 0.5, and at 0.5 nothing changes.
            double value_ = NumberUtils.parseDecimal(amount.get());
            if (value_ > minAmount) {
                amount.set(NumberUtils.stripTrailingZeros2(value_ - minAmount));
            }
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand addAmountCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Steps up by minAmount with no upper bound, so with minAmount 0.5 the value 1 becomes
            // 1.5.
            double value_ = NumberUtils.parseDecimal(amount.get());
            amount.set(NumberUtils.stripTrailingZeros2(value_ + minAmount));
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand reduceDaysCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Days move by one and never go below minDays through this button: with minDays 7, the
            // value 8 becomes 7 and 7 stays 7.
            long value = NumberUtils.toLongOrZero(days.get());
            if (value > minDays) {
                days.set(value - 1 + "");
            }
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand addDaysCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // With maxDays 30, the value 29 becomes 30 and 30 stays 30; the new value is written
            // back as a string by concatenation.
            long value = NumberUtils.toLongOrZero(days.get());
            if (value < maxDays) {
                days.set(value + 1 + "");
            }
        }
    });

    public me.goldze.mvvmhabit.binding.command.BindingCommand submitCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            // Checks run in order and stop at the first failure, so the days check and the request
            // only happen once the amount passes.
            double amountValue = NumberUtils.parseDecimal(amount.get());
            if (amountValue < minAmount) {
                // minAmount + "" goes through Double.toString, so a minimum of 5 is written back
                // as 5.0.
                amount.set(minAmount + "");
                ToastUtils.showInfo(getStringWithArgs(R.string.App_EllaTixNow_MinAmountToast, minAmount, box.getLocked_currency_mark()));
                return;
            }
            // Days are parsed as a decimal here, so 6.5 with minDays 7 is rejected and reset to 7.
            double day = NumberUtils.parseDecimal(days.get());
            if (day < minDays) {
                days.set(minDays + "");
                ToastUtils.showInfo(getStringWithArgs(R.string.App_EllaTixNow_MinDayToast, minDays));
                return;
            }

            // Sends the candyId field set by loadBox, not any value from the bound inputs.
            applyCandy(candyId);
        }
    });

    /**
     * Both precisions keep the default of 8 until loadBox recomputes them from the box strings.
     */
    public int amountPrecision = 8;
    public int estimatePrecision = 8;

    @SuppressLint("CheckResult")
    public void applyCandy(String candyId) {
        // Without the stored login flag the method returns at once, with no dialog, toast or
        // request.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        // The request is bound to the lifecycle and runs through the library's scheduler
        // transformer; the progress dialog opens on subscribe and is dismissed first in both the
        // result and the error handler.
        RetrofitClient.withAccessToken().createService(EllaTixService.class)
                .checkCandy(candyId)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<BoxResponse>>() {
                    @Override
                    public void accept(BaseResponse<BoxResponse> response_) {
                        dismissDialog();

                        if (response_.isSuccess()) {
                            // With is_reward_one 0 the response is kept for the confirm dialog;
                            // any other value claims straight away with ignoreRateChange 1.
                            int rewardOne = response_.getData().getIs_reward_one();
                            
                            if (0 == rewardOne) {
                                response = response_.getData();
                                claimedCandyId = candyId;
                                // Flipping the flag notifies the observing view
                                rewardFlag.set(!rewardFlag.get());
                            } else {
                                // claimBox shows its own progress dialog at subscribe and
                                // dismisses it when the claim request completes.
                                claimBox(1);
                            }
                        } else if ("230046".equals(response_.getErrcode())) {
                            // 230046 ends the screen after its toast, while 230099 and 230029
                            // leave it open.
                            ToastUtils.showInfo(getString(R.string.ErrCode_230046));
                            finish();
                        } else if ("230099".equals(response_.getErrcode())) {
                            // The per-user limit toast reads the max reward number and currency
                            // mark from box.
                            ToastUtils.showInfo(getStringWithArgs(R.string.App_EllaTixNow_EachUidLimitToast, box.getMax_reward_num(), box.getCurrency_mark()));
                        } else if ("230029".equals(response_.getErrcode())) {
                            // 230029 only toggles lockedFlag and shows no toast here, leaving any
                            // message to whoever observes the flag.
                            lockedFlag.set(!lockedFlag.get());
                        } else {
                            // The same CodeHolder(2) event is posted in claimLockedBox.
                            // EllaTixViewModel2 only reacts to code 0.
                            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new CodeHolder(2));
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response_));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Copies limits from the box strings into numeric fields, seeds amount and days with the
     * minimums, and fixes both precisions before the first estimate is computed.
     */
    public void loadBox(BoxData.ListBean box_) {
        box = box_;
        candyId = box_.getCandy_id();
        nextRate = NumberUtils.toIntOrZero(box_.getNext_rate());
        minAmount = NumberUtils.parseDecimal(box_.getMin_locked_num());
        // The decimal places are counted on minAmount's Double.toString form, not on the original
        // box string.
        amountPrecision = NumberUtils.countDecimalPlaces(minAmount + "");
        minDays = NumberUtils.toIntOrZero(box_.getMin_locked_days());
        maxDays = NumberUtils.toIntOrZero(box_.getMax_locked_days());
        amount.set(box_.getMin_locked_num());
        days.set(box_.getMin_locked_days());
        currencyMark.set(box_.getCurrency_mark());

        rate = NumberUtils.parseDecimal(box_.getNow_rate());

        // The rate string goes through BigDecimal.toPlainString, so an exponent form such as 1E-5
        // is counted as 0.00001. A now_rate that BigDecimal cannot parse throws here, after the
        // earlier fields have already been set.
        estimatePrecision = amountPrecision + NumberUtils.countDecimalPlaces(new BigDecimal(box_.getNow_rate()).toPlainString());

        updateEstimate();
    }

    @SuppressLint("CheckResult")
    public void claimBox(int ignoreRateChange) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(EllaTixService.class)
                .receiveCandy(candyId, amount.get(), days.get(), estimatedCandy.get(), ignoreRateChange)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<BoxResponse>>() {
                    @Override
                    public void accept(BaseResponse<BoxResponse> response) {
                        dismissDialog();
                        // Success and any unlisted error both finish the screen, while 230099 and
                        // 230029 keep it open.
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_EllaTixNow_ClaimSuccessToast));
                            finish();
                        } else if ("230099".equals(response.getErrcode())) {
                            ToastUtils.showInfo(getStringWithArgs(R.string.App_EllaTixNow_EachUidLimitToast, box.getMax_reward_num(), box.getCurrency_mark()));
                        } else if ("230029".equals(response.getErrcode())) {
                            lockedFlag.set(!lockedFlag.get());
                        } else if ("230027".equals(response.getErrcode())) {
                            // 230027 toggles dayLimitFlag and posts the plain Integer 2 on the
                            // bus, which is a different event type from CodeHolder(2).
                            dayLimitFlag.set(!dayLimitFlag.get());
                            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(2);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                            finish();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void claimLockedBox(BoxResponse legacyResponse, String candyId_, int ignoreRateChange) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(EllaTixService.class)
                .receiveCandy(candyId_, legacyResponse.getLocked_num(), legacyResponse.getLocked_days() + "", legacyResponse.getReceive_num(), ignoreRateChange)
                .compose(me.goldze.mvvmhabit.utils.RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(me.goldze.mvvmhabit.utils.RxUtils.schedulersTransformer())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<BoxResponse>>() {
                    @Override
                    public void accept(BaseResponse<BoxResponse> response_) {
                        dismissDialog();
                        if (response_.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_EllaTixNow_ClaimSuccessToast));
                            finish();
                        } else if ("230099".equals(response_.getErrcode())) {
                            ToastUtils.showInfo(getStringWithArgs(R.string.App_EllaTixNow_EachUidLimitToast, box.getMax_reward_num(), box.getCurrency_mark()));
                        } else if ("230029".equals(response_.getErrcode())) {
                            lockedFlag.set(!lockedFlag.get());
                        } else {
                            me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new CodeHolder(2));
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response_));
                            finish();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        AppUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Multiplies amount, days and rate in double arithmetic: amount 100, days 30 and rate 0.001
     * give about 3 before formatting with estimatePrecision.
     */
    public void updateEstimate() {
        double amountValue = NumberUtils.parseDecimal(amount.get());
        long day = NumberUtils.toLongOrZero(days.get());
        estimatedCandy.set(NumberUtils.formatWithPattern(amountValue * day * rate, estimatePrecision));
    }

    /**
     * These flags are toggled rather than set, so each event changes the value and observers fire
     * even when the same event repeats.
     */
    public ObservableBoolean lockedFlag = new ObservableBoolean(false);

    public void showBalanceDialog(Context context) {
        // An is_trade of 0 chooses the deposit path and any other value the buy path; the confirm
        // button text follows the same choice.
        final boolean deposit = 0 == box.getIs_trade() ? true : false;
        final String confirm = (deposit ? getString(R.string.App_EllaTixNow_DepositSoon) : getString(R.string.App_EllaTixNow_BuyNow));
        final CustomerDialog dialog = DialogUtils.showTitledDialog(context, getStringWithArgs(R.string.App_EllaTixNow_InsufficientBalance, box.getLocked_currency_mark()), getString(R.string.App_Common_Cancel), confirm);

        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (deposit) {
                    // Deposit path: opens the coin action for the locked currency's mark and id,
                    // with recharge set to 1 on the coin.
                    final AssetData.Coin coin = new AssetData.Coin(
                            box.getLocked_currency_mark(),
                            NumberUtils.toIntOrZero(box.getLocked_currency_id()),
                            1);

                    coin.setIs_recharge(1);
                    CommUtils.openCoinAction(coin, true, context);
                } else {
                    // Buy path: opens the trade screen for the locked currency against the base
                    // currency.
                    final MarketEntity marketEntity = new MarketEntity();
                    marketEntity.setBaseid(box.getBase_currency_id());
                    marketEntity.setCurrency_id(box.getLocked_currency_id());
                    marketEntity.setCurrency_mark(box.getLocked_currency_mark());
                    marketEntity.setTrade(box.getBase_currency_mark());
                    // The pair name joins the locked and base marks with an underscore, so the
                    // marks AAA and BBB give AAA_BBB.
                    marketEntity.setPair_trade(box.getLocked_currency_mark() + "_" + box.getBase_currency_mark());
                    
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_market", marketEntity);

                    startContainerActivity(TradeDetailFragment.class.getCanonicalName(), bundle);
                }
                // Posted on both paths; the PayloadHolder subscription made in onStart then
                // finishes this screen.
                me.goldze.mvvmhabit.bus.RxBus.getDefault().post(new PayloadHolder());
            }
        });
    }

    /**
     * dayLimitFlag flips on 230027 from claimBox, and rewardFlag flips when applyCandy keeps a
     * response for confirmation.
     */
    public ObservableBoolean dayLimitFlag = new ObservableBoolean(false);
    public ObservableBoolean rewardFlag = new ObservableBoolean(false);

    public void showConfirmDialog(Context context) {
        // Displays the stored response, so applyCandy must have set it first; confirming claims it
        // with ignoreRateChange 2.
        final EllaTixDialog dialog = DialogUtils.showBoxDialog(context, response, box.getLocked_currency_mark(), box.getCurrency_mark(), LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                claimLockedBox(response, candyId, 2);
            }
        });
    }

    public void showRateDialog(Context context) {
        // The message receives both the integer nextRate and the raw next_rate string from the
        // box, so the text can show either form.
        final CustomerDialog dialog = DialogUtils.showTitledDialog(context, getStringWithArgs(R.string.App_EllaTixNow_RateChangeInfo, "1", box.getLocked_currency_mark(), nextRate, box.getNext_rate()), getString(R.string.App_Common_Cancel), getString(R.string.App_EllaTixNow_GrabCandyNow));
        dialog.setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // Leave when the rate is already the next one, otherwise recalculate with it
                double next_ = NumberUtils.parseDecimal(box.getNext_rate());
                // The rates are compared as doubles. After one confirm, rate equals next_, so a
                // second confirm finishes the screen instead of recalculating.
                if (rate == next_) {
                    finish();
                } else {
                    rate = next_;
                    updateEstimate();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any PayloadHolder posted while the screen is started finishes it, including the one
        // showBalanceDialog posts; errors on the stream are ignored.
        subscription = me.goldze.mvvmhabit.bus.RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new io.reactivex.functions.Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payload) {
                finish();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        me.goldze.mvvmhabit.bus.RxSubscriptions.add(subscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the add in onStart; the next onStart creates and registers a fresh
        // subscription.
        me.goldze.mvvmhabit.bus.RxSubscriptions.remove(subscription);
    }
}
