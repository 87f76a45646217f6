/*
 * Backs the form for creating a red packet: the user picks a currency, enters a code, an amount
 * and a package count, and the values are handed to VerificationActivity. initPage must run first.
 * It stores the context, loads the user from cache or the network, requests member info and
 * prepares the share helper. The member info response supplies the currency list, the default
 * currency and the minimum package count that checkAndGrant checks, and an RxBus event keeps its
 * ga_open flag current. After creation, onRedPacketCreated fills the result and share fields, and
 * ShareImageTask copies the share picture out and opens the system share chooser.
 */
package com.callalio.app.ui.vm.red;

import app.resource.LangManager;
import app.redpacket.SharePosterHelper;
import me.goldze.mvvmhabit.utils.RxUtils;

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
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.red.MemberInfoData;
import com.callalio.app.http.api.red.RedData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.activity.ContainerBarActivity;
import com.callalio.app.ui.activity.VerificationActivity;
import com.callalio.app.ui.dialog.red.OpenDoubleDialog;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.red.RedHistoryFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cache.CacheManager;

import listener.DialogClickListener;

import resource.ResourceUtils;

import events.GaOpenEvent;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import theme.ThemeUtils;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import api.MemberApi;
import app.http.service.UserApi;
import com.callalio.app.Utils.CommUtils;

/**
 * Form state lives in observable fields bound by the layout. Most labels are plain Strings
 * resolved once, either at construction through getString3 or later in initPage.
 */
public class GrantViewModel extends MyBaseViewModel {
    public String showName;
    /**
     * Created in registerRxBus and handed to RxSubscriptions so that removeRxBus can detach the
     * same subscription.
     */
    private io.reactivex.disposables.Disposable gaSubscription;

    public String titleText = getString3(R.string.RedPacket_191015_A5);
    public String randomTypeName = getString3(R.string.red_random);
    public String fixedTypeName = getString3(R.string.red_fixed);
    /**
     * These labels and hintText stay null until initPage fills them, so a binding that reads them
     * earlier sees null.
     */
    public String fixedSuffix;
    public String randomSuffix;
    public String totalAmountLabel;
    public String amountPerPackageLabel;
    public String randomSwitchLabel;
    public String fixedSwitchLabel;
    public String hintText;

    public ObservableField<String> nickName = new ObservableField<>("");

    /**
     * openVerification sends "2" as bundle_string when this is true and "1" when it is false.
     */
    public ObservableBoolean isRandom = new ObservableBoolean(false);

    public String amountHint = getString3(R.string.RedPacket_191015_A9);
    public String codeEmptyMessage = getString3(R.string.RedPacket_191015_A10);
    public ObservableField<String> redCode = new ObservableField<>("");
    public String numberLabel = getString3(R.string.RedPacket_191015_A11);
    public ObservableField<String> currencyMarkText = new ObservableField<>("");
    public String numberHint = getString3(R.string.RedPacket_191023_A1);
    public String feeHint = getString3(R.string.RedPacket_191015_A18);
    public String balanceFormat = getString3(R.string.RedPacket_191015_A12);
    /**
     * Starts as the balance format applied to 0, and applyCurrency replaces it once a currency is
     * chosen.
     */
    public ObservableField<String> balanceText = new ObservableField<>(String.format(balanceFormat, 0));
    public ObservableField<String> balanceLabel = new ObservableField<>(String.format(balanceFormat, 0));

    public ObservableBoolean isFixedMode = new ObservableBoolean(false);
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    public ObservableBoolean showCoinList = new ObservableBoolean(false);

    public ObservableField<String> amountText = new ObservableField<>("");
    public ObservableBoolean optionVisible = new ObservableBoolean(false);

    public ObservableField<String> maxAmountText = new ObservableField<>("");
    public ObservableField<String> currencyAbbr = new ObservableField<>("");
    public String maxLabel = getString3(R.string.RedPacket_191015_A13);

