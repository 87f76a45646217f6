/*
 * Drives the screen for adding a withdrawal address for one coin. It loads the coin and its
 * withdrawal rules from the server, exposes observable texts and flags for data binding, validates
 * the typed name, address and tag, and submits the address. initialize must run first, because it
 * stores the Context, builds the info dialog and reads the address regex, tag regex, tag label and
 * bind status from the Bundle; fetchWithdrawalInfo can later replace those regexes and texts. Bind
 * status "0" and "8" select two modes, and "8" turns on isRestricted and drops the tag
 * requirement. Many booleans are flipped rather than set, so each flip reaches observers as a
 * one-off event, and a successful submit posts AddData on RxBus, which registerRxBus turns into
 * closing the page.
 */
package com.callalio.app.ui.vm.coin;

import listener.DialogClickListener;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.user.UserData;
import app.storage.CacheManager;
import com.callalio.app.persistence.SpHelper;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.AddConfirmFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.draw.WhiteListSetFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import callback.DialogCallback;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import io.reactivex.functions.Consumer;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import app.http.service.AssetApi;
import api.CoinApi;
import api.QueryAssetApi;
import resource.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddViewModel extends MyBaseViewModel {
    public ObservableField<String> address = new ObservableField<>("");
    public ObservableField<String> accountName = new ObservableField<>("");
    public ObservableField<String> tagEmptyHint = new ObservableField<>(getString3(R.string.App_BindNewAddressWithTag_NoEnterTagToast));

    /**
     * Coin the address is bound to. fetchCoin sets it, and refreshBindMode, validateInput,
     * submitBind and fetchWithdrawalInfo read it; the last two call getCurrency_mark on it
     * directly, so it must be set before either runs.
     */
    public AssetData.Coin coin;
    /**
     * Last successful getDrawInfo result; its regexes and tag name are copied into tagPattern,
     * addressPattern and tagLabel when it arrives.
     */
    public DrawData drawData;
    /**
     * Resolved from theme attributes in initialize, together with the two colors below; until then
     * it is null and the colors are zero.
     */
    public Drawable checkIcon;
    public int primaryTextColor;
    public int secondaryTextColor;

    public ObservableField<String> tagHint = new ObservableField<>();
    public ObservableBoolean tagFieldVisible = new ObservableBoolean(false);
    public ObservableBoolean tagRequired = new ObservableBoolean(false);
    public ObservableField<String> tag = new ObservableField<>("");
    private Disposable busSubscription;
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> addressLabel = new ObservableField<>("");
    public ObservableField<String> addressHint = new ObservableField<>("");
    public ObservableField<String> noteText = new ObservableField<>(getString3(R.string.App_BindNewAddress_Note));
    public ObservableField<String> qrCodeText = new ObservableField<>(getString3(R.string.App_BindNewAddress_QrCode));
    public ObservableField<String> infoText = new ObservableField<>(getString3(R.string.App_BindNewAddressEthEtc_Info1));
    public ObservableField<String> tagLabel = new ObservableField<>(getString3(R.string.App_BindNewAddressWithTag_Tag));
    public ObservableField<String> tagWarning = new ObservableField<>();
    public ObservableField<String> submitText = new ObservableField<>(getString3(R.string.App_MainlandChinaStep3_Submit));
    /**
     * This command only closes the page; the add request itself is sent by submitBind.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Flipped, not set, by validateCommand when every check passes, so observers get an event even
     * when the value was already true; the value itself carries no meaning.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);

    /**
     * Built by showInfoDialog during initialize and null before that.
     */
    private CommonInfoDialog infoDialog;
    private Context context;

    public ObservableBoolean tagAllowed = new ObservableBoolean(false);
    public ObservableBoolean addressError = new ObservableBoolean(false);
    public String emptyAddressMessage = getString3(R.string.App_BindNewAddressWithTag_NoEnterAddressToast);
    public String invalidAddressMessage = getString3(R.string.App_BindNewAddress_InvalidAddressToast);
    /**
     * Stays empty until initialize or fetchWithdrawalInfo formats it with the tag label.
     */
    public String tagWarningMessage = "";
    public ObservableBoolean tagRuleChecked = new ObservableBoolean(false);
    public ObservableField<String> addressErrorText = new ObservableField<>("");
    public ObservableBoolean nameError = new ObservableBoolean(false);
    public ObservableField<String> tagErrorText = new ObservableField<>(getString3(R.string.App_BindNewAddressWithTag_NoEnterTagToast));
    public ObservableBoolean tagError = new ObservableBoolean(false);
    public ObservableField<String> tagErrorMessage = new ObservableField<>("");

    public ObservableBoolean coinLoaded = new ObservableBoolean(false);
    /**
     * Filled once by fetchCoins; while it holds entries it serves as a cache and no new request is
     * made.
     */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    public ObservableBoolean coinListChanged = new ObservableBoolean(false);
    public ObservableBoolean bindMode = new ObservableBoolean(true); // true selects bind status "0", false selects "8"

    public BindingCommand whiteListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reads the user cached under "cache_user", and with no cached user the tap does
            // nothing. getGa_open() == 0 shows the info dialog, whose button leads to
            // OpenGoogleFragment; any other value opens WhiteListSetFragment. infoDialog is only
            // built in initialize, so this command depends on initialize having run.
            UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (userData == null) {
                return;
            }
            if (userData.getGa_open() == 0) {
                infoDialog.show();
            } else {
                startContainerBar(WhiteListSetFragment.class.getCanonicalName());
            }
        }
    });

    public BindingCommand selectBindCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            // bindMode must be set before refreshBindMode, which reads it to choose bindStatus;
            // refreshBindMode also clears address and tag, so switching modes discards what was
            // typed.
            bindMode.set(true);
            refreshBindMode();
        }
    });

    public BindingCommand selectUnbindCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            bindMode.set(false);
            refreshBindMode();
        }
    });

    /**
     * True in mode "8"; while it is true, an address or tag that fails its regex is not flagged.
     */
    public ObservableBoolean isRestricted = new ObservableBoolean(false);

    public BindingCommand validateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Checks run in the order name, address, tag, and the tag is only looked at when both
            // name and address pass. Example: name "Main", address "xyz", a non-empty
            // addressPattern that "xyz" does not match, mode "0": addressError becomes true, so
            // neither canSubmit nor tagAllowed flips.
            nameError.set(TextUtils.isEmpty(accountName.get()));
            if (TextUtils.isEmpty(address.get())) {
                addressErrorText.set(emptyAddressMessage);
                addressError.set(true);
            } else if (!TextUtils.isEmpty(addressPattern)) {
                if (!Pattern.matches(addressPattern, address.get()) && !isRestricted.get()) {
                    addressErrorText.set(invalidAddressMessage);
                    addressError.set(true);
                } else {
                    addressError.set(false);
                }
            } else {
                addressError.set(false);
            }
            if (!nameError.get() && !addressError.get()) {
                if (tagRequired.get()) {
                    if (TextUtils.isEmpty(tag.get())) {
                        // A required tag that is empty flips tagAllowed and clears tagError
                        // instead of flagging an error, leaving the reaction to observers of
                        // tagAllowed.
                        tagAllowed.set(!tagAllowed.get());
                        tagError.set(false);
                    } else if (!TextUtils.isEmpty(tagPattern)) {
                        if (!Pattern.matches(tagPattern, tag.get()) && !isRestricted.get()) {
                            tagError.set(true); // tag format is incorrect
                            tagErrorMessage.set(tagWarningMessage);
                        } else {
                            tagError.set(false);
                            canSubmit.set(!canSubmit.get());
                        }
                    } else {
                        tagError.set(false);
                        canSubmit.set(!canSubmit.get());
                    }
                } else {
                    // When no tag is required, a passing name and address are enough to signal
                    // canSubmit.
                    canSubmit.set(!canSubmit.get());
                }
            }
        }
    });
    /**
     * Result of validateInput: true only when validateInput reaches its last line with no address
     * error.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    public AddViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Reruns validateInput after every edit of the field it is attached to; the other two
     * callbacks are empty.
     */
    public TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            validateInput();
        }
    };

    /**
     * Flipped by the tab commands as events, while isTab1Selected records which tab is current.
     */
    public ObservableBoolean tab1Trigger = new ObservableBoolean(false);
    public ObservableBoolean tab2Trigger = new ObservableBoolean(false);

    /**
     * Sent to addAddress, copied into addressValue in mode "0" and passed on to
     * AddConfirmFragment; it starts empty.
     */
    public String bindType = "";
    private String alreadyBoundMessage = getString3(R.string.Web_BindAddress_AlreadyBind);
    public ObservableBoolean scanTrigger = new ObservableBoolean(false);

    public boolean isTab1Selected = true;

    public BindingCommand selectTab1Command = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            // The flag is set before the trigger flips, so observers that read isTab1Selected on
            // the event see the new tab.
            isTab1Selected = true;
            tab1Trigger.set(!tab1Trigger.get());
        }
    });

    public BindingCommand fetchCoinsCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            fetchCoins();
        }
    });

    public BindingCommand selectTab2Command = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            isTab1Selected = false;
            tab2Trigger.set(!tab2Trigger.get());
        }
    });

    /**
     * Regex that the whole address must match, and an empty value disables the check. It comes
     * from "bundle_string" in initialize and is replaced by reg_withdrawal from getDrawInfo.
     */
    public String addressPattern = "";
    /**
     * Sent to addAddress. initialize treats any value other than "0" like mode "8", while
     * refreshBindMode only ever writes "0" or "8".
     */
    public String bindStatus = "0";
    /**
     * Regex for the tag, with the same empty-means-unchecked rule; it comes from "bundle_value" in
     * initialize and is replaced by reg_tag from getDrawInfo.
     */
    private String tagPattern = "";
    public ObservableField<String> coinMark = new ObservableField<>("");

    public BindingCommand noopCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
        }
    });
    /**
     * Taken from coin.isMulti() in mode "0" and forced false in mode "8"; validateInput uses it
     * together with addressValue.
     */
    public ObservableBoolean isMultiChain = new ObservableBoolean(false);

    public ObservableBoolean optionalFlag = new ObservableBoolean(false);

    /**
     * Set in initialize when the stored user's mainFlag is 1; it gates toggleTagRuleCommand.
     */
    public ObservableBoolean isMainAccount = new ObservableBoolean(false);
    /**
     * Copied from bindType in mode "0"; in bind mode validateInput keeps submitting disabled while
     * it is empty.
     */
    public ObservableField<String> addressValue = new ObservableField<>("");

    public ObservableBoolean linkToggle = new ObservableBoolean(false);
    public BindingCommand toggleLinkCommand = new BindingCommand<>(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            linkToggle.set(!linkToggle.get());
        }
    });

    public BindingCommand toggleTagRuleCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only main accounts can toggle tagRuleChecked; for other accounts the tap does
            // nothing.
            if (isMainAccount.get()) {
                tagRuleChecked.set(!tagRuleChecked.get());
            }
        }
    });

    /**
     * Recomputes bindStatus from bindMode and rebuilds the texts and flags for that mode. In mode
     * "0", coinMark, isMultiChain and tagRequired are refilled from the coin only when coin is
     * non-null, so without a coin those three keep their previous values.
     */
    private void refreshBindMode() {
        if (bindMode.get()) {
            bindStatus = "0";
        } else {
            bindStatus = "8";
        }
        if (bindStatus.equals("0")) {
            title.set(getString3(R.string.App_BindNewAddress_BindNewAddress));
            addressLabel.set(getString3(R.string.App_BindNewAddress_Address));
            addressHint.set(getString3(R.string.App_BindNewAddressWithTag_NoEnterAddressToast));
            isRestricted.set(false);
            addressValue.set(bindType);
            if (coin != null) {
                coinMark.set(coin.getCurrency_mark());
                isMultiChain.set(coin.isMulti());
                // fetchWithdrawalInfo writes the server's if_tag into the coin, so a call made
                // after it picks up that value.
                tagRequired.set(coin.getIf_tag() == 1);
            }
        } else {
            isRestricted.set(true);
            tagRequired.set(false);
            isMultiChain.set(false);
            title.set(getString3(R.string.App_0105_C10));
            addressLabel.set(getString3(R.string.App_0105_C11));
            addressHint.set(getString3(R.string.App_0105_C8));
        }
        // Both fields are cleared on every mode switch, so input typed under one mode is not
        // checked or submitted under the other mode's rules.
        address.set("");
        tag.set("");
    }

    @SuppressLint("CheckResult")
    private void fetchCoins() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        if (!coinList.isEmpty()) {
            coinListChanged.set(!coinListChanged.get());
            return;
        }
        // The request is tied to the lifecycle provider and run through the shared schedulers.
        // showDialog runs on subscribe, and each consumer calls dismissDialog first, so the
        // loading dialog closes on success, on a server error and on a thrown error alike.
        ApiClient
                .getInstance()
                .create(AssetApi.class)
                .getAssetList()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // The list holds all plist coins, then one entry made with Coin(true),
                            // then all blist coins; for example 3 plist and 2 blist coins give 6
                            // entries, with the Coin(true) entry at index 3.
                            coinList.addAll(response.getData().getPlist());
                            coinList.add(new AssetData.Coin(true));
                            coinList.addAll(response.getData().getBlist());
                            coinListChanged.set(!coinListChanged.get());
                        } else {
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
     * Builds, but does not show, the dialog that whiteListCommand uses. It needs context, so
     * initialize stores context before calling it; the dialog's button dismisses it and opens
     * OpenGoogleFragment.
     */
    private void showInfoDialog() {
        infoDialog = new CommonInfoDialog(context);
        infoDialog.setInfoButtonIcon(R.string.App_Chain_Address_051516, R.string.App_Chain_Address_051517, R.drawable.icon_dialog_warn);
        infoDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                infoDialog.dismiss();
                startContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void submitBind() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        String name = accountName.get().trim();
        String addr = address.get().trim();
        String tagVal = tag.get().trim();
        ApiClient
                .getInstance()
                .create(QueryAssetApi.class)
                .addAddress(coin.getCurrency_mark(), name, addr, tagVal, bindType, bindStatus)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AddData>>() {
                    @Override
                    public void accept(BaseResponse<AddData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_AccountSecurity_BindSuccessToast));
                            // Posting the response reaches every AddData subscriber, including the
                            // one that registerRxBus sets up in each live AddViewModel.
                            RxBus.getDefault().post(response.getData());
                            finish();
                        } else if ("270051".equals(response.getErrcode())) {
                            tagError.set(true);
                            tagErrorMessage.set(alreadyBoundMessage);
                        } else if ("220075".equals(response.getErrcode())) {
                            // This code opens AddConfirmFragment with the current inputs. These
                            // are the untrimmed field values, unlike the ones sent in the request.
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_name", accountName.get());
                            bundle.putString("bundle_value", address.get());
                            bundle.putString("bundle_code", coin.getCurrency_mark());
                            bundle.putString("bundle_object", tag.get());
                            bundle.putString("bundle_tag", tagLabel.get());
                            bundle.putString("bundle_type", bindType);
                            bundle.putString("bundle_first", bindStatus);
                            startContainerBar(AddConfirmFragment.class.getCanonicalName(), bundle);
                        } else if ("220028".equals(response.getErrcode())) {
                            // For this code, the server message is used as a format with the tag
                            // label as its argument.
                            ToastUtils.showInfo(ResourceUtils.format(ApiErrorUtils.getErrorMessage(response).toString(), tagLabel.get()));
                        } else {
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

    @SuppressLint("CheckResult")
    public void fetchWithdrawalInfo(String currencyMark) {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient
                .getInstance()
                .create(QueryAssetApi.class)
                .getDrawInfo(coin.getCurrency_mark(), currencyMark, "0")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<DrawData>>() {
                    @Override
                    public void accept(BaseResponse<DrawData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            drawData = response.getData();
                            // The rule fields are written into the shared coin object itself,
                            // which is how refreshBindMode and validateInput later see the
                            // server's values.
                            coin.setNum(drawData.getNum());
                            coin.setIf_tag(drawData.getIf_tag());
                            coin.setAddress_type_conf(drawData.getAddress_type_conf());
                            coin.setAddress_type(drawData.getAddress_type());
                            tagPattern = drawData.getReg_tag();
                            addressPattern = drawData.getReg_withdrawal();
                            // Flipped as an event once the coin and both regexes hold the new
                            // values.
                            coinLoaded.set(!coinLoaded.get());
                            // The server's tag name replaces the label from the Bundle, and the
                            // three texts that initialize built from the old label are rebuilt
                            // with the new one.
                            tagLabel.set(drawData.getTag_name());
                            String label = tagLabel.get();
                            tagHint.set(getString2(R.string.App_BindNewAddressWithTag_EnterTag, label));
                            tagWarning.set(getString2(R.string.App_BindNewAddressWithTag_TagWarning, label));
                            // The label fills both placeholders of this message.
                            tagWarningMessage = getString2(R.string.APP_ADD_TAG_WARNING, label, label);
                        } else {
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
     * Must run before any command that uses context or infoDialog. Bundle keys: "bundle_string"
     * gives the address regex, "bundle_value" the tag regex, "bundle_tag" the tag label and
     * "bundle_first" the bind status, which defaults to "0". Without a bundle the defaults stay:
     * empty regexes, which disable both checks, and status "0".
     */
    public void initialize(Context context, Bundle bundle) {
        this.context = context;
        showInfoDialog();
        if (bundle != null) {
            addressPattern = bundle.getString("bundle_string", "");
            tagPattern = bundle.getString("bundle_value", "");
            tagLabel.set(bundle.getString("bundle_tag"));
            bindStatus = bundle.getString("bundle_first", "0");
        }

        // Looks up the stored user by the "sp_account" key; when there is no entry, isMainAccount
        // stays false.
        UserEntityNew accountEntry = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        if (accountEntry != null) {
            isMainAccount.set(accountEntry.getMainFlag() == 1);
        }
        primaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_3);
        checkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_drv_check_checked));
        String label = tagLabel.get();
        tagHint.set(getString2(R.string.App_BindNewAddressWithTag_EnterTag, label));
        tagWarning.set(getString2(R.string.App_BindNewAddressWithTag_TagWarning, label));
        tagWarningMessage = getString2(R.string.APP_ADD_TAG_WARNING, label, label);
        // Sets the same texts as refreshBindMode, but leaves address, tag, coinMark and
        // isMultiChain untouched, and in mode "0" it does not change tagRequired.
        if (bindStatus.equals("0")) {
            title.set(getString3(R.string.App_BindNewAddress_BindNewAddress));
            addressLabel.set(getString3(R.string.App_BindNewAddress_Address));
            addressHint.set(getString3(R.string.App_BindNewAddressWithTag_NoEnterAddressToast));
            isRestricted.set(false);
        } else {
            isRestricted.set(true);
            tagRequired.set(false);
            title.set(getString3(R.string.App_0105_C10));
            addressLabel.set(getString3(R.string.App_0105_C11));
            addressHint.set(getString3(R.string.App_0105_C8));
        }
        // bindMode is synced last so that the two mode commands start from the status the Bundle
        // gave; for example "bundle_first" = "8" gives bindMode false with isRestricted true.
        bindMode.set(bindStatus.equals("0"));
    }

    @SuppressLint("CheckResult")
    public void requestCameraPermission(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions("android.permission.CAMERA")
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> permissions, @NonNull List<String> deniedPermissions) {
                        if (allGranted) {
                            AppUtils.onCameraPermissionGranted();
                            scanTrigger.set(!scanTrigger.get());
                        } else {
                            ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    /**
     * Recomputes submitEnabled and the error flags from the current fields. It starts by setting
     * submitEnabled to false, so every early return leaves submitting disabled, and with no coin
     * nothing else changes.
     */
    public void validateInput() {
        submitEnabled.set(false);
        if (coin == null) {
            return;
        }
        // Both errors are cleared first, so a check that passes this time does not leave an old
        // flag showing.
        addressError.set(false);
        tagError.set(false);
        if (TextUtils.isEmpty(address.get())) {
            addressErrorText.set(emptyAddressMessage);
            addressError.set(true);
            return;
        }
        // An address that fails the regex is flagged but does not return, so the tag and name
        // checks still run and the last line keeps submitEnabled false. In restricted mode the
        // mismatch is ignored.
        if (!TextUtils.isEmpty(addressPattern) && !Pattern.matches(addressPattern, address.get())) {
            if (!isRestricted.get()) {
                addressErrorText.set(invalidAddressMessage);
                addressError.set(true);
            }
        }
        if (tagRequired.get()) {
            if (TextUtils.isEmpty(tag.get())) {
                tagErrorMessage.set(tagWarningMessage);
                tagError.set(true);
                return;
            }
            if (!TextUtils.isEmpty(tagPattern)) {
                // Unlike the address, a tag that fails its regex returns at once, before the name
                // check.
                if (!Pattern.matches(tagPattern, tag.get())) {
                    if (!isRestricted.get()) {
                        tagErrorMessage.set(tagWarningMessage);
                        tagError.set(true);
                        return;
                    }
                }
            }
            tagError.set(false);
        }
        // In mode "0", a multi-chain coin waits for addressValue before the name is checked at
        // all, so nameError stays false on that path.
        if (isMultiChain.get()) {
            if ("0".equals(bindStatus) && addressValue.get().isEmpty()) {
                return;
            }
        }
        nameError.set(false);

        if (TextUtils.isEmpty(accountName.get())) {
            nameError.set(true);
            return;
        }
        // Bind mode also needs a non-empty addressValue. Example: mode "0", a valid address, no
        // tag required, name "A" and an empty addressValue: the method returns here with
        // submitEnabled false.
        if (bindMode.get()) {
            if (TextUtils.isEmpty(addressValue.get())) {
                return;
            }
        }
        // Only the address can still be flagged here, because every other failure has already
        // returned.
        submitEnabled.set(!addressError.get());
    }

    @SuppressLint("CheckResult")
    public void fetchCoin() {
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }
        ApiClient
                .getInstance()
                .create(CoinApi.class)
                .getCoinInfo()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<AssetData>>() {
                    @Override
                    public void accept(BaseResponse<AssetData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            coin = (AssetData.Coin) response.getData().getQlist().get(0);
                            coinLoaded.set(!coinLoaded.get());
                        } else {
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

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Leave the page once an address has been added
        busSubscription = RxBus.getDefault()
                .toObservable(AddData.class)
                .subscribe(new Consumer<AddData>() {
                    @Override
                    public void accept(AddData addData) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

        // Adding the subscription to RxSubscriptions lets removeRxBus remove the same instance
        // later.
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the exact subscription that registerRxBus stored, so each call pairs with an
        // earlier registerRxBus.
        RxSubscriptions.remove(busSubscription);
    }
}
