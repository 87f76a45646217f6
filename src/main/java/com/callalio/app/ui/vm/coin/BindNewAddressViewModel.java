/*
 * Drives a screen for adding a withdrawal address. It holds the form's observable fields, checks
 * address, tag and name against per-coin patterns, and sends the address to the server.
 * initWithArgs must run first: it stores the context, builds the warning dialog, and reads the
 * patterns and mode from the bundle. loadCoin and loadWithdrawConfig then fill or refresh
 * currentCoin and the patterns. The text watcher and onConfirmCommand run the checks, and
 * submitBinding posts the address. On success it broadcasts on RxBus, and registerRxBus finishes
 * the screen on that event.
 */
package com.callalio.app.ui.vm.coin;

import api.QueryAssetApi;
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

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DrawableUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.asset.AssetData;
import com.callalio.app.http.api.draw.AddData;
import com.callalio.app.http.api.draw.DrawData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.persistence.database.entity.UserEntityNew;
import com.callalio.app.ui.dialog.common.CommonInfoDialog;
import com.callalio.app.ui.fragment.AddConfirmFragment;
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.draw.WhiteListSetFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import cache.CacheManager;
import app.storage.SpUtils;
import com.permissionx.guolindev.callback.RequestCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.resource.LangManager;
import listener.DialogClickListener;
import me.goldze.mvvmhabit.http.BaseResponse;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import com.permissionx.guolindev.PermissionX;
import me.goldze.mvvmhabit.utils.RxUtils;
import app.http.service.AssetApi;
import app.http.service.RechargeService;
import app.http.service.WithdrawAddressApi;
import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The layout binds to the public observable fields. Plain String and int fields are read directly
 * by the view or by the checks below.
 */
