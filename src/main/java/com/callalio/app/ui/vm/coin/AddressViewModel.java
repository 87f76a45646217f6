/*
 * Drives a deposit-address screen for one coin. initData reads the coin from coinInfo, resolves
 * theme colors, labels, the account uid and OTC eligibility, then calls loadAddressWithType. A
 * successful response fills observable fields for the address, tag, QR bitmap and deposit limits,
 * which the layout binds to. A failed response sets addressAvailable to false and shows a notice,
 * a suspension dialog or a toast. Binding commands handle taps: copying with a short "copied"
 * flag, toggling panels, stepping through a four-step guide, and opening coin selection, history,
 * OTC or card purchase. A bus subscription closes the screen on refresh event type 0.
 */
package com.callalio.app.ui.vm.coin;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.AppCountDownTimer;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.ContractInfoDialog;
import com.callalio.app.ui.dialog.MyProgressDialog;
import com.callalio.app.ui.dialog.user.NoticeDialog;
import com.callalio.app.ui.dialog.draw.RechargeSuspendedDialog;
import com.callalio.app.ui.dialog.draw.TagInfoDialog;
import com.callalio.app.ui.dialog.LoadingDialog;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.fragment.otc.CreditCardFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import api.CoinApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import event.RefreshEvent;

import util.StringUtils;
import theme.ThemeUtils;

import app.livedata.SingleLiveEvent;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import permission.RxPermissions;

import com.permissionx.guolindev.callback.RequestCallback;

import io.reactivex.functions.Consumer;

import resource.ResourceUtils;

import me.goldze.mvvmhabit.utils.RxUtils;
import androidx.core.graphics.drawable.DrawableCompat;

public class AddressViewModel extends MyBaseViewModel {

    public int titleColor;
    public int normalTextColor;
    public boolean isOtcUser;
    public String currencyMark;
    /**
     * Set only in initData. Dialogs built later (notice, tag, contract info) and the help page
     * opened by faqCommand all use it, so these need initData to have run first.
     */
    private Context context;
    public String jumpTip1;
    public String jumpTip2;
    public String depositTip;
    /**
     * Holds the last successful response from either loader and stays null until one succeeds.
     * contractInfoCommand reads it without a null check.
     */
    public AddressData addressData;
    /**
     * Created lazily the first time showTagDialog runs and reused after that. Its message keeps
     * the coin mark and tag label from that first creation.
     */
    TagInfoDialog tagDialog;
    public String webStep1Text;
    public String webStep2Text;
    public String webStep3Text;
    public String webStep4Text;
    /**
     * Bus subscription stored in registerRxBus so that removeRxBus can hand the same object to
     * RxSubscriptions.remove.
     */
    private Disposable subscription;
    public MyProgressDialog progressDialog;
    public String selectCoinHint;
    public String chainNameLabel;
    public String suspendedTitle;
    public String suspendedCancelText;
    public String suspendedConfirmText;
    private LoadingDialog suspendedNoticeDialog;
    private RechargeSuspendedDialog rechargeSuspendedDialog;
    public Drawable copyIcon;
    /**
     * Keeps the running copy timer so that another address copy tap can stop it before starting a
     * new one; tagCountDown does the same for the tag.
     */
    private AppCountDownTimer addressCountDown;
    private AppCountDownTimer tagCountDown;
    private app.storage.CacheManager cacheStore;
    /**
     * Filled in initData from the cached user's show_uid, or from the stored account if there is
     * no cached user. The loaders show it as the tag when the coin needs a tag but the response
     * gives none.
     */
    private String accountUid = "";
    /**
     * Chooses between the deposit and withdraw title keys in initData and sets the history tab
     * position (1 when true, 2 when false).
     */
    public boolean isDepositMode = true;
    public ObservableField<String> addressText = new ObservableField<>("");
    public ObservableField<String> tagText = new ObservableField<>("");
    public ObservableField<String> depositTitle = new ObservableField<>("");

