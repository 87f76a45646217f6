/*
 * Drives a coin's withdraw screen in two modes: on-chain (tab 0, sent as transfer type "0") and
 * internal transfer (tab 1, type "8"). init reads theme colors, texts and the cached user, then
 * loads draw info. handleDrawData turns that response into addresses, limits, fees and an open or
 * suspended state. On chain, submit checks amount, contact and address, then opens the code popup
 * whose codes feed submitWithdraw; internal transfers go through verifyInternal to
 * VerificationActivity. The server's withdraw status picks the next screen. The layout reacts to
 * flipped ObservableBooleans, RxBus events update address, country code and data, and three
 * CountDownTimers drive OTP resends and a ten-minute address reminder.
 */
package com.callalio.app.ui.vm.coin;

import com.flyco.dialog.listener.OnBtnClickL;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AnalyticsUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.CaptchaUtil;
import com.callalio.app.Utils.DecimalUtils;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.financeadv.MaxYiedData;
import com.callalio.app.http.api.recharge.PayUsdtData;
import com.callalio.app.http.api.register.CountryNumData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.CountryActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.TipDialog;
import com.callalio.app.ui.dialog.draw.AddressDialog;
import app.dialog2.EmailBindDialog;
import com.callalio.app.ui.dialog.draw.QuotaDialog;
import com.callalio.app.ui.dialog.draw.WarningDialog;
import com.callalio.app.ui.fragment.AddFragment;
import com.callalio.app.ui.fragment.DebitFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.coin.CoinDetailFragment;
import com.callalio.app.ui.fragment.draw.DrawIDAuthFragment;
import com.callalio.app.ui.fragment.draw.DrawListFragment;
import com.callalio.app.ui.fragment.draw.DrawSuccessFragment;
import com.callalio.app.ui.fragment.draw.SelectAddressListFragment;
import com.callalio.app.ui.fragment.finnanceadv.CurrentFinancingAdvMainFragment;
import com.callalio.app.ui.fragment.user.BindNewPhoneFragment;
import com.callalio.app.ui.fragment.user.KycFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import app.viewmodel.PhoneBindViewModel;
import com.callalio.app.ui.widget.customer.DrawEmailBindPopup;
import com.callalio.app.ui.widget.webview.WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.AccountApi;
import app.http.service.FinanceAdvApi;
import api.QueryAssetApi;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;


import callback.DialogCallback;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import account.AccountEvent;
import events.GaOpenEvent;
import event.KycSubmitEvent;
import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.callback.RequestCallback;

import resource.ResourceUtils;

import span.CustomTypefaceSpan;

import theme.ThemeUtils;
import com.callalio.app.Utils.CommUtils;

/**
 * The screen state lives in public fields bound by the layout. Many ObservableBoolean fields here
 * are signals, not flags: the view reacts to each flip of the value, so code flips them with
 * set(!get()) and their true or false meaning carries no information.
 */
public class DrawViewModel extends MyBaseViewModel {

    /**
     * Theme colors stay 0 until init resolves them from the activity's theme attributes, so
     * layouts bound before init would read 0.
     */
    public int titleTextColor;
    public int primaryTextColor;
    public int normalTextColor;
    public int dangerColor;
    public int blueTextColor;
    public String label1122C0;
    public int lightTextColor;
    public String label1122C1;
    public String label0919D0;
    public String label0919D2;
    /**
     * Shared index with two roles. The agent and address popups use it as a position in agentList
     * or addressList, and deleteAddress reads it too. The contact commands overwrite it with 0 or
     * 1, so a later confirm or delete may act on position 0 or 1.
     */
    public int selectedIndex;
    public String tokenText;
    public String label0113D0;
    public String label1029B2;
    public String insufficientFeeText;
    public String labelOtc0723Z17;
    public String freeFeeText;
    public int textColor0;
    public String label0919D3;
    public int textColor2;
    private String mailOtpText;
    public String label0919D1;
    public int primaryActiveColor;
    private String currentOtpHint;
    public Drawable driverCheckedDrawable;
    /**
     * Set in init only when a cached user entity exists, true for registration type 2; it keeps
     * its default false otherwise.
     */
    public boolean isUserTypeTwo;
    private String emailTypeText;
    /**
     * Built in initDialogs. Its button reloads draw info for the current chain. Dismissing it
     * starts a new ten-minute PopupCountDown, so the reminder comes back while the screen stays
     * open.
     */
    private AddressDialog addressDialog;
    private String phoneOtpText;
    /**
     * Shown by handleDrawData when the server marks withdrawals closed and asks for the reason to
     * be shown; both of its buttons only dismiss it.
     */
    private FetchDialog withdrawSuspendDialog;
    private String phoneTypeText;
    private CustomerDialog invalidAmountDialog;
    private EmailBindDialog emailBindDialog;
    /**
     * Set first thing in init. Dialogs, the user cache, web pages and popups all use it, so init
     * must run before any command that opens one of them.
     */
    private Context activityContext;
    /**
     * Looked up by the saved account name. When it is null, needKyc is set and the account type is
     * guessed from the account string.
     */
    UserEntityNew userEntity;
    /**
     * Null until the first successful load. checkAmount, submit, verifyInternal and
     * showQuotaDialog return early on null, but updateFee and selectFee expect it to be loaded.
     */
    public DrawData drawData;
    private String agentId;
    /**
     * An empty id means the user typed a raw address. submitWithdraw then sends address_str with
     * withdraw_type "2" instead of address_id.
     */
    public String addressId;
    public String addressUniversal;
    public String optionalLabel0709;
    /**
     * The fee option in use. handleDrawData resets it to the best option on every load, and
     * selectFee or updateFeeType change it. updateFee, submit and startVerification read it
     * without a null check.
     */
    public DrawData.FeeConfBean feeConf;
    public String label0709B3;
    public String accountErrorText;
    /**
     * Created on the first email-bind popup and reused afterwards; its bindSuccessFlag callback
     * opens the success screen.
     */
    public PhoneBindViewModel emailBindViewModel;
    public String phoneNumberToast;
    DrawEmailBindPopup emailBindPopup;
    /**
     * Withdraw id from the most recent showEmailBindPopup call; the bind-success callback reads it
     * when the bind finishes.
     */
    private String bindWithdrawId;
    public String mailAccountErrorText;
    public String enterPhoneHint;
    /**
     * The six bus subscriptions are kept so that removeRxBus can drop exactly those that
     * registerRxBus added.
     */
    private Disposable addressSubscription;
    public String enterMailHint;
    private Disposable refreshSubscription;
    public String enterAddressHint;
    private Disposable countrySubscription;
    public String label0105C8;
    private Disposable accountSubscription;
    public String label1201C3;
    private Disposable kycSubscription;
    public String label1201C2;
    private Disposable gaOpenSubscription;
    public String label1201C1;
    /**
     * Counts down the resend button of the main OTP. A new instance replaces the old reference on
     * each start, and onDestroy cancels whichever one is current.
     */
    private PrimaryOtpCountDown primaryOtpTimer;
    public String label20201231B13;
    public String label1201C0;
    /**
     * Ten-minute reminder timer. init starts it, and each dismissal of addressDialog replaces it
     * with a fresh one.
     */
    private PopupCountDown popupTimer;
    public String label20201231B14;
    public String confirmText;
    public String selectAssetText;
    public String label0105C1;
    /**
     * Must be assigned from outside before a withdraw answer with status 9 arrives, because
     * submitWithdraw dereferences it there.
     */
    public DrawEmailAuthViewModel emailAuthViewModel;
    public Drawable addressIcon;
    private UserData userData;
    /**
     * Counts down the resend button of the second OTP; sendSecondOtp replaces it on every send.
     */
    private SecondaryOtpCountDown secondaryOtpTimer;
    public Drawable accountIcon;
    public Drawable checkSelectedDrawable;
    private String availablePrefix;
    public Drawable checkNormalDrawable;

    /**
     * When true, checkAddress also demands that the entered address pass AppUtils.isValidUid.
     */
    public boolean isUidTransfer = false;
    public ObservableField<String> amountLabel = new ObservableField<>(getString3(R.string.App_WithdrawDetail_WithdrawAmount));
    public ObservableField<String> allLabel = new ObservableField<>(getString3(R.string.App_WithdrawDetail_All));
    public ObservableField<String> agentLabel = new ObservableField<>(getString3(R.string.draw_agent));
    public String addressLabel = getString3(R.string.App_WithdrawDetail_WithdrawAddress);
    public String uidLabel = getString3(R.string.dw_uid);
    public String noAddressText = getString3(R.string.App_WithdrawDetail_AddNewAddress);
    public String hasAddressText = getString3(R.string.App_WithdrawDetail_AddNewAddress);
    public String label0520D4 = getString3(R.string.App_0520_D4) + ":";
    public ObservableField<String> addressButtonText = new ObservableField<>();
    public ObservableField<String> addText = new ObservableField<>(getString3(R.string.App_WithdrawDetail_Add));
    public ObservableField<String> qqLabel = new ObservableField<>(getString3(R.string.my_qq));
    public ObservableField<String> addressInfoText = new ObservableField<>(getString3(R.string.App_WithdrawDetail_WithdrawAddressInfo));
    public ObservableField<String> feedbackInfoText = new ObservableField<>(getString3(R.string.App_Common_FeedbackInfo));
    public ObservableField<String> submitText = new ObservableField<>(getString3(R.string.App_0618_B18));
    public ObservableField<String> cancelText = new ObservableField<>(getString3(R.string.App_Common_Cancel));
    public ObservableField<String> confirmLabel = new ObservableField<>(getString3(R.string.App_Common_Confirm));
    public ObservableField<String> addNewAddressText = new ObservableField<>("+ " + getString3(R.string.App_WithdrawDetail_AddNewAddress));
    public ObservableField<String> label0210D5 = new ObservableField<>(getString3(R.string.App_0210_D5));
    public String label0608B13 = getString3(R.string.App_0608_B13);
    public ObservableBoolean amountError = new ObservableBoolean(false);
    public ObservableField<String> amountErrorText = new ObservableField<>();
    public ObservableField<String> maxAmountText = new ObservableField<>();
    public ObservableBoolean showInvalidTip = new ObservableBoolean(false);
    public ObservableField<String> phoneOtpHint = new ObservableField<>(getString3(R.string.App_WithdrawDetail_EnterPhoneOtp));
    public ObservableField<String> mailOtpHint = new ObservableField<>(getString3(R.string.App_WithdrawDetail_EnterMailOtp));

    public ArrayList<DrawData.AddressBean> addressItems = new ArrayList<>();
    public ArrayList<DrawData.AddressBean> extraAddressItems = new ArrayList<>();

