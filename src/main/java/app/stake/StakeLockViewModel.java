/*
 * Backs the screen where the user locks an amount of one currency into staking. init takes a
 * StakeListData item from the bundle and sets the labels, icons and accent colour; when the item
 * carries a minimum lock number, it also pre-fills the lock date, income start and annualization.
 * loadStakeInfo fetches the current available balance and terms for that currency and overwrites
 * those fields. lockCommand checks the agreement flag and then calls lockFunds, which sends the
 * entered amount and, on success, passes the result to StakeResultFragment and finishes.
 */
package app.stake;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.stake.StakeResultFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.StakeApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;

public class StakeLockViewModel extends AppBaseViewModel {

    public String subtitle;
    public String availableLabel;
    public String availableBalanceLabel;
    public String paymentMethodLabel;
    public String lockedLabel;
    public String lockHintLabel;
    public String lockButtonHint;
    public String rewardLabel;
    public String lockDateLabel;
    public String startIncomeLabel;
    public String annualizationLabel;
    public String fillLabel;
    public String confirmLabel;
    public String tipText;
    public String currency;
    public String errorText;
    public String availableTitle;
    public Drawable unselectedIcon;
    public Drawable agreeIcon;
    public String minLockText;
    /**
     * Starts null until the user types, fillMaxCommand runs or clampAmount sets it; lockFunds
     * sends this text unchanged.
     */
    public ObservableField<String> amount = new ObservableField<>();
    public ObservableField<String> availableText = new ObservableField<>("0");
    public ObservableField<String> availableBalanceText = new ObservableField<>("0");
    /**
     * The "0" defaults stay on screen until init or loadStakeInfo replaces them.
     */
    public ObservableField<String> lockDate = new ObservableField<>("0");
    /**
     * Set by init; loadStakeInfo and lockFunds both read its currency mark, so init must come
     * first.
     */
    private StakeListData stakeItem;
    public ObservableField<String> startIncomeDate = new ObservableField<>("0");
    public ObservableField<String> annualization = new ObservableField<>("0");
    /**
     * Starts true, so locking is allowed until the user clears the agreement with
     * toggleAgreeCommand.
     */
    public ObservableBoolean agreed = new ObservableBoolean(true);
    public int accentColor;
    /**
     * Raw available number without the currency, kept apart from availableText so it can be copied
     * into amount and compared in clampAmount; it is "0" until loadStakeInfo succeeds.
     */
    private String availableNum = "0";