    /**
     * 币种信息
     */
    public ObservableField<AssetData.Coin> coinInfo = new ObservableField<>();

    public ObservableField<Bitmap> qrBitmap = new ObservableField<>();

    public ObservableBoolean hasTag = new ObservableBoolean(false);
    public ObservableField<String> depositToText = new ObservableField<>("");

    public ObservableBoolean isInfoExpanded = new ObservableBoolean(false);
    public ObservableBoolean isRuleExpanded = new ObservableBoolean(false);
    public ObservableBoolean isWarningExpanded = new ObservableBoolean(false);

    public ObservableBoolean isSharePanelOpen = new ObservableBoolean(false);

    /**
     * Built once when the view model is constructed, from the stored account, the app version name
     * and the current time in milliseconds, so each instance gets its own file name. SaveQrTask
     * reuses this name, so a second save from the same instance finds the existing file and skips
     * the download.
     */
    public String shareFileName = com.callalio.app.persistence.SpHelper.getInstance().getString("sp_account") + "margin"
            + com.callalio.app.Utils.CommUtils.getVersionName(me.goldze.mvvmhabit.base.BaseApplication.getInstance()) + System.currentTimeMillis() + "_share.png";
    /**
     * The remote image that SaveQrTask downloads into the local file named by shareFileName.
     */
    public String shareFileUrl = com.callalio.app.app.AppConfig.shareUrlPrefix + shareFileName;

    /**
     * Copied from hasTag in initData, so it reflects the coin's tag flag before any address
     * response arrives.
     */
    public boolean tagDialogShown = false;
    public ObservableField<String> addressInfoText = new ObservableField<>();
    public ObservableBoolean isTagInfoExpanded = new ObservableBoolean(false);
    public ObservableBoolean isCollapsed = new ObservableBoolean(false);

    public ObservableField<SpannableString> coloredHint = new ObservableField<>();

    public BindingCommand toggleCollapseCommand = new BindingCommand(() -> isCollapsed.set(!isCollapsed.get()));

    private boolean suspendedNoticeShown = false;

    public ObservableBoolean popupTipsVisible = new ObservableBoolean(false);
    public ObservableField<String> popupTipsText = new ObservableField<>();

    public BindingCommand hideTipCommand = new BindingCommand(() -> popupTipsVisible.set(false));

