/*
 * Backs a screen that shows one stake order and lets the user redeem it. init reads the market,
 * order id and type from the bundle, builds the field labels and a two-button confirm dialog, then
 * calls loadStakeDetail, which fetches the order and fills the observable fields the layout binds
 * to. redeemCommand shows the dialog only while canRedeem is set; the dialog's confirm button
 * calls redeem, which posts the redemption, hands the result to StakeResultFragment and closes
 * this screen. shareCommand passes the last loaded StakeData, tagged with the order type, to
 * StakeShareFragment.
 */
package app.stake;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.fragment.stake.StakeResultFragment;
import com.callalio.app.ui.fragment.stake.StakeShareFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.StakeApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.flyco.dialog.listener.OnBtnClickL;
import me.goldze.mvvmhabit.utils.RxUtils;

public class StakeDetailViewModel extends AppBaseViewModel {

    /**
     * Set only from the loaded order's redeem flag, so it stays false until a load succeeds and
     * redeemCommand does nothing before then.
     */
    public ObservableBoolean canRedeem = new ObservableBoolean(false);
    public ObservableBoolean detailsExpanded = new ObservableBoolean(false);

    public String title;
    public ObservableField<String> statusTitle = new ObservableField<>("");
    public ObservableField<String> statusText = new ObservableField<>("");
    public ObservableField<String> lockDate = new ObservableField<>("");
    /**
     * Unlike the other fields it starts null rather than empty; a load sets it to the number, a
     * space and the market, e.g. "10.5" and "ABC" give "10.5 ABC".
     */
    public ObservableField<String> stakeNum = new ObservableField<>();
    public ObservableField<String> annualization = new ObservableField<>("");
    public ObservableField<String> startIncomeDate = new ObservableField<>("");
    public ObservableField<String> endIncomeDate = new ObservableField<>("");
    public ObservableField<String> incomeDayText = new ObservableField<>("");
    public ObservableField<String> applyDate = new ObservableField<>("");
    public ObservableField<String> incomeNum = new ObservableField<>("");
    public ObservableField<String> handlingFeeRate = new ObservableField<>("");
    public ObservableField<String> handlingFee = new ObservableField<>("");
    public ObservableField<String> redeemArrivalDate = new ObservableField<>("");
    public ObservableField<String> orderIdText = new ObservableField<>("");
    public ObservableField<String> redeemArrivalNum = new ObservableField<>("");
    /**
     * Currency mark from the bundle; it is appended after a space to each amount shown and put in
     * front of the title text.
     */
    public String market;
    /**
     * Order type as a string, made in init from the bundle's int, e.g. 2 becomes "2"; it selects
     * the request variant, the status texts and the redeem flag.
     */
    private String stakeType;
    public String redeemLabel;
    public String applyDateLabel;
    public String lockDateLabel;
    public String principalLabel;
    public String startIncomeLabel;
    public String endIncomeLabel;
    public String numLabel;
    public String incomeNumLabel;
    public String handlingFeeLabel;
    public String redeemArrivalLabel;
    public String feeRateLabel;
    public String statusLabel;
    public String orderIdLabel;
    public String incomeDayLabel;
    /**
     * Order number from the bundle; it is sent with both the detail request and the redeem request
     * and shown unchanged in orderIdText.
     */
    private String orderId;
    public ObservableBoolean ruleExpanded = new ObservableBoolean(false);
    public String confirmText;
    /**
     * Last successfully loaded order; it stays null until then, which keeps shareCommand from
     * doing anything.
     */
    private StakeData stakeData;
    /**
     * Built in init, so redeemCommand and the button listeners depend on init having run first.
     */
    private FetchDialog dialog;
    public String passwordHint;
    public String tipText;
    public BindingCommand backCommand6 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand shareCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (stakeData != null) {
                Bundle bundle = new Bundle();
                // The order type is written into the held stakeData itself before it is
                // serialized, so the receiving fragment gets the type with the data.
                stakeData.setType(stakeType);
                bundle.putSerializable("bundle_value", stakeData);
                torteVoContainerWithArgs(StakeShareFragment.class.getCanonicalName(), bundle);
            }
        }
    });

    public BindingCommand toggleDetailsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            detailsExpanded.set(!detailsExpanded.get());
        }
    });

    public BindingCommand toggleRuleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            ruleExpanded.set(!ruleExpanded.get());
        }
    });

    public BindingCommand redeemCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // A tap only opens the confirmation; the redeem request itself is sent only from the
            // dialog's confirm button.
            if (canRedeem.get()) {
                dialog.show();
            }
        }
    });

    public StakeDetailViewModel(Application application) {
        super(application);
    }

    /**
     * Gives an em dash for null or empty input so blank server values show a placeholder, e.g. ""
     * gives "—" while "3" stays "3".
     */
    private String dashIfEmpty(String value) {
        return TextUtils.isEmpty(value) ? "—" : value;
    }

    /**
     * Requests the order named by orderId and stakeType with the access-token client and maps the
     * response into the bound fields, so init must have set orderId, stakeType and market first.
     * The progress dialog appears on subscribe and is dismissed on every outcome. A failed
     * response shows a toast built from it, and a thrown error goes to
     * CommUtils.handleNetworkError.
     */
    @SuppressLint("CheckResult")
    public void loadStakeDetail() {
        RetrofitClient.withAccessToken()
                .createService(StakeApi.class)
                .getStakeDetail(orderId, stakeType)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<StakeData>>() {
                    @Override
                    public void accept(BaseResponse<StakeData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            // Stored so shareCommand can pass it on later.
                            stakeData = httpResponse.getData();
                            lockDate.set(stakeData.getLock_date());
                            stakeNum.set(stakeData.getNum() + " " + market);
                            // Only a type "2" order in status 2 takes this branch, which uses a
                            // different title and the real annualization; for example, type "1"
                            // with status 2, or type "2" with status 21, both get the plain
                            // annualization.
                            if (stakeType.equals("2") && stakeData.getStatus() == 2) {
                                statusTitle.set(getString(R.string.App_0925_B11) + ":");
                                annualization.set(stakeData.getReal_annualization());
                            } else {
                                statusTitle.set(getString(R.string.App_0724_B5) + ":");
                                annualization.set(stakeData.getAnnualization());
                            }
                            startIncomeDate.set(stakeData.getStart_income_date());
                            endIncomeDate.set(dashIfEmpty(stakeData.getEnd_income_date()));
                            applyDate.set(dashIfEmpty(stakeData.getApply_date()));
                            // An empty income number shows a dash; otherwise the number gets the
                            // market suffix, e.g. "0.3" becomes "0.3 ABC".
                            if (TextUtils.isEmpty(stakeData.getIncome_num())) {
                                incomeNum.set("—");
                            } else {
                                incomeNum.set(stakeData.getIncome_num() + " " + market);
                            }
                            // The day text also keys on the income number. When the income number
                            // is empty the text is a dash even if a day count exists; otherwise it
                            // is the day count (or a dash) followed by the day-unit string.
                            if (TextUtils.isEmpty(stakeData.getIncome_num())) {
                                incomeDayText.set("—");
                            } else {
                                incomeDayText.set(dashIfEmpty(stakeData.getIncome_day()) + getString(R.string.App_EllaTixComing_DayUnit));
                            }
                            handlingFeeRate.set(stakeData.getHandling_fee_rate());
                            handlingFee.set(stakeData.getHandling_fee() + " " + market);
                            redeemArrivalDate.set(dashIfEmpty(stakeData.getRedeem_arrival_date()));
                            redeemArrivalNum.set(stakeData.getRedeem_arrival_num() + " " + market);
                            // StakeData decides redeemability for this order type; the result
                            // gates redeemCommand.
                            canRedeem.set(stakeData.getRedeemFlag(stakeType));
                            // Type "1" always gets one status string. Any other type gets a
                            // separate string for status 21 and a third string for every other
                            // status.
                            if (stakeType.equals("1")) {
                                statusText.set(getString(R.string.App_1108_C78));
                            } else {
                                if (stakeData.getStatus() == 21) {
                                    statusText.set(getString(R.string.App_0925_B54));
                                } else {
                                    statusText.set(getString(R.string.App_1108_C44));
                                }
                            }
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    /**
     * Must run once before anything else, because loadStakeDetail, the dialog and the redeem flow
     * all read state set here. Labels that prefix a value get a trailing colon. The default status
     * text set here is replaced by a successful load. The bundle must carry "bundle_market",
     * "bundle_order" and an int "bundle_type"; a missing int reads as 0, which gives stakeType
     * "0".
     */
    public void init(Context context, Bundle bundle) {
        principalLabel = getString(R.string.App_1108_C49) + ":";
        lockDateLabel = getString(R.string.App_1108_C50) + ":";
        startIncomeLabel = getString(R.string.App_1108_C69) + ":";
        endIncomeLabel = getString(R.string.App_1108_C70) + ":";
        redeemLabel = getString(R.string.App_1108_C72) + ":";
        applyDateLabel = getString(R.string.App_1108_C73) + ":";
        numLabel = getString(R.string.App_1108_C71) + ":";
        incomeNumLabel = getString(R.string.App_1108_C58) + ":";
        handlingFeeLabel = getString(R.string.App_1108_C59) + ":";
        orderIdLabel = getString(R.string.App_OtcOrderListActive_OrderId) + ":";
        incomeDayLabel = getString(R.string.App_1108_C41) + ":";
        confirmText = getString(R.string.App_1108_C88);
        statusLabel = getString(R.string.App_1108_C77);
        feeRateLabel = getString(R.string.App_1108_C79);
        statusText.set(getString(R.string.App_1108_C78));
        passwordHint = CommUtils.unescapeNewlines(getString(R.string.App_1108_C89));
        tipText = CommUtils.unescapeNewlines(getString(R.string.App_1108_C87));
        // The first button only dismisses the dialog. The second dismisses it and then calls
        // redeem, so the redeem request goes out only after an explicit confirmation.
        dialog = DialogUtils.buildDualMessageDialog(context, getString(R.string.App_1108_C90), getString(R.string.App_1108_C91),
                getString(R.string.App_Common_Cancel), getString(R.string.App_Common_Confirm));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                redeem();
            }
        });
        market = bundle.getString("bundle_market");
        // Market, a space, then the shared title string; for example, market "ABC" gives "ABC "
        // followed by that string.
        title = market + " " + getString(R.string.App_1108_C9);
        orderId = bundle.getString("bundle_order");
        // Turns the int into text by string concatenation, e.g. 1 gives "1", to match the string
        // comparisons in loadStakeDetail.
        stakeType = bundle.getInt("bundle_type") + "";
        orderIdText.set(orderId);
        // Called last because the request and its response handling read orderId, stakeType and
        // market, which are set just above.
        loadStakeDetail();
    }

    /**
     * Posts a redemption for orderId through the client instance. On success the returned
     * StakeData is tagged type "2" and passed, with bundle_type "2", under StakeResultFragment's
     * name to torteVoContainerWithArgs, and this screen finishes. A failed response or a thrown
     * error is reported as in loadStakeDetail, and the screen stays open.
     */
    @SuppressLint("CheckResult")
    public void redeem() {
        RetrofitClient.getInstance()
                .createService(StakeApi.class)
                .redeemStake(orderId)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<StakeData>>() {
                    @Override
                    public void accept(BaseResponse<StakeData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            Bundle bundle = new Bundle();
                            httpResponse.getData().setType("2");
                            bundle.putSerializable("bundle_value", httpResponse.getData());
                            bundle.putString("bundle_type", "2");
                            torteVoContainerWithArgs(StakeResultFragment.class.getCanonicalName(), bundle);
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

}