public class BindNewAddressViewModel extends AppBaseViewModel {
    /**
     * Raw address text; the checks use it untrimmed, while submitBinding trims it before sending.
     */
    public ObservableField<String> address = new ObservableField<>("");
    public ObservableField<String> addressName = new ObservableField<>("");
    public ObservableField<String> tagEmptyMessageText = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_NoEnterTagToast));
    /**
     * Filled from tagName in initWithArgs and again in loadWithdrawConfig.
     */
    public ObservableField<String> tagHintText = new ObservableField<>();
    public ObservableBoolean hasTag = new ObservableBoolean(false);

    public ObservableField<String> tag = new ObservableField<>("");

    public ObservableField<String> titleText = new ObservableField<>("");

    public ObservableField<String> addressLabel = new ObservableField<>("");
    public ObservableField<String> addressHint = new ObservableField<>("");
    public ObservableField<String> noteText = new ObservableField<>(getString(R.string.App_BindNewAddress_Note));
    public ObservableField<String> qrCodeText = new ObservableField<>(getString(R.string.App_BindNewAddress_QrCode));
    public ObservableField<String> infoText = new ObservableField<>(getString(R.string.App_BindNewAddressEthEtc_Info1));
    public ObservableField<String> tagName = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_Tag));
    public ObservableField<String> tagWarningText = new ObservableField<>();
    public ObservableField<String> submitText = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_Submit));
    /*关闭*/
    public BindingCommand onCloseCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Shown in the tag error slot when submitBinding gets error code 270051.
     */
    private String alreadyBoundMessage = getString(R.string.Web_BindAddress_AlreadyBind);
    private Context context;
    /**
     * The value of these two toggles carries no meaning; flipping them makes each event notify the
     * view. onConfirmCommand flips addressToggle when the form passes and tagToggle when the tag
     * is left empty on a tag coin.
     */
    public ObservableBoolean addressToggle = new ObservableBoolean(false);
    public ObservableBoolean tagToggle = new ObservableBoolean(false);
    /*地址输入不合法*/
    public ObservableBoolean addressInvalid = new ObservableBoolean(false);
    /*地址为空提示*/
    public String emptyAddressMessage = getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast);
    /*地址错误提示*/
    public String invalidAddressMessage = getString(R.string.App_BindNewAddress_InvalidAddressToast);
    /**
     * Built from tagName with the name filled in twice; stays empty until initWithArgs runs.
     */
    public String tagWarningMessage = "";
    /**
     * Created by showWarningDialog during initWithArgs, so onAddClickCommand needs that call to
     * have happened.
     */
    private CommonInfoDialog warnDialog;
    /**
     * Last configuration returned by loadWithdrawConfig; null until that call succeeds.
     */
    public DrawData drawData;
    public ObservableBoolean showTagHintFlag = new ObservableBoolean(false);
    /**
     * Holds either emptyAddressMessage or invalidAddressMessage, depending on which address check
     * failed.
     */
    public ObservableField<String> addressErrorText = new ObservableField<>("");
    /*别名错误*/
    public ObservableBoolean nameError = new ObservableBoolean(false);
    public ObservableField<String> emptyTagMessage = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_NoEnterTagToast));
    /*tag错误警告*/
    public ObservableBoolean tagErrorVisible = new ObservableBoolean(false);
    public ObservableField<String> tagErrorText = new ObservableField<>("");
    /**
     * Flipped rather than set after a coin load, so observers get a change event even when the
     * value would be the same.
     */
    public ObservableBoolean coinLoaded = new ObservableBoolean(false);
    /**
     * True means mode "0" and false means mode "8"; applyAddressMode derives addressMode from it.
     */
    public ObservableBoolean isBindMode = new ObservableBoolean(true);
    public BindingCommand onAddClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Reads the user cached under "cache_user"; with no cached user the tap does nothing.
            UserData data = CacheManager.getInstance(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (data == null) {
                return;
            }
            //没开启谷歌验证器
            if(data.getGa_open() == 0) {
                // A ga_open of 0 stops here with the warning dialog, whose button leads to
                // OpenGoogleFragment; any other value opens the whitelist setup screen.
                warnDialog.show();
                return;
            }
            openContainerBar(WhiteListSetFragment.class.getCanonicalName());
        }
    });
    /*切换普通模式*/
    public BindingCommand onNormalModeCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            // The flag must be set first, because applyAddressMode reads it to choose addressMode
            // before clearing address and tag.
            isBindMode.set(true);
            applyAddressMode();
        }
    });

    /*切换其他模式*/
    public BindingCommand onOtherModeCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            isBindMode.set(false);
            applyAddressMode();
        }
    });
    /**
     * True in mode "8", where it switches off the pattern checks for address and tag; emptiness is
     * still checked.
     */
    public ObservableBoolean isAddressOptional = new ObservableBoolean(false);

    public BindingCommand onConfirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Every field is judged before the early return, so an empty name and a bad address
            // show their errors together.
            nameError.set(TextUtils.isEmpty(addressName.get()));
            if (TextUtils.isEmpty(address.get())) {
                addressErrorText.set(emptyAddressMessage);
                addressInvalid.set(true);
            } else if (!TextUtils.isEmpty(addressRegex) && (!Pattern.matches(addressRegex, address.get())
                    && !isAddressOptional.get())) {
                // Pattern.matches needs the whole text to match. With pattern "[0-9a-f]{4}",
                // "ab12" passes but "ab123" fails and lands here. An empty pattern skips this
                // check.
                addressErrorText.set(invalidAddressMessage);
                addressInvalid.set(true);
            } else {
                addressInvalid.set(false);
            }
            if (nameError.get() || addressInvalid.get()) {
                return;
            }

            if (tagEnabled.get()) {
                if (TextUtils.isEmpty(tag.get())) {
                    // An empty tag on a tag coin flips tagToggle instead of raising the tag error,
                    // leaving the view to react to the event.
                    tagToggle.set(!tagToggle.get());
                    tagErrorVisible.set(false);
                } else {
                    // Same rule as for the address: the whole tag must match, unless the mode
                    // makes the address optional.
                    if (!TextUtils.isEmpty(tagRegex) && (!Pattern.matches(tagRegex, tag.get())
                            && !isAddressOptional.get())) {
                        tagErrorVisible.set(true);
                        tagErrorText.set(tagWarningMessage);
                    } else {
                        tagErrorVisible.set(false);
                        // Flipping addressToggle signals that every check passed.
                        addressToggle.set(!addressToggle.get());
                    }
                }
            } else {
                addressToggle.set(!addressToggle.get());
            }
        }
    });

    /**
     * Only validateInput writes this; each run resets it to false, and it turns true only when
     * every check passes.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);

    public TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs the full check after each edit, so canSubmit and the error flags follow the
            // text as it is typed.
            validateInput();
        }
    };
    public ObservableBoolean showAddFlag = new ObservableBoolean(false);
    public ObservableBoolean showRemoveFlag = new ObservableBoolean(false);
    /**
     * Sent as the address type in submitBinding and copied into tagRemark in mode "0". An empty
     * value leaves the form incomplete in bind mode.
     */
    public String addressType = "";
    public ObservableBoolean cameraPermissionFlag = new ObservableBoolean(false);
    /**
     * Records whether add or remove was chosen last; each command also flips its own flag to
     * notify the view.
     */
    public boolean isAddMode = true;
    public BindingCommand onAddModeCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            isAddMode = true;
            showAddFlag.set(!showAddFlag.get());
        }
    });
    /*币种列表*/
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    /**
     * Flipped to open or close the coin list; loadCoinAssets flips it once the list is ready.
     */
    public ObservableBoolean showCoinList = new ObservableBoolean(false);
    /**
     * Goes through loadCoinAssets, which fetches only while the list is still empty.
     */
    public BindingCommand onCoinListCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            loadCoinAssets();
        }
    });

    public BindingCommand onRemoveModeCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            isAddMode = false;
            showRemoveFlag.set(!showRemoveFlag.get());
        }
    });
    /**
     * Null until loadCoin succeeds or a caller sets it. validateInput checks nothing while it is
     * null. submitBinding and loadWithdrawConfig read its mark directly, so a coin must be chosen
     * first.
     */
    public AssetData.Coin currentCoin;
    /**
     * The whole address must match this pattern; an empty string turns the check off. Seeded from
     * the bundle and replaced by loadWithdrawConfig.
     */
    public String addressRegex = "";

    /**
     * Set here to "0" or "8"; it is sent with the address and passed to AddConfirmFragment.
     */
    public String addressMode = "0";
    /**
     * Tag pattern, with the same rules as addressRegex.
     */
    private String tagRegex = "";
    public ObservableField<String> coinMark = new ObservableField<>("");
    public BindingCommand onEmptyCommand = new BindingCommand<>(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
        }
    });
    /**
     * Copied from currentCoin in mode "0" and forced false in mode "8".
     */
    public ObservableBoolean isMultiAddress = new ObservableBoolean(false);
    public ObservableBoolean unusedFlag = new ObservableBoolean(false);
    /**
     * True only when the coin's if_tag is 1 in mode "0"; while false, every tag check is skipped.
     */
    public ObservableBoolean tagEnabled = new ObservableBoolean(false);
    /**
     * Set in initWithArgs when the cached user's withdraw-whitelist status is 1; it gates
     * onNextCommand.
     */
    public ObservableBoolean isTwoFactorOn = new ObservableBoolean(false);
    public ObservableField<String> tagRemark = new ObservableField<>("");
    public ObservableBoolean showScanFlag = new ObservableBoolean(false);
    /**
     * Only flips showScanFlag; the view decides what follows.
     */
    public BindingCommand onScanCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            showScanFlag.set(!showScanFlag.get());
        }
    });
    /**
     * Resolved from the theme in initWithArgs; zero and null before that call.
     */
    public int textColor;
    public int grayTextColor;
    public Drawable checkedIcon;
    public BindingCommand onNextCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // With the flag off, the command does nothing.
            if (isTwoFactorOn.get()) {
                showTagHintFlag.set(!showTagHintFlag.get());
            }
        }
    });
    /**
     * Kept so removeRxBus can remove the same subscription that registerRxBus added.
     */
    private Disposable eventSubscription;

    public BindNewAddressViewModel(@NonNull Application application) {
        super(application);
    }

    private void applyAddressMode() {
        // Maps the mode flag to its string code; the branch below reads only the string.
        if (isBindMode.get()) {
            addressMode = "0";
        } else {
            addressMode = "8";
        }
        if (addressMode.equals("0")) {
            titleText.set(getString(R.string.App_BindNewAddress_BindNewAddress));
            addressLabel.set(getString(R.string.App_BindNewAddress_Address));
            addressHint.set(getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast));
            isAddressOptional.set(false);
            tagRemark.set(addressType);
            // With no coin loaded yet, the coin-derived fields keep their earlier values.
            if (currentCoin != null) {
                coinMark.set(currentCoin.getCurrency_mark());
                isMultiAddress.set(currentCoin.isMulti());
                tagEnabled.set(currentCoin.getIf_tag() == 1);
            }
        } else {
            // Mode "8" makes the address optional, turns tags and multi-address off, and switches
            // the texts.
            isAddressOptional.set(true);
            tagEnabled.set(false);
            isMultiAddress.set(false);
            titleText.set(getString(R.string.App_0105_C10));
            addressLabel.set(getString(R.string.App_0105_C11));
            addressHint.set(getString(R.string.App_0105_C8));
        }
        // Both inputs are cleared on each switch, so text typed under one mode does not carry into
        // the other.
        address.set("");
        tag.set("");
    }

    /**
     * Shows the coin picker, fetching the asset list only while the local list is empty.
     */
    @SuppressLint("CheckResult")
    private void loadCoinAssets() {
        // Without the "sp_login" flag, no request is made.
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // A filled list acts as a cache: later taps only flip visibility and do not refetch.
        if (!coinList.isEmpty()) {
            showCoinList.set(!showCoinList.get());
            return;
        }
        // The request is bound to the view model's lifecycle provider. The loading dialog opens on
        // subscribe, and both result paths dismiss it.
        RetrofitClient.getInstance().createService(AssetApi.class).getAssetList()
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
                    public void accept(BaseResponse<AssetData> t) {
                        dismissDialog();
                        if (t.isSuccess()) {
                            // The list holds plist entries, then one Coin built with true, then
                            // blist entries. With 2 and 3 entries it has 6 items, and the extra
                            // Coin sits at index 2.
                            coinList.addAll(t.getData().getPlist());
                            coinList.add(new AssetData.Coin(true));
                            coinList.addAll(t.getData().getBlist());
                            showCoinList.set(!showCoinList.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(t));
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
     * Builds the dialog without showing it; its button closes the dialog and opens
     * OpenGoogleFragment. It uses the stored context, so initWithArgs sets context before calling
     * it.
     */
    private void showWarningDialog() {
        warnDialog = new CommonInfoDialog(context);
        warnDialog.setInfoButtonIcon(R.string.App_Chain_Address_051516, R.string.App_Chain_Address_051517, R.drawable.icon_dialog_warn);
        warnDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                warnDialog.dismiss();
                openContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void submitBinding() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        // Values are trimmed before sending, so "  abc " goes out as "abc"; the bundle built below
        // still uses the untrimmed fields.
        String addressNameStr = addressName.get().trim();
        String addressValue = address.get().trim();
        String tagValue = tag.get().trim();

        // Sends the selected coin's mark along with addressType and addressMode unchanged.
        RetrofitClient.getInstance().createService(WithdrawAddressApi.class).addAddress(currentCoin.getCurrency_mark(),
                addressNameStr,
                addressValue,
                tagValue,
                addressType,
                addressMode)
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
                    public void accept(BaseResponse<AddData> t) {
                        dismissDialog();
                        if (t.isSuccess()) {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_AccountSecurity_BindSuccessToast));
                            // This post also reaches the subscription made in registerRxBus, which
                            // finishes the screen as well.
                            RxBus.getDefault().post(t.getData());
                            finish();
                        } else if ("270051".equals(t.getErrcode())) {
                            tagErrorVisible.set(true);
                            tagErrorText.set(alreadyBoundMessage);
                        } else if ("220075".equals(t.getErrcode())) {
                            // Error code 220075 passes the entered values and mode to
                            // AddConfirmFragment instead of showing an error.
                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_name", addressName.get());
                            bundle.putString("bundle_value", address.get());
                            bundle.putString("bundle_code", currentCoin.getCurrency_mark());
                            bundle.putString("bundle_object", tag.get());
                            bundle.putString("bundle_tag", tagName.get());
                            bundle.putString("bundle_type", addressType);
                            bundle.putString("bundle_first", addressMode);
                            openContainerBarWithArgs(AddConfirmFragment.class.getCanonicalName(), bundle);
                        } else if ("220028".equals(t.getErrcode())) {
                            // For 220028, the server message is formatted with the tag name as its
                            // argument.
                            ToastUtils.showInfo(LangManager.format(ErrorMessages.buildErrorMessage(t).toString(), tagName.get()));
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(t));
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
     * Fetches withdraw settings for currentCoin and the given address, then copies them onto the
     * coin and into this view model.
     */
    @SuppressLint("CheckResult")
    public void loadWithdrawConfig(String address) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(QueryAssetApi.class).getDrawInfo(currentCoin.getCurrency_mark(), address, "0")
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
                    public void accept(BaseResponse<DrawData> t) {
                        dismissDialog();
                        if (t.isSuccess()) {
                            drawData = t.getData();
                            currentCoin.setNum(t.getData().getNum());
                            currentCoin.setIf_tag(t.getData().getIf_tag());
                            currentCoin.setAddress_type_conf(t.getData().getAddress_type_conf());
                            currentCoin.setAddress_type(t.getData().getAddress_type());
                            // Replacing both patterns changes what the next validateInput accepts;
                            // an empty pattern from the server turns that check off.
                            tagRegex = t.getData().getReg_tag();
                            addressRegex = t.getData().getReg_withdrawal();
                            // Flipped after the coin fields are updated, so views that read
                            // currentCoin see the new values.
                            coinLoaded.set(!coinLoaded.get());
                            // The tag name can differ per coin, so the three tag texts are rebuilt
                            // from it, as in initWithArgs.
                            tagName.set(t.getData().getTag_name());
                            String tagNameValue = tagName.get();
                            tagHintText.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_EnterTag, tagNameValue));
                            tagWarningText.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_TagWarning, tagNameValue));
                            tagWarningMessage = getStringWithArgs(R.string.APP_ADD_TAG_WARNING, tagNameValue, tagNameValue);
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(t));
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
     * Must run before the commands are used: it stores the context, builds warnDialog, and seeds
     * the patterns, tag name and mode. A null bundle keeps empty patterns, mode "0" and the
     * default tag name.
     */
    public void initWithArgs(Context context, Bundle data) {
        this.context = context;
        showWarningDialog();
        if (data != null) {
            // Bundle keys map as follows: bundle_string to the address pattern, bundle_value to
            // the tag pattern, bundle_tag to the tag name, and bundle_first to the mode,
            // defaulting to "0".
            addressRegex = data.getString("bundle_string", "");
            tagRegex = data.getString("bundle_value", "");
            tagName.set(data.getString("bundle_tag"));
            addressMode = data.getString("bundle_first", "0");
        }
        // Looks up the cached user for the stored account; with no user, the flag stays false.
        UserEntityNew uen = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        if (uen != null) {
            isTwoFactorOn.set(uen.getWithdrawWhitelistStatus() == 1);
        }
        textColor = ThemeUtils.getAttrColor(context, R.attr.color_text_0);
        grayTextColor = ThemeUtils.getAttrColor(context, R.attr.color_text_3);
        checkedIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_drv_check_checked));
        String tagNameValue = tagName.get();
        tagHintText.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_EnterTag, tagNameValue));
        tagWarningText.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_TagWarning, tagNameValue));
        tagWarningMessage = getStringWithArgs(R.string.APP_ADD_TAG_WARNING, tagNameValue, tagNameValue);
        // Sets the same texts and optional-address state as applyAddressMode, but leaves the
        // inputs and coin fields alone.
        if (addressMode.equals("0")) {
            titleText.set(getString(R.string.App_BindNewAddress_BindNewAddress));
            addressLabel.set(getString(R.string.App_BindNewAddress_Address));
            addressHint.set(getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast));
            isAddressOptional.set(false);
        } else {
            isAddressOptional.set(true);
            tagEnabled.set(false);
            titleText.set(getString(R.string.App_0105_C10));
            addressLabel.set(getString(R.string.App_0105_C11));
            addressHint.set(getString(R.string.App_0105_C8));
        }
        // Keeps the mode switch in step with the mode received; any mode other than "0" counts as
        // the other mode.
        isBindMode.set(addressMode.equals("0"));
    }

    /**
     * Asks for the camera permission through PermissionX. On grant it calls recycleBitmaps and
     * flips cameraPermissionFlag for the view; on denial it shows a toast.
     */
    @SuppressLint("CheckResult")
    public void requestCameraPermission(Fragment fragment) {
        PermissionX.init(fragment)
                .permissions("android.permission.CAMERA")
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> deniedList, @NonNull List<String> permanentDeniedList) {
                        if (allGranted) {
                            CommUtils.recycleBitmaps();
                            cameraPermissionFlag.set(!cameraPermissionFlag.get());
                        } else {
                            ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                        }
                    }
                });
    }

    /**
     * Checks run in a fixed order: address, tag, multi-address remark, name, then bind-mode
     * remark. The method stops at the first failure, so only that problem shows.
     */
    public void validateInput() {
        canSubmit.set(false);
        // With no coin selected, only canSubmit is touched.
        if (currentCoin == null) {
            return;
        }
        // Earlier address and tag errors are cleared first, so a corrected field stops showing its
        // error.
        addressInvalid.set(false);
        tagErrorVisible.set(false);
        if (TextUtils.isEmpty(address.get())) {
            addressErrorText.set(emptyAddressMessage);
            addressInvalid.set(true);
            return;
        } else if (!TextUtils.isEmpty(addressRegex) && (!Pattern.matches(addressRegex, address.get())
                && !isAddressOptional.get())) {
            addressErrorText.set(invalidAddressMessage);
            addressInvalid.set(true);
            return;
        }

        // Unlike onConfirmCommand, an empty tag here raises the tag warning.
        if (tagEnabled.get()) {
            if (TextUtils.isEmpty(tag.get())) {
                tagErrorText.set(tagWarningMessage);
                tagErrorVisible.set(true);
                return;
            } else if (!TextUtils.isEmpty(tagRegex) && (!Pattern.matches(tagRegex, tag.get())
                    && !isAddressOptional.get())) {
                tagErrorText.set(tagWarningMessage);
                tagErrorVisible.set(true);
                return;
            } else {
                tagErrorVisible.set(false);
            }
        }
        // In mode "0", a multi-address coin with an empty remark stops here silently, before the
        // name check, so no name error shows.
        if (isMultiAddress.get() && "0".equals(addressMode) && tagRemark.get().isEmpty()) {
            return;
        }
        nameError.set(false);
        if (TextUtils.isEmpty(addressName.get())) {
            nameError.set(true);
            return;
        }

        // In bind mode, an empty remark also keeps submit disabled without any error flag.
        if (isBindMode.get() && TextUtils.isEmpty(tagRemark.get())) {
            return;
        }
        canSubmit.set(true);
    }

    /**
     * Loads the recharge coins and takes the first qlist entry as currentCoin.
     */
    @SuppressLint("CheckResult")
    public void loadCoin() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) {
            return;
        }
        RetrofitClient.getInstance().createService(RechargeService.class).getRechargeCoins()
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
                    public void accept(BaseResponse<AssetData> t) {
                        dismissDialog();
                        if (t.isSuccess()) {
                            // The patterns and tag settings stay as they were until
                            // loadWithdrawConfig runs for this coin.
                            currentCoin = t.getData().getQlist().get(0);
                            coinLoaded.set(!coinLoaded.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(t));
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

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any AddData posted on the bus, including the one from submitBinding, closes this screen.
        eventSubscription = RxBus.getDefault().toObservable(AddData.class)
                .subscribe(new Consumer<AddData>() {
                    @Override
                    public void accept(AddData addData) {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    // Errors on this stream are ignored rather than reaching RxJava's global error
                    // handler.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
        // Registered with RxSubscriptions so removeRxBus can drop it.
        RxSubscriptions.add(eventSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Drops the subscription stored by registerRxBus after the base class cleanup.
        RxSubscriptions.remove(eventSubscription);
    }
}
