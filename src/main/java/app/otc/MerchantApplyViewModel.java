/*
 * Collects contact handles (Telegram, WeChat or QQ) for a merchant application and sends all three
 * to the server. initFromBundle must run first: it loads the existing MerchantData, copies its
 * three handles into contactValues, and selects the first non-empty one. The three type commands
 * switch contactType, the label and the shown value, and the text watcher drives submitEnabled.
 * submitApply writes the edited value into the slot for the selected type, posts the three slots,
 * and closes the page on success.
 */
package app.otc;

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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.http.api.otc.MerchantData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;

import app.http.service.OtcApi;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import me.goldze.mvvmhabit.utils.RxUtils;
import theme.ThemeUtils;

/**
 * 商家申请，需要提交联系方式
 */
public class MerchantApplyViewModel extends AppBaseViewModel {
    public MerchantApplyViewModel(Application application) {
        super(application);
    }

    public BindingCommand backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public String telegramInfo = getString(R.string.App_OtcMerchantApply_TelegramInfo);
    public String weChatInfo = getString(R.string.App_OtcMerchantApply_WeChatInfo);
    public String qqInfo = getString(R.string.App_OtcMerchantApply_QQInfo);

    public ObservableField<String> contactInfo = new ObservableField<>(getString(R.string.App_OtcMerchantApply_AddContactInfo));
    /**
     * contactType is also used as an index into contactValues in submitApply, so it must stay
     * within 0..2; only the three type commands and initFromBundle set it.
     */
    public ObservableInt contactType = new ObservableInt(0); // 当前联系类型，0 - telegram，1 - 微信，2 - qq

    public ObservableField<String> telegramLabel = new ObservableField<>(getString(R.string.App_OtcMerchantApply_Telegram));
    public BindingCommand telegramCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Tapping the type that is already selected does nothing. Switching reloads the value
            // from merchantData rather than from contactValues, so text typed for the previous
            // type is not carried over.
            if (contactType.get() != 0) {
                contactType.set(0);
                selectedContactLabel.set(telegramInfo);
                // merchantData is only set in initFromBundle, which must have run before any type
                // command fires.
                contactValue.set(merchantData.getTelegram());
            }
        }
    });

    public ObservableField<String> weChatLabel = new ObservableField<>(getString(R.string.App_OtcMerchantApply_WeChat));
    public BindingCommand weChatCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (contactType.get() != 1) {
                contactType.set(1);
                selectedContactLabel.set(weChatInfo);
                contactValue.set(merchantData.getWeixin());
            }
        }
    });

    public ObservableField<String> qqLabel = new ObservableField<>(getString(R.string.App_OtcMerchantApply_QQ));
    public BindingCommand qqCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (contactType.get() != 2) {
                contactType.set(2);
                selectedContactLabel.set(qqInfo);
                contactValue.set(merchantData.getQq());
            }
        }
    });

    // 当前的联系方式标签
    public ObservableField<String> selectedContactLabel = new ObservableField<>();
    // 当前联系方式的值
    public ObservableField<String> contactValue = new ObservableField<>();
    public TextWatcher contactTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button state follows the bound contactValue rather than s; a null or empty value
            // disables submit. initFromBundle never touches submitEnabled, so it changes only
            // through this callback.
            submitEnabled.set(!TextUtils.isEmpty(contactValue.get()));
        }
    };
    public ObservableField<String> tipText = new ObservableField<>(getString(R.string.App_OtcMerchantApply_TelegramInfo1));

    // 提交按钮是否可用
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    // 确认按钮文本
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public BindingCommand submitCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            submitApply();
        }
    });

    /**
     * Theme colors and pixel sizes are filled by initFromBundle from the given Context; they stay
     * 0 until then.
     */
    public int titleColor;
    public int normalTextColor;
    public int titleSize;
    public int normalTextSize;

    private MerchantData merchantData;
    /**
     * One slot per contact type, indexed by contactType (0 Telegram, 1 WeChat, 2 QQ); all three
     * slots are sent on submit.
     */
    private String[] contactValues = new String[]{"", "", ""};

    /**
     * Reads theme values and the MerchantData stored under "bundle_value". The bundle must carry
     * that entry, because its getters are called without a null check.
     */
    public void initFromBundle(Bundle bundle, Context context) {
        titleColor = ThemeUtils.getThemeColor(context, R.attr.text_title);
        normalTextColor = ThemeUtils.getThemeColor(context, R.attr.text_normal);
        Resources resources = context.getResources();
        titleSize = resources.getDimensionPixelSize(R.dimen.text_18);
        normalTextSize = resources.getDimensionPixelSize(R.dimen.text_16);

        merchantData = (MerchantData) bundle.getSerializable("bundle_value");
        contactValues[0] = merchantData.getTelegram();
        contactValues[1] = merchantData.getWeixin();
        contactValues[2] = merchantData.getQq();

        // Picks the first non-empty handle in Telegram, WeChat, QQ order. For example, an empty
        // Telegram, an empty WeChat and a QQ of "12345" select type 2 and show "12345". When all
        // three are empty, Telegram is selected with its empty value.
        if (!TextUtils.isEmpty(merchantData.getTelegram())) {
            contactValue.set(merchantData.getTelegram());
            contactType.set(0);
        } else if (!TextUtils.isEmpty(merchantData.getWeixin())) {
            contactType.set(1);
            contactValue.set(merchantData.getWeixin());
        } else if (!TextUtils.isEmpty(merchantData.getQq())) {
            contactType.set(2);
            contactValue.set(merchantData.getQq());
        } else {
            contactValue.set(merchantData.getTelegram());
            contactType.set(0);
        }
        // The label is set after the branch so that it matches whichever type was chosen,
        // including the all-empty fallback.
        selectedContactLabel.set(contactType.get() == 0 ? telegramInfo : contactType.get() == 1 ? weChatInfo : qqInfo);
    }

    // 提交申请
    @SuppressLint("CheckResult")
    public void submitApply() {
        // Only the selected slot takes the edited value; the other two are sent exactly as loaded.
        // For example, type 1 with WeChat edited to "abc" sends (loaded telegram, "abc", loaded
        // qq).
        contactValues[contactType.get()] = contactValue.get();
        // The request is bound to the page lifecycle. The progress dialog opens on subscribe, and
        // both the response and the error path close it.
        RetrofitClient.withAccessToken().createService(OtcApi.class)
                .bindMerchantContacts(contactValues[0], contactValues[1], contactValues[2])
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<MerchantData>>() {
                    @Override
                    public void accept(BaseResponse<MerchantData> response) {
                        dismissDialog();
                        // A success closes the page; a rejected response keeps the user here with
                        // a toast built from that response.
                        if (response.isSuccess()) {
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        dismissDialog();
                        CommUtils.handleNetworkError(e);
                    }
                });
    }
}
