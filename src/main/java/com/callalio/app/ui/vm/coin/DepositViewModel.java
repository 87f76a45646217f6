/*
 * Backs a deposit screen: it holds observable state and binding commands for the layout, loads the
 * selected coin's deposit address from a recharge service, and turns the response into a QR code,
 * a masked contract address, tag warnings and minimum-deposit text. initDepositPage must run first
 * with a Context. It stores a weak reference to that Context, builds the progress and suspended
 * dialogs, the cache store and the localized strings, then calls requestAddress. requestAddress
 * and refreshDepositAddress send their responses to onDepositAddressResult or onAddressLoaded.
 * Both handlers share applyAddressData and generateQrCode, and both store addressData, which the
 * contract-info command later reads. The other commands toggle panels, step through a four-step
 * guide, copy text behind a one-second flag, open other fragments, and save the QR image or the
 * share picture.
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
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CountDownHelper;
import com.callalio.app.Utils.DecimalFormatUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.NumberFormatUtils;
import com.callalio.app.Utils.QrCodeUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.TrackUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.recharge.AddressData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.dialog.ContractInfoDialog;
import com.callalio.app.ui.dialog.MyProgressDialog;
import com.callalio.app.ui.dialog.draw.RechargeSuspendedDialog;
import com.callalio.app.ui.fragment.CoinFragment;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.fragment.otc.CreditCardFragment;
import com.callalio.app.ui.fragment.otc.OtcFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.ft.sdk.FTAutoTrack;
import com.google.gson.reflect.TypeToken;

import app.dialog2.RechargeMinDialog;
import app.dialog2.WithdrawInfoDialog;

import app.event.PayloadHolder;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.resource.LangManager;

import app.livedata.SingleLiveEvent;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import com.permissionx.guolindev.PermissionX;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.http.service.RechargeService;

import app.storage.CacheManager;
import app.storage.SpUtils;

import util.StringUtils;
import theme.ThemeUtils;
import androidx.core.graphics.drawable.DrawableCompat;

public class DepositViewModel extends MyBaseViewModel {

    /**
     * Fallback that getCoin returns when coinData holds null: empty mark and logo, tag flag 0 and
     * an empty address-type list. It is one shared static instance, so writes made through
     * getCoin() while no coin is set land on this object.
     */
    private static final AssetData.Coin DEFAULT_COIN = new AssetData.Coin() {
        {
            setCurrency_mark("");
            setCurrency_logo("");
            setIf_tag(0);
            setAddress_type_conf(new ArrayList<>());
        }
    };

    public String suspendedTitle, tagDialogTitle, tagDialogContent;
    public Drawable copyIcon;
    public int titleColor, normalTextColor;
    public boolean tagChecked, cardUser;
    /**
     * Set true by showTagPrompt and cleared again after a successful onAddressLoaded.
     */
    private boolean tagDialogShown = false;

    /**
     * Filled in initDepositPage from the cached user's show uid, or from the stored account when
     * no user is cached. It is used as the site label when the address needs a tag but the
     * response carries no site label.
     */
    private String ownUid = "";
    public String depositTip3, depositTip2, depositTip1, depositTip0, buyCoinTip, buyCoinLink, chainNameLabel, depositInfoText;
    public String currencyMark;
    public ObservableField<String> czUrl = new ObservableField<>("");
    /**
     * Chooses the deposit or withdraw title key in initDepositPage, and the bundle_position 1 or 2
     * passed to the history screen.
     */
    public boolean isDeposit = true;
    public ObservableField<String> depositAddressText = new ObservableField<>(), siteLabel = new ObservableField<>(""), titleText = new ObservableField<>("");
    public ObservableBoolean chainInfoShown = new ObservableBoolean(false), addressDetailShown = new ObservableBoolean(false);
    public ObservableBoolean showRechargeTips = new ObservableBoolean(false);
    public ObservableField<String> rechargeTipText = new ObservableField<>();
    /**
     * Created in initDepositPage and shown only by the second error-code branch of
     * onDepositAddressResult.
     */
    private RechargeSuspendedDialog suspendedDialog;
    /**
     * Built lazily on the first showTagDialog call and reused afterwards.
     */
    RechargeMinDialog tagDialog;

    public BindingCommand hideTipsCommand;
    public BindingCommand backCommand;
    /** 选择币种 */
    public BindingCommand selectCoinCommand;
    /** 保存分享 */
    public BindingCommand saveShareCommand;
    public BindingCommand<Context> faqCommand;
    public BindingCommand historyCommand;
    public ObservableBoolean saveQrToggled = new ObservableBoolean(false);
    public BindingCommand<Context> contractInfoCommand;
    public BindingCommand copyCzUrlCommand, copySiteLabelCommand;
    public ObservableBoolean czCopying = new ObservableBoolean(false), siteCopying = new ObservableBoolean(false), shareSaved = new ObservableBoolean(false);
    public boolean isTagCoin = false;
    /**
     * Computed once per instance from the stored account, the literal "margin", the current
     * language and the construction time in milliseconds. sharePath joins this name to
     * AppGlobals.imagePath, and SaveShareTask copies from sharePath to DCIM/Camera under the same
     * name.
     */
    public String shareFileName = SpUtils.getDefault().getString("sp_account") + "margin"
            + LangManager.getCurrentLanguage(me.goldze.mvvmhabit.base.BaseApplication.getInstance()) + System.currentTimeMillis() + "_share.png";
    public String sharePath = AppGlobals.imagePath + shareFileName;
    public MyProgressDialog progressDialog;
    /**
     * Starts at DEFAULT_COIN. setCoin may replace it with null, in which case getCoin falls back
     * while getSelectedCoin returns the raw value.
     */
    private final ObservableField<AssetData.Coin> coinData = new ObservableField<>(DEFAULT_COIN);
    public ObservableField<Bitmap> qrCode = new ObservableField<>();
    public ObservableField<String> depositTitle = new ObservableField<>("");
    public String selectCoinTip;
    public BindingCommand depositBuyCommand;
    public ObservableBoolean infoPanelShown = new ObservableBoolean(false), detailPanelShown = new ObservableBoolean(false), rechargeInfoShown = new ObservableBoolean(false);
    public BindingCommand toggleInfoCommand;
    public BindingCommand toggleRechargeCommand;
    public BindingCommand toggleDetailCommand;
    public ObservableField<String> depositHistoryText = new ObservableField<>(getString(R.string.App_Deposit_History));
    public ObservableField<String> coinNameSuffix = new ObservableField<>("");
    public ObservableField<String> currencyMarkText = new ObservableField<>("");
    public ObservableField<String> coinLogo = new ObservableField<>();
    public ObservableField<String> contractAddressText = new ObservableField<>("");
    public ObservableField<String> saveQrText = new ObservableField<>(getString(R.string.App_DepositDetail_SaveQr));
    public ObservableField<String> copyAddressText = new ObservableField<>(getString(R.string.App_DepositDetail_CopyAddress));
    public ObservableField<String> tagLabel = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_Tag));
    public ObservableField<String> hintLine1 = new ObservableField<>(""), hintLine2 = new ObservableField<>(""), hintLine3 = new ObservableField<>(""), hintLine4 = new ObservableField<>("");
    public ObservableField<String> addressTag = new ObservableField<>("");
    public ObservableBoolean customerServiceShown = new ObservableBoolean(false);
    public BindingCommand customerServiceCommand;
    private WeakReference<Context> contextRef;
    public String depositLabel = "";
    public ObservableField<String> confirmsText = new ObservableField<>(), minCbText = new ObservableField<>(), minCbValueText = new ObservableField<>();
    private CacheManager cacheStore;
    public String chainName = "";
    public String contractHint = "";
    public ObservableBoolean isUsdt = new ObservableBoolean(false), isMultiChain = new ObservableBoolean(false);
    /**
     * Both start true. addressLoaded drops to false when a response fails or carries no deposit
     * URL; addressRefreshed is flipped on each full success so observers see a change.
     */
    public ObservableBoolean addressLoaded = new ObservableBoolean(true), addressRefreshed = new ObservableBoolean(true);
    public androidx.lifecycle.MutableLiveData<String> messageEvent = new SingleLiveEvent<>();
    /**
     * One timer per copy command, kept so that a repeated tap cancels the previous countdown
     * before starting a new one.
     */
    private CountDownHelper czCopyTimer, siteCopyTimer;

    /**
     * Wires every BindingCommand to a private method or an inline action. No Context exists yet,
     * so actions that need one read it through getContext when they run, or rely on
     * initDepositPage having set cacheStore and the dialogs.
     */
    public DepositViewModel(Application application) {
        super(application);
        hideTipsCommand = new BindingCommand(this::hideTips);
        backCommand = new BindingCommand(this::finish);

        selectCoinCommand = new BindingCommand(this::openCoinSelector);

        saveShareCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // depositTitle is recomputed from the current mark before shareSaved flips.
                // Flipping rather than setting makes every tap an observable change.
                depositTitle.set(LangManager.getFormattedString(R.string.dw_deposit_to_callalio, currencyMarkText.get()));
                shareSaved.set(!shareSaved.get());
                TrackUtils.logEvent("deposit_currencies_saveshare");
            }
        });
        depositBuyCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                TrackUtils.logEventWithParams("Deposit_buy",new Bundle());
                // cacheStore is assigned in initDepositPage, so this command relies on that call.
                // Card users are sent to the OTC fragment with the current mark only when the
                // cached OTC list contains it; otherwise they get USDT. For example, mark "XYZ"
                // with a list of ["BTC","USDT"] opens with "USDT", and a null cache behaves the
                // same way.
                String market = getCoin().getCurrency_mark();
                ArrayList<String> otcCoins = cacheStore.getObject("cache_otcConfig", new TypeToken<ArrayList<String>>() {
                });
                if (cardUser) {
                    if (otcCoins == null || !otcCoins.contains(market)) {
                        market = "USDT";
                    }
                    // Only the card-user path closes this screen before opening the next. Other
                    // users keep it on the back stack under the credit-card fragment.
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_market", market);
                    startContainerBar(OtcFragment.class.getCanonicalName(), bundle);
                } else {
                    startContainerBar(CreditCardFragment.class.getCanonicalName());
                }
            }
        });
        tagChecked = false;
        toggleChainCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // For multi-chain coins each toggle also raises the chain tip; only hideChainTip
                // lowers it again.
                if (isMultiChain.get()) {
                    multiChainTipShown.set(true);
                }
                chainInfoShown.set(!chainInfoShown.get());
            }
        });
        hideChainTipCommand = new BindingCommand(this::hideChainTip);
        emptyCommand = new BindingCommand(DepositViewModel::doNothing);
        stepUpCommand = new BindingCommand(this::increaseStep);
        dismissGuideCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                guideVisible.set(false);
                // Hides the guide and stores false under sp_recharge_guide.
                SpUtils.getDefault().putBoolean("sp_recharge_guide", false);
            }
        });
        stepDownCommand = new BindingCommand(this::decreaseStep);
        faqCommand = new BindingCommand<>(this::openFaq);
        historyCommand = new BindingCommand(this::openDepositHistory);
        toggleGuideCommand = new BindingCommand(this::toggleGuide);
        toggleInfoCommand = new BindingCommand(this::toggleInfoPanel);
        toggleRechargeCommand = new BindingCommand(this::toggleRechargeInfo);
        toggleDetailCommand = new BindingCommand(this::toggleDetailPanel);
        customerServiceCommand = new BindingCommand(this::toggleCustomerService);
        saveQrCommand = new BindingCommand(new BindingAction() {
            @Override
            @SuppressLint("CheckResult")
            public void call() {
                // Only flips the flag and logs the event; the image is written by
                // requestStoragePermission through onStoragePermissionResult.
                saveQrToggled.set(!saveQrToggled.get());
                TrackUtils.logEventWithParams("Deposit_save_qr",new Bundle());
            }
        });

        copyCzUrlCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Copies the URL and raises czCopying. Any running timer is cancelled first so an
                // earlier countdown cannot clear the flag too soon. For example, taps at 0 ms and
                // 600 ms clear the flag at about 1600 ms, not 1000 ms.
                CommUtils.copyText(czUrl.get());
                czCopying.set(true);
                if (czCopyTimer != null) {
                    czCopyTimer.cancelTimer();
                    czCopyTimer = null;
                }
                // Runs a single 1000 ms countdown with a 1000 ms interval; only onFinish does
                // work, lowering the copying flag.
                czCopyTimer = new CountDownHelper(1000L, 1000L) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        czCopying.set(false);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        super.onTick(millisUntilFinished);
                    }
                };
                czCopyTimer.startTimer();
            }
        });
        copySiteLabelCommand = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                // Same one-second copied-flag pattern as the deposit URL copy, applied to the site
                // label with its own timer.
                CommUtils.copyText(siteLabel.get());
                siteCopying.set(true);
                if (siteCopyTimer != null) {
                    siteCopyTimer.cancelTimer();
                    siteCopyTimer = null;
                }
                siteCopyTimer = new CountDownHelper(1000L, 1000L) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        siteCopying.set(false);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        super.onTick(millisUntilFinished);
                    }
                };
                siteCopyTimer.startTimer();
            }
        });
        contractInfoCommand = new BindingCommand<>(new BindingAction() {
            @Override
            public void call() {
                // Opens the contract dialog only when the context is still alive and the loaded
                // addressData has a non-empty query URL; otherwise the tap does nothing.
                Context context = getContext();
                if (context != null) {
                    AddressData data = addressData;
                    if (data != null && !StringUtils.isEmpty(data.getContract_address_query_url())) {
                        ContractInfoDialog dialog = new ContractInfoDialog(context);
                        dialog.setInfo(data.getContract_address_query_url());
                        dialog.show();
                    }
                }
            }
        });

    }

    /**
     * Wraps the localized name with a leading space and parentheses, for example "Tether" becomes
     * " (Tether)".
     */
    private void setCoinNameSuffix(String name) {
        coinNameSuffix.set(" (" + name + ")");
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxSubscriptions.add(eventDisposable = RxBus.getDefault().toObservable(PayloadHolder.class)
                .subscribe(this::onRefreshEvent, DepositViewModel::onRefreshError));
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(eventDisposable);
    }

    private Disposable eventDisposable;

    private void hideTips() {
        showRechargeTips.set(false);
    }

    private void openCoinSelector() {
        Bundle bundle = new Bundle();
        // bundle_flag true is passed to the coin selection fragment.
        bundle.putBoolean("bundle_flag", true);
        startContainerBar(CoinFragment.class.getCanonicalName(), bundle);
        TrackUtils.logEventWithParams("Deposit_select_token",new Bundle());
    }

    private void toggleInfoPanel() {
        infoPanelShown.set(!infoPanelShown.get());
    }

    private void toggleRechargeInfo() {
        rechargeInfoShown.set(!rechargeInfoShown.get());
    }

    private void toggleDetailPanel() {
        detailPanelShown.set(!detailPanelShown.get());
    }

    private void toggleCustomerService() {
        customerServiceShown.set(!customerServiceShown.get());
        TrackUtils.logEventWithParams("Deposit_customer_service",new Bundle());
    }

    private void hideChainTip() {
        multiChainTipShown.set(false);
    }

    private static void doNothing() {
    }

    private void increaseStep() {
        // Moves the guide step and rebuilds its text against a fixed total of four, for example 2
        // becomes 3 and shows "3/4".
        stepCount.set(stepCount.get() + 1);
        stepText.set(stepCount.get() + "/4");
    }

    private void decreaseStep() {
        stepCount.set(stepCount.get() - 1);
        stepText.set(stepCount.get() + "/4");
    }

    private void openFaq() {
        // Opens the deposit help page through WebViewActivity only while a context is available;
        // with none, nothing opens and nothing is logged.
        Context context = getContext();
        if (context != null) {
            WebViewActivity.startWithEnvDomain(context, "https://help.exchange.example/hc/en-us/articles/deposit-in-app", "");
            TrackUtils.logEvent("deposit_currencies_FAQ");
        }
    }

    private void openDepositHistory() {

        Bundle bundle = new Bundle();
        // Passes the current coin, which may be DEFAULT_COIN, plus position 1 for deposit or 2 for
        // withdraw, to the history fragment.
        bundle.putSerializable("bundle_coin", getCoin());
        bundle.putInt("bundle_position", isDeposit ? 1 : 2);
        startContainerBar(DebitFragment.class.getCanonicalName(), bundle);
        TrackUtils.logEventWithParams("Deposit_history",new Bundle());
        TrackUtils.logEvent("deposit_currencies_deposit_history");
    }

    private void toggleGuide() {
        guideShown.set(!guideShown.get());
    }

    private void onRefreshEvent(PayloadHolder it) throws Exception {
        // Any PayloadHolder whose end is 0 closes this screen; other values are ignored.
        if (it.end == 0) {
            finish();
        }
    }

    private static void onRefreshError(Throwable e) throws Exception {
    }

    private void onStoragePermissionResult(Fragment fragment, boolean allGranted, List<String> grantedList, List<String> deniedList) {
        // On grant, saves the current QR bitmap named after the currency mark, for example
        // "ETH.png", and confirms with a toast. On denial it only shows the authorization toast.
        if (allGranted) {
            ImageLoadUtils.saveImage(fragment.getContext(), getCoin().getCurrency_mark() + ".png", qrCode.get());
            ToastUtils.showInfo(LangManager.getString2(R.string.App_DepositDetail_QrCodeSavedToast));
        } else {
            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
        }
    }

    private static void trackClick(View it) {
        FTAutoTrack.trackViewOnClick(it);

    }

    /**
     * Shared by both success handlers. It sets the recharge popup flag and its text, formatted
     * with the entry and front-page percentages, and the chain name. It builds the deposit info
     * line from confirmations, minimum amount and mark, adding the ETH-only extra text when the
     * mark is ETH.
     */
    private void applyAddressData(AddressData data, String confirm1, String mincb1) {
        showRechargeTips.set(data.getIs_popup_tips_recharge() == 1);
        String percent = data.getRecharge_entry_percent();
        rechargeTipText.set(translateFormat(data.getPopup_tips_recharge(), NumberFormatUtils.formatPercent(percent), NumberFormatUtils.formatPercent(data.getFront_page_show_percent())));
        chainName = data.getChainName();
        String eth = "ETH".equals(getCoin().getCurrency_mark()) ? LangManager.getString2(R.string.App_DepositDetail_DepositInfo4) : "";
        // depositLabel concatenates minimum and mark, so it is empty only when both are empty. For
        // example, "0.01" and "ETH" give "0.01ETH", and the value text becomes the
        // DecimalFormatUtils form of 0.01 followed by " ETH".
        depositLabel = mincb1 + getCoin().getCurrency_mark();
        depositAddressText.set(LangManager.getFormattedString(R.string.App_DepositDetail_DepositInfo123, confirm1, mincb1, getCoin().getCurrency_mark()) + eth);
        if (!TextUtils.isEmpty(depositLabel)) {
            confirmsText.set(confirm1);
            minCbText.set(mincb1);
            minCbValueText.set(DecimalFormatUtils.format(mincb1) + " " + getCoin().getCurrency_mark());
        }
        contractAddressText.set(maskAddress(data.getContract_address()));
        // Flipped rather than set, so observers see a change on every applied response.
        addressExpanded.set(!addressExpanded.get());
    }

    @SuppressLint("CheckResult")
    private void requestDepositAddress(Context context, String label, boolean goto1) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(RechargeService.class).getAddressInfo(getCoin().getCurrency_mark(), label).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer()).doOnSubscribe(it -> onRequestStartIf(goto1, it))
                .subscribe(it -> onAddressLoaded(context, it), e -> onAddressError(e));
    }

    private void generateQrCode(Context context, String content) {
        // Draws a square QR of the address_width dimension in pixels. The context must be non-null
        // because its resources are read.
        int dimen = context.getResources().getDimensionPixelOffset(R.dimen.address_width);
        Bitmap bmp = QrCodeUtils.createQrCode(content, dimen, dimen, null);
        qrCode.set(bmp);
    }

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }


    /**
     * An empty address gives " - ". Below 13 characters, the part from index 3 onward is kept;
     * otherwise the last 10 characters are. " >" is then appended. For example, "abcdefgh" gives
     * "***defgh >", and a 42-character address gives "***" plus its last 10 characters.
     */
    private String maskAddress(String address) {
        if (StringUtils.isEmpty(address)) {
            return " - ";
        }
        if (address.length() < 13) {
            return "***" + address.substring(3) + " >";
        }
        return "***" + address.substring(address.length() - 10) + " >";
    }

    private void onRequestStartIf(boolean goto1, Disposable it) throws Exception {
        if (goto1) {
            showDialog();
        }
    }

    /**
     * Handles responses from requestDepositAddress. On success it stores the data, sets the URL,
     * the tag warning and the site label, falling back to ownUid for tag coins with no label. It
     * shows the tag dialog for tag coins, draws the QR and applies the address details. On failure
     * it marks the address unloaded and shows a toast. Unlike onDepositAddressResult, it neither
     * checks for an empty URL nor copies address types onto the coin.
     */
    private void onAddressLoaded(Context context, me.goldze.mvvmhabit.http.BaseResponse it) throws Exception {
        // Dismissed on every response, including when goto1 kept the dialog from showing.
        dismissDialog();
        if (it.isSuccess()) {
            addressData = (AddressData) it.getData();
            czUrl.set(((AddressData) it.getData()).getCz_url());
            tagWarningText.set(getString2(R.string.App_DepositDetailWithTag_TagWarning, tagLabel.get(), getCoin().getCurrency_mark()));
            String siteLabelText = ((AddressData) it.getData()).getSite_label();
            siteLabel.set(siteLabelText);
            hasTag.set(addressData.getIf_tag() == 1);
            if (hasTag.get() && TextUtils.isEmpty(siteLabelText)) {
                siteLabel.set(ownUid);
            }
            if (hasTag.get()) {
                showTagDialog(context);
            }
            generateQrCode(context, czUrl.get());
            applyAddressData((AddressData) it.getData(), ((AddressData) it.getData()).getConfirms(), ((AddressData) it.getData()).getMin_cb());
            addressLoaded.set(true);
            if (tagDialogShown) {
                tagDialogShown = false;
            }
        } else {
            addressLoaded.set(false);
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it));
        }
    }

    private void onAddressError(Throwable e) throws Exception {
        dismissDialog();
        CommUtils.handleError(e);
    }

    private void onRequestStart(Disposable it) throws Exception {
        showDialog();
    }

    /**
     * Handles responses from requestAddress. On success it first copies address-type settings and
     * the multi-chain flag onto the current coin, and an empty label flips tagDialogVisible. An
     * empty cz_url stops before any QR is drawn: the address is marked unloaded, the tag prompt
     * opens and only the recharge tips are filled.
     */
    private void onDepositAddressResult(String label, Context context, me.goldze.mvvmhabit.http.BaseResponse it) throws Exception {
        dismissDialog();
        if (it.isSuccess()) {
            addressData = (AddressData) it.getData();
            getCoin().setAddress_type_conf(addressData.getAddress_type_conf());
            getCoin().setAddress_type(addressData.getAddress_type());
            isMultiChain.set(addressData.isMulti());
            if (TextUtils.isEmpty(label)) {
                tagDialogVisible.set(!tagDialogVisible.get());
            }
            if (TextUtils.isEmpty(addressData.getCz_url())) {
                addressLoaded.set(false);
                showTagPrompt(context);
                showRechargeTips.set(addressData.getIs_popup_tips_recharge() == 1);
                rechargeTipText.set(translateFormat(addressData.getPopup_tips_recharge(), NumberFormatUtils.formatPercent(addressData.getRecharge_entry_percent()),
                        NumberFormatUtils.formatPercent(addressData.getFront_page_show_percent())));
                return;
            }
            // From here the success path matches onAddressLoaded, and it also flips
            // addressRefreshed.
            czUrl.set(((AddressData) it.getData()).getCz_url());
            tagWarningText.set(getString2(R.string.App_DepositDetailWithTag_TagWarning, tagLabel.get(), getCoin().getCurrency_mark()));
            String siteLabelText = ((AddressData) it.getData()).getSite_label();
            siteLabel.set(siteLabelText);
            hasTag.set(addressData.getIf_tag() == 1);
            if (hasTag.get() && TextUtils.isEmpty(siteLabelText)) {
                siteLabel.set(ownUid);
            }
            if (hasTag.get()) {
                showTagDialog(context);
            }
            generateQrCode(context, czUrl.get());
            applyAddressData((AddressData) it.getData(), ((AddressData) it.getData()).getConfirms(), ((AddressData) it.getData()).getMin_cb());
            addressLoaded.set(true);
            addressRefreshed.set(!addressRefreshed.get());
        } else if (it.getErrcode().equals("220003")) {
            addressLoaded.set(false);
            showTagPrompt(context);
        } else if (it.getErrcode().equals("220046")) {
            suspendedDialog.setTitle(suspendedTitle);
            if (TextUtils.isEmpty(((AddressData) it.getData()).getClose_reason())) {
                suspendedDialog.setContentText("");
            } else {
                suspendedDialog.setContentText(((AddressData) it.getData()).getClose_reason());
            }
            suspendedDialog.show();
        } else {
            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(it));
        }
    }

    private void onDepositAddressError(Throwable e) throws Exception {
        dismissDialog();
        CommUtils.handleError(e);
    }

    /** 充币地址数据 */
    public AddressData addressData;
    public ObservableBoolean hasTag = new ObservableBoolean(false);
    /**
     * Re-requests through getAddressInfo with the current address tag, showing the progress
     * dialog.
     */
    public void refreshDepositAddress(Context context) {
        requestDepositAddress(context, addressTag.get(), true);
    }

    /**
     * Never returns null, because it falls back to DEFAULT_COIN.
     */
    public AssetData.Coin getCoin() {
        AssetData.Coin coin = coinData.get();
        return coin == null ? DEFAULT_COIN : coin;
    }

    /**
     * Unlike getCoin, this returns null when no coin is set.
     */
    public AssetData.Coin getSelectedCoin() {
        return coinData.get();
    }

    public ObservableField<String> chainLabel = new ObservableField<>(""), chainValue = new ObservableField<>("");

    /** 请求存储权限并保存二维码图片 */
    @SuppressLint("CheckResult")
    public void requestStoragePermission(Fragment fragment) {
        // Asks PermissionX for WRITE_EXTERNAL_STORAGE on the given fragment and forwards the
        // outcome, with that fragment, to onStoragePermissionResult.
        PermissionX.init(fragment)
                .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                .request((allGranted, grantedList, deniedList) -> onStoragePermissionResult(fragment, allGranted, grantedList, deniedList));
    }

    /** 设置当前币种数据 */
    public void setCoin(AssetData.Coin coin) {
        coinData.set(coin);
    }

    /**
     * Copies the share image at sharePath into DCIM/Camera on external storage, creating the
     * folder when it is absent. An existing file of the same name is not copied again and its path
     * is still returned; a failed copy returns null. The string arguments are ignored.
     */
    public class SaveShareTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {

            File dirDown = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
            if (!dirDown.exists()) {
                dirDown.mkdirs();
            }

            File destFile = new File(dirDown, shareFileName);
            if (!destFile.exists()) {
                if (!CommUtils.copyFile(sharePath, destFile.getAbsolutePath())) {
                    return null;
                }
            }

            return destFile.getAbsolutePath();
        }

        @Override
        protected void onPreExecute() {
            // progressDialog is created in initDepositPage, so the task needs that call to have
            // run.
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            // The success toast appears only for a non-null path, while the dialog is dismissed in
            // every case.
            if (value != null) {
                ToastUtils.showInfo(LangManager.getString2(R.string.App_0302_B1));
            }
            progressDialog.dismiss();
        }

    }

    public void saveShareImage() {
        // The empty-string argument only satisfies execute; doInBackground does not read it.
        new SaveShareTask().execute("");
    }

    public ObservableBoolean multiChainTipShown = new ObservableBoolean(false);
    /** 切换链显示/隐藏 */
    public BindingCommand toggleChainCommand;
    /** 隐藏链提示 */
    public BindingCommand hideChainTipCommand;
    public BindingCommand emptyCommand;

    /** 步骤数量 */
    public ObservableInt stepCount = new ObservableInt(1);
    public ObservableField<String> stepText = new ObservableField<>("1/4");
    public BindingCommand stepUpCommand;
    /** 关闭指南 */
    public BindingCommand dismissGuideCommand;
    public BindingCommand stepDownCommand;
    public ObservableBoolean guideShown = new ObservableBoolean(false);
    public BindingCommand toggleGuideCommand;
    public ObservableBoolean guideVisible = new ObservableBoolean(false);


    /** 标签警告文案 */
    public ObservableField<String> tagWarningText = new ObservableField<>();
    public void showTagPrompt(Context context) {
        // Builds a new WithdrawInfoDialog on every call, using the tag title and content loaded in
        // initDepositPage, and forwards its clicks to FTAutoTrack.
        new WithdrawInfoDialog(context, tagDialogTitle, tagDialogContent, view -> trackClick(view)).show();
        tagDialogShown = true;
    }

    public ObservableBoolean addressExpanded = new ObservableBoolean(false);


    public ObservableBoolean tagDialogVisible = new ObservableBoolean(false);
    public BindingCommand saveQrCommand;
    /**
     * The dialog's message is fixed at its first creation, with the mark and tag label of that
     * moment. Later calls reuse it and show it only when it is not already showing, so repeated
     * responses do not stack dialogs.
     */
    public void showTagDialog(Context context) {
        if (tagDialog == null) {
            tagDialog = new RechargeMinDialog(context, getString2(R.string.dw_network_needs_fill_tag_info, getCoin().getCurrency_mark(), tagLabel.get()));
        }
        if (!tagDialog.isShowing()) {
            tagDialog.show();
        }
    }

    /** 初始化充币页面 */
    public void initDepositPage(Context context) {
        // The coin must be set before this runs, because the title, tag and USDT flags, name, logo
        // and address request all read getCoin.
        contextRef = new WeakReference<>(context);
        progressDialog = new MyProgressDialog(context);
        cacheStore = CacheManager.get(context);
        titleColor = ThemeUtils.getColor(context, R.attr.text_title);
        normalTextColor = ThemeUtils.getColor(context, R.attr.text_normal);
        currencyMark = getCoin().getCurrency_mark();
        titleText.set(LangManager.getCrowdinFormattedString(isDeposit ? "App_DepositDetail_DepositWithCoin" : "App_WithdrawDetail_WithdrawWithCoin", currencyMark));

        hasTag.set(getCoin().getIf_tag() == 1);
        isUsdt.set("USDT".equals(currencyMark));
        isMultiChain.set(getCoin().isMulti());
        depositTip3 = getString(R.string.Web_1201_C3);
        depositTip2 = getString(R.string.Web_1201_C2);
        depositTip1 = getString(R.string.Web_1201_C1);
        depositTip0 = getString(R.string.Web_1201_C0);
        buyCoinTip = getString(R.string.App_buycoin_jump1) + "，";
        buyCoinLink = getString(R.string.App_buycoin_jump2);
        chainNameLabel = getString(R.string.APP_DepositDetail_ChainName) + "：";
        depositInfoText = getString(R.string.App_0105_C14);
        isTagCoin = hasTag.get();
        tagWarningText.set(getString2(R.string.App_DepositDetailWithTag_TagWarning, tagLabel.get(), currencyMark));
        selectCoinTip = getString(R.string.App_DepositAcceleration_SelectCoin);
        suspendedTitle = getString(R.string.Web_BasicInformation_SuspendedDeposit);
        tagDialogTitle = getString(R.string.Web_0319_C0);
        tagDialogContent = getString(R.string.Web_0319_C1);
        hintLine1.set(getString(R.string.App_0601_D2));
        hintLine2.set(getString(R.string.App_0601_D3));
        hintLine3.set(getString(R.string.App_0601_D4));
        hintLine4.set(getString(R.string.App_0601_D5));

        suspendedDialog = new RechargeSuspendedDialog(context);

        UserData user = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
        });
        // With no cached user, the stored account becomes the uid and cardUser is true for any
        // non-Chinese language. Otherwise cardUser is true only for cardtype 1.
        if (user == null) {
            ownUid = SpUtils.getDefault().getString("sp_account");
            cardUser = !LangManager.isChinese();
        } else {
            ownUid = user.getShow_uid();
            cardUser = user.getCardtype() == 1;
        }

        String coinName = getCoin().getCurrency_mark();
        // Passes a callback that sets the name suffix to the localized currency name looked up
        // under "CurrencyName_" plus the mark.
        CommUtils.loadLanguage("CurrencyName_" + coinName, newStr -> setCoinNameSuffix(newStr));
        currencyMarkText.set(coinName);
        coinLogo.set(ImageLoadUtils.getImageUrl(getCoin().getCurrency_logo()));
        // Starts the first address load with the current tag, which is empty unless something set
        // addressTag earlier.
        requestAddress(context, addressTag.get());
        copyIcon = DrawableCompat.wrap(DrawableUtils.resolveThemeDrawable(context, R.attr.ico_address_copy_right));
    }

    /** 请求充币地址 */
    @SuppressLint("CheckResult")
    public void requestAddress(Context context, String label) {
        // Runs only when sp_login is true. Unlike requestDepositAddress, it calls
        // getDepositAddress, always shows the progress dialog and hands the label on to
        // onDepositAddressResult.
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(RechargeService.class).getDepositAddress(getCoin().getCurrency_mark(), label).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(it -> onRequestStart(it)).subscribe(it -> onDepositAddressResult(label, context, it), e -> onDepositAddressError(e));
    }


}
