/*
 * Drives the screen for sending a red packet: it loads the user's profile from cache or the
 * network, then the member's currency list, and exposes form fields, labels, dialog flags and
 * commands for the layout to bind. loadSettings must run first, because it stores the context,
 * chooses between the cached user and a profile request, and both paths end in fetchMemberInfo.
 * fetchMemberInfo picks a currency through applyCurrency and rebuilds the mark and coin lists.
 * submit checks the form and then either shows a dialog leading to OpenGoogleFragment or starts
 * VerificationActivity with the typed values. onRedPacketCreated takes the creation response,
 * shows the result and prepares sharing, and SaveAndShareTask copies the image and opens a share
 * chooser.
 */
package app.redpacket;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageLoadUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.red.MemberInfoData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.red.OpenDoubleDialog;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.red.RedHistoryFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.http.service.RedPacketService;
import app.http.service.UserApi;
import app.event.IntBox;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import app.storage.SpUtils;
import cache.CacheManager;

import me.goldze.mvvmhabit.utils.RxUtils;

import listener.DialogClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RedPacketViewModel extends AppBaseViewModel {

    /**
     * Short display name, taken from the cached user or the profile response; onRedPacketCreated
     * puts it in the result title and hands it to the share helper.
     */
    public String showName;

    /**
     * Calls finish() and does nothing else.
     */
    public BindingCommand selectCurrency = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> nickName = new ObservableField<>("");
    public String headerText = getString(R.string.RedPacket_191015_A5);
    public String randomSwitchLabel = getString(R.string.red_random);
    public String fixedSwitchLabel = getString(R.string.red_fixed);
    /**
     * false means random mode and true fixed mode; openVerification sends it as bundle_string "2"
     * for fixed and "1" for random.
     */
    public ObservableBoolean isFixed = new ObservableBoolean(false);
    public String packageCountHint = getString(R.string.RedPacket_191015_A9);
    public String emptyAmountMessage = getString(R.string.RedPacket_191015_A10);

    /**
     * Stays 0 until applyCurrency overwrites it with the parsed getNum() value of the applied
     * currency.
     */
    public double minAmount = 0;
    /**
     * Must be non-empty for submit to proceed; it is sent as bundle_code and cleared by both reset
     * commands and after a successful send.
     */
    public ObservableField<String> codeField = new ObservableField<>("");
    public String quantityLabel = getString(R.string.RedPacket_191015_A11);
    public ObservableField<String> currencyText = new ObservableField<>("");
    public String minAmountHint = getString(R.string.RedPacket_191023_A1);
    public String minCountHint = getString(R.string.RedPacket_191015_A18);


    public String balanceFormat = getString(R.string.RedPacket_191015_A12);
    /**
     * Formatted with the integer 0 until applyCurrency replaces it with the applied currency's
     * balance string.
     */
    public ObservableField<String> balanceText = new ObservableField<>(String.format(balanceFormat, 0));


    public ObservableField<String> balanceSummary = new ObservableField<>(String.format(balanceFormat, 0));

    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    /** Currency id of the coin last picked in the coin selector; null until one is picked. */
    public Integer selectedCoinId;
    public ObservableBoolean isExpanded = new ObservableBoolean(false);
    public ObservableField<String> amountField = new ObservableField<>("");
    public ObservableBoolean isAmountLocked = new ObservableBoolean(false);
    public ObservableField<String> countField = new ObservableField<>("");
    public ObservableField<String> unitAbbrText = new ObservableField<>("");
    public String grantAmountLabel = getString(R.string.RedPacket_191015_A13);
    public ObservableField<String> grantCountHint = new ObservableField<>(getString(R.string.RedPacket_191015_A14));
    public ObservableField<String> quantityField = new ObservableField<>("");
    public String grantHint = getString(R.string.RedPacket_191015_A15);
    /**
     * Stays null until the first successful member-info load fills it from grantHint and
     * min_grant_num; submit shows it as the toast when the quantity is too small.
     */
    public ObservableField<String> minGrantError = new ObservableField<>();
    public String countLabel = getString(R.string.RedPacket_191015_A16);

    public String confirmLabel = getString(R.string.RedPacket_191015_A23);

    /**
     * The replace turns each backslash followed by n in the resource text into a real line break;
     * tipsText gets the same treatment.
     */
    public String rulesText = getString(R.string.App_0202_C3).replace("\\n", "\n");
    public BindingCommand historyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The login flag is read from default preferences at tap time, so a login made after
            // the screen opened is seen here.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                openContainerBar(RedHistoryFragment.class.getCanonicalName());
            } else {
                openLoginStep();
            }
        }
    });
    public BindingCommand toggleExpandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isExpanded.set(!isExpanded.get());
        }
    });

    /**
     * Rebuilt in list order by fetchMemberInfo; isCurrencyListChanged is flipped after each
     * rebuild so observers hear of it, since this list object itself never changes.
     */
    public List<String> currencyMarks = new ArrayList<String>();
    /**
     * Set by fetchMemberInfo to the chosen mark and read by currencySelectedCommand, which applies
     * whichever currency carries this mark.
     */
    public String selectedCurrencyMark = "";
    public ObservableBoolean isCurrencyListChanged = new ObservableBoolean(false);
    /**
     * Integer form of the currency id, set only in fetchMemberInfo; picking another mark through
     * the selector methods updates currencyId but not this field.
     */
    public int selectedCurrencyId;
    /**
     * Entering random mode clears code, amount and quantity so no value typed for one mode carries
     * into the other; resetFixedCommand does the same when entering fixed mode.
     */
    public BindingCommand resetRandomCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isFixed.set(false);
            codeField.set("");
            amountField.set("");
            quantityField.set("");
        }
    });
    public BindingCommand resetFixedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isFixed.set(true);
            codeField.set("");
            amountField.set("");
            quantityField.set("");
        }
    });
    public ObservableBoolean isVerifyDialogShown = new ObservableBoolean(false);
    public BindingCommand showVerifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isVerifyDialogShown.set(true);
        }
    });
    public ObservableField<String> cancelText = new ObservableField<>(getString(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public BindingCommand cancelVerifyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isVerifyDialogShown.set(false);
        }
    });
    /**
     * Closes the verification-dialog flag and applies selectedCurrencyMark the same way
     * selectCurrencyMark applies its argument; while memberInfo is still null only the label
     * changes.
     */
    public BindingCommand currencySelectedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isVerifyDialogShown.set(false);
            currencyText.set(selectedCurrencyMark);

            if (null != memberInfo) {
                for (MemberInfoData.CurrencyListBean _currency : memberInfo.getCurrency_list()) {
                    // The loop has no break, so when two entries share a mark each is applied in
                    // turn and the last one wins.
                    if (selectedCurrencyMark.equals(_currency.getCurrency_mark())) {
                        applyCurrency(_currency);
                    }
                }
            }
        }
    });

    /**
     * Null until the first successful fetchMemberInfo; the selector methods, submit, fillCoinList
     * and the bus handler check it for null before use.
     */
    private MemberInfoData memberInfo;
    public MemberInfoData.CurrencyListBean selectedCurrency;

    /**
     * Defaults used until applyCurrency copies the applied currency's accuracy and minimum step;
     * minStep appears in the zero-amount toast of submit.
     */
    public int accuracyNum = 8;
    public String minStep = "0.0001";

    /**
     * String id of the applied currency, passed to the verification screen as bundle_id; empty
     * until applyCurrency runs.
     */
    private String currencyId = "";


    public ObservableBoolean isSwitchOn = new ObservableBoolean(false);
    public BindingCommand toggleSwitchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isSwitchOn.set(!isSwitchOn.get());
        }
    });
    public String tipsText = getString(R.string.RedPacket_200224_C0).replace("\\n", "\n");


    public ObservableField<Bitmap> qrBitmap = new ObservableField<>();
    public ObservableBoolean isShareReady = new ObservableBoolean(false);
    public ObservableBoolean isResultShown = new ObservableBoolean(false);
    public BindingCommand showResultCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isResultShown.set(true);
        }
    });
    /**
     * Hiding the result view opens the confirm dialog; its confirm command then flips
     * isRuleEnabled, while its dismiss command only closes it.
     */
    public BindingCommand closeResultCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isResultShown.set(false);
            isConfirmOpen.set(true);
        }
    });
    public String resultTitle = getString(R.string.RedPacket_191101_A7);
    public String resultSubtitle = getString(R.string.RedPacket_191015_A25);
    public String resultShareFormat = getString(R.string.RedPacket_191015_A26);
    public ObservableField<String> resultNameText = new ObservableField<>("");
    public String resultCloseText = getString(R.string.App_0202_C1);
    public ObservableField<String> resultCodeText = new ObservableField<>("");
    public String resultShareText = getString(R.string.RedPacket_191101_A3);
    public String resultHint = getString(R.string.RedPacket_191106_A1);
    public ObservableField<String> resultAmountText = new ObservableField<>("");
    public String resultTipText = getString(R.string.RedPacket_191015_A30);
    public ObservableBoolean isConfirmOpen = new ObservableBoolean(false);
    public BindingCommand dismissConfirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isConfirmOpen.set(false);
        }
    });
    public BindingCommand confirmSwitchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isConfirmOpen.set(false);
            isRuleEnabled.set(!isRuleEnabled.get());
        }
    });
    public ObservableBoolean isRuleEnabled = new ObservableBoolean(false);
    public ObservableBoolean isAgreementChecked = new ObservableBoolean(false);
    public BindingCommand toggleAgreementCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isAgreementChecked.set(!isAgreementChecked.get());
        }
    });
    public String randomSuffixText;
    public String fixedSuffixText;
    public String randomSwitchText;
    public String fixedSwitchText;
    public String tipText;
    public String totalAmountLabel;
    public String eachAmountLabel;
    public int textColor;
    public int dangerColor;
    public Drawable whiteBackground;
    public Drawable redBackground;
    public int redTextColor;
    public int normalTextColor;
    /**
     * Data of the last successful creation; its rp_code and invitation feed the result code text
     * and the share URL.
     */
    public RedData redData;

    public SharePosterHelper shareHelper;
    public String shareUrlTemplate;
    /**
     * Source path that SaveAndShareTask copies from; rebuilt with a new timestamp on each
     * successful creation.
     */
    public String sharePath;
    /**
     * Created in onStart, registered with RxSubscriptions and removed again in onStop.
     */
    private Disposable gaOpenDisposable;
    /**
     * Stored by loadSettings; initShareHelper needs it non-null to create shareHelper.
     */
    private Context context;

    public RedPacketViewModel(Application application) {
        super(application);
    }

    //选择币种
    public void selectCurrencyMark(String mark) {
        // mark must be non-null because it is the receiver of equals below. The label is set even
        // when no entry matches, and then the previously applied currency and balance stay in
        // place.
        currencyText.set(mark);
        if (null != memberInfo) {
            for (MemberInfoData.CurrencyListBean _currency : memberInfo.getCurrency_list()) {
                if (mark.equals(_currency.getCurrency_mark())) {
                    applyCurrency(_currency);
                }
            }
        }
    }

    //获取用户信息
    @SuppressLint("CheckResult")
    public void fetchUserInfo(Context context) {
        // Without the login flag this returns before any request, so fetchMemberInfo is not
        // reached through this method.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.withAccessToken()
                .createService(UserApi.class)
                .getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<UserData>>() {
                               @Override
                               public void accept(BaseResponse<UserData> userDataHttpResponse) {
                                   // A non-success response leaves the name and cache unchanged
                                   // but still moves on to fetchMemberInfo, as the error path
                                   // does, so member info loads whatever the profile outcome.
                                   if (userDataHttpResponse.isSuccess()) {
                                       nickName.set(userDataHttpResponse.getData().getNickNameStr());
                                       showName=userDataHttpResponse.getData().getShowNameStr();
                                       CacheManager.getInstance().saveUser(userDataHttpResponse.getData());
                                       CommUtils.updateUserData(userDataHttpResponse.getData()); // the verification step reads it
                                       CommUtils.setAnalyticsUser(userDataHttpResponse.getData());
                                   }
                                   fetchMemberInfo();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   CommUtils.handleLoginError(throwable);
                                   fetchMemberInfo();
                               }
                           }
                );
    }

    public void loadSettings(Context context) {
        // Must be stored before initShareHelper runs at the end of this method, since that method
        // returns early on a null context.
        this.context=context;
        // Decides whether a space separates prefix and suffix: one is inserted only for
        // non-Chinese languages.
        boolean isLongText = LangManager.isNotChinese();
        // Each suffix names the other mode: the random switch text ends with the fixed label and
        // the fixed switch text ends with the random label. With prefix P and suffix S, a
        // non-Chinese language gives "P S" and Chinese gives "PS".
        randomSuffixText = getStringWithArgs(R.string.Red_Envelope_Swith_Suffix_Text, fixedSwitchLabel);
        fixedSuffixText = getStringWithArgs(R.string.Red_Envelope_Swith_Suffix_Text, randomSwitchLabel);
        totalAmountLabel = getString(R.string.redpacket_total_amount);
        eachAmountLabel = getString(R.string.redpacket_amount_for_each_package);
        randomSwitchText = getStringWithArgs(R.string.Red_Envelope_Switch_Prefix_Text, randomSwitchLabel)
                + (isLongText ? " " : "")
                + randomSuffixText;
        fixedSwitchText = getStringWithArgs(R.string.Red_Envelope_Switch_Prefix_Text, fixedSwitchLabel)
                + (isLongText ? " " : "")
                + fixedSuffixText;

        tipText = getString(R.string.RedPacket_191028_A5);
        normalTextColor = ThemeUtils.getColor(R.color.text_normal);
        redTextColor = ThemeUtils.getColor(R.color.r_text_1);
        whiteBackground = DrawableUtils.getAppDrawableOrDefault(R.drawable.r_bg_white);
        redBackground = DrawableUtils.getAppDrawableOrDefault(R.drawable.r_bg_red);
        unitAbbrText.set(CommUtils.getRateConfig().getAbbr());
        textColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        dangerColor = ThemeUtils.getAttrColor(context, R.attr.color_danger_default);
        // The cached user is looked up by the account stored in preferences; a hit skips the
        // profile request and goes straight to fetchMemberInfo.
        UserEntityNew uen = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        if (uen == null) {
            fetchUserInfo(context); // the member info after it: the form is ready once the user the verification step reads is kept
        } else {
            nickName.set(uen.getDisplayNickname());
            showName=uen.getShortDisplayName();
            fetchMemberInfo();
        }
        // Runs right after either branch, before any request has answered, since the helper needs
        // only the stored context.
        initShareHelper();
    }

    //初始化分享助手
    private void initShareHelper() {
        // Leaves shareHelper null when no context was stored, so loadSettings must have run with a
        // context before onRedPacketCreated uses the helper.
        if (context == null) return;
        shareHelper = new SharePosterHelper();
        // the older send form shows qrBitmap: the QR code the helper builds on each send
        shareHelper.qrBitmap = qrBitmap;
        shareHelper.init(context);
    }

    //检索成员信息
    @SuppressLint("CheckResult")
    public void fetchMemberInfo() {
        RetrofitClient.withAccessToken()
                .createService(RedPacketService.class)
                .getMemberInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<MemberInfoData>>() {
                               // The first currency becomes the default selection; a reload (after
                               // a send) keeps the coin shown and shows its new balance.
                               @Override
                               public void accept(BaseResponse<MemberInfoData> httpResponse) {
                                   if (httpResponse.isSuccess()) {
                                       memberInfo = httpResponse.getData();
                                       // An empty currency list skips selection and the mark
                                       // rebuild, but minGrantError and coinList are still
                                       // refreshed below.
                                       if (memberInfo.getCurrency_list().size() > 0) {
                                           // The first entry is the fallback; the loop replaces it
                                           // with any entry whose mark equals the shown label, the
                                           // last such entry when marks repeat. With marks A and B
                                           // and label B the choice is B; on the first load the
                                           // label is empty, so A is chosen.
                                           MemberInfoData.CurrencyListBean currency = memberInfo.getCurrency_list().get(0);
                                           for (MemberInfoData.CurrencyListBean _currency : memberInfo.getCurrency_list()) {
                                               if (_currency.getCurrency_mark().equals(currencyText.get())) currency = _currency;
                                           }
                                           selectedCurrencyMark = currency.getCurrency_mark();
                                           currencyText.set(selectedCurrencyMark);
                                           applyCurrency(currency);
                                           // The int id comes through toIntOrZero, while
                                           // applyCurrency keeps the string id in currencyId for
                                           // the verification intent.
                                           selectedCurrencyId = DigitalAmountFormatter.toIntOrZero(currency.getCurrency_id());

                                           currencyMarks.clear();
                                           for (MemberInfoData.CurrencyListBean _currency : memberInfo.getCurrency_list()) {
                                               currencyMarks.add(_currency.getCurrency_mark());
                                           }
                                           // ObservableBoolean notifies only when its value
                                           // changes, so flipping it is how each rebuild is
                                           // signalled.
                                           isCurrencyListChanged.set(!isCurrencyListChanged.get());
                                       }
                                       // With min_grant_num 5, the grantHint placeholder is filled
                                       // with 5, and that text becomes the quantity toast in
                                       // submit.
                                       minGrantError.set(String.format(grantHint, httpResponse.getData().getMin_grant_num()));


                                       // Runs after the selection so coinList mirrors the same
                                       // list the marks came from.
                                       fillCoinList();
                                   } else {
                                       ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   CommUtils.handleNetworkError(throwable);
                               }
                           });

    }

    /**
     * Copies precision, id, balance texts, numeric balance and step from the entry into the form
     * state; later submits and the verification intent use these values.
     */
    private void applyCurrency(MemberInfoData.CurrencyListBean currency) {
        selectedCurrency = currency;
        accuracyNum = currency.getAccuracy_num();
        currencyId = currency.getCurrency_id();
        balanceText.set(String.format(balanceFormat, (currency.getNumStr())));
        // This uses currencyText as it stands at call time. In fetchMemberInfo the new mark is set
        // before this call, so the summary shows it.
        balanceSummary.set(new StringBuilder().append("Balance:").append(currency.getNumStr()).append(" ").append(currencyText.get()).toString());
        // The numeric value comes from getNum(), while the texts above use the string form
        // getNumStr().
        minAmount = DigitalAmountFormatter.parseDecimal(currency.getNum());
        minStep = currency.getMinStep();
    }


    /**
     * Rebuilds coinList from scratch with one coin per currency in list order; the mark fills both
     * mark and name, and the id goes through toIntOrZero.
     */
    private void fillCoinList() {
        if (null == memberInfo) return;
        coinList.clear();
        for (MemberInfoData.CurrencyListBean memberCurrency : memberInfo.getCurrency_list()) {
            AssetData.Coin coin = new AssetData.Coin();
            coin.setCurrency_id(DigitalAmountFormatter.toIntOrZero(memberCurrency.getCurrency_id()));
            coin.setCurrency_mark(memberCurrency.getCurrency_mark());
            coin.setCurrency_logo(memberCurrency.getCurrency_icon());
            coin.setCurrency_name(memberCurrency.getCurrency_mark());
            coinList.add(coin);
        }

    }


    /**
     * Checks run in order and the first failure shows a toast and stops: member info loaded, code
     * present, amount not zero, quantity at least min_grant_num, then the ga_open flag. Only when
     * all pass does openVerification start the next screen.
     */
    public void submit(Fragment fragment) {
        Context ctx = fragment.getContext();
        if (null == memberInfo) {
            return;
        }
        if (TextUtils.isEmpty(codeField.get())) {
            ToastUtils.showInfo(emptyAmountMessage);
            return;
        }
        // A parsed value of 0 fails; the toast shows minStep of the applied currency, which is
        // 0.0001 before any currency is applied.
        if (DigitalAmountFormatter.parseDecimal(amountField.get()) == 0) {
            ToastUtils.showInfo(LangManager.getFormattedString(R.string.RedPacket_191019_A2, minStep));
            return;
        }
        // With min_grant_num 3, a quantity of "2" is rejected and "3" passes.
        if (DigitalAmountFormatter.toIntOrZero(quantityField.get()) < memberInfo.getMin_grant_num()) {
            ToastUtils.showInfo(minGrantError.get());
            return;
        }
        // Any value other than 1, including 0, stops here without sending: the dialog's click
        // closes it and opens the container activity showing OpenGoogleFragment.
        if (memberInfo.getGa_open() != 1) {
            OpenDoubleDialog dialog = new OpenDoubleDialog(ctx);
            dialog.setClickListeners(new DialogClickListener() {
                @Override
                public void onClick() {
                    CommUtils.dismissSafely(dialog);
                    Intent intent = new Intent(ctx, ContainerBarActivity.class);
                    intent.putExtra("fragment", OpenGoogleFragment.class.getCanonicalName());
                    ctx.startActivity(intent);
                }
            });
            dialog.show();
            return;
        }
        openVerification(fragment);
    }

    /**
     * Only a success response changes state; a failure shows an error toast and leaves the typed
     * input in place.
     */
    public void onRedPacketCreated(Context context, BaseResponse<RedData> response) {
        if (response.isSuccess()) {
            redData = response.getData();
            isResultShown.set(true);
            // The reload is asynchronous and matches on currencyText, which the clearing below
            // does not touch, so the same coin is reselected.
            fetchMemberInfo(); // the balance left after the send

            codeField.set("");
            amountField.set("");
            quantityField.set("");
            // showName must already be set from the cache or the profile response;
            // resultShareFormat places it in the result title.
            resultNameText.set(String.format(resultShareFormat, showName));
            resultCodeText.set(redData.getRp_code());
            // The share URL combines the current language code, the packet code and the invitation
            // value, in that order.
            shareUrlTemplate = String.format("https://www.exchange.example/%s/RedPacket?code=%s&inv=%s",
                    LangManager.getCurrentLanguage(context),
                    redData.getRp_code(),
                    redData.getInvitation());
            // The pieces are joined directly, so any separator after the directory must come from
            // picturesDir; account u1 at time 42 gives the file name u142_share.png.
            sharePath = AppGlobals.picturesDir
                    + SpUtils.getDefault().getString("sp_account")
                    + System.currentTimeMillis()
                    + "_share" + ".png";
            // Hands name, code and URL to the helper, which exists only if initShareHelper found a
            // context.
            shareHelper.setShareContentSimple(
                    showName
                    ,redData.getRp_code()
                    ,shareUrlTemplate);
            // Flipped rather than set so observers are notified on every successful send, as with
            // isCurrencyListChanged.
            isShareReady.set(!isShareReady.get());
        } else {
            ToastUtils.showError(ErrorMessages.buildErrorMessage(response));
        }
    }



    public void shareRedPacket(Context ctx) {
        // The string passed to execute is ignored by doInBackground; the task reads sharePath from
        // this view model instead.
        new SaveAndShareTask(ctx).execute("");
    }

    public void openVerification(Fragment fragment) {
        // The fragment, not its activity, starts the screen for result with request code 1009, so
        // the result returns to that fragment. bundle_type 5 plus the other extras carry the mode,
        // quantity, amount, currency id and code as typed.
        Intent intent = new Intent(fragment.getContext(), VerificationActivity.class);
        intent.putExtra("bundle_type", 5);
        intent.putExtra("bundle_string", isFixed.get() ? "2" : "1");
        intent.putExtra("bundle_num", quantityField.get());
        intent.putExtra("bundle_amount", amountField.get());
        intent.putExtra("bundle_id", currencyId);
        intent.putExtra("bundle_code", codeField.get());
        fragment.startActivityForResult(intent, 1009);
    }


    @Override
    public void onStart() {
        super.onStart();
        // keeps the Google Authenticator state in sync when it is changed elsewhere
        gaOpenDisposable = RxBus.getDefault().toObservable(IntBox.class).subscribe(
                new Consumer<IntBox>() {
                    @Override
                    public void accept(IntBox intBox) {
                        // The bus event overwrites the ga_open flag that submit checks. An IntBox
                        // posted before fetchMemberInfo succeeds is skipped here.
                        if (memberInfo != null) memberInfo.setGa_open(intBox.value);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }
        );
        // Registering with RxSubscriptions pairs with the remove in onStop, so IntBox events reach
        // the handler only while the screen is started; each onStart makes a fresh subscription.
        RxSubscriptions.add(gaOpenDisposable);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(gaOpenDisposable);
    }

    /**
     * An inner class, so it reads sharePath and calls getString, showDialog and dismissDialog on
     * the enclosing view model. onPreExecute shows the dialog, doInBackground copies the file off
     * the main thread, and onPostExecute shares it and closes the dialog.
     */
    public class SaveAndShareTask extends android.os.AsyncTask<String, Void, String> {

        private Context appContext;

        public SaveAndShareTask(Context ctx) {
            appContext = ctx;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The target is the DCIM/Camera folder on external storage, created with any missing
            // parent folders.
            String dirPath = Environment.getExternalStorageDirectory()
                    + File.separator
                    + Environment.DIRECTORY_DCIM
                    + File.separator
                    + "Camera"
                    + File.separator;
            File appDir = new File(dirPath);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The name carries a fresh timestamp, so it usually differs from earlier copies; the
            // copy runs only when no file of that name exists yet.
            File saveFile = new File(appDir,
                    SpUtils.getDefault().getString("sp_account") + System.currentTimeMillis() + "_share" + ".png");
            if (!saveFile.exists()) {
                CommUtils.copyFile(sharePath, saveFile.getAbsolutePath());
            }
            // The path is returned whether or not the copy worked; onPostExecute checks that the
            // file exists before sharing.
            return saveFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            File saveFile = new File(s);
            if (saveFile.exists()) {
                //分享照片
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                try {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveFile));
                    appContext.startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share)));
                } catch (Exception e) {
                    // The failed start has already copied the file URI into the intent's ClipData.
                    shareIntent.setClipData(null);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, ImageLoadUtils.getMediaUri(appContext, saveFile));
                    appContext.startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share)));
                }
            }
            // Runs after either outcome, so the dialog from onPreExecute is closed even when the
            // file is missing and nothing was shared.
            dismissDialog();
        }

        @Override
        protected void onPreExecute() {
            showDialog();
        }
    }


}