    public ObservableField<String> grantHint = new ObservableField<>(getString3(R.string.RedPacket_191015_A14));
    public ObservableField<String> packageCountText = new ObservableField<>("");
    public String minGrantFormat = getString3(R.string.RedPacket_191015_A15);
    public ObservableField<String> minGrantText = new ObservableField<>();
    public String countHint = getString3(R.string.RedPacket_191015_A16);

    public String feeLabel = getString3(R.string.RedPacket_191015_A23);

    /**
     * The resource holds literal backslash-n pairs, and replace turns each pair into a real line
     * break so the tip spans several lines.
     */
    public String tipText = getString3(R.string.App_0202_C3).replace("\\n", "\n");

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public BindingCommand toggleHistoryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The "sp_login" preference decides the route: logged-in users open the history list
            // in ContainerBarActivity, and anyone else is sent to the login step instead.
            if (SpHelper.getInstance().getBoolean("sp_login")) {
                startContainerBar(RedHistoryFragment.class.getCanonicalName());
            } else {
                startLoginStep();
            }
        }
    });

    public BindingCommand toggleCoinListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showCoinList.set(!showCoinList.get());
        }
    });

    public List<String> currencyMarks = new ArrayList<>();

    /**
     * Turns random mode off and clears the code, amount and count, so values typed for one mode
     * are not carried into the other; resetFixedCommand below does the same but turns random mode
     * on.
     */
    public BindingCommand resetRandomCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRandom.set(false);
            redCode.set("");
            amountText.set("");
            packageCountText.set("");
        }
    });

    public BindingCommand resetFixedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRandom.set(true);
            redCode.set("");
            amountText.set("");
            packageCountText.set("");
        }
    });

    /**
     * Shows or hides the currency confirmation dialog; selectCurrencyCommand and
     * dismissDialogCommand both clear it.
     */
    public ObservableBoolean showConfirmDialog = new ObservableBoolean(false);

    public BindingCommand showDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showConfirmDialog.set(true);
        }
    });

    public ObservableField<String> cancelText = new ObservableField<>(getString3(R.string.App_Common_Cancel));
    public ObservableField<String> confirmText = new ObservableField<>(getString3(R.string.App_Common_Confirm));

    public BindingCommand dismissDialogCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showConfirmDialog.set(false);
        }
    });

    /**
     * Stays null until loadMemberInfo succeeds. While it is null, checkAndGrant, selectCurrency,
     * buildCoinList and the GaOpenEvent handler do nothing.
     */
    private MemberInfoData memberInfo;
    /**
     * Holds the mark picked in the currency dialog; selectCurrencyCommand applies it only after
     * the user confirms.
     */
    public String currencyMark = "";
    /**
     * Used only as a change signal and flipped rather than set to true, because ObservableBoolean
     * notifies observers only when its value actually changes; a second load therefore still
     * triggers a refresh.
     */
    public ObservableBoolean coinListReady = new ObservableBoolean(false);

    public BindingCommand selectCurrencyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closes the dialog and shows the pending mark at once, even when member info has not
            // loaded and no currency can be applied.
            showConfirmDialog.set(false);
            currencyMarkText.set(currencyMark);
            if (memberInfo != null) {
                // Every bean whose mark matches is applied, so if marks repeat, the last match in
                // the list wins.
                for (MemberInfoData.CurrencyListBean bean : memberInfo.getCurrency_list()) {
                    if (currencyMark.equals(bean.getCurrency_mark())) {
                        applyCurrency(bean);
                    }
                }
            }
        }
    });

    /**
     * Copies the chosen currency's precision, id, balance and minimum step into the fields that
     * validation and openVerification read.
     */
    private void applyCurrency(MemberInfoData.CurrencyListBean bean) {
        selectedCurrency = bean;
        accuracy = bean.getAccuracy_num();
        currencyIdValue = bean.getCurrency_id();
        balanceText.set(String.format(balanceFormat, bean.getNumStr()));
        // Reads currencyMarkText, so the label shows whatever mark was set before this call.
        balanceLabel.set("Balance:" + bean.getNumStr() + " " + currencyMarkText.get());
        // The numeric balance comes from getNum, while both labels show the preformatted
        // getNumStr.
        balance = NumberUtils.parseDouble(bean.getNum());
        minStep = bean.getMinStep();
    }

    public MemberInfoData.CurrencyListBean selectedCurrency;
    public double balance = 0;
    /**
     * Defaults of 8 digits and a step of 0.0001 apply until a currency has been applied.
     */
    public int accuracy = 8;
    /**
     * Set only when member info loads. Later selections update currencyIdValue instead, and
     * openVerification sends currencyIdValue as bundle_id.
     */
    public int currencyId;
    public String minStep = "0.0001";
    private String currencyIdValue = "";

    public ObservableBoolean showAdvanced = new ObservableBoolean(false);

    public BindingCommand toggleAdvancedCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showAdvanced.set(!showAdvanced.get());
        }
    });

    public String rulesText = getString3(R.string.RedPacket_200224_C0).replace("\\n", "\n");
    public ObservableField<Bitmap> qrBitmap = new ObservableField<>();
    public ObservableBoolean showShareDialog = new ObservableBoolean(false);
    public ObservableBoolean showResult = new ObservableBoolean(false);

    public BindingCommand showResultCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showResult.set(true);
        }
    });

    public BindingCommand closeResultCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Closing the result overlay also raises the error panel; hideErrorCommand and
            // toggleCodeCommand are the ones that lower it again.
            showResult.set(false);
            showError.set(true);
        }
    });

    public String resultTitle = getString3(R.string.RedPacket_191101_A7);
    public String resultSubtitle = getString3(R.string.RedPacket_191015_A25);
    public String shareFormat = getString3(R.string.RedPacket_191015_A26);
    public ObservableField<String> shareText = new ObservableField<>("");
    public String copyLabel = getString3(R.string.App_0202_C1);
    public ObservableField<String> codeDisplay = new ObservableField<>("");
    public String saveLabel = getString3(R.string.RedPacket_191101_A3);
    public String shareLabel = getString3(R.string.RedPacket_191106_A1);
    public ObservableField<String> linkText = new ObservableField<>("");
    public String linkLabel = getString3(R.string.RedPacket_191015_A30);

    public BindingCommand hideErrorCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showError.set(false);
        }
    });

    public ObservableBoolean showError = new ObservableBoolean(false);

    public BindingCommand toggleCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Hides the error panel before flipping the share panel, so the two are never shown
            // together after this command.
            showError.set(false);
            showSharePanel.set(!showSharePanel.get());
        }
    });

    public ObservableBoolean showSharePanel = new ObservableBoolean(false);
    public ObservableBoolean showRules = new ObservableBoolean(false);

    public BindingCommand toggleRulesCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            showRules.set(!showRules.get());
        }
    });

    private Context context;
    public int normalTextColor;
    public int redTextColor;
    public Drawable whiteBackground;
    public Drawable redBackground;

    public GrantViewModel(Application application) {
        super(application);
    }

    /**
     * Converts member-info currencies into AssetData.Coin items for the coin picker. Clearing the
     * list first stops repeated loads from adding duplicates.
     */
    private void buildCoinList() {
        if (memberInfo == null) return;
        coinList.clear();
        for (MemberInfoData.CurrencyListBean bean : memberInfo.getCurrency_list()) {
            AssetData.Coin coin = new AssetData.Coin();
            coin.setCurrency_id(NumberUtils.parseInt(bean.getCurrency_id()));
            coin.setCurrency_mark(bean.getCurrency_mark());
            coin.setCurrency_logo(bean.getCurrency_icon());
            // Member info carries no separate currency name, so the mark is used as the display
            // name as well.
            coin.setCurrency_name(bean.getCurrency_mark());
            coinList.add(coin);
        }
    }

    public SharePosterHelper shareHelper;
    public RedData redData;
    public String sharePicPath;
    public int textColor;
    public int dangerColor;

    private void initShareHelper() {
        // Needs the context stored by initPage; without it shareHelper stays null.
        if (context == null) return;
        shareHelper = new SharePosterHelper();
        shareHelper.init(context);
    }

    public String shareUrl;

    /**
     * Checks the form in a fixed order and shows the first failing message as a toast. If every
     * check passes, a user with ga_open set to 1 goes on to verification, and any other user is
     * offered the authenticator setup instead.
     */
    public void checkAndGrant(Fragment fragment) {
        final Context fragmentContext = fragment.getContext();
        // With member info not loaded there is no minimum count to compare against, so the method
        // returns without any message.
        if (memberInfo == null) return;
        if (TextUtils.isEmpty(redCode.get())) {
            ToastUtils.showInfo(codeEmptyMessage);
        } else if (NumberUtils.parseDouble(amountText.get()) == 0) {
            ToastUtils.showInfo(ResourceUtils.getFormatString(R.string.RedPacket_191019_A2, minStep));
        } else if (NumberUtils.parseInt(packageCountText.get()) < memberInfo.getMin_grant_num()) {
            ToastUtils.showInfo(minGrantText.get());
        } else {
            // When ga_open is not 1, the dialog's confirm opens OpenGoogleFragment, and this
            // attempt ends here; the user must tap grant again afterwards.
            if (memberInfo.getGa_open() != 1) {
                final OpenDoubleDialog dialog = new OpenDoubleDialog(fragmentContext);
                dialog.setClickListeners(new DialogClickListener() {
                    @Override
                    public void onClick() {
                        AppUtils.safeDismiss(dialog);
                        Intent intent = new Intent(fragmentContext, ContainerBarActivity.class);
                        intent.putExtra("fragment", OpenGoogleFragment.class.getCanonicalName());
                        fragmentContext.startActivity(intent);
                    }
                });
                dialog.show();
                return;
            }
            openVerification(fragment);
        }
    }

    /**
     * Sets the shown mark before the null check, so the label changes even if no currency data can
     * be applied yet.
     */
    public void selectCurrency(String mark) {
        currencyMarkText.set(mark);
        if (memberInfo == null) return;
        for (MemberInfoData.CurrencyListBean bean : memberInfo.getCurrency_list()) {
            if (mark.equals(bean.getCurrency_mark())) {
                applyCurrency(bean);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadUserInfo(final Context fragmentContext) {
        // Skips the request when the user is not logged in, which leaves nickName empty and
        // showName null.
        if (!SpHelper.getInstance().getBoolean("sp_login")) return;
        ApiClient.getInstance().create(UserApi.class)
                .getUserInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<UserData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<UserData> response) {
                        if (response.isSuccess()) {
                            nickName.set(response.getData().getNickNameStr());
                            showName = response.getData().getShowNameStr();
                            // Caches the fetched user, so a later initPage can take the cached
                            // branch and skip this request.
                            CacheManager.getInstance().saveUser(response.getData());
                            CommUtils.updateUserData(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.logError(throwable);
                    }
                });
    }

    /**
     * Must run before the other methods: it stores the context that initShareHelper needs and
     * resolves the labels, colours and backgrounds that the layout reads.
     */
    public void initPage(Context fragmentContext) {
        // Assigned first because initShareHelper, called last, returns early without a context.
        this.context = fragmentContext;
        boolean isRtl = LangManager.isNotChinese();
        fixedSuffix = getString2(R.string.Red_Envelope_Swith_Suffix_Text, fixedTypeName);
        randomSuffix = getString2(R.string.Red_Envelope_Swith_Suffix_Text, randomTypeName);
        totalAmountLabel = getString3(R.string.redpacket_total_amount);
        amountPerPackageLabel = getString3(R.string.redpacket_amount_for_each_package);
        // When LangManager.isNotChinese() is true, a space separates the prefix from the suffix;
        // otherwise the two are joined directly.
        randomSwitchLabel = getString2(R.string.Red_Envelope_Switch_Prefix_Text, randomTypeName) + (isRtl ? " " : "") + fixedSuffix;
        fixedSwitchLabel = getString2(R.string.Red_Envelope_Switch_Prefix_Text, fixedTypeName) + (isRtl ? " " : "") + randomSuffix;
        hintText = getString3(R.string.RedPacket_191028_A5);
        normalTextColor = ThemeUtils.getColor(R.color.text_normal);
        redTextColor = ThemeUtils.getColor(R.color.r_text_1);
        whiteBackground = DrawableUtils.getAppDrawableOrDefault(R.drawable.r_bg_white);
        redBackground = DrawableUtils.getAppDrawableOrDefault(R.drawable.r_bg_red);
        currencyAbbr.set(CommUtils.getRateConfig().getAbbr());
        textColor = ThemeUtils.getAttrColor(fragmentContext, R.attr.color_text_0);
        dangerColor = ThemeUtils.getAttrColor(fragmentContext, R.attr.color_danger_default);
        // The cached user is looked up by the "sp_account" preference, and the network is asked
        // only when no cached entry exists.
        UserEntityNew entity = CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        if (entity == null) {
            loadUserInfo(fragmentContext);
        } else {
            nickName.set(entity.getDisplayNickname());
            showName = entity.getShortDisplayName();
        }
        // Member info is requested on every initPage, whichever branch supplied the user name.
        loadMemberInfo();
        initShareHelper();
    }

    @SuppressLint("CheckResult")
    public void loadMemberInfo() {
        ApiClient.getInstance().create(MemberApi.class)
                .getMemberInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<MemberInfoData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<MemberInfoData> response) {
                        if (response.isSuccess()) {
                            memberInfo = response.getData();
                            // The first currency in the list becomes the default. An empty list
                            // leaves balance at 0, minStep at its default and currencyIdValue
                            // empty.
                            if (memberInfo.getCurrency_list().size() > 0) {
                                MemberInfoData.CurrencyListBean bean = memberInfo.getCurrency_list().get(0);
                                applyCurrency(bean);
                                currencyMark = bean.getCurrency_mark();
                                currencyId = NumberUtils.parseInt(bean.getCurrency_id());
                                currencyMarkText.set(currencyMark);
                                // Appends every mark to currencyMarks without clearing it first.
                                for (MemberInfoData.CurrencyListBean b : memberInfo.getCurrency_list()) {
                                    currencyMarks.add(b.getCurrency_mark());
                                }
                                coinListReady.set(!coinListReady.get());
                            }
                            // Formatted from the response, so the count rule shown matches the one
                            // checkAndGrant compares against.
                            minGrantText.set(String.format(minGrantFormat, response.getData().getMin_grant_num()));
                            buildCoinList();
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.handleError(throwable);
                    }
                });
    }

    /**
     * Takes the creation response passed in and, on success, switches the screen to its result
     * state.
     */
    public void onRedPacketCreated(Context fragmentContext, me.goldze.mvvmhabit.http.BaseResponse<RedData> response) {
        if (response.isSuccess()) {
            redData = response.getData();
            showResult.set(true);
            // Clearing the form means a second tap cannot resend the same code, amount and count.
            redCode.set("");
            amountText.set("");
            packageCountText.set("");
            shareText.set(String.format(shareFormat, showName));
            codeDisplay.set(redData.getRp_code());
            // The link is built from the current language and the returned packet code and
            // invitation value.
            shareUrl = String.format("https://www.redpacket.example/%s/RedPacket?code=%s&inv=%s", ResourceUtils.getLanguage(fragmentContext), redData.getRp_code(), redData.getInvitation());
            // The account plus a millisecond timestamp makes each poster path unique;
            // ShareImageTask later copies from this path.
            sharePicPath = AppConfig.IMAGE_PATH + SpHelper.getInstance().getString("sp_account") + System.currentTimeMillis() + "_share.png";
            // Relies on initPage having created shareHelper.
            shareHelper.setShareContentSimple(showName, redData.getRp_code(), shareUrl);
            // Flipped rather than set to true so observers get a change notification even if the
            // flag was already true.
            showShareDialog.set(!showShareDialog.get());
        } else {
            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response));
        }
    }

    /**
     * Sends the form values as string extras; the amount and count are passed unparsed, exactly as
     * typed.
     */
    public void openVerification(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), VerificationActivity.class);
        intent.putExtra("bundle_type", 5);
        intent.putExtra("bundle_string", isRandom.get() ? "2" : "1");
        intent.putExtra("bundle_num", packageCountText.get());
        intent.putExtra("bundle_amount", amountText.get());
        intent.putExtra("bundle_id", currencyIdValue);
        intent.putExtra("bundle_code", redCode.get());
        // The result comes back to this fragment's onActivityResult under request code 1009.
        fragment.startActivityForResult(intent, 1009);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();

        // Updates the cached ga_open flag when it changes elsewhere, so the next checkAndGrant
        // sees the new value without reloading member info.
        gaSubscription = RxBus.getDefault().toObservable(GaOpenEvent.class).subscribe(new Consumer<GaOpenEvent>() {
            @Override
            public void accept(GaOpenEvent openEvent) {
                if (memberInfo != null) {
                    memberInfo.setGa_open(openEvent.gaOpen);
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
        RxSubscriptions.add(gaSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();

        // Detaches the subscription created in registerRxBus, which keeps later GaOpenEvents from
        // reaching this view model.
        RxSubscriptions.remove(gaSubscription);
    }

    public void shareImage(Context context) {
        // The string argument is ignored, because doInBackground builds its own target path.
        new ShareImageTask(context).execute("");
    }

    // Copies the generated share picture into the camera folder and opens the system share chooser.
    public class ShareImageTask extends AsyncTask<String, String, String> {
        private Context mContext;

        public ShareImageTask(Context c) {
            this.mContext = c;
        }

        @Override
        protected void onPreExecute() {
            // A progress dialog stays up from here until onPostExecute finishes.
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Targets the camera folder on shared external storage so the copy shows up with the
            // device's photos.
            String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The timestamp gives each share its own file, so an earlier copy is never reused.
            File file = new File(folder, SpHelper.getInstance().getString("sp_account") + System.currentTimeMillis() + "_share.png");

            if (!file.exists()) {
                AppUtils.copyFile(sharePicPath, file.getAbsolutePath());
            }

            // Returns the path even when the copy failed, which leaves onPostExecute to check
            // whether the file is really there.
            return file.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);

            File f = new File(path);
            // If the copy never produced a file, no chooser opens and only the dialog is
            // dismissed.
            if (f.exists()) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("image/*");

                try {
                    // A plain file URI is tried first; if starting the chooser throws, the catch
                    // retries with the URI from ImageUtils.getUriForFile.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                    mContext.startActivity(Intent.createChooser(intent, getString3(R.string.action_share)));
                } catch (Exception e) {
                    // The failed start has already copied the file URI into the intent's ClipData.
                    intent.setClipData(null);
                    intent.putExtra(Intent.EXTRA_STREAM, ImageUtils.getUriForFile(mContext, f));
                    mContext.startActivity(Intent.createChooser(intent, getString3(R.string.action_share)));
                }
            }
            // Runs on every path, including when the file was missing, so the progress dialog is
            // always closed.
            dismissDialog();
        }
    }
}