    public BindingCommand backCommand8 = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand fillMaxCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Copies the raw number, e.g. "12.5", not the display text "12.5 ABC".
            amount.set(availableNum);
        }
    });

    public BindingCommand transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Passes TransferFragment's name and a bundle with bundle_flag true, bundle_type 4 and
            // this currency to torteVoContainerWithArgs.
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag", true);
            bundle.putInt("bundle_type", 4);
            bundle.putString("bundle_value", currency);
            torteVoContainerWithArgs(TransferFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand lockCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // With the agreement cleared, only the error toast shows and no request is sent.
            if (!agreed.get()) {
                ToastUtils.showInfo(errorText);
                return;
            }
            lockFunds();
        }
    });

    public TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    public BindingCommand toggleAgreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreed.set(!agreed.get());
        }
    });

    public StakeLockViewModel(Application application) {
        super(application);
    }

    /**
     * Requests asset data for the item's currency. On success, availableNum, both balance texts,
     * the minimum-lock text and the three term fields are all replaced from the response. A failed
     * response or a thrown error is reported as in the other requests and leaves the earlier
     * values in place.
     */
    @SuppressLint("CheckResult")
    public void loadStakeInfo() {
        RetrofitClient.getInstance()
                .createService(StakeApi.class)
                .getStakeAsset(stakeItem.getCurrency_mark())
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
                            availableNum = httpResponse.getData().getAble_num();
                            availableText.set(availableNum + " " + currency);
                            // init ends the label with a space, so availableNum "12.5" and
                            // currency "ABC" give the label followed by "12.5 ABC".
                            availableBalanceText.set(availableBalanceLabel + availableText.get());
                            StakeData data = httpResponse.getData();
                            // The minimum-lock string is joined directly to the number, with no
                            // separator.
                            minLockText = getString(R.string.App_1108_C25) + data.getMin_lock_num();
                            lockDate.set(data.getLock_date());
                            startIncomeDate.set(data.getStart_income_date());
                            annualization.set(data.getAnnualization());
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
     * Must run before loadStakeInfo and lockFunds. The bundle's "bundle_value" must hold a
     * StakeListData; the currency and the locked label come from its currency mark.
     */
    public void init(Context context, Bundle bundle) {
        availableTitle = getString(R.string.Web_0617_B53);
        subtitle = getString(R.string.OTCnew_0627_Z76);
        availableLabel = getString(R.string.App_Common_Available) + ":";
        availableBalanceLabel = getString(R.string.App_SellDfc_AvailableBalance) + " ";
        paymentMethodLabel = getString(R.string.App_My_PaymentMethod);
        lockHintLabel = getString(R.string.App_0113_B41);
        lockButtonHint = getString(R.string.App_1108_C14);
        rewardLabel = getString(R.string.App_0925_B32);
        lockDateLabel = getString(R.string.App_1108_C15) + ":";
        startIncomeLabel = getString(R.string.App_1108_C16) + ":";
        annualizationLabel = getString(R.string.App_1108_C7);
        fillLabel = getString(R.string.App_1108_C18);
        confirmLabel = getString(R.string.App_Common_Confirm);
        tipText = getString(R.string.OTCnew_1213_Z11) + getString(R.string.App_1108_C27);
        unselectedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        agreeIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);
        errorText = getString(R.string.App_0302_B0);
        // The accent colour depends on language: a themed attribute colour when LangManager
        // reports a non-Chinese language, and a fixed colour resource otherwise.
        if (LangManager.isNotChinese()) {
            accentColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        } else {
            accentColor = ThemeUtils.getColor(R.color.color_F74A4C);
        }
        stakeItem = (StakeListData) bundle.getSerializable("bundle_value");
        currency = stakeItem.getCurrency_mark();
        lockedLabel = getString(R.string.App_DftRewardsMyLockUnlockList_Locked) + " " + currency;
        // The item's terms are used only when its minimum lock number is non-empty; otherwise the
        // "0" defaults remain until loadStakeInfo answers.
        if (!TextUtils.isEmpty(stakeItem.getMin_lock_num())) {
            minLockText = getString(R.string.App_1108_C25) + stakeItem.getMin_lock_num();
            lockDate.set(stakeItem.getLock_date());
            startIncomeDate.set(stakeItem.getStart_income_date());
            annualization.set(stakeItem.getAnnualization());
        }
    }

    /**
     * Sends the currency mark and the amount text. On success the returned StakeData is tagged
     * type "1" and passed under bundle_value to StakeResultFragment, then this screen finishes. On
     * a failed response a toast shows and the screen stays open for another try.
     */
    @SuppressLint("CheckResult")
    public void lockFunds() {
        RetrofitClient.getInstance()
                .createService(StakeApi.class)
                .lockStake(stakeItem.getCurrency_mark(), amount.get())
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
                            httpResponse.getData().setType("1");
                            bundle.putSerializable("bundle_value", httpResponse.getData());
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

    // Caps the entered amount at the available balance
    public void clampAmount() {
        // Both sides go through DigitalAmountFormatter.parseDecimal, so the comparison is numeric,
        // not textual: an amount of "15" against "12.5" available becomes "12.5", while "9" stays.
        if (DigitalAmountFormatter.parseDecimal(amount.get()) > DigitalAmountFormatter.parseDecimal(availableNum)) {
            amount.set(availableNum);
        }
    }
}
