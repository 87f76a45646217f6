/*
 * Edits one of a merchant's three contact handles (Telegram, WeChat, QQ) and sends all three to
 * the server. loadMerchantData must run first: it reads the MerchantData from the bundle, seeds
 * contactValues and picks the first non-empty channel, and the select commands later read
 * merchantData. selectedIndex (0, 1, 2) chooses the channel whose hint and stored value fill
 * currentHint and currentValue. On confirm, submitContact copies currentValue into the selected
 * slot, posts the three values and closes the screen on success.
 */
package com.callalio.app.ui.vm.otc;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.otc.MerchantData;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import app.http.service.OtcApi;

public class AddContactViewModel extends MyBaseViewModel {

    public AddContactViewModel(Application application) {
        super(application);
    }

    /**
     * Theme colour and pixel text sizes are filled in by loadMerchantData for the view, and they
     * stay 0 until then.
     */
    public int titleColor;
    public int normalColor;
    public int titleTextSize;
    public int normalTextSize;

    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public String telegramHint = getString3(R.string.App_OtcMerchantApply_TelegramInfo);

    public String weChatHint = getString3(R.string.App_OtcMerchantApply_WeChatInfo);

    public String qqHint = getString3(R.string.App_OtcMerchantApply_QQInfo);


    public ObservableField<String> addContactTitle = new ObservableField<>(getString3(R.string.App_OtcMerchantApply_AddContactInfo));

    /**
     * Index 0 is Telegram, 1 is WeChat and 2 is QQ; the same order indexes contactValues and the
     * hint array in loadMerchantData.
     */
    public ObservableInt selectedIndex = new ObservableInt(0);


    public ObservableField<String> telegramLabel = new ObservableField<>(getString3(R.string.App_OtcMerchantApply_Telegram));

    public BindingCommand selectTelegramCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Acts only when the channel changes, so tapping the current tab keeps typed text.
            // Switching loads the merchant's stored handle, not contactValues, so text typed on
            // the previous tab and not submitted is replaced.
            if(selectedIndex.get() != 0){
                selectedIndex.set(0);
                currentHint.set(telegramHint);
                currentValue.set(merchantData.getTelegram());
            }
        }
    });

    public ObservableField<String> weChatLabel = new ObservableField<>(getString3(R.string.App_OtcMerchantApply_WeChat));

    public BindingCommand selectWeChatCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(selectedIndex.get() != 1){
                selectedIndex.set(1);
                currentHint.set(weChatHint);
                currentValue.set(merchantData.getWeixin());
            }
        }
    });

    public ObservableField<String> qqLabel = new ObservableField<>(getString3(R.string.App_OtcMerchantApply_QQ));

    public BindingCommand selectQqCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if(selectedIndex.get() != 2){
                selectedIndex.set(2);
                currentHint.set(qqHint);
                currentValue.set(merchantData.getQq());
            }
        }
    });

    public ObservableField<String> currentHint = new ObservableField<>();

    public ObservableField<String> currentValue = new ObservableField<>();

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables confirm only while currentValue is non-empty; empty or null keeps it
            // disabled.
            confirmEnabled.set(!TextUtils.isEmpty(currentValue.get()));
        }
    };
    public ObservableField<String> telegramTip = new ObservableField<>(getString3(R.string.App_OtcMerchantApply_TelegramInfo1));

    private MerchantData merchantData;

    /**
     * Starts disabled, and only the text watcher changes it.
     */
    public ObservableBoolean confirmEnabled = new ObservableBoolean(false);

    public ObservableField<String> confirmText = new ObservableField<>(getString3(R.string.App_Common_Confirm));

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submitContact();
        }
    });
    // Telegram, WeChat and QQ, in the order of selectedIndex
    private String[] contactValues = {"","",""};


    @SuppressLint("CheckResult")
    public void submitContact() {
        // Only the selected slot is overwritten; the others keep the values seeded in
        // loadMerchantData. Example: with index 1 and text "abc", the request sends the stored
        // Telegram handle, "abc" and the stored QQ handle.
        contactValues[selectedIndex.get()] = currentValue.get();
        // The request goes through RxUtils' lifecycle binding and scheduler transformers, and
        // doOnSubscribe shows the progress dialog as it starts.
        ApiClient.getInstance().create(OtcApi.class).updateContact(
                contactValues[0],contactValues[1],contactValues[2]
        ).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<MerchantData>>() {
            @Override
            public void accept(BaseResponse<MerchantData> response) {
                // Closes the progress dialog on both outcomes before acting on the result.
                dismissDialog();
                if (response.isSuccess()) {
                    finish();
                } else {
                    // A non-success response keeps the screen open and shows the server's error
                    // message.
                    ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                }
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dismissDialog();
                AppUtils.handleError(throwable);
            }
        });
    }


    /**
     * Requires a MerchantData under "bundle_value". The channel chosen is the first non-empty one
     * of Telegram, WeChat and QQ, and Telegram when all are empty. Example: an empty Telegram and
     * a WeChat of "w1" give index 1, value "w1" and the WeChat hint.
     */
    public void loadMerchantData(Bundle bundle, Context context) {
        titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        Resources resources = context.getResources();
        titleTextSize = (int) resources.getDimensionPixelSize(R.dimen.text_18);
        normalTextSize = (int) resources.getDimensionPixelSize(R.dimen.text_16);
        merchantData = (MerchantData) bundle.getSerializable("bundle_value");
        // Seeding all three slots keeps untouched channels unchanged when submitContact sends
        // them.
        contactValues[0] = merchantData.getTelegram();
        contactValues[1] = merchantData.getWeixin();
        contactValues[2] = merchantData.getQq();
        if (!TextUtils.isEmpty(merchantData.getTelegram())) {
            currentValue.set(merchantData.getTelegram());
            selectedIndex.set(0);
        } else if (!TextUtils.isEmpty(merchantData.getWeixin())) {
            selectedIndex.set(1);
            currentValue.set(merchantData.getWeixin());
        } else if (!TextUtils.isEmpty(merchantData.getQq())) {
            selectedIndex.set(2);
            currentValue.set(merchantData.getQq());
        } else {
            currentValue.set(merchantData.getTelegram());
            selectedIndex.set(0);
        }
        // The array order must match selectedIndex so that the hint matches the chosen channel.
        currentHint.set(new String[]{telegramHint, weChatHint, qqHint}[selectedIndex.get()]);
    }
}
