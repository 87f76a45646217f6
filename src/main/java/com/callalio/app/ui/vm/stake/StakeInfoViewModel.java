/*
 * Drives a staking form for one currency. initData reads the StakeListData passed under
 * "bundle_value", fills the labels and any lock terms already on that item, and must run before
 * loadStakeInfo or submitStake, since both read stakeItem's currency mark. loadStakeInfo fetches
 * the available balance and current terms and overwrites the observable fields the layout binds
 * to. stakeAmount is bounded by availableNum from the last fetch through allCommand and
 * clampAmount. Confirm checks the agreement flag, then submitStake posts the amount and, on
 * success, replaces this screen with the result screen.
 */
package com.callalio.app.ui.vm.stake;

import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.CommonUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.stake.StakeData;
import com.callalio.app.http.api.stake.StakeListData;
import com.callalio.app.ui.fragment.otc.TransferFragment;
import com.callalio.app.ui.fragment.stake.StakeResultFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import app.http.service.StakeApi;

import resource.ResourceUtils;

import theme.ThemeUtils;

public class StakeInfoViewModel extends MyBaseViewModel{

    public StakeInfoViewModel(Application application) {
        super(application);
    }

    /**
     * Sent unchanged by submitStake as the stake quantity. It starts as null and is set directly
     * by allCommand and clampAmount.
     */
    public ObservableField<String> stakeAmount = new ObservableField<>();

    /**
     * Plain strings assigned in initData. loadStakeInfo also reads availableBalancePrefix and
     * currencyMark and reassigns minLockHint; as plain fields they raise no change notification.
     */
    public String lockedTitle;
    public String stakeTitle;
    public String minLockHint;
    public String amountLabel;
    public String currencyMark;
    public String availableLabel;
    public String availableBalancePrefix;
    public String paymentMethodLabel;
    public String allLabel;
    public String transferLabel;
    public String annualizedLabel;
    public String lockDateLabel;
    public String incomeStartDateLabel;
    public String ruleTitle;
    public String ruleText;
    public String confirmText;
    public String agreementText;
    public String agreeHint;

    /**
     * These hold "0" placeholders until initData or loadStakeInfo replace them. availableAmount is
     * the number, a space and the mark: able_num "12.5" with mark "X" gives "12.5 X", and
     * availableBalanceText is the prefix followed by that.
     */
    public ObservableField<String> availableAmount = new ObservableField<>("0");
    public ObservableField<String> availableBalanceText = new ObservableField<>("0") ;
    public ObservableField<String> lockDate = new ObservableField<>("0");
    public ObservableField<String> incomeStartDate = new ObservableField<>("0");
    public ObservableField<String> annualization = new ObservableField<>("0");

    /**
     * Starts true, so confirm proceeds without any toggle. agreeCommand flips it, and
     * confirmCommand reads it.
     */
    public ObservableBoolean agreed = new ObservableBoolean(true);
    /**
     * Set only in initData from the bundle. loadStakeInfo and submitStake dereference it, so
     * calling either one first throws a NullPointerException.
     */
    private StakeListData stakeItem;
    /**
     * Picked in initData by locale: the theme attribute bg_green when the locale is not Chinese,
     * and a fixed color resource otherwise.
     */
    public int accentColor;
    public Drawable uncheckedIcon, checkedIcon;