    public BindingCommand closeCommand = new BindingCommand(() -> finish());
    /**
     * Opens the coin list with bundle_flag set to true and logs an event. This screen stays open.
     */
    public BindingCommand selectCoinCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_flag", true);
        startContainerActivity(CoinFragment.class.getCanonicalName(), bundle);
        AnalyticsUtils.logEvent("Deposit_select_token", new Bundle());
    });
    /**
     * Rewrites depositToText from currencyDisplay before toggling the panel, so the share text
     * names the coin currently shown.
     */
    public BindingCommand shareCommand = new BindingCommand(() -> {
        depositToText.set(ResourceUtils.getFormatString(R.string.dw_deposit_to_callalio, this.currencyDisplay.get()));
        isSharePanelOpen.set(!isSharePanelOpen.get());
        AnalyticsUtils.trackEvent("deposit_currencies_saveshare");

    });
    /**
     * OTC users go to the OTC market for the coin, and any coin not found in the cached OTC list
     * falls back to USDT. For example, coin BTC with cached list [USDT, ETH] gives bundle_market
     * "USDT", and a missing cache also gives "USDT". Other users open the card purchase page.
     */
    public BindingCommand buyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("Deposit_buy", new Bundle());
            String currency = coinInfo.get().getCurrency_mark();
            // Reads the cached list of OTC currencies on every tap. A null result is handled below
            // as "no list".
            ArrayList<String> otcConfig = cacheStore.getObject("cache_otcConfig", new TypeToken<ArrayList<String>>() {
            });
            if (isOtcUser) {
                if (otcConfig == null) {
                    currency = "USDT";
                } else if (!otcConfig.contains(currency)) {
                    currency = "USDT";
                }

                // Only the OTC path closes this screen before navigating; the card path keeps it
                // on the back stack.
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_market", currency);
                startContainerActivity(OtcFragment.class.getCanonicalName(), bundle);
            } else {
                startContainerActivity(CreditCardFragment.class.getCanonicalName());
            }
        }
    });

    /**
     * Labels are resolved once at construction, so they use the language that was active when the
     * view model was created.
     */
    public ObservableField<String> historyLabel = new ObservableField<>(getString(R.string.App_Deposit_History));
    public ObservableField<String> currencyNameSuffix = new ObservableField<>("");
    public ObservableField<String> currencyDisplay = new ObservableField<>("");
    public ObservableField<String> coinLogo = new ObservableField<>();
    public ObservableField<String> contractAddressText = new ObservableField<>("");
    public ObservableField<String> saveQrLabel = new ObservableField<>(getString(R.string.App_DepositDetail_SaveQr));
    public ObservableField<String> copyAddressLabel = new ObservableField<>(getString(R.string.App_DepositDetail_CopyAddress));
    public ObservableField<String> depositInfoLabel = new ObservableField<>(getString(R.string.App_0105_C15));
    public ObservableField<String> showQrLabel = new ObservableField<>(getString(R.string.App_DepositDetail_ShowQrCode));
    public ObservableField<String> addressLabel = new ObservableField<>(getString(R.string.App_BindNewAddress_Address));
    public ObservableField<String> tagLabel = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_Tag));
    public ObservableField<String> feeLabel1 = new ObservableField<>("");
    public ObservableField<String> feeLabel2 = new ObservableField<>("");
    public ObservableField<String> feeLabel3 = new ObservableField<>("");
    public ObservableField<String> feeLabel4 = new ObservableField<>("");
    public ObservableField<String> addressType = new ObservableField<>("");
    public ObservableField<String> extraText = new ObservableField<>("");
    public ObservableField<String> remarkText = new ObservableField<>("");
    /**
     * A SingleLiveEvent, so each posted address or tag is delivered to the observer once. Both
     * post commands set isTagMode before posting: postAddressCommand sets it to true and
     * postTagCommand sets it to false, so the observer can read it to tell which value arrived.
     */
    public MutableLiveData<String> addressLiveData = new SingleLiveEvent<>();
    public ObservableBoolean addressCountings = new ObservableBoolean(false);
    public ObservableBoolean tagCounting = new ObservableBoolean(false);
    public boolean isTagMode = false;
    public BindingCommand postAddressCommand = new BindingCommand(() -> {
        isTagMode = true;
        addressLiveData.postValue(addressText.get());
    });
    public ObservableBoolean footerVisible = new ObservableBoolean(false);
    /**
     * The footer is only ever shown here for multi-address coins, and hideFooterCommand is the
     * only thing that hides it. The tag info panel toggles on every tap.
     */
    public BindingCommand tagSwitchCommand = new BindingCommand(() -> {
        if (this.isMultiAddress.get()) {
            footerVisible.set(true);
        }
        isTagInfoExpanded.set(!isTagInfoExpanded.get());
    });
    public BindingCommand hideFooterCommand = new BindingCommand(() -> footerVisible.set(false));

    public BindingCommand placeholderCommand = new BindingCommand<>(() -> {

    });

    /**
     * Starts at step 1 of a four-step guide. Next and previous change it by one and rewrite
     * stepText; for example, pressing next at step 2 gives 3 and "3/4".
     */
    public ObservableInt stepIndex = new ObservableInt(1);
    public ObservableField<String> stepText = new ObservableField<>("1/4");

    public BindingCommand nextStepCommand = new BindingCommand(() -> {
                stepIndex.set(stepIndex.get() + 1);
                stepText.set(stepIndex.get() + "/4");
                switch (stepIndex.get()) {
                }
            }
    );
    /**
     * Hides the guide and writes false under sp_recharge_guide, so the choice persists beyond this
     * view model.
     */
    public BindingCommand dismissGuideCommand = new BindingCommand(() -> {
        this.guideVisible.set(false);
        com.callalio.app.persistence.SpHelper.getInstance().putBoolean("sp_recharge_guide", false);
    });
    public BindingCommand previousStepCommand = new BindingCommand(() -> {
                stepIndex.set(stepIndex.get() - 1);
                stepText.set(stepIndex.get() + "/4");
            }
    );
    public BindingCommand postTagCommand = new BindingCommand(() -> {
        isTagMode = false;
        addressLiveData.postValue(tagText.get());
    });
    public ObservableField<String> tagWarningText = new ObservableField<>();
    public ObservableBoolean detailExpanded = new ObservableBoolean(false);
    public ObservableBoolean noticeVisible = new ObservableBoolean(false);
    /**
     * Uses the context saved in initData, so it requires initData to have run.
     */
    public BindingCommand faqCommand = new BindingCommand(() -> {
        WebViewActivity.startWithEnvDomain(context, "https://support.example/hc/en-us/articles/31027818063129--Deposit-How-to-Deposit-in-APP", "");
        AnalyticsUtils.trackEvent("deposit_currencies_FAQ");
    });
    /**
     * Passes the current coin and the history tab position, which is 1 in deposit mode and 2
     * otherwise.
     */
    public BindingCommand historyCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_coin", coinInfo.get());
        bundle.putInt("bundle_position", isDepositMode ? 1 : 2);
        startContainerActivity(DebitFragment.class.getCanonicalName(), bundle);
        AnalyticsUtils.logEvent("Deposit_history", new Bundle());
        AnalyticsUtils.trackEvent("deposit_currencies_deposit_history");
    });

    public ObservableBoolean qrVisible = new ObservableBoolean(false);
    public ObservableBoolean tagInfoVisible = new ObservableBoolean(false);

    public BindingCommand toggleTagInfoCommand = new BindingCommand(() -> tagInfoVisible.set(!tagInfoVisible.get()));
    public BindingCommand saveQrCommand = new BindingCommand(() -> {
        qrVisible.set(!qrVisible.get());
        AnalyticsUtils.logEvent("Deposit_save_qr", new Bundle());

    });
    public BindingCommand toggleDetailCommand = new BindingCommand(() -> isInfoExpanded.set(!isInfoExpanded.get()));
    public BindingCommand toggleNoticeCommand = new BindingCommand(() -> isWarningExpanded.set(!isWarningExpanded.get()));
    public BindingCommand toggleRechargeTipCommand = new BindingCommand(() -> isRuleExpanded.set(!isRuleExpanded.get()));
    /**
     * Copies the address and sets addressCountings until the timer's onFinish clears it. The
     * previous timer is stopped and replaced, so an older timer cannot clear the flag while a
     * newer copy's window is still running.
     */
    public BindingCommand copyAddressCommand = new BindingCommand(() -> {
        AppUtils.copyText(addressText.get());
        addressCountings.set(true);
        if (addressCountDown != null) {
            addressCountDown.stopTimer();
            addressCountDown = null;
        }
        addressCountDown = new AppCountDownTimer(1000, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                addressCountings.set(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
            }
        };
        addressCountDown.startTimer();
    });
    /**
     * Same pattern as copyAddressCommand, but for the tag, using tagCounting and tagCountDown.
     */
    public BindingCommand copyTagCommand = new BindingCommand(() -> {
        AppUtils.copyText(tagText.get());
        tagCounting.set(true);
        if (tagCountDown != null) {
            tagCountDown.stopTimer();
            tagCountDown = null;
        }
        tagCountDown = new AppCountDownTimer(1000, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                tagCounting.set(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
            }
        };
        tagCountDown.startTimer();
    });

    /**
     * The dialog opens only when the last response carried a contract query URL; otherwise the tap
     * does nothing.
     */
    public BindingCommand contractInfoCommand = new BindingCommand(() -> {
        if (!StringUtils.isEmpty(addressData.getContract_address_query_url())) {
            ContractInfoDialog dialog = new ContractInfoDialog(context);
            dialog.setQueryUrl(addressData.getContract_address_query_url());
            dialog.show();
        }

    });

    public ObservableBoolean serviceVisible = new ObservableBoolean(false);

    public BindingCommand customerServiceCommand = new BindingCommand(() -> {
        serviceVisible.set(!serviceVisible.get());
        AnalyticsUtils.logEvent("Deposit_customer_service", new Bundle());

    });

    public String tagSuffixText = "";
    public ObservableField<String> tagValue = new ObservableField<>();
    public ObservableField<String> confirmsText = new ObservableField<>();
    public ObservableField<String> minDepositText = new ObservableField<>();
    public String chainName = "";
    public String pendingTag = "";

    /**
     * Set in initData when the currency mark is exactly "USDT".
     */
    public ObservableBoolean isUsdt = new ObservableBoolean(false);
    public ObservableBoolean isMultiAddress = new ObservableBoolean(false);
    /**
     * Starts true. Each loader's failure paths set it to false, and a successful load sets it back
     * to true.
     */
    public ObservableBoolean addressAvailable = new ObservableBoolean(true);
    /**
     * Flipped on each successful loadAddressWithType rather than set, so every success changes the
     * value and bound views see a change.
     */
    public ObservableBoolean addressLoaded = new ObservableBoolean(true);
    public ObservableBoolean guideVisible = new ObservableBoolean(false);

    public AddressViewModel(Application application) {
        super(application);
    }

    @SuppressLint("CheckResult")
    private void loadAddress(Context context, String address, boolean showProgress) {
        if (!com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) return;
        // The lifecycle binding ties the request to the view's lifecycle, and the schedulers
        // transformer sets the threads the request and its callbacks run on.
        ApiClient.getInstance().create(CoinApi.class)
                .refreshAddress(coinInfo.get().getCurrency_mark(), address)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Progress is shown only when the caller asks for it. The response
                        // handlers call dismissDialog() in both the success and the error path.
                        if (showProgress)
                            showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddressData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddressData> response) {
                        // The dialog is dismissed first in both handlers, whether or not
                        // showProgress displayed it.
                        dismissDialog();
                        if (response.isSuccess()) {
                            AddressData data = response.getData();
                            addressData = data;
                            addressText.set(response.getData().getCz_url());
                            tagWarningText.set(getString2(R.string.App_DepositDetailWithTag_TagWarning, tagLabel.get(), coinInfo.get().getCurrency_mark()));
                            String tag = response.getData().getSite_label();
                            tagText.set(tag);
                            // The tag falls back to the account uid when the coin is tagged
                            // (if_tag 1) and site_label is empty. For example, if_tag 1 with
                            // site_label "" shows accountUid, while if_tag 0 keeps site_label as
                            // it is.
                            hasTag.set(data.getIf_tag() == 1);
                            if (hasTag.get() && TextUtils.isEmpty(tag)) {
                                tagText.set(accountUid);
                            }
                            if (hasTag.get()){
                                showTagDialog();
                            }
                            // The QR code encodes the address text just set above, so it must run
                            // after addressText is updated.
                            createQrBitmap(context, addressText.get());
                            bindAddressData(response.getData(), response.getData().getConfirms(), response.getData().getMin_cb());
                            addressAvailable.set(true);
                            if (suspendedNoticeShown) {
                                suspendedNoticeShown = false;
                            }
                        }else{
                            addressAvailable.set(false);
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
     * Draws a square QR code whose side is the address_width dimension in pixels, and publishes it
     * through qrBitmap. The "save QR" actions read that bitmap.
     */
    private void createQrBitmap(Context context,String content){
        int size = context.getResources().getDimensionPixelOffset(R.dimen.address_width);
        Bitmap qrcodeBitmap = QrCodeUtils.createQrCode(content, size, size, null);
        qrBitmap.set(qrcodeBitmap);

    }

    /**
     * An empty value gives " - ". A value shorter than 13 characters keeps everything after the
     * first three; for example, "abcdefgh" gives "***defgh >". A longer value keeps its last 10
     * characters; a 42-character address gives "***" + the last 10 + " >".
     */
    private String shortenAddress(String address) {
        if (StringUtils.isEmpty(address)) {
            return " - ";
        }
        if (address.length() < 13) {
            return "***" + address.substring(3) + " >";
        }
        return "***" + address.substring(address.length() - 10) + " >";
    }
    /**
     * Called by both loaders with the response's confirms and min_cb. It sets the popup tip from
     * two formatted percentages and builds the info text from confirmations, minimum amount and
     * mark. ETH gets one extra sentence appended. It also toggles detailExpanded on every call.
     */
    private void bindAddressData(AddressData data, String confirmLimit, String tagMinAmount) {
        popupTipsVisible.set(data.getIs_popup_tips_recharge() == 1);
        popupTipsText.set(translateFormat(data.getPopup_tips_recharge(), NumberUtils.formatPercent(data.getRecharge_entry_percent()), NumberUtils.formatPercent(data.getFront_page_show_percent())));

        chainName = data.getChainName();

        String addressInfo123 = ResourceUtils.getFormatString(R.string.App_DepositDetail_DepositInfo123, confirmLimit, tagMinAmount, coinInfo.get().getCurrency_mark());
        String mark = coinInfo.get().getCurrency_mark();

        String eth = "ETH".equals(mark) ? ResourceUtils.getString(R.string.App_DepositDetail_DepositInfo4) : "";

        tagSuffixText = tagMinAmount + coinInfo.get().getCurrency_mark();
        addressInfoText.set(addressInfo123 + eth);

        // tagValue receives the confirmation count and confirmsText receives the minimum amount.
        // All three fields are written only when tagSuffixText is not empty.
        if(!TextUtils.isEmpty(tagSuffixText)){
            tagValue.set(confirmLimit);
            confirmsText.set(tagMinAmount);
            // The minimum amount passes through DecimalUtils.formatAmount, followed by a space and
            // the currency mark.
            minDepositText.set(DecimalUtils.formatAmount(tagMinAmount) + " " + coinInfo.get().getCurrency_mark());//最小到账数量
        }
        contractAddressText.set(shortenAddress(data.getContract_address()));

        detailExpanded.set(!detailExpanded.get());
    }


    @SuppressLint("CheckResult")
    public void loadAddressWithType(Context context, String address){
        if (!com.callalio.app.persistence.SpHelper.getInstance().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(CoinApi.class)
                .getAddress(coinInfo.get().getCurrency_mark(), address)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AddressData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<AddressData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            AddressData data = response.getData();
                            addressData = data;
                            coinInfo.get().setAddress_type_conf(data.getAddress_type_conf());
                            coinInfo.get().setAddress_type(data.getAddress_type());
                            isMultiAddress.set(data.isMulti());
                            // noticeVisible is toggled only when no address type was requested, as
                            // on the first load from initData.
                            if (TextUtils.isEmpty(address)) {
                                noticeVisible.set(!noticeVisible.get());
                            }
                            // A success response with an empty address counts as unavailable. It
                            // shows the suspended notice and the popup tip, then returns before
                            // the tag, QR and detail steps, so addressText and qrBitmap keep
                            // whatever they held before.
                            if (TextUtils.isEmpty(data.getCz_url())) {
                                addressAvailable.set(false);
                                showSuspendedNotice();
                                popupTipsVisible.set(data.getIs_popup_tips_recharge()==1);
                                popupTipsText.set(translateFormat(data.getPopup_tips_recharge(),NumberUtils.formatPercent(data.getRecharge_entry_percent()),NumberUtils.formatPercent(data.getFront_page_show_percent())));
                                return;
                            }
                            addressText.set(response.getData().getCz_url());
                            tagWarningText.set(getString2(R.string.App_DepositDetailWithTag_TagWarning, tagLabel.get(), coinInfo.get().getCurrency_mark()));
                            String tag = response.getData().getSite_label();
                            tagText.set(tag);
                            hasTag.set(data.getIf_tag() == 1);
                            if (hasTag.get() && TextUtils.isEmpty(tag)) {
                                tagText.set(accountUid);
                            }
                            if (hasTag.get()){
                                showTagDialog();
                            }
                            createQrBitmap(context, addressText.get());
                            bindAddressData(response.getData(), response.getData().getConfirms(), response.getData().getMin_cb());
                            addressAvailable.set(true);
                            addressLoaded.set(!addressLoaded.get());
                        } else {
                            // Failures branch on the error code: "220003" marks the address
                            // unavailable and shows the notice, "220046" fills
                            // rechargeSuspendedDialog with the suspended title and the close
                            // reason (an empty string when none is given), and any other code
                            // shows the server message as a toast.
                            if(response.getErrcode().equals("220003")){
                                addressAvailable.set(false);
                                showSuspendedNotice();
                            }else if(response.getErrcode().equals("220046")){
                                rechargeSuspendedDialog.setTitle(suspendedTitle);
                                if(TextUtils.isEmpty(response.getData().getClose_reason())){
                                    rechargeSuspendedDialog.setReason("");
                                }else{
                                    rechargeSuspendedDialog.setReason(response.getData().getClose_reason());
                                }
                                rechargeSuspendedDialog.show();
                            }else{
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                            }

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
     * coinInfo must already hold a coin, because it is read here without a null check. The
     * context, both dialogs and the cache are set up before loadAddressWithType is called at the
     * end, because its response handlers use them.
     */
    public void initData(Context context) {
        this.context = context;
        progressDialog = new MyProgressDialog(context);
        cacheStore = app.storage.CacheManager.get(context);

        // 浅色暗色模式自适应
        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalTextColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);

        currencyMark = coinInfo.get().getCurrency_mark();

        depositTitle.set(ResourceUtils.getStringByKey(isDepositMode ? "App_DepositDetail_DepositWithCoin" : "App_WithdrawDetail_WithdrawWithCoin", currencyMark));
        hasTag.set(coinInfo.get().getIf_tag() == 1);
        isUsdt.set("USDT".equals(currencyMark));
        isMultiAddress.set(coinInfo.get().isMulti());

        webStep1Text = getString(R.string.Web_1201_C3);
        webStep2Text = getString(R.string.Web_1201_C2);
        webStep3Text = getString(R.string.Web_1201_C1);
        webStep4Text = getString(R.string.Web_1201_C0);
        // A full-width comma is appended so the two jump tips can be shown one after the other.
        jumpTip1 = getString(R.string.App_buycoin_jump1) + "，";
        jumpTip2 = getString(R.string.App_buycoin_jump2);
        chainNameLabel = getString(R.string.APP_DepositDetail_ChainName) + "：";
        depositTip = getString(R.string.App_0105_C14);

        tagDialogShown = hasTag.get();
        tagWarningText.set(getString2(R.string.App_DepositDetailWithTag_TagWarning, tagLabel.get(), currencyMark));

        selectCoinHint = getString(R.string.App_DepositAcceleration_SelectCoin);
        suspendedTitle = getString(R.string.Web_BasicInformation_SuspendedDeposit);
        suspendedCancelText = getString(R.string.Web_0319_C0);
        suspendedConfirmText = getString(R.string.Web_0319_C1);

        feeLabel1.set(getString(R.string.App_0601_D2));
        feeLabel2.set(getString(R.string.App_0601_D3));
        feeLabel3.set(getString(R.string.App_0601_D4));
        feeLabel4.set(getString(R.string.App_0601_D5));

        suspendedNoticeDialog = DialogUtils.buildTitledDialog(context, suspendedTitle, "", getString(R.string.App_Common_Confirm));
        rechargeSuspendedDialog = new RechargeSuspendedDialog(context);
        // With no cached user, the uid comes from the stored account and OTC access is the inverse
        // of ResourceUtils.isOtcDisabled. Otherwise the cached show_uid is used, and OTC access
        // requires cardtype 1.
        UserData userData = app.storage.CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {});
        if(userData == null){
            accountUid  = com.callalio.app.persistence.SpHelper.getInstance().getString("sp_account");
            isOtcUser = !ResourceUtils.isOtcDisabled();
        }else{
            accountUid = userData.getShow_uid();
            isOtcUser = userData.getCardtype() == 1;
        }
        String currencyName=coinInfo.get().getCurrency_mark();
        // The localized name arrives through a callback and becomes a suffix such as " (name)".
        // currencyDisplay gets the bare mark right away.
        AppUtils.getLanguageText("CurrencyName_" + currencyName, new ResourceUtils.CurrencyNameCallback() {
            @Override
            public void onResult(String name) {
                currencyNameSuffix.set(" (" + name + ")");
            }
        });
        currencyDisplay.set(currencyName);
        coinLogo.set(ImageUtils.getImageUrl(coinInfo.get().getCurrency_logo()));
        loadAddressWithType(context, addressType.get());
        // The copy icon is resolved from a theme attribute and wrapped with DrawableCompat.
        copyIcon = DrawableCompat.wrap(DrawableUtils.resolveThemeDrawable(context, R.attr.ico_address_copy_right));
    }
    @SuppressLint("CheckResult")
    public void saveQrToGallery(Fragment fragment) {
        RxPermissions.init(fragment).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request(new RequestCallback() {
            @Override
            public void onResult(boolean granted, @NonNull List<String> permissionsGranted, @NonNull List<String> permissionsDenied) {
                if (granted) {
                    ImageUtils.saveBitmap(fragment.getContext(), coinInfo.get().getCurrency_mark() + ".png", qrBitmap.get());
                    ToastUtils.showInfo(ResourceUtils.getString(R.string.App_DepositDetail_QrCodeSavedToast));
                }else {
                    ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }

    /**
     * Each call builds and shows a new NoticeDialog whose click listener does nothing. It then
     * sets suspendedNoticeShown, which loadAddress clears after a successful refresh.
     */
    public void showSuspendedNotice() {
        new NoticeDialog(context, suspendedCancelText, suspendedConfirmText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
        suspendedNoticeShown = true;
    }

    /**
     * The isShowing check keeps a second successful load from showing the same dialog twice.
     */
    public void showTagDialog() {
        if (tagDialog == null) {
            tagDialog = new TagInfoDialog(context, getString2(R.string.dw_network_needs_fill_tag_info, coinInfo.get().getCurrency_mark(), tagLabel.get()));
        }
        if (!tagDialog.isShowing()) {
            tagDialog.show();
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        subscription = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Consumer<RefreshEvent>() {
                    @Override
                    public void accept(RefreshEvent refreshEvent) {
                        if (refreshEvent.type == 0) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        RxSubscriptions.add(subscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // This unregisters the bus subscription added in registerRxBus, so events stop reaching the view
        // model afterwards.
        RxSubscriptions.remove(subscription);
    }

    /**
     * Runs the refresh request with progress for the address type currently held in addressType.
     */
    public void loadAddressOnStart(Context context) {
        loadAddress(context, addressType.get(),true);
    }

    /**
     * The empty-string argument only satisfies execute; doInBackground ignores its parameters.
     */
    public void saveQrImage(Context context) {
        new SaveQrTask(context).execute("");
    }

    @NBSInstrumented
    public class SaveQrTask extends AsyncTask<String, Void, String> {
        private Context mContext;

        public SaveQrTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // The target is the Camera folder inside the standard DCIM directory on external
            // storage. mkdirs creates any missing parent folders.
            String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, shareFileName);
            // The file is downloaded only if it does not already exist. Because shareFileName is
            // fixed for this instance, repeated saves reuse the first download.
            if (!file.exists()) {
                AppUtils.downloadFile(shareFileUrl, file.getAbsolutePath());
            }
            return file.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_0302_B1));
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }
    }
}