    /**
     * Balance and caps as doubles. handleDrawData first sets maxDrawNum to min(balance, today
     * limit). updateFee then runs later in the same call and replaces it with min(fee option
     * amount, today limit), so the fee option's figure is what checkAmount sees.
     */
    public Double availableNum = 0.0;
    public Double maxDrawNum = 0.0;
    /**
     * Today's allowance, stored as a string formatted to precision digits; checkAmount, updateFee
     * and the quota dialog parse or format it again.
     */
    public String todayLimit = "0";
    public Double fee = 0.0;
    /**
     * Agent choices read by confirmAgentCommand through selectedIndex.
     */
    public ArrayList<PayUsdtData.QqBean> agentList = new ArrayList<>();
    /**
     * The saved addresses from the last draw-info load. It is replaced on every load and shrunk by
     * deleteAddress. At a size of exactly 10, the add command only signals the limit.
     */
    public ArrayList<DrawData.AddressBean> addressList = new ArrayList<>();
    public ObservableField<String> availableText = new ObservableField<>();
    public ObservableField<String> tipText = new ObservableField<>();
    public ObservableBoolean showTip = new ObservableBoolean(false);
    public ObservableField<String> chainNameLabel = new ObservableField<>(getString3(R.string.APP_DepositDetail_ChainName));
    public ObservableField<Float> alpha = new ObservableField<>(1.0f);
    public ObservableBoolean showChain = new ObservableBoolean(false);
    public ObservableField<AssetData.Coin> coin = new ObservableField<>();
    public ObservableField<String> noAmountWarning = new ObservableField<>(getString3(R.string.App_WithdrawDetail_NoAmountWarning));
    public ObservableField<String> amount = new ObservableField<>();
    public String minAmountLabel = getString3(R.string.Web_WithdrawDetail_MinWithdrawAmount);
    public ObservableField<String> amountHint = new ObservableField<>();
    public String noAmountText = getString3(R.string.App_WithdrawDetail_NoAmountWarning);
    public String insufficientBalanceText = getString3(R.string.App_OtcPlaceSellOrder_InsufficientBalanceToast);
    public ObservableBoolean addressError = new ObservableBoolean(false);
    public String addAddressInfo = getString3(R.string.App_WithdrawDetail_AddAddressInfo);
    public String selectAddressInfo = getString3(R.string.App_WithdrawDetail_SelectAddressInfo);
    public ObservableField<String> addressErrorText = new ObservableField<>();
    public ObservableBoolean feeSufficient = new ObservableBoolean(false);
    public String label0917Z1 = getString3(R.string.App_0917_Z1);
    public ObservableField<VectorDrawable> vectorIcon = new ObservableField<>();
    public ObservableField<String> otpErrorText = new ObservableField<>();
    public ObservableField<String> minText = new ObservableField<>(minAmountLabel);
    public ObservableField<String> agentText = new ObservableField<>();
    public ObservableField<String> addressName = new ObservableField<>();
    public ObservableField<String> address = new ObservableField<>();
    public ObservableField<String> memo = new ObservableField<>("");
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public ObservableBoolean showSelectPopup = new ObservableBoolean(false);
    public ObservableBoolean isUsdt = new ObservableBoolean(false);
    public ObservableBoolean hasAddress = new ObservableBoolean(false);
    public ObservableBoolean addressEmpty = new ObservableBoolean(true);
    public ObservableBoolean hasTag = new ObservableBoolean(false);
    public ObservableField<String> tagName = new ObservableField<>(getString3(R.string.App_BindNewAddressWithTag_Tag));
    public ObservableField<String> tag = new ObservableField<>();
    public ObservableField<String> tagHint = new ObservableField<>();
    public ObservableBoolean hasDestroyFee = new ObservableBoolean(false);
    public ObservableField<String> destroyFeeText = new ObservableField<>();
    public String destroyFeePrefix = getString3(R.string.App_TwoChainFees_Note2) + ": ";
    public ObservableField<String> addressType = new ObservableField<>();
    public ObservableBoolean contactError = new ObservableBoolean(false);
    public ObservableField<String> contactEmail = new ObservableField<>("");
    public ObservableField<String> contactPhone = new ObservableField<>();
    public ObservableField<String> feeInfo = new ObservableField<>();
    public ObservableField<String> feeCurrencyText = new ObservableField<>();
    public ObservableField<String> totalText = new ObservableField<>();
    public ObservableField<String> withdrawTypeTitle = new ObservableField<>();
    public ObservableBoolean resetForm = new ObservableBoolean(false);
    public ObservableBoolean showRestricted = new ObservableBoolean(false);
    public ObservableField<SpannableString> yieldText = new ObservableField<>();
    public ObservableBoolean showYield = new ObservableBoolean(false);
    /**
     * Opens the financing screen; the yield sentence that invites it is prepared by loadMaxYield.
     */
    public BindingCommand openFinanceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(CurrentFinancingAdvMainFragment.class.getCanonicalName());
        }
    });

    /**
     * Starts at 0. It is sent as withdraw_channel with the withdraw request and as an int extra to
     * VerificationActivity.
     */
    public int drawChannel = 0;
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Opens the history container at tab position 2 and logs a different analytics event depending
     * on the active tab.
     */
    public BindingCommand historyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The bundle key and position 2 are read by DebitFragment to pick its page.
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_position", 2);
            startContainerActivity(DebitFragment.class.getCanonicalName(), bundle);
            if (withdrawTab.get() == 0){
                AnalyticsUtils.logEvent("withdraw_chain_history");
            }else{
                AnalyticsUtils.logEvent("withdraw_internal_history");
            }
        }
    });

    /**
     * Signal for the view to show or hide the tip; only the flip matters.
     */
    public ObservableBoolean tipToggle = new ObservableBoolean(false);
    public ObservableBoolean dataChanged = new ObservableBoolean(false);
    /**
     * precision (8) formats limits and balances for display. drawPrecision is replaced by the
     * server's tb_precision on each load.
     */
    public int precision = 8;
    public int drawPrecision = 8;

    /**
     * Chain name from the last draw-info response.
     */
    public String chainName = "";

    public ObservableBoolean showVerifyPopup = new ObservableBoolean(false);
    public ObservableBoolean verifyPopupRefresh = new ObservableBoolean(false);
    public ObservableBoolean networkUnselected = new ObservableBoolean(true);
    public ObservableBoolean showChainTip = new ObservableBoolean(false);
    public ObservableBoolean guideScroll = new ObservableBoolean(false);
    public ObservableBoolean chainTipToggle = new ObservableBoolean(false);
    /**
     * Signal: each run flips guideScroll so the view scrolls for the guide.
     */
    public BindingCommand guideScrollCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            guideScroll.set(!guideScroll.get());
        }
    });
    public ObservableBoolean infoToggle = new ObservableBoolean(false);
    public BindingCommand infoToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            infoToggle.set(!infoToggle.get());
        }
    });

    // 网络引导，共 4 步
    public ObservableInt networkGuideStep = new ObservableInt(1);
    public ObservableBoolean showNetworkGuide = new ObservableBoolean(false);
    /**
     * Counter text beside the guide, built as step + "/4".
     */
    public ObservableField<String> networkGuideStepText = new ObservableField<>("1/4");
    /**
     * Step 4 → 5 writes "5/4", then, because 5 >= 5, hides the guide and stores false under
     * "sp_draw_network_guide". handleDrawData and showGuide read that key with a default of true,
     * so the guide does not come back.
     */
    public BindingCommand networkGuideNextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            networkGuideStep.set(networkGuideStep.get() + 1);
            networkGuideStepText.set(networkGuideStep.get() + "/4");
            // The counter is written before this check, so "5/4" is set for a moment before the
            // guide disappears.
            if (networkGuideStep.get() >= 5) {
                showNetworkGuide.set(false);
                SpHelper.getInstance().putBoolean("sp_draw_network_guide", false);
            }
        }
    });
    /**
     * Skipping writes the same preference as finishing, so the guide stays hidden from then on.
     */
    public BindingCommand networkGuideSkipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showNetworkGuide.set(false);
            SpHelper.getInstance().putBoolean("sp_draw_network_guide", false);
        }
    });
    /**
     * Steps back one and rewrites the counter text.
     */
    public BindingCommand networkGuidePrevCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            networkGuideStep.set(networkGuideStep.get() - 1);
            networkGuideStepText.set(networkGuideStep.get() + "/4");
        }
    });

    // UID 转账引导，共 4 步
    public ObservableInt uidGuideStep = new ObservableInt(1);
    public ObservableBoolean showUidGuide = new ObservableBoolean(false);
    public ObservableField<String> uidGuideStepText = new ObservableField<>("1/4");
    /**
     * Same as the network skip, but for the UID guide key "sp_draw_uid_guide".
     */
    public BindingCommand uidGuideSkipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showUidGuide.set(false);
            SpHelper.getInstance().putBoolean("sp_draw_uid_guide", false);
        }
    });
    /**
     * Same four steps as the network guide: reaching step 5 hides the UID guide and stores false
     * under "sp_draw_uid_guide".
     */
    public BindingCommand uidGuideNextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uidGuideStep.set(uidGuideStep.get() + 1);
            uidGuideStepText.set(uidGuideStep.get() + "/4");
            if (uidGuideStep.get() >= 5) {
                showUidGuide.set(false);
                SpHelper.getInstance().putBoolean("sp_draw_uid_guide", false);
            }
        }
    });
    /**
     * Steps the UID guide back one and rewrites its counter text.
     */
    public BindingCommand uidGuidePrevCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uidGuideStep.set(uidGuideStep.get() - 1);
            uidGuideStepText.set(uidGuideStep.get() + "/4");
        }
    });
    /**
     * Close only hides the chain tip. Confirm also flips chainTipToggle so the view can act on the
     * confirmation.
     */
    public BindingCommand closeChainTipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showChainTip.set(false);
        }
    });
    public BindingCommand confirmChainTipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showChainTip.set(false);
            chainTipToggle.set(!chainTipToggle.get());
        }
    });
    /**
     * Position highlighted in the chain list once chainSelected turns true; -1 means no position.
     */
    public int selectedPosition = -1;
    public ObservableBoolean popupToggle = new ObservableBoolean(false);
    public BindingCommand popupToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            popupToggle.set(!popupToggle.get());
        }
    });
    public BindingCommand toggleTipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            tipToggle.set(!tipToggle.get());
        }
    });
    public ObservableBoolean showPopupTips = new ObservableBoolean(false);
    public ObservableField<String> popupTipsText = new ObservableField<>();
    public ObservableBoolean popupTipsRefresh = new ObservableBoolean(false);
    public boolean popupTipsShown = false;
    public BindingCommand closePopupTipsCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showPopupTips.set(false);
        }
    });
    /**
     * Does nothing unless showInvalidTip is set. handleDrawData sets it and also puts the invalid
     * amount into the dialog's text before any tap can reach here.
     */
    public BindingCommand invalidTipCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (showInvalidTip.get()) {
                invalidAmountDialog.show();
                AnalyticsUtils.logEventWithBundle("Withdraw_faq", new Bundle());
            }
        }
    });
    /**
     * Logs the event, then opens the KYC screen, where the withdraw limit can be raised.
     */
    public BindingCommand increaseLimitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            AnalyticsUtils.logEvent("withdraw_chain_increase_limit");
            startContainerActivity(KycFragment.class.getCanonicalName());
        }
    });
    public BindingCommand showSelectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showSelectPopup.set(true);
        }
    });
    public ObservableBoolean addressLimitToggle = new ObservableBoolean(false);
    /**
     * The count comes from the last load and is compared with == 10. Under ten, addAddress opens
     * the add screen.
     */
    public BindingCommand addAddressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // 地址已满 10 个时只提示
            if (addressList.size() == 10) {
                addressLimitToggle.set(!addressLimitToggle.get());
            } else {
                addAddress();
            }
        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    /**
     * Also sets selectedIndex to 0, the same index the agent and address popups use, so the popup
     * position changes too.
     */
    public BindingCommand contactPhoneCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            selectedIndex = 0;
            contactType.set(0);
        }
    });
    /**
     * Switches to the email contact, sets selectedIndex to 1 and clears feeSufficient.
     */
    public BindingCommand contactEmailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            selectedIndex = 1;
            contactType.set(1);
            feeSufficient.set(false);
        }
    });
    public ObservableBoolean showMore = new ObservableBoolean(false);
    public BindingCommand selectAddressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            selectAddress();
        }
    });
    /**
     * Rebuilds the fee text list from every fee option at the current amount before opening it.
     * With drawData still null, the list opens empty.
     */
    public BindingCommand showFeeListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            feeInfoList.clear();
            DrawData data = drawData;
            if (data != null) {
                for (DrawData.FeeConfBean bean : data.getFee_conf()) {
                    feeInfoList.add(bean.getFeeInfo(NumberUtils.toDouble(amount.get()), drawData.getFee_currency_mark()));
                }
            }
            showFeeList.set(true);
        }
    });
    public ObservableBoolean problemToggle = new ObservableBoolean(false);
    /**
     * Flips problemToggle so the view toggles the help section, and logs the event for the active
     * tab.
     */
    public BindingCommand problemCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            problemToggle.set(!problemToggle.get());
            if (withdrawTab.get() == 0) {
                AnalyticsUtils.logEventWithBundle("Withdraw_on_chain_problem", new Bundle());
            } else {
                AnalyticsUtils.logEventWithBundle("Withdraw_internal_problem", new Bundle());
            }
        }
    });
    public BindingCommand hideSelectCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showSelectPopup.set(false);
        }
    });
    public ObservableBoolean isPhoneAccount = new ObservableBoolean(false);
    public ObservableBoolean isEmailAccount = new ObservableBoolean(false);
    public ObservableField<String> otpCode = new ObservableField<>("");
    public ObservableField<String> sendOtpText = new ObservableField<>(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableField<String> secondOtpCode = new ObservableField<>("");
    public ObservableField<String> secondSendOtpText = new ObservableField<>(getString3(R.string.App_OtcBindPhoneNumber_SendOtp));
    public ObservableBoolean canSendOtp = new ObservableBoolean(true);
    public ObservableBoolean canSendSecondOtp = new ObservableBoolean(true);
    /**
     * Closes the popup first, then applies the pick only if selectedIndex fits the list. Example:
     * with 3 agents, last is 2, so index 3 or -1 changes nothing except closing the popup.
     */
    public BindingCommand confirmAgentCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showSelectPopup.set(false);
            int last = agentList.size() - 1;
            int index = selectedIndex;
            if (last >= index && index >= 0) {
                agentText.set(getString2(R.string.usdt_name, agentList.get(index).getNick(), agentList.get(selectedIndex).getQq()));
                // Stored as a string by prefixing "" to the numeric agent id.
                agentId = "" + agentList.get(selectedIndex).getAgent_id();
                onSelectionConfirmed();
            }
        }
    });
    public ObservableBoolean overLimitToggle = new ObservableBoolean(false);
    /**
     * Entry point of the submit button; the on-chain and internal paths split inside submit.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            submit();
        }
    });
    /**
     * Only the OTP is checked here: fewer than 6 characters shows the format error and stops. The
     * Google code goes to the server unchecked by this command.
     */
    public BindingCommand verifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (otpCode.get().length() < 6) {
                otpError.set(true);
                otpErrorText.set(getString3(R.string.Web_Common_OtpFormatError));
                return;
            }
            otpError.set(false);
            // Both error flags are cleared before the request, so an error shown earlier does not
            // stay on screen while it runs.
            emailOtpError.set(false);
            submitWithdraw();
        }
    });
    /**
     * Filled by submitWithdraw and verifyInternal. countryCode is only set when a valid phone
     * contact is used, and it keeps its last value otherwise.
     */
    String contactInfo = "";
    String countryCode = "";
    /**
     * Decides phone or email checking. isPhoneVerify compares this text with phoneVerifyLabel, and
     * that comparison picks the OTP field sent and the receiver used.
     */
    public ObservableField<String> verifyTypeName = new ObservableField<>(translate(""));
    public ObservableField<String> otpHint = new ObservableField<>("");
    /**
     * needOtp and needGoogle choose which inputs checkConfirm requires; both start true.
     */
    public ObservableBoolean needOtp = new ObservableBoolean(true);
    public ObservableBoolean needGoogle = new ObservableBoolean(true);
    public ObservableBoolean showVerify = new ObservableBoolean(true);
    public ObservableField<String> googleCode = new ObservableField<>("");
    public ObservableBoolean confirmEnabled = new ObservableBoolean(false);
    public ObservableField<String> verifyAccount = new ObservableField<>(translate(""));
    public ObservableBoolean otpError = new ObservableBoolean(false);
    public ObservableBoolean needSecondVerify = new ObservableBoolean(false);
    public ObservableField<String> emailOtpErrorText = new ObservableField<>("");
    public ObservableBoolean emailOtpError = new ObservableBoolean(false);
    public ObservableField<String> label0608B2 = new ObservableField<>("");
    public ObservableField<String> label0608B4 = new ObservableField<>("");
    public ObservableField<String> label0608B3 = new ObservableField<>("");
    public ObservableField<String> label0608B17 = new ObservableField<>("");
    public ObservableField<String> label0608B7 = new ObservableField<>("");
    public ObservableField<String> label0608B18 = new ObservableField<>("");
    public ObservableField<String> label0608B5 = new ObservableField<>("");
    public ObservableField<String> phoneVerifyLabel = new ObservableField<>("");
    public ObservableField<String> emailVerifyLabel = new ObservableField<>("");
    /**
     * Rebuilt by initVerifyTypes: both type names are always listed, and a name is also placed in
     * disabledVerifyTypes when the user has no phone or no email.
     */
    public ArrayList<String> verifyTypes = new ArrayList<>();
    public ArrayList<String> disabledVerifyTypes = new ArrayList<>();
    public String selectedVerifyType = "";
    private String maskedPhone = "";
    private String maskedEmail = "";
    /**
     * Opens the verification-type chooser. switchVerifyTypeCommand does the same.
     */
    public BindingCommand openVerifyTypeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showVerifyTypes.set(true);
        }
    });
    public ObservableBoolean showVerifyTypes = new ObservableBoolean(false);
    public BindingCommand switchVerifyTypeCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            showVerifyTypes.set(true);
        }
    });
    public BindingCommand closeVerifyTypeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showVerifyTypes.set(false);
        }
    });
    public ObservableBoolean helpToggle = new ObservableBoolean(false);
    public BindingCommand helpToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            helpToggle.set(!helpToggle.get());
        }
    });
    /**
     * First send of the OTP, without a captcha. If the server asks for one, sendOtp shows it and
     * sends again with isSecond true.
     */
    public BindingCommand sendOtpCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            sendOtp(activityContext, false);
        }
    });
    public BindingCommand openGoogleCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            startContainerActivity(OpenGoogleFragment.class.getCanonicalName(), new Bundle());
            showVerifyPopup.set(false);
        }
    });
    /**
     * Recomputes confirmEnabled after every edit of a bound code field.
     */
    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            checkConfirm();
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    };
    /**
     * Opens the two-factor help article in the English or the other language version, chosen from
     * the app language.
     */
    public BindingCommand twoFaHelpCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            WebViewActivity.startWithEnvDomain(activityContext,
                    ResourceUtils.isEnglish(activityContext)
                    ? "https://help.example/hc/en-us/articles/360000499261-The-Everything-You-Want-to-Know-About-Two-Factor-Authentication-2FA-"
                    : "https://help.example/hc/zh-cn/articles/360000499261-%E5%85%B3%E4%BA%8E%E5%8F%8C%E9%87%8D%E8%AE%A4%E8%AF%81-%E6%82%A8%E6%83%B3%E7%9F%A5%E9%81%93%E7%9A%84%E4%B8%80%E5%88%87%E9%83%BD%E5%9C%A8%E8%BF%99%E9%87%8C",
                    "");
        }
    });
    /**
     * Logs the event, then opens the reset page for the lost code, with the current language code
     * filled into its path.
     */
    public BindingCommand lostCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            AnalyticsUtils.logEventWithBundle("Withdraw_lost_code", new Bundle());
            WebViewActivity.startWithEnvDomain(activityContext,
                    String.format("https://www.exchange.example/%s/m_clear2FA", ResourceUtils.getLanguage(activityContext)), "");
        }
    });
    /**
     * Set when checkBindAndVerify sends the user to bind a phone.
     */
    public boolean needBindPhone = false;
    public ObservableBoolean showBind = new ObservableBoolean(false);
    public ObservableBoolean detailToggle = new ObservableBoolean(false);
    public BindingCommand detailToggleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            detailToggle.set(!detailToggle.get());
        }
    });
    /**
     * Opens the withdraw FAQ and logs the event for the active tab.
     */
    public BindingCommand faqLinkCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            WebViewActivity.startWithEnvDomain(activityContext,
                    "https://support.example/hc/en-us/articles/360002955534--Withdraw-How-to-withdraw-in-APP",
                    "");
            if (withdrawTab.get() == 0) {
                AnalyticsUtils.logEvent("withdraw_chain_FAQ");
            } else {
                AnalyticsUtils.logEvent("withdraw_internal_FAQ");
            }
        }
    });
    public ObservableBoolean addressSelected = new ObservableBoolean(false);
    /**
     * Same bounds rule as the agent confirm, checked against addressList. A valid pick fills the
     * address fields, calls the hook and flips addressSelected.
     */
    public BindingCommand confirmAddressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showSelectPopup.set(false);
            int last = addressList.size() - 1;
            int index = selectedIndex;
            if (last >= index && index >= 0) {
                setAddress(addressList.get(index));
                onSelectionConfirmed();
                addressSelected.set(!addressSelected.get());
            }
        }
    });
    /**
     * Starts the resend countdown without sending anything; sending is done by sendOtp.
     */
    public BindingCommand otpCountdownCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startOtpCountdown();
        }
    });
    public ObservableBoolean internalVerify = new ObservableBoolean(false);
    public ObservableBoolean allowCancel = new ObservableBoolean(false);
    /**
     * Turning the payee-code check on forces allowCancel off. Turning it off leaves allowCancel as
     * it is. Both values go to the server as is_internal_verify and cancel_type.
     */
    public BindingCommand internalVerifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            internalVerify.set(!internalVerify.get());
            if (internalVerify.get()) {
                allowCancel.set(false);
            }
            AnalyticsUtils.logEvent("withdraw_internal_payee_code");
        }
    });
    public BindingCommand allowCancelCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            allowCancel.set(!allowCancel.get());
        }
    });
    /**
     * Starts the second-code countdown and then sends the code.
     */
    public BindingCommand sendSecondOtpCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            sendSecondOtp();
        }
    });
    private String insufficientFeeTip = getString3(R.string.App_WithdrawDetail_InsufficientFee);
    /**
     * Login account name. It is the receiver fallback when no user data is cached, and it is
     * passed to VerificationActivity.
     */
    private String account = "";
    public String label0701D0 = "";
    public ObservableBoolean needKyc = new ObservableBoolean(false);
    public ObservableBoolean addressRefresh = new ObservableBoolean(false);
    public String addressTypeValue = "";
    public ObservableBoolean chainLoaded = new ObservableBoolean(false);
    private boolean withdrawOpen = true; // 提币是否维护 true 正常提币
    public ObservableBoolean hasFeeList = new ObservableBoolean(false); // 是否存在手续费列表
    public ObservableBoolean feeRefresh = new ObservableBoolean(false); // 手续费刷新
    public ObservableBoolean showFeeList = new ObservableBoolean(false); // 手续费列表弹框
    public BindingCommand closeFeeListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showFeeList.set(false);
        }
    });
    /**
     * First set to the server's max_tb_num, then replaced by updateFee with the smaller of the fee
     * option amount and the today limit, formatted.
     */
    public String maxAmount = "";
    public String selectedChain = "";
    public ObservableBoolean addressDeleted = new ObservableBoolean(false);
    /**
     * Both flags are set by an address pick arriving over RxBus.
     */
    public boolean addressPicked = false;
    public boolean addressChanged = false;
    public ArrayList<String> feeInfoList = new ArrayList<>();
    public ObservableBoolean openCamera = new ObservableBoolean(false); // 相机
    /**
     * Set when the reminder timer ends on the internal tab; chainTabCommand shows the deferred
     * dialog when the user returns to the on-chain tab.
     */
    private boolean pendingSuspendDialog = false;
    /**
     * True for coins with several chains. The tab commands, the reload paths and addAddress then
     * send selectedChain along.
     */
    public ObservableBoolean isMulti = new ObservableBoolean(false);
    public ObservableField<String> chainTip = new ObservableField<>("");
    public ObservableInt withdrawTab = new ObservableInt(0); // 链上提币 0，内部转账 1
    public ObservableBoolean showAdvGuide = new ObservableBoolean(false);
    public ObservableField<String> feeText = new ObservableField<>("");
    public BindingCommand chainTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Switching tabs clears the chosen address and reloads the info, because limits and
            // fees differ between on-chain and internal. The address reminder that was deferred by
            // PopupCountDown is shown on return to the on-chain tab.
            if (withdrawTab.get() != 0) {
                withdrawTab.set(0);
                if (pendingSuspendDialog) {
                    pendingSuspendDialog = false;
                    addressDialog.show();
                }
                clearAddress();
                if (!isMulti.get()) {
                    loadDrawInfo();
                } else {
                    loadDrawInfoByType(selectedChain);
                }
            }
        }
    });
    /**
     * Mirrors the on-chain switch: it clears the address and reloads for tab 1, but no deferred
     * reminder is shown on this tab.
     */
    public BindingCommand internalTabCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (withdrawTab.get() != 1) {
                withdrawTab.set(1);
                clearAddress();
                if (!isMulti.get()) {
                    loadDrawInfo();
                } else {
                    loadDrawInfoByType(selectedChain);
                }
            }
        }
    });

    /**
     * Opens the withdrawal list screen.
     */
    public BindingCommand drawListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startContainerActivity(DrawListFragment.class.getCanonicalName());
        }
    });

    public ObservableField<String> currencyMark = new ObservableField<>();
    public ObservableField<String> currencyName = new ObservableField<>();
    /**
     * Used and maximum quota texts; maxQuota already holds the " / " separator and the quota
     * currency.
     */
    public ObservableField<String> usedQuota = new ObservableField<>("0");
    public ObservableField<String> maxQuota = new ObservableField<>("0");

    public ObservableInt contactType = new ObservableInt(0); // 0 手机 1 邮箱
    /**
     * Shown with its leading "+". submitWithdraw and verifyInternal drop that first character, so
     * "+852" is sent as "852".
     */
    public ObservableField<String> countryCodeText = new ObservableField<>("+852");

    /**
     * Passes the current code and the tag "sp_login" to the country picker. The pick comes back as
     * a CountryNumData bus event.
     */
    public BindingCommand countryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_value", countryCodeText.get());
            bundle.putString("bundle_tag", "sp_login");
            startActivity(CountryActivity.class, bundle);
        }
    });

    public ObservableBoolean noticeToggle = new ObservableBoolean(false);
    public BindingCommand noticeToggleCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            noticeToggle.set(!noticeToggle.get());
        }
    });

    public DrawViewModel(Application application){
        super(application);
    }

    /**
     * Needs activityContext, so it runs from init. handleDrawData uses invalidAmountDialog and
     * withdrawSuspendDialog, so both must exist before a draw-info response is handled.
     */
    private void initDialogs() {
        invalidAmountDialog = DialogUtils.buildConfirmDialog(activityContext, "", getString3(R.string.App_Common_Confirm));
        invalidAmountDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                invalidAmountDialog.dismiss();
            }
        });
        // The reminder's button reloads draw info for the current chain, using the same
        // single-chain or multi-chain choice as the other reload paths.
        addressDialog = new AddressDialog(activityContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMulti.get()) {
                    loadDrawInfo();
                } else {
                    loadDrawInfoByType(selectedChain);
                }
            }
        });
        addressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 600000 ms is ten minutes, with one-second ticks. Each dismissal replaces the
                // popupTimer reference, which is what onDestroy cancels.
                popupTimer = new PopupCountDown(600000, 1000);
                popupTimer.start();
            }
        });
        withdrawSuspendDialog = DialogUtils.buildDualMessageDialog(activityContext, getString3(R.string.App_0618_B2),
                getString3(R.string.App_0901_B12), getString3(R.string.App_Common_Cancel), getString3(R.string.App_0113_B37));
        withdrawSuspendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Both buttons only dismiss; the dialog is informational.
        withdrawSuspendDialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissDialog(withdrawSuspendDialog);
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissDialog(withdrawSuspendDialog);
            }
        });
    }

    /**
     * Caches translated labels; init calls it before they are bound.
     */
    private void initTexts() {
        label20201231B13 = getString3(R.string.Web_20201231_B13);
        label20201231B14 = getString3(R.string.Web_20201231_B14);
        selectAssetText = getString3(R.string.App_Transfer_SelectAsset);
        label0701D0 = getString3(R.string.Web_0701_D0) + " >";
        // The prefix ends with a full-width colon and a space, and handleDrawData appends the
        // formatted amount after it.
        availablePrefix = getString3(R.string.App_Common_Available) + "： ";
        optionalLabel0709 = getString3(R.string.App_0709_B0) + "(" + getString3(R.string.Web_RegisterPhone_Optional) + ")";
        label0709B3 = getString3(R.string.App_0709_B3);
        accountErrorText = getString3(R.string.App_ForgotPassword_AccountError);
        insufficientFeeText = getString3(R.string.App_WithdrawDetail_InsufficientFee);
        phoneNumberToast = getString3(R.string.App_OtcBindPhoneNumber_PhoneNumberToast);
        mailAccountErrorText = getString3(R.string.App_MailRegister_AccountError);
        // One full-width parenthesized suffix is shared by the phone and mail hints.
        String hintSuffix = "（" + getString3(R.string.Web_20201231_B16) + "）";
        enterPhoneHint = getString3(R.string.App_OtcBindPhoneNumber_EnterPhoneNumber) + hintSuffix;
        enterMailHint = getString3(R.string.App_MailRegister_EnterMail) + hintSuffix;
        enterAddressHint = getString3(R.string.App_BindNewAddressWithTag_EnterAddress);
        label1201C3 = getString3(R.string.Web_1201_C3);
        label1201C2 = getString3(R.string.Web_1201_C2);
        label1201C1 = getString3(R.string.Web_1201_C1);
        label1201C0 = getString3(R.string.Web_1201_C0);
        confirmText = getString3(R.string.App_Common_Confirm);
        label0919D0 = getString3(R.string.App_0919_D0);
        label0919D2 = getString3(R.string.App_0919_D2);
        label0113D0 = getString3(R.string.App_0113_D0);
        tokenText = getString3(R.string.Web_Exchange_Token);
        labelOtc0723Z17 = getString3(R.string.OTCnew_0723_Z17);
        label1029B2 = getString3(R.string.App_1029_B2);
        label0919D3 = getString3(R.string.App_0919_D3);
        label0919D1 = getString3(R.string.App_0919_D1);
    }

    /**
     * Picks the title from the tab. It runs from init, so the title matches the tab at that point.
     */
    private void updateTitle() {
        if (withdrawTab.get() == 0) {
            withdrawTypeTitle.set(ResourceUtils.getString(R.string.on_chain_withdraw));
        } else {
            withdrawTypeTitle.set(ResourceUtils.getString(R.string.internal));
        }
    }

    /**
     * Resolves the phone and email choices for the code popup and preselects one. It also reloads
     * the masked contacts from the cached user when logged in.
     */
    private void initVerifyTypes() {
        String transferType;
        // transferType is "0" on chain and "8" internally, so the selection further down falls
        // through to its last two cases: email when a masked email exists, phone otherwise.
        if (withdrawTab.get() == 0) {
            transferType = "0";
        } else {
            transferType = "8";
        }
        phoneOtpText = getString3(R.string.App_WithdrawDetail_EnterPhoneOtp);
        phoneTypeText = getString3(R.string.Web_1228_C79);
        mailOtpText = getString3(R.string.App_WithdrawDetail_EnterMailOtp);
        emailTypeText = getString3(R.string.Web_1228_C78);
        phoneVerifyLabel.set(getString3(R.string.App_0608_B1));
        label0608B2.set(getString3(R.string.App_0608_B2));
        label0608B5.set(getString3(R.string.App_0608_B5));
        label0608B17.set(getString3(R.string.App_0608_B17));
        label0608B7.set(getString3(R.string.App_0608_B7));
        label0608B18.set(getString3(R.string.App_0608_B18));
        emailVerifyLabel.set(getString3(R.string.App_0608_B6));
        label0608B3.set(getString3(R.string.App_0608_B3));
        label0608B4.set(getString3(R.string.App_0608_B4));
        // Only logged-in users have a cached user object. Without one, maskedPhone and maskedEmail
        // keep their earlier values.
        if (SpHelper.getInstance().getFlag("sp_login")) {
            UserData data = CacheManager.get(activityContext)
                    .getObject("cache_user", new TypeToken<UserData>() {});
            this.userData = data;
            if (data != null) {
                maskedPhone = data.getShowStr(data.getPhone());
                maskedEmail = userData.getShowStr(userData.getEmail());
            }
        }
        phoneTypeText = getString3(R.string.Web_1228_C79);
        emailTypeText = getString3(R.string.Web_1228_C78);
        // Cleared first so repeated calls, for example one per AccountEvent, do not duplicate the
        // entries.
        verifyTypes.clear();
        disabledVerifyTypes.clear();
        verifyTypes.add(phoneTypeText);
        verifyTypes.add(emailTypeText);
        // An empty masked contact marks that type as unavailable; changeVerifyType also refuses to
        // switch to it.
        if (TextUtils.isEmpty(maskedEmail)) {
            disabledVerifyTypes.add(emailTypeText);
        }
        if (TextUtils.isEmpty(maskedPhone)) {
            disabledVerifyTypes.add(phoneTypeText);
        }
        if ("1".equals(transferType)) {
            verifyTypeName.set(phoneVerifyLabel.get());
            otpHint.set(phoneOtpText);
            currentOtpHint = phoneOtpText;
            selectedVerifyType = phoneTypeText;
        } else if ("2".equals(transferType)) {
            verifyTypeName.set(emailVerifyLabel.get());
            otpHint.set(mailOtpText);
            selectedVerifyType = emailTypeText;
        } else if (!TextUtils.isEmpty(maskedEmail)) {
            verifyTypeName.set(emailVerifyLabel.get());
            selectedVerifyType = emailTypeText;
            otpHint.set(mailOtpText);
        } else {
            verifyTypeName.set(phoneVerifyLabel.get());
            currentOtpHint = phoneOtpText;
            selectedVerifyType = phoneTypeText;
            otpHint.set(phoneOtpText);
        }
        // The shown account follows the chosen label, so isPhoneVerify and the masked account stay
        // consistent.
        if (verifyTypeName.get().equals(phoneVerifyLabel.get())) {
            verifyAccount.set(maskedPhone);
        } else {
            verifyAccount.set(maskedEmail);
        }
    }

    /**
     * Asks the user to turn on two-factor login first; the button opens the Google setup screen.
     */
    private void showOpen2faDialog(Context context) {
        CustomerDialog dialog = DialogUtils.buildConfirmDialog(context, getString3(R.string.App_Common_Activate2faFirst), getString3(R.string.App_Open2faBeforeWithdraw_Open));
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissDialog(dialog);
                startContainerActivity(OpenGoogleFragment.class.getCanonicalName());
            }
        });
        dialog.show();
    }

    /**
     * The view model and the popup are each created once and then reused. The bind-finished
     * callback reads the withdraw id from the latest call.
     */
    private void showEmailBindPopup(String withdrawId) {
        bindWithdrawId = withdrawId;
        // Created once with empty title and value and the flag false. The callback below is
        // registered only on that first creation, so it never runs twice for one event.
        if (emailBindViewModel == null) {
            emailBindViewModel = new PhoneBindViewModel(me.goldze.mvvmhabit.base.BaseApplication.getInstance());
            Bundle bundle = new Bundle();
            bundle.putString("bundle_title", "");
            bundle.putString("bundle_value", "");
            bundle.putBoolean("bundle_flag", false);
            emailBindViewModel.initData(activityContext, bundle);
            // Runs on any change of bindSuccessFlag. It opens the success screen for
            // bindWithdrawId and dismisses the popup if it exists.
            emailBindViewModel.bindSuccessFlag.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    Bundle args = new Bundle();
                    args.putString("bundle_id", bindWithdrawId);
                    startContainerActivity(DrawSuccessFragment.class.getCanonicalName(), args);
                    BottomPopupView popup = emailBindPopup;
                    if (popup != null) {
                        popup.dismiss();
                    }
                }
            });
        }
        // The popup wraps the same shared view model and is built only once.
        if (emailBindPopup == null) {
            emailBindPopup = (DrawEmailBindPopup) new XPopup.Builder(activityContext)
                    .asCustom(new DrawEmailBindPopup(activityContext, emailBindViewModel));
        }
        emailBindPopup.show();
    }

    /**
     * Disables the button and starts the 60-second countdown before the request is sent, so the
     * wait applies even when sending fails.
     */
    private void sendSecondOtp() {
        canSendSecondOtp.set(false);
        secondaryOtpTimer = new SecondaryOtpCountDown(60000L, 1000L);
        secondaryOtpTimer.start();
        sendSecondOtpRequest(false);
    }

    /**
     * 60000 ms with 1000 ms ticks: the button shows the seconds left and comes back as Resend when
     * the timer finishes.
     */
    private void startOtpCountdown() {
        canSendOtp.set(false);
        primaryOtpTimer = new PrimaryOtpCountDown(60000L, 1000L);
        primaryOtpTimer.start();
    }

    /**
     * Recomputes fee text, cap and maximum for the current feeConf. feeConf, drawData and coin
     * must all be set before it runs.
     */
    private void updateFee() {
        feeInfo.set(feeConf.getFeeInfo(NumberUtils.toDouble(amount.get()), drawData.getFee_currency_mark()));
        // maxDrawNum takes the smaller value: a fee option amount of 50 and a today limit of 30
        // give 30.
        maxDrawNum = Math.min(NumberUtils.toDouble(feeConf.getNum()), NumberUtils.toDouble(todayLimit));
        int compare = AppUtils.compare(feeConf.getNum(), todayLimit);

        // When AppUtils.compare returns 1, the displayed maximum is the today limit; for any other
        // result it is the fee option amount. Both are formatted to precision digits.
        if (compare == 1) {
            maxAmount = NumberUtils.format(todayLimit, precision);
        } else {
            maxAmount = NumberUtils.format(feeConf.getNum(), precision);
        }
        maxAmountText.set(getString2(R.string.App_0901_B11, maxAmount + coin.get().getCurrency_mark()));
        // feeSufficient is true unless the option reports is_fee_less == 1.
        feeSufficient.set(feeConf.getIs_fee_less() != 1);
        // While withdrawals are suspended, the submit state is not touched here; handleDrawData
        // sets it after this call.
        if (withdrawOpen) {
            submitEnabled.set(feeConf.getIs_fee_less() == 1);
        }
        feeRefresh.set(!feeRefresh.get());
    }

    private void switchVerifyType(boolean isPhone) {
        if (!isPhone) {
            verifyTypeName.set(emailVerifyLabel.get());
            currentOtpHint = emailVerifyLabel.get();
            selectedVerifyType = emailTypeText;
            otpHint.set(mailOtpText);
        } else {
            verifyTypeName.set(phoneVerifyLabel.get());
            currentOtpHint = phoneOtpText;
            selectedVerifyType = phoneTypeText;
            otpHint.set(phoneOtpText);
        }
    }

    /**
     * Applies one draw-info response to every bound field. isChange is true from loadDrawInfo and
     * false from loadDrawInfoByType, and only true flips dataChanged.
     */
    private void handleDrawData(me.goldze.mvvmhabit.http.BaseResponse<DrawData> data, boolean isChange) {
        if (data.isSuccess()) {
            drawData = data.getData();
            // Pop-up tips are requested by key and shown once the translated text arrives through
            // loadPopupTips.
            showPopupTips.set(drawData.getIs_popup_tips_withdraw() == 1);
            if (showPopupTips.get()) {
                loadPopupTips(drawData.getPopup_tips_withdraw());
            }

            // The list is replaced, not merged. hasAddress and the button text follow the new
            // size.
            addressList.clear();
            addressList.addAll(drawData.getList());
            tagName.set(drawData.getTag_name());
            hasTag.set(drawData.getIf_tag() == 1);
            tagHint.set(getString2(R.string.App_BindNewAddressWithTag_EnterTag, tagName.get()));
            addressRefresh.set(!addressRefresh.get());
            hasAddress.set(addressList.size() > 0);
            addressButtonText.set(hasAddress.get() ? hasAddressText : noAddressText);

            // The today limit is formatted with precision (8), not with the server's tb_precision
            // stored just above.
            drawPrecision = drawData.getTb_precision();
            todayLimit = NumberUtils.format(drawData.getToday_tb_num(), precision);
            usedQuota.set(NumberUtils.formatDouble(NumberUtils.toDouble(drawData.getUsed_tb_num()), precision));
            // The maximum is formatted to 5 places and carries the quota currency, which can
            // differ from the coin.
            maxQuota.set(" / " + (NumberUtils.formatDouble(NumberUtils.toDouble(drawData.getMax_tb_num()), 5)) + " " + drawData.getQuota_currency());
            fee = NumberUtils.toDouble(drawData.getFee());
            // The passed-in coin object is updated in place with the new balance, tag setting and
            // address types.
            coin.get().setNum(drawData.getNum());
            availableNum = NumberUtils.toDouble(drawData.getNum());
            // Temporary cap from balance and today limit; updateFee further down replaces it.
            maxDrawNum = Math.min(availableNum, NumberUtils.toDouble(todayLimit));
            maxAmount = drawData.getMax_tb_num();
            chainName = drawData.getChainName();

            // A positive invalid amount sets the dialog's text and enables the tip; zero or less
            // hides the tip.
            if (NumberUtils.toDouble(drawData.getInvalid_num()) > 0) {
                invalidAmountDialog.setContentText(getString2(R.string.App_0225_C0, drawData.getInvalid_num()));
                showInvalidTip.set(true);
            } else {
                showInvalidTip.set(false);
            }
            // The displayed available figure comes from available_num, while the cap above comes
            // from num.
            availableText.set(availablePrefix + NumberUtils.formatDouble(NumberUtils.toDouble(drawData.getAvailable_num()), precision));
            coin.get().setIf_tag(drawData.getIf_tag());

            minText.set(ResourceUtils.getString(R.string.asset_min_prefix) + drawData.getMin_tb());

            // A fee parsed as 0 shows the free-fee text set in init; any other value is shown raw
            // with the fee currency.
            if (NumberUtils.toDouble(drawData.getFee()) == 0) {
                feeText.set(freeFeeText);
            } else {
                feeText.set(drawData.getFee() + " " + drawData.getFee_currency_mark());
            }

            hasDestroyFee.set(NumberUtils.toDouble(drawData.getDestroy_tibi_fee_per()) > 0);
            // The destroy fee starts at zero; updateFeeByAmount recomputes it as the amount
            // changes.
            destroyFeeText.set(destroyFeePrefix + " 0" + drawData.getCurrency_mark());

            coin.get().setAddress_type_conf(drawData.getAddress_type_conf());
            coin.get().setAddress_type(drawData.getAddress_type());
            isMulti.set(drawData.isMulti());
            addressTypeValue = drawData.getAddress_type();
            if (isChange) {
                dataChanged.set(!dataChanged.get());
            }
            // Every load resets the fee choice to the best option, so a pick made through
            // selectFee is lost on reload.
            feeConf = drawData.getBestBean();
            updateFee();
            hasFeeList.set(drawData.getFee_conf().size() > 0);
            // Any is_withdraw other than "1" suspends withdrawals. The reason dialog appears only
            // when the response asks for it, and the submit button is disabled either way.
            if (NumberUtils.toInt(drawData.getIs_withdraw()) != 1) {
                // 提币维护中
                if (drawData.showWithdraw()){
                    withdrawSuspendDialog.setContent(drawData.getClose_reason().getClose_reason());
                    withdrawSuspendDialog.show();
                }
                withdrawOpen = false;
                submitText.set(getString3(R.string.Web_BasicInformation_SuspendedWithdrawal));
                submitEnabled.set(false);
            } else {
                withdrawOpen = true;
                submitText.set(getString3(R.string.App_0618_B18));
                submitEnabled.set(true);
            }
            // The UID guide shows on the internal tab. On chain, the network guide needs a chosen
            // network and a non-empty address type.
            if (withdrawTab.get() != 0) {
                showUidGuide.set(SpHelper.getInstance().getBoolean("sp_draw_uid_guide", true));
            } else {
                if (!networkUnselected.get() && !TextUtils.isEmpty(addressType.get())) {
                    showNetworkGuide.set(SpHelper.getInstance().getBoolean("sp_draw_network_guide", true));
                }
            }
        } else {
            // Error "200046" keeps the screen open with the restricted notice. Any other error
            // shows a toast and closes the screen.
            if ("200046".equals(data.getErrcode())) {
                showRestricted.set(true);
            } else {
                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());
                finish();
            }
        }
    }

    /**
     * Loads draw info with an empty chain. Logged-out users get no request. Only a load on the
     * on-chain tab marks chainLoaded.
     */
    @SuppressLint("CheckResult")
    private void loadDrawInfo() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class).getDrawInfo(coin.get().getCurrency_mark(), "", withdrawTab.get() == 0 ? "0" : "8").compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DrawData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<DrawData> data) {
                        dismissDialog();
                        handleDrawData(data, true);
                        if (withdrawTab.get() == 0) {
                            chainLoaded.set(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Receiver for the captcha: the full phone or email of the chosen type from the cached user,
     * else the login account.
     */
    private String getReceiver() {
        if (userData != null) {
            return isPhoneVerify() ? userData.getPhone() : userData.getEmail();
        }
        return account;
    }

    /**
     * Rebuilds the choices before showing the popup and flips verifyPopupRefresh so the view
     * redraws it.
     */
    private void openVerify() {
        initVerifyTypes();
        showVerifyPopup.set(true);
        verifyPopupRefresh.set(!verifyPopupRefresh.get());
    }

    /**
     * The warning shows while "sp_draw_warning_show" is true (default true); confirming it opens
     * the code popup. Without it the popup opens at once.
     */
    private void checkWarning() {
        if (SpHelper.getInstance().getBoolean("sp_draw_warning_show", true)) {
            new WarningDialog(activityContext, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVerify();
                }
            }).show();
        } else {
            openVerify();
        }
    }

    /**
     * Hands the withdraw over to VerificationActivity: tab type "0"/"8", fee type, payee-code flag
     * "1"/"0" and cancel type "1"/"2". feeConf must be loaded.
     */
    private void startVerification(String contact, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_num", amount.get());
        bundle.putString("bundle_market", coin.get().getCurrency_mark());
        bundle.putString("bundle_address", addressId);
        bundle.putString("bundle_value", contact);
        bundle.putString("bundle_first", areaCode);
        bundle.putString("bundle_second", withdrawTab.get() == 0 ? "0" : "8");
        bundle.putInt("bundle_type", 0);
        bundle.putString("bundle_tag", feeConf.getFee_type() + "");
        bundle.putString("bundle_name", account);
        bundle.putString("bundle_third", internalVerify.get() ? "1" : "0");
        bundle.putInt("bundle_draw_channel", drawChannel);
        bundle.putString("bundle_rel_address", address.get());
        bundle.putString("bundle_theme", addressUniversal);
        bundle.putString("bundle_cancel_withdraw", allowCancel.get() ? "1" : "2");
        startActivity(VerificationActivity.class, bundle);
    }

    /**
     * coin must be set before this call, since its mark, chain and tag settings are read at once.
     * activityContext is stored first because the helpers called later use it.
     */
    public void init(final Context activity) {
        activityContext = activity;

        userEntity = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        // Any user without KYC level 3, or with no cached user, is marked as needing KYC.
        needKyc.set(userEntity == null || 3 != userEntity.getKycLevel());
        titleTextColor = ThemeUtils.getColor(activity, R.attr.text_title);
        normalTextColor = ThemeUtils.getColor(activity, R.attr.text_normal);
        blueTextColor = ThemeUtils.getColor(activity, R.attr.text_blue);
        lightTextColor = ThemeUtils.getColor(activity, R.attr.text_light);
        primaryTextColor = ThemeUtils.getColor(activity, R.attr.color_text_0);
        dangerColor = ThemeUtils.getColor(activity, R.attr.color_danger_default);

        initTexts();
        // Only the exact mark "USDT" sets isUsdt.
        isUsdt.set("USDT".equals(coin.get().getCurrency_mark()));
        isMulti.set(coin.get().isMulti());
        hasTag.set(coin.get().getIf_tag() == 1);
        currencyMark.set(coin.get().getCurrency_mark());
        driverCheckedDrawable = DrawableUtils.resolveThemeDrawable(activity, R.attr.ic_drv_check_checked);
        textColor0 =  ThemeUtils.getColor(activity, R.attr.color_text_0);
        textColor2 = ThemeUtils.getColor(activity, R.attr.color_text_2);
        primaryActiveColor = ThemeUtils.getColor(activity, R.attr.color_primary_active);
        // The currency's translated name arrives through a callback and is shown in parentheses.
        CommUtils.loadLanguage("CurrencyName_" + currencyMark.get(), new ResourceUtils.CurrencyNameCallback() {
            @Override
            public void onResult(String name) {
                currencyName.set(" (" + name + ")");
            }
        });
        label0105C1 = getString3(R.string.App_0105_C1) + ": ";
        freeFeeText = getString3(R.string.App_0105_C9);
        label0105C8 = getString3(R.string.App_0105_C8);
        label1122C0 = getString3(R.string.App_1122_C0);
        label1122C1 = getString3(R.string.App_1122_C1);

        checkNormalDrawable = DrawableUtils.resolveThemeDrawable(activity, R.attr.check_n);
        checkSelectedDrawable = DrawableUtils.resolveThemeDrawable(activity, R.attr.check_s);
        addressIcon = DrawableUtils.resolveThemeDrawable(activity, R.attr.icon_address);
        accountIcon = DrawableUtils.resolveThemeDrawable(activity, R.attr.icon_acount);

        if (userEntity != null) {
            // Registration type 1 means a phone account and 2 an email account. A missing Google
            // setup prompts the 2FA dialog at once.
            isUserTypeTwo = userEntity.getRegType() == 2;
            if (userEntity.getGaOpen() != 1) {
                // 未开启谷歌认证，提示用户开启
                showOpen2faDialog(activity);
            }
            isPhoneAccount.set(userEntity.getRegType() == 1);
            isEmailAccount.set(userEntity.getRegType() == 2);
            account = userEntity.getAccount();
        } else {
            account = SpHelper.getInstance().getString("sp_account");
            // Without a cached user, the account string decides: a phone-like string is a phone
            // account, anything else counts as email.
            isPhoneAccount.set(NumberUtils.isPhone(account));
            isEmailAccount.set(!isPhoneAccount.get());
        }
        // A single-chain coin, or a transfer by UID (no network to pick), loads at once. A
        // multi-chain coin on chain waits until a chain is picked, which calls loadDrawInfoByType.
        if (!isMulti.get() || withdrawTab.get() != 0) {
            loadDrawInfo();
        }
        // The draw-info response comes back through the scheduler transformer, so these dialogs
        // exist by the time handleDrawData uses them.
        initDialogs();
        // Starts the first ten-minute reminder; later ones start when addressDialog is dismissed.
        popupTimer = new PopupCountDown(600000, 1000);
        popupTimer.start();
        updateTitle();
        loadMaxYield();
    }

    /**
     * Opens the address list with the coin and the server's address and tag patterns. The internal
     * tab opens it at once; on chain, a network type must be chosen first, and the currency type
     * is also sent.
     */
    public void selectAddress() {
        if (withdrawTab.get() == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", coin.get());
            if (drawData != null) {
                bundle.putString("bundle_string", drawData.getReg_withdrawal());
                bundle.putString("bundle_value", drawData.getReg_tag());
            }
            bundle.putString("bundle_tag", tagName.get());
            bundle.putString("bundle_type", addressType.get());
            bundle.putString("bundle_first", withdrawTab.get() == 0 ? "0" : "8");
            startContainerActivity(SelectAddressListFragment.class.getCanonicalName(), bundle);
        } else {
            if (StringUtils.isEmpty(addressType.get())) {
                return;
            }
            // 选择地址
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_coin", coin.get());
            if (drawData != null) {
                bundle.putString("bundle_string", drawData.getReg_withdrawal());
                bundle.putString("bundle_value", drawData.getReg_tag());
                bundle.putString("bundle_secret", drawData.getCurrency_type());
            }
            bundle.putString("bundle_tag", tagName.get());
            bundle.putString("bundle_type", addressType.get());
            bundle.putString("bundle_first", withdrawTab.get() == 0 ? "0" : "8");
            startContainerActivity(SelectAddressListFragment.class.getCanonicalName(), bundle);
        }
    }

    /**
     * Asks whether a phone must be bound first. If so, it opens the bind screen; if not, it goes
     * to verification. An unsuccessful response does nothing.
     */
    @SuppressLint("CheckResult")
    public void checkBindAndVerify(final String contact, final String areaCode) {
        ApiClient.getInstance().create(AccountApi.class).checkBindPhone().compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> data) {
                        if (data.isSuccess()) {
                            if (data.getData().isNeed_bind()) {
                                // 未绑定去绑定
                                needBindPhone = true;
                                startContainerActivity(BindNewPhoneFragment.class.getCanonicalName());
                            } else {
                                startVerification(contact, areaCode);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Type 0 switches to phone and any other value to email. The switch is ignored when that
     * contact is missing, and choosing the type already active only closes the chooser.
     */
    public void changeVerifyType(int type) {
        if (type == 0) {
            if (TextUtils.isEmpty(maskedPhone)) {
                return;
            }
            if (verifyTypeName.get().equals(phoneVerifyLabel.get())) {
                showVerifyTypes.set(false);
                return;
            }
            switchVerifyType(true);
            verifyAccount.set(maskedPhone);
            verifyTypeName.set(phoneVerifyLabel.get());
            otpHint.set(phoneOtpText);
            // The typed code is cleared because it belonged to the other contact. A running
            // countdown is reset so a new code can be sent right away.
            otpCode.set("");
            showVerifyTypes.set(false);
            if (!canSendOtp.get()) {
                resetOtpTimer();
            }
        } else {
            if (TextUtils.isEmpty(maskedEmail)) {
                return;
            }
            if (verifyTypeName.get().equals(emailVerifyLabel.get())) {
                showVerifyTypes.set(false);
                return;
            }
            switchVerifyType(false);
            verifyAccount.set(maskedEmail);
            verifyTypeName.set(emailVerifyLabel.get());
            otpHint.set(mailOtpText);
            otpCode.set("");
            showVerifyTypes.set(false);
            if (!canSendOtp.get()) {
                resetOtpTimer();
            }
        }
    }

    /**
     * position indexes drawData's fee options directly, with no bounds check, so it must come from
     * the list those options filled.
     */
    public void selectFee(int position) {
        feeConf = drawData.getFee_conf().get(position);
        showFeeList.set(false);
        updateFee();
    }

    /**
     * Stops the current countdown, if any, and sets the button back to Resend.
     */
    public void resetOtpTimer() {
        if (null != primaryOtpTimer) {
            primaryOtpTimer.cancel();
        }
        sendOtpText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
        canSendOtp.set(true);
    }

    /**
     * When the camera is granted, the scanner is set up and openCamera is flipped so the view
     * opens it; a denial only shows a toast.
     */
    @SuppressLint("CheckResult")
    public void requestCamera(Fragment fragment) {
        PermissionX
                .init(fragment)
                .permissions(
                        "android.permission.CAMERA"
                )
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            AppUtils.initScanner();
                            openCamera.set(!openCamera.get());
                        } else {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    /**
     * Shows maximum, used and available quota in the quota currency, plus the today limit in the
     * coin, all formatted to tb_precision. Without loaded data it does nothing.
     */
    public void showQuotaDialog(Context context) {
        if (drawData == null) {
            return;
        }
        int decimal = drawData.getTb_precision();
        String coinMark = coin.get().getCurrency_mark();
        String quotaCoin = drawData.getQuota_currency();
        new QuotaDialog(context, DecimalUtils.format(drawData.getMax_tb_num(), decimal) + " " + quotaCoin,
                DecimalUtils.format(drawData.getUsed_tb_num(), decimal) + " " + quotaCoin,
                DecimalUtils.format(drawData.getAvailable_tb_num(), decimal) + " " + quotaCoin,
                "≈ " + DecimalUtils.format(todayLimit, decimal) + " " + coinMark).show();
    }

    /**
     * Copies the fee and its currency mark from the chosen chain type into the current option and
     * the loaded data, then recomputes. Without a fee option it does nothing.
     */
    public void updateFeeType(AssetData.Coin.TypeBean item) {
        if (this.feeConf == null) {
            return;
        }
        feeConf.setFee(item.getFee());
        drawData.setFee_currency_mark(item.getFee_currency_mark());
        updateFee();
    }

    /**
     * Fills the address fields from a saved address. Unlike the bus path, hasTag here follows
     * whether the address has a site label.
     */
    public void setAddress(DrawData.AddressBean item) {
        addressName.set(item.getName());
        addressEmpty.set(false);
        address.set(item.getQianbao_url());
        addressId = item.getId();
        addressUniversal = item.getIs_universal();
        hasTag.set(!TextUtils.isEmpty(item.getSite_label()));
        tag.set(item.getSite_label());
    }

    /**
     * With both codes needed, both must be non-empty; with only one needed, that one decides.
     * needOtp false with needGoogle true needs only the Google code.
     */
    public void checkConfirm() {
        if (needOtp.get()) {
            if (needGoogle.get()) {
                confirmEnabled.set(!TextUtils.isEmpty(otpCode.get()) && !TextUtils.isEmpty(googleCode.get()));
            } else {
                confirmEnabled.set(!TextUtils.isEmpty(otpCode.get()));
            }
        } else {
            confirmEnabled.set(!TextUtils.isEmpty(googleCode.get()));
        }
    }

    /**
     * Builds the withdraw request from the screen state and routes on the result. The OTP goes
     * into the phone or email field depending on isPhoneVerify, with c_otp_type "1" or "2".
     */
    @SuppressLint("CheckResult")
    public void submitWithdraw() {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        final String toType = withdrawTab.get() == 0 ? "0" : "8";
        String isInternalVerify = internalVerify.get() ? "1" : "0";
        otpError.set(false);
        emailOtpError.set(false);

        HashMap<String, String> map = new HashMap<>();
        map.put("currency_mark", coin.get().getCurrency_mark());
        if (isPhoneVerify()) {
            map.put("phone_tbcode", otpCode.get());
            map.put("email_tbcode", "");
            map.put("c_otp_type", "1");
        } else {
            map.put("phone_tbcode", "");
            map.put("email_tbcode", otpCode.get());
            map.put("c_otp_type", "2");
        }
        map.put("qa_vcode", googleCode.get());
        map.put("num", amount.get());
        // Resets the contact result before a new check so that an earlier error or contact does
        // not carry over.
        contactError.set(false);
        contactInfo = "";
        if (!TextUtils.isEmpty(contactEmail.get())) {
            contactInfo = contactEmail.get().trim();
        }
        // The email path applies only when the email tab is chosen and an email is typed.
        // Otherwise a typed phone must pass isPhone, and its code is stored without "+". No
        // contact at all is allowed.
        if (contactType.get() != 1 || TextUtils.isEmpty(contactInfo)) {
            if (contactType.get() == 0 && !TextUtils.isEmpty(contactPhone.get())) {
                if (NumberUtils.isPhone(contactPhone.get())) {
                    countryCode = countryCodeText.get().substring(1);
                    contactInfo = contactPhone.get();
                } else {
                    contactError.set(true);
                    return;
                }
            }
        } else {
            if (!EmailValidator.isValid(contactInfo)){
                contactError.set(true);
                return;
            }
        }
        // The contact and country code are sent only when a contact was given; countryCode may
        // still hold a value from an earlier call.
        if (!TextUtils.isEmpty(contactInfo)){
            map.put("to_country_code", countryCode);
            map.put("to_contact_info", contactInfo);
        }
        // A saved address is sent by id, with its universal flag as withdraw_type; a typed one is
        // sent as text with type "2".
        if (!StringUtils.isEmpty(addressId)) {
            map.put("address_id", addressId);
            map.put("withdraw_type", addressUniversal);
        } else {
            map.put("address_str", address.get());
            map.put("withdraw_type", "2");
        }
        // Multi-chain coins also send the chosen network type.
        if (coin.get().isMulti()) {
            map.put("address_type", addressType.get());
        }

        // The fee type goes only with on-chain withdrawals; internal transfers send no fee type.
        if (toType.equals("0")) {
            map.put("fee_type", feeConf.getFee_type() + "");
        }
        map.put("transfer_type", toType);
        map.put("is_internal_verify", isInternalVerify);
        map.put("withdraw_channel", drawChannel + "");
        // The tag is sent only when the coin uses tags and one was entered.
        if (hasTag.get() && !StringUtils.isEmpty(tag.get())) {
            map.put("site_label", tag.get());
        }
        map.put("cancel_type", allowCancel.get() ? "1" : "2");
        ApiClient.getInstance().create(QueryAssetApi.class).withdraw(map).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> data) {
                        dismissDialog();
                        if (data.isSuccess()) {
                            final CommonData commonData = data.getData();
                            // Status 5 or lower shows a toast and then also opens the success
                            // screen below. Status 6 or 7 opens the ID-auth screen without
                            // returning, so the success screen, refresh event and finish below
                            // also run.
                            if (commonData.getWithdraw_status() <= 5) {
                                ToastUtils.showInfo(getString3(R.string.App_Withdraw2fa_SubmittedSuccess));
                            } else {
                                if (commonData.getWithdraw_status() == 6 || commonData.getWithdraw_status() == 7) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_id", commonData.getWithdraw_id());
                                    startContainerActivity(DrawIDAuthFragment.class.getCanonicalName(), bundle);
                                } else if (commonData.getWithdraw_status() == 8) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("bundle_id", commonData.getWithdraw_id());
                                    bundle.putBoolean("bundle_flag", false);
                                    startContainerActivity(CoinDetailFragment.class.getCanonicalName(), bundle);
                                    return;
                                } else if (commonData.getWithdraw_status() == 9) {
                                    // Status 9 clears the form and offers the email-bind dialog.
                                    // Its first button opens the bind popup for this withdraw id,
                                    // and the second opens customer service.
                                    resetForm.set(!resetForm.get());
                                    address.set("");
                                    amount.set("");
                                    emailAuthViewModel.sendEnabled.set(commonData.getWithdraw_status() == 8);
                                    emailBindDialog = new EmailBindDialog(activityContext, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showEmailBindPopup(commonData.getWithdraw_id());
                                            emailBindDialog.dismiss();
                                        }
                                    },  new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CommUtils.showCustomerService(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity());
                                        }
                                    });
                                    emailAuthViewModel.dialog = emailBindDialog;
                                    emailAuthViewModel.emailAddress = commonData.getWithdraw_id();
                                    if (emailAuthViewModel.sendEnabled.get()) {
                                        emailAuthViewModel.sendVerifyCode();
                                    }
                                    // Text for the user to copy: account, time, asset, amount and
                                    // target address, one per line.
                                    String accountName = SpHelper.getInstance().getString("sp_account");
                                    emailAuthViewModel.copyContent = "uid:" + accountName + "\ntime:" + commonData.getWithdraw_time() + "\nasset:" +
                                            commonData.getCurrency_mark() + "\namount:" + commonData.getWithdraw_num() + "\naddress:" + commonData.getTo_address() + "\n";
                                    emailBindDialog.show();
                                    return;
                                }
                            }

                            // Besides opening the success screen, this posts RefreshEvent4, which
                            // closes every subscribed draw screen, this one included through its
                            // own subscription, and finishes.
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_id", commonData.getWithdraw_id());
                            startContainerActivity(DrawSuccessFragment.class.getCanonicalName(), bundle);
                            RxBus.getDefault().post(new RefreshEvent4());
                            finish();
                        } else if ("200024".equals(data.getErrcode()) || "200012".equals(data.getErrcode())) { // otp验证失败
                            otpErrorText.set(ApiErrorUtils.getErrorMessage(data.getErrcode()));
                            otpError.set(true);
                        } else if ("200030".equals(data.getErrcode())) {
                            emailOtpErrorText.set(ApiErrorUtils.getErrorMessage(data.getErrcode()));
                            emailOtpError.set(true);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });

    }

    /**
     * With neither a saved id nor typed text, the error asks to select or add an address,
     * depending on whether saved ones exist.
     */
    public void checkAddress() {
        addressError.set(false);
        if (StringUtils.isEmpty(addressId) && StringUtils.isEmpty(address.get())) {
            // Inside this branch addressId is always empty, so this sets the error to true.
            addressError.set(TextUtils.isEmpty(addressId));
            addressErrorText.set(hasAddress.get() ? selectAddressInfo : addAddressInfo);
            return;
        }
        // For UID transfers, a non-empty address must also pass the UID check.
        if (isUidTransfer && !AppUtils.isValidUid(address.get())) {
            addressError.set(true);
            addressErrorText.set(translate("dw_uid_fmt_err"));
        }
    }

    /**
     * The checks run in order: empty or zero, then below the minimum, then above today's limit,
     * then above the cap (balance or fee option, limited by today). The over-limit case only flips
     * overLimitToggle so the view can react; amountError stays true. amountError is cleared only
     * when every check passes.
     */
    public void checkAmount() {
        if (drawData == null) return;
        // Example: with min_tb "10", an amount of 5 gets the minimum message; with todayLimit
        // "100", 150 flips overLimitToggle; 80 passes only if maxDrawNum is at least 80.
        double num = NumberUtils.toDouble(amount.get());
        double min = NumberUtils.toDouble(drawData.getMin_tb());
        amountError.set(true);
        if (num == 0) {
            amountErrorText.set(noAmountText);

        } else if (num < min) {
            amountErrorText.set(getString2(R.string.App_WithdrawDetail_NotEnoughAmountInfo, drawData.getMin_tb(), drawData.getCurrency_mark()));

        } else if (num > NumberUtils.toDouble(todayLimit)) {
            overLimitToggle.set(!overLimitToggle.get());
        } else if (num > maxDrawNum){
            amountErrorText.set(insufficientBalanceText);

        } else {
            amountError.set(false);
        }
    }

    /**
     * Enables confirm only when both address and amount are non-empty; it does not validate them.
     */
    public void checkInput() {
        confirmEnabled.set(true);
        if (StringUtils.isEmpty(address.get())) {
            confirmEnabled.set(false);
        }
        if (StringUtils.isEmpty(amount.get())) {
            confirmEnabled.set(false);
        }
    }

    /**
     * Recomputes fee and destroy-fee texts as the amount changes. With an extra rate of 0.001 and
     * an amount of 1000, the fee is max(1, base fee); a base of 2 gives 2.
     */
    public void updateFeeByAmount() {
        if (drawData != null) {
            double extraFeePer = NumberUtils.toDouble(drawData.getExtra_tibi_fee_per());
            double num = NumberUtils.toDouble(amount.get());
            if (extraFeePer > 0) {
                fee = Math.max(extraFeePer * num, NumberUtils.toDouble(drawData.getFee()));
                feeInfo.set(feeConf.getFeeInfo(NumberUtils.toDouble(amount.get()), drawData.getFee_currency_mark()));
            }

            double destroyFeePer = NumberUtils.toDouble(drawData.getDestroy_tibi_fee_per());
            if (destroyFeePer > 0) {
                // The destroy fee is amount × rate at 8 decimals. With a rate of 0 or less, the
                // earlier zero text stays.
                destroyFeeText.set(destroyFeePrefix + " " + NumberUtils.formatScale(num * destroyFeePer, 8) + drawData.getCurrency_mark());
            }
        }
    }

    /**
     * Clears the typed or chosen address. hasTag and addressUniversal keep their values until an
     * address is set again.
     */
    public void clearAddress() {
        addressName.set("");
        addressEmpty.set(true);
        address.set("");
        addressId = "";
        tag.set("");
    }

    /**
     * Subscribes to six bus events and keeps each Disposable so removeRxBus can drop them. The
     * error handlers are empty, so a failing event does nothing here.
     */
    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // An address picked on another screen arrives here. It fills the fields and sets both
        // flags, but leaves hasTag unchanged.
        RxSubscriptions.add(addressSubscription = RxBus.getDefault().toObservable(DrawData.AddressBean.class).subscribe(new Consumer<DrawData.AddressBean>() {
            @Override
            public void accept(DrawData.AddressBean message) {
                addressPicked = true;
                addressChanged = true;
                addressName.set(message.getName());
                addressEmpty.set(false);
                address.set(message.getQianbao_url());
                addressId = message.getId();
                addressUniversal = message.getIs_universal();
                tag.set(message.getSite_label());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {

            }
        }));

        // Any RefreshEvent4 closes this screen; submitWithdraw posts one after a successful
        // withdraw.
        RxSubscriptions.add(refreshSubscription = RxBus.getDefault().toObservable(RefreshEvent4.class).subscribe(new Consumer<RefreshEvent4>() {
            @Override
            public void accept(RefreshEvent4 data) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {

            }
        }));

        // The country picker's result replaces the shown code.
        RxSubscriptions.add(countrySubscription = RxBus.getDefault().toObservable(CountryNumData.class).subscribe(new Consumer<CountryNumData>() {
            @Override
            public void accept(CountryNumData data) {
                countryCodeText.set(data.getCodeStr());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {

            }
        }));

        // An account change rebuilds the code choices and reopens the code popup.
        RxSubscriptions.add(accountSubscription = RxBus.getDefault().toObservable(AccountEvent.class).subscribe(new Consumer<AccountEvent>() {
            @Override
            public void accept(AccountEvent data) {
                initVerifyTypes();
                showVerifyPopup.set(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {

            }
        }));

        // After a KYC submit, data for the current chain is reloaded, since limits may have
        // changed.
        RxSubscriptions.add(kycSubscription = RxBus.getDefault().toObservable(KycSubmitEvent.class).subscribe(new Consumer<KycSubmitEvent>() {
            @Override
            public void accept(KycSubmitEvent data) {
                if (!isMulti.get()) {
                    loadDrawInfo();
                } else {
                    loadDrawInfoByType(selectedChain);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {

            }
        }));

        // Only type 1 clears the second-verification flag; other types are ignored.
        RxSubscriptions.add(gaOpenSubscription = RxBus.getDefault().toObservable(GaOpenEvent.class).subscribe(new Consumer<GaOpenEvent>() {
            @Override
            public void accept(GaOpenEvent data) {
                if (data.type == 1) {
                    needSecondVerify.set(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {

            }
        }));

    }

    /**
     * Drops exactly the six subscriptions added in registerRxBus, after the base class's own.
     */
    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(addressSubscription);
        RxSubscriptions.remove(refreshSubscription);
        RxSubscriptions.remove(countrySubscription);
        RxSubscriptions.remove(accountSubscription);
        RxSubscriptions.remove(kycSubscription);
        RxSubscriptions.remove(gaOpenSubscription);
    }

    /**
     * Deletes the address at selectedIndex on the server. The index is checked first, and a bad
     * one only shows a toast. On success, the local list shrinks instead of being reloaded.
     */
    @SuppressLint("CheckResult")
    public void deleteAddress() { // 删除地址
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        if (selectedIndex < 0 || addressList.size() <= selectedIndex) {
            ToastUtils.showInfo(getString3(R.string.App_WithdrawDetail_PleaseSelectAddressToast));
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class).deleteAddress(coin.get().getCurrency_mark(), addressList.get(selectedIndex).getId()).compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<PayUsdtData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<PayUsdtData> data) {
                        dismissDialog();
                        if (data.isSuccess()) {
                            // remove returns the deleted entry. If it was the chosen address, the
                            // form's address fields are cleared too.
                            if (addressList.remove(selectedIndex).getId().equals(addressId)) {
                                addressName.set("");
                                addressEmpty.set(true);
                                address.set("");
                                addressId = "";
                                hasTag.set(false);
                                tag.set("");
                            }
                            // Only an empty list switches the button back to the add text.
                            if (addressList.size() == 0) {
                                hasAddress.set(false);
                                addressButtonText.set(hasAddress.get() ? hasAddressText : noAddressText);
                            }
                            addressDeleted.set(!addressDeleted.get());
                            ToastUtils.showInfo(getString3(R.string.App_WithdrawDetail_DeleteAddressSuccessToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * The destroy fee is amount × destroy rate at 8 decimals, with the currency mark. The dialog
     * builder receives size 14, and the OK button dismisses.
     */
    public void showDestroyFeeDialog(Context context) {
        CustomerDialog dialog = DialogUtils.showSizedDialog(context, getString2(R.string.App_TwoChainFees_Note1,
                NumberUtils.formatScale(NumberUtils.toDouble(amount.get()) * NumberUtils.toDouble(drawData.getDestroy_tibi_fee_per()), 8) +  drawData.getCurrency_mark()), getString3(R.string.Web_Common_Ok), 14.0F);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                AppUtils.dismissDialog(dialog);
            }
        });
    }

    /**
     * selectedChain is stored before the request, so later reloads, tab switches and addAddress
     * use this chain even if the request fails.
     */
    @SuppressLint("CheckResult")
    public void loadDrawInfoByType(String chain) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        selectedChain = chain;
        ApiClient.getInstance().create(QueryAssetApi.class).getDrawInfo(coin.get().getCurrency_mark(), chain, withdrawTab.get() == 0 ? "0" : "8").compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DrawData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<DrawData> data) {
                        dismissDialog();
                        handleDrawData(data, false);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Cancels the three timers so none of them updates fields or shows a dialog after the screen
     * is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != primaryOtpTimer) {
            primaryOtpTimer.cancel();
        }
        if (null != popupTimer) {
            popupTimer.cancel();
        }
        if (null != secondaryOtpTimer) {
            secondaryOtpTimer.cancel();
        }
    }

    /**
     * Sends the withdraw OTP by phone ("1") or email ("2"). isSecond adds the captcha id cached by
     * the captcha step. Code "420009" opens the captcha, and a passed captcha calls back here with
     * isSecond true.
     */
    @SuppressLint("CheckResult")
    public void sendOtp(final Context context, final boolean isSecond) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        io.reactivex.Observable observable;
        if (isSecond) {
            String captchaId = CacheManager.get(context).getString("cache_captcha_id");
            observable = ApiClient.getInstance().create(QueryAssetApi.class).sendOtpWithCaptcha(isPhoneVerify() ? "1" : "2", captchaId, coin.get().getCurrency_mark(), amount.get(), address.get());
        } else {
            observable = ApiClient.getInstance().create(QueryAssetApi.class).sendDrawOtp(isPhoneVerify() ? "1" : "2", coin.get().getCurrency_mark(), amount.get(), address.get());
        }
        observable.compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> data) {
                        dismissDialog();
                        if (data.isSuccess()) {
                            // The countdown starts only after the server accepts the send;
                            // sendOtpCommand does not start it itself.
                            startOtpCountdown();
                            ToastUtils.showInfo(getString3(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            // 需要图形验证码
                            if ("420009".equals(data.getErrcode())) {
                                showCaptcha(context, getReceiver());
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Builds the yield sentence with the top rate in the bold font and the active color. Failures
     * are ignored, and showYield stays false.
     */
    @SuppressLint("CheckResult")
    public void loadMaxYield() {
        ApiClient.getInstance().create(FinanceAdvApi.class).getMaxAnnualizedYield()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MaxYiedData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<MaxYiedData> data) {
                if (data.isSuccess()) {
                    showYield.set(true);
                    Typeface typeface = ResourcesCompat.getFont(activityContext, R.font.manrope_extra_bold);
                    String rate = data.getData().getList().getMax_annualized_yield() + "%";
                    String yieldSentence = activityContext.getString(R.string.Flexi_Crowdin_002, rate);
                    // The styled range is the first match of the rate: for a rate of "8%", it runs
                    // from that index to index + 2.
                    int end = yieldSentence.indexOf(rate) + rate.length();
                    SpannableString spannableString = new SpannableString(yieldSentence);
                    spannableString.setSpan(new CustomTypefaceSpan(typeface), yieldSentence.indexOf(rate), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(activityContext, R.attr.color_primary_active)), yieldSentence.indexOf(rate), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    yieldText.set(spannableString);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {

            }
        });
    }

    /**
     * Always sends the code by phone ("1"), whichever type is chosen in the popup; success or
     * failure only shows a toast.
     */
    @SuppressLint("CheckResult")
    public void sendSecondOtpRequest(final boolean isToast) {
        if (!SpHelper.getInstance().getFlag("sp_login")) {
            return;
        }
        ApiClient.getInstance().create(QueryAssetApi.class).sendDrawOtp("1", coin.get().getCurrency_mark(), amount.get(), address.get())
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse data) {
                        dismissDialog();
                        if (data.isSuccess()) {
                            ToastUtils.showInfo(getString3(R.string.App_MailRegister_OtpSentToast));
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(data).toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        dismissDialog();
                        AppUtils.handleError(t);
                    }
                });
    }

    /**
     * Opens the add-address screen with the coin and the server's patterns. Multi-chain coins also
     * pass the chosen chain.
     */
    public void addAddress() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_coin", coin.get());
        if (drawData != null) {
            bundle.putString("bundle_string", drawData.getReg_withdrawal());
            bundle.putString("bundle_value", drawData.getReg_tag());
        }
        bundle.putString("bundle_tag", tagName.get());
        if (isMulti.get()) {
            bundle.putString("bundle_type", selectedChain);
        }
        startContainerActivity(AddFragment.class.getCanonicalName(), bundle);
    }

    /**
     * Internal transfers go to verifyInternal with the bind check. On chain, the amount, contact
     * and address must pass before the warning or code popup opens.
     */
    public void submit() {

        if (withdrawTab.get() != 0) {
            verifyInternal(true);
            return;
        }

        if (drawData == null) {
            return;
        }
        // checkAmount only sets amountError; that result is checked after the contact and address
        // checks.
        checkAmount();
        contactError.set(false);
        String contact = "";
        if (!TextUtils.isEmpty(contactEmail.get())) {
            contact = contactEmail.get().trim();
        }
        // Same contact rule as submitWithdraw, but here it only validates and stores nothing.
        if (contactType.get() != 1 || TextUtils.isEmpty(contact)) {
            if (contactType.get() == 0 && !TextUtils.isEmpty(contactPhone.get())) {
                if (!NumberUtils.isPhone(contactPhone.get())) {
                    contactError.set(true);
                    return;
                }
            }
        } else {
            if (!EmailValidator.isValid(contact)){
                contactError.set(true);
                return;
            }
        }
        checkAddress();
        if (amountError.get()) {
            return;
        }
        if (addressError.get()) {
            return;
        }
        showVerifyPopup.set(false);
        // The popup opens before the fee and total texts are set. Both are set in this same call,
        // so the popup shows current values.
        checkWarning();
        feeCurrencyText.set(feeConf.getFeeCurrency(NumberUtils.toDouble(amount.get()), drawData.getFee_currency_mark()));
        // When the fee is paid in the coin itself, one combined text is used. Otherwise it reads
        // like "1USDT+ 2TRX": amount, mark, "+ " and the fee text with its spaces removed.
        if (drawData.getFee_currency_mark().equals(currencyMark.get())) {
            totalText.set(feeConf.getFeeAndMoneyCurrency(NumberUtils.toDouble(amount.get()), drawData.getFee_currency_mark()));
        } else {
            totalText.set(amount.get() + currencyMark.get() + "+ " + feeCurrencyText.get().replaceAll(" ", ""));
        }

    }

    /**
     * Checks for internal transfers, then moves on. needBindCheck true asks the server about phone
     * binding first; false opens verification directly.
     */
    public void verifyInternal(boolean needBindCheck) {
        if (drawData == null) {
            return;
        }
        checkAmount();
        contactError.set(false);
        contactInfo = "";
        if (!TextUtils.isEmpty(contactEmail.get())) {
            contactInfo = contactEmail.get().trim();
        }
        if (contactType.get() != 1 || TextUtils.isEmpty(contactInfo)) {
            if (contactType.get() == 0 && !TextUtils.isEmpty(contactPhone.get())) {
                if (NumberUtils.isPhone(contactPhone.get())) {
                    // Drops the leading "+" of the shown country code, so "+852" is stored as
                    // "852".
                    countryCode = countryCodeText.get().substring(1);
                    contactInfo = contactPhone.get();
                } else {
                    contactError.set(true);
                    return;
                }
            }
        } else {
            if (!EmailValidator.isValid(contactInfo)){
                contactError.set(true);
                return;
            }
        }
        checkAddress();
        if (addressError.get()) {
            return;
        }
        if (amountError.get()) {
            return;
        }
        if (addressError.get()) {
            return;
        }

        // contactInfo and countryCode hold the values just checked, so verification receives the
        // contact the user entered.
        if (needBindCheck) {
            checkBindAndVerify(contactInfo, countryCode);
        } else {
            startVerification(contactInfo, countryCode);
        }
    }

    /**
     * Fetches the tip text by key. The view is told to redraw only while popupTipsShown is false,
     * so later texts replace the field without a new pop-up.
     */
    private void loadPopupTips(String key) {
        CommUtils.loadLanguage(key, new ResourceUtils.CurrencyNameCallback() {
            @Override
            public void onResult(String text) {
                popupTipsText.set(text);
                if (!popupTipsShown) {
                    popupTipsRefresh.set(!popupTipsRefresh.get());
                }
            }
        });
    }

    /**
     * Shows the captcha for the given receiver; passing it sends the OTP again with the captcha
     * id.
     */
    private void showCaptcha(final Context context, String receiver) {
        CaptchaUtil.show(context, "", new AppUtils.CaptchaCallback() {
            @Override
            public void onSuccess() {
                sendOtp(context, true);
            }
        },  receiver);

    }

    /**
     * Whole seconds left, truncated: 59400 ms gives "59".
     */
    private String formatSeconds(long millisUntilFinished) {
        return Long.toString(millisUntilFinished / 1000);
    }

    /**
     * Phone checking is in use exactly when the chosen label equals the phone label.
     */
    private boolean isPhoneVerify() {
        return verifyTypeName.get().equals(phoneVerifyLabel.get());
    }

    public void contactService(Context context) {
        CommUtils.showCustomerService(context);
    }

    /**
     * Called after an agent or address pick is confirmed; it does nothing here, and a subclass can
     * override it.
     */
    public void onSelectionConfirmed() {
    }

    /**
     * Countdown of the second-code button: each tick shows whole seconds left, and the end turns
     * it back into Resend and enables it.
     */
    class SecondaryOtpCountDown extends CountDownTimer {

        @Override
        public void onFinish() {
            // Cancels through the outer field, which holds the latest instance.
            secondaryOtpTimer.cancel();
            secondSendOtpText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
            canSendSecondOtp.set(true);
        }

        private SecondaryOtpCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            secondSendOtpText.set(formatSeconds(millisUntilFinished));
        }
    }

    /**
     * Countdown of the main OTP button; changeVerifyType and resetOtpTimer can end it early.
     */
    class PrimaryOtpCountDown extends CountDownTimer {

        @Override
        public void onFinish() {
            // Cancels through the outer field, which holds the latest instance, then sets the
            // button back to Resend.
            primaryOtpTimer.cancel();
            sendOtpText.set(getString3(R.string.App_OtcBindPhoneNumber_Resend));
            canSendOtp.set(true);
        }

        private PrimaryOtpCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendOtpText.set(formatSeconds(millisUntilFinished));
        }
    }

    // 倒计时结束后弹出地址提示框，内部转账页面则延后到切回链上提币时弹出
    class PopupCountDown extends CountDownTimer {

        @Override
        public void onFinish() {
            // Any exception while showing the reminder is ignored, so a timer firing late cannot
            // crash the screen.
            try {
                if (withdrawTab.get() == 0) {
                    if (!addressDialog.isShowing()) {
                        addressDialog.show();
                    }
                } else {
                    // The reminder is postponed instead of shown over the internal tab;
                    // chainTabCommand shows it later.
                    pendingSuspendDialog = true;
                }
            } catch (Exception e) {

            }
        }

        private PopupCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Only the end of the countdown matters, so each tick does nothing.
         */
        @Override
        public void onTick(long millisUntilFinished) {

        }
    }

    // Members read by the withdraw screen (ui/fragment/draw/DrawFragment).

    /**
     * The unbind-auth model of the screen, handed over before init so that its dialogs can be
     * reached while the draw info loads.
     */
    public UnbindAuthViewModel authViewModel;
    // Address and memo inputs are editable; the screen clears it while the withdraw whitelist is on.
    public ObservableBoolean inputEnabled = new ObservableBoolean(true);
    /**
     * Signal for the screen to disable the memo field.
     */
    public ObservableBoolean memoDisabled = new ObservableBoolean(false);
    /**
     * The address that passed the last check. The screen's watchers clear it when the address or
     * memo text changes; the skip flags let one programmatic fill of a field through unchecked.
     */
    public String checkedAddress = "";
    public boolean skipAddressWatch = false;
    public boolean skipMemoWatch = false;
    // When this turns true, the screen's chain list highlights selectedPosition.
    public ObservableBoolean chainSelected = new ObservableBoolean(false);
    // Events the screen answers: any change of one runs the screen's handler for it.
    public ObservableBoolean submitEvent = new ObservableBoolean(false);
    public ObservableBoolean verifyEvent = new ObservableBoolean(false);
    public ObservableBoolean addAddressEvent = new ObservableBoolean(false);
    public ObservableBoolean deleteEvent = new ObservableBoolean(false);
    public ObservableBoolean selectAddressEvent = new ObservableBoolean(false);
    public ObservableBoolean pasteEvent = new ObservableBoolean(false);
    public ObservableBoolean textSizeEvent = new ObservableBoolean(false);
    public ObservableBoolean guideEvent = new ObservableBoolean(false);
    // Set while another screen may change the addresses; the screen refreshes on return.
    public boolean needRefresh = false;

    /**
     * Drops the result of the last address check, together with the error it may have shown.
     */
    public void resetCheck() {
        // Clearing the checked address makes the next submit check the address again.
        checkedAddress = "";
        addressError.set(false);
    }

    /**
     * Reloads the draw info of the current coin and chain; with clearForm the chosen address is
     * cleared first.
     */
    public void refresh(boolean clearForm) {
        // Clearing first means the reloaded data is shown without the old address still selected.
        if (clearForm) {
            clearAddress();
        }
        // Single-chain coins reload without a chain; multi-chain coins reuse the last chain passed
        // to loadDrawInfoByType.
        if (!isMulti.get()) {
            loadDrawInfo();
        } else {
            loadDrawInfoByType(selectedChain);
        }
    }

    /**
     * Shows the guide of the current tab (UID guide for internal transfers, network guide on
     * chain) unless the user finished or skipped it before.
     */
    public void showGuide(Fragment fragment) {
        // Both preferences default to true, so a guide shows until its skip or finish command
        // stores false.
        if (withdrawTab.get() != 0) {
            showUidGuide.set(SpHelper.getInstance().getBoolean("sp_draw_uid_guide", true));
        } else {
            showNetworkGuide.set(SpHelper.getInstance().getBoolean("sp_draw_network_guide", true));
        }
    }
}