    /**
     * Fetches the current terms for stakeItem's currency. The loading dialog opens on subscribe
     * and is dismissed in both the success and the error consumer. The Disposable is not kept,
     * which is what the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    public void loadStakeInfo(){

        ApiClient.getInstance().create(StakeApi.class).getStakeInfo(stakeItem.getCurrency_mark())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<StakeData>>() {
                    @Override
                    public void accept(BaseResponse<StakeData> response) {
                        dismissDialog();
                        if (response.isSuccess()){
                            // Kept raw, without the currency mark, because allCommand copies it
                            // into stakeAmount and clampAmount parses it as a number.
                            availableNum = response.getData().getAble_num();
                            availableAmount.set(availableNum+" "+currencyMark);
                            availableBalanceText.set(availableBalancePrefix+availableAmount.get());
                            StakeData data = response.getData();
                            // Server terms replace any that initData copied from the list item.
                            minLockHint = getString(R.string.App_1108_C25)+data.getMin_lock_num();
                            lockDate.set(data.getLock_date());
                            incomeStartDate.set(data.getStart_income_date());
                            annualization.set(data.getAnnualization());
                        }else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response)) ;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissDialog();
                        CommonUtils.handleThrowable(throwable);
                    }
                });
    }

    public void initData(Context context, Bundle bundle){

        stakeTitle = getString(R.string.Web_0617_B53);
        amountLabel = getString(R.string.OTCnew_0627_Z76);
        availableLabel = getString(R.string.App_Common_Available)+":";
        availableBalancePrefix = getString(R.string.App_SellDfc_AvailableBalance)+" ";
        paymentMethodLabel = getString(R.string.App_My_PaymentMethod);
        transferLabel = getString(R.string.App_0113_B41);
        annualizedLabel = getString(R.string.App_1108_C14);
        allLabel = getString(R.string.App_0925_B32);
        lockDateLabel = getString(R.string.App_1108_C15)+":";
        incomeStartDateLabel = getString(R.string.App_1108_C16)+":";
        ruleTitle = getString(R.string.App_1108_C7);
        ruleText = getString(R.string.App_1108_C18);
        confirmText = getString(R.string.App_Common_Confirm);
        agreementText = getString(R.string.OTCnew_1213_Z11)+getString(R.string.App_1108_C27);
        uncheckedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_unselected);
        checkedIcon = DrawableUtils.getAppDrawableOrDefault(R.drawable.icon_agree);
        agreeHint = getString(R.string.App_0302_B0);
        if (!ResourceUtils.isChinese()) {
            accentColor = ThemeUtils.getAttrColor(context, R.attr.bg_green);
        } else {
            accentColor = ThemeUtils.getColor(R.color.color_F74A4C);
        }

        // A missing "bundle_value" extra yields null, and the next line then throws.
        stakeItem = (StakeListData) bundle.getSerializable("bundle_value");
        currencyMark = stakeItem.getCurrency_mark();
        lockedTitle = getString(R.string.App_DftRewardsMyLockUnlockList_Locked) +" "+currencyMark;
        // Lock terms are copied only when min_lock_num is non-empty; otherwise the "0"
        // placeholders stay until loadStakeInfo succeeds.
        if (!TextUtils.isEmpty(stakeItem.getMin_lock_num())){
            minLockHint = getString(R.string.App_1108_C25)+stakeItem.getMin_lock_num();
            lockDate.set(stakeItem.getLock_date());
            incomeStartDate.set(stakeItem.getStart_income_date());
            annualization.set(stakeItem.getAnnualization());
        }
    }
    public  BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public  BindingCommand allCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Copies the last fetched balance, which is "0" until loadStakeInfo succeeds.
            stakeAmount.set(availableNum);
        }
    });

    public  BindingCommand transferCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Extras for the transfer screen: flag true, type 4, and this currency mark as the
            // value.
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_flag",true);
            bundle.putInt("bundle_type",4);
            bundle.putString("bundle_value",currencyMark);
            startFundThemeContainer(TransferFragment.class.getCanonicalName(),bundle);
        }
    });

    public BindingCommand confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // While the agreement flag is off, only the agreeHint toast appears and nothing is
            // sent.
            if (!agreed.get()){
                ToastUtils.showInfo(agreeHint);
            }else {
                submitStake();
            }
        }
    });

    /**
     * Posts the currency mark and the raw stakeAmount text. On success it tags the returned data
     * with type "1", which StakeResultViewModel.shareCommand later forwards. No "bundle_type"
     * extra is set, so the result screen reads "" and shows its stake layout rather than the
     * redeem one.
     */
    @SuppressLint("CheckResult")
    public void submitStake(){
        ApiClient.getInstance().create(StakeApi.class).stake(stakeItem.getCurrency_mark(),stakeAmount.get())
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<StakeData>>() {
            @Override
            public void accept(BaseResponse<StakeData> response) {
                dismissDialog();

                if (response.isSuccess()){
                    Bundle bundle = new Bundle();
                    response.getData().setType("1");
                    bundle.putSerializable("bundle_value",response.getData());
                    startFundThemeContainer(StakeResultFragment.class.getCanonicalName(),bundle);
                    // Closing after starting the result screen removes the form, so it is not
                    // shown again with the submitted amount.
                    finish();
                }else {
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response)) ;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                CommonUtils.handleThrowable(throwable);
            }
        });
    }

    /**
     * Last able_num from the server, defaulting to "0". It is the upper bound used by allCommand
     * and clampAmount.
     */
    private String availableNum = "0";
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

    public BindingCommand agreeCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            agreed.set(!agreed.get());
        }
    });

    /**
     * Compares both values as doubles through NumberUtils. For example, with stakeAmount "20" and
     * availableNum "12.5", 20 > 12.5, so the field becomes "12.5"; amounts at or below the balance
     * are left as typed.
     */
    public void clampAmount() {
        if (NumberUtils.toDouble(stakeAmount.get()) > NumberUtils.toDouble(availableNum)) {
            stakeAmount.set(availableNum);
        }
    }

}
