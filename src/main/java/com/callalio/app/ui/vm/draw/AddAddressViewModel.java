/*
 * View model for an address-binding form that switches between two modes, held in bindType as "0"
 * or "8". It validates the typed address against a regex supplied by the server and enables
 * submission only when every check passes. initData must run first, because it stores the Context
 * and builds the warning dialog that whiteListCommand later uses, and it reads the mode and
 * patterns from the Bundle. Network calls fill coinList and refresh the selected coin's details
 * from getDrawInfo. Several ObservableBooleans are flipped rather than set, so each flip is a
 * change event for the bound view to react to, not a lasting state.
 */
package com.callalio.app.ui.vm.draw;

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
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.draw.WhiteListSetFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import resource.ResourceUtils;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.http.BaseResponse;
import callback.DialogCallback;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.PermissionX;
import io.reactivex.functions.Consumer;
import app.network2.ApiClient;
import network.ApiErrorUtils;
import theme.ThemeUtils;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;
import api.CoinApi;
import api.QueryAssetApi;

public class AddAddressViewModel extends MyBaseViewModel {

    public ObservableField<AssetData.Coin> coinObservable = new ObservableField<>();
    public ObservableField<String> address = new ObservableField<>("");
    public ObservableField<String> tag = new ObservableField<>("");
    public ObservableField<String> tagErrorText = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_NoEnterTagToast));
    public ObservableField<String> tagInputHint = new ObservableField<>();
    public ObservableBoolean addressHintVisible = new ObservableBoolean(false);
    public ObservableBoolean tagRequiredVisible = new ObservableBoolean(false);
    public ObservableField<String> tagInputText = new ObservableField<>("");
    public ObservableField<String> bindTitle = new ObservableField<>("");
    public ObservableField<String> addressLabel = new ObservableField<>("");
    public ObservableField<String> addressHint = new ObservableField<>("");
    public ObservableField<String> noteText = new ObservableField<>(getString(R.string.App_BindNewAddress_Note));
    public ObservableField<String> qrCodeText = new ObservableField<>(getString(R.string.App_BindNewAddress_QrCode));
    public ObservableField<String> ethInfoText = new ObservableField<>(getString(R.string.App_BindNewAddressEthEtc_Info1));
    public ObservableField<String> tagName = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_Tag));
    public ObservableField<String> tagWarning = new ObservableField<>();
    public ObservableField<String> submitText = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_Submit));

    /**
     * Flipped by validateCommand when both the tag check and the address check pass.
     * ObservableBoolean notifies only when its value changes, so flipping guarantees an event on
     * every successful validation; its true or false value means nothing on its own.
     */
    public ObservableBoolean addressInvalid = new ObservableBoolean(false);
    public ObservableBoolean addressErrorVisible = new ObservableBoolean(false);
    /**
     * Messages shown through addressErrorText by validateCommand and validateInput, one for an
     * empty address and one for a regex mismatch.
     */
    public String emptyAddressMessage = getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast);
    public String invalidAddressMessage = getString(R.string.App_BindNewAddress_InvalidAddressToast);
    /**
     * Plain String, not observable, rebuilt from the current tag name in initData and after every
     * successful getDrawInfo response.
     */
    public String tagAddWarning = "";
    public ObservableBoolean tagVisible = new ObservableBoolean(false);
    public ObservableField<String> addressErrorText = new ObservableField<>("");
    public ObservableBoolean addressEmptyError = new ObservableBoolean(false);
    public ObservableField<String> tagErrorMessage = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_NoEnterTagToast));
    public ObservableBoolean tagError = new ObservableBoolean(false);
    public ObservableField<String> tagCode = new ObservableField<>("");
    public ObservableBoolean tagRequiredFlag = new ObservableBoolean(false);
    /**
     * Filled once by loadCoinList in this order: getQlist entries, one AssetData.Coin built with
     * true, then getCxlist entries. It is never cleared, so later calls reuse it without a
     * request.
     */
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>();
    public ObservableBoolean coinDialogVisible = new ObservableBoolean(false);
    /**
     * Last successful getDrawInfo payload; null until a fetch succeeds.
     */
    public DrawData drawData;

    /**
     * Selected coin. fetchAddressInfo and fetchAddressInfoWithTag dereference it without a null
     * check, so it must be set before they are called; validateInput and updateBindMode tolerate
     * null.
     */
    public AssetData.Coin coin;
    public ObservableBoolean isBinding = new ObservableBoolean(true);
    public ObservableBoolean showTagFlag = new ObservableBoolean(true);
    /**
     * Built by showWarningDialog during initData; whiteListCommand calls show() on it, so that
     * command fails if initData has not run.
     */
    private CommonInfoDialog warningDialog;
    private Context context;
    /**
     * Subscription created in registerRxBus and released in removeRxBus.
     */
    private Disposable disposable;
    public int primaryTextColor;
    public int dangerColor;
    public String secret;
    /**
     * Reads the cached UserData stored under "cache_user" and does nothing when it is absent. When
     * getGa_open() returns 0 it shows the prepared warning dialog; any other value opens
     * WhiteListSetFragment directly.
     */
    public BindingCommand whiteListCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            UserData userData = CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (userData == null) return;

            if (userData.getGa_open() == 0) {
                warningDialog.show();
            } else {
                startContainerBar(WhiteListSetFragment.class.getCanonicalName());
            }
        }
    });
    /**
     * Both mode commands set isBinding first, because updateBindMode derives bindType from it and
     * then rewrites labels and clears the inputs.
     */
    public BindingCommand enableBindModeCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            isBinding.set(true);
            updateBindMode();
        }
    });
    public BindingCommand disableBindModeCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            isBinding.set(false);
            updateBindMode();
        }
    });
    public ObservableBoolean tagNotRequired = new ObservableBoolean(false);

    /**
     * Validates on demand and reports errors through the bound fields. Unlike validateInput, it
     * does not touch submitEnabled.
     */
    public BindingCommand validateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // addressEmptyError is driven by the tag field here, so an empty tag blocks the
            // addressInvalid flip below even when the address is fine.
            addressEmptyError.set(TextUtils.isEmpty(tag.get()));
            if (TextUtils.isEmpty(address.get())) {
                addressErrorText.set(emptyAddressMessage);
                addressErrorVisible.set(true);
            } else {
                if (!TextUtils.isEmpty(regexPattern)) {
                    // Pattern.matches requires the whole address to match. A mismatch only counts
                    // while tagNotRequired is false, which is mode "0". In mode "8",
                    // tagNotRequired is true, so any non-empty address passes this check.
                    if (!Pattern.matches(regexPattern, address.get()) && !tagNotRequired.get()) {
                        addressErrorText.set(invalidAddressMessage);
                        addressErrorVisible.set(true);
                    } else {
                        addressErrorVisible.set(false);
                    }
                } else {
                    addressErrorVisible.set(false);
                }
            }
            // Flip only after both checks pass. Example: tag "12" and address matching the regex
            // give two false flags, so addressInvalid toggles.
            if (!addressEmptyError.get() && !addressErrorVisible.get()) {
                addressInvalid.set(!addressInvalid.get());
            }
        }
    });
    /**
     * Set only by validateInput, which clears it first and sets it true only at its last step.
     */
    public ObservableBoolean submitEnabled = new ObservableBoolean(false);

    /**
     * Revalidates after every edit so that submitEnabled and the error fields follow the typed
     * address.
     */
    public TextWatcher addressTextWatcher = new TextWatcher() {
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
     * Flipped by selectBindCommand and selectUnbindCommand respectively, which also record the
     * choice in addressSelected.
     */
    public ObservableBoolean bindAddressToggle = new ObservableBoolean(false);
    public ObservableBoolean unbindAddressToggle = new ObservableBoolean(false);
    /**
     * Copied into tagText whenever updateBindMode switches to mode "0".
     */
    public String memo = "";
    public int defaultTextColor;
    public int secondaryTextColor;
    public Drawable checkIcon;

    private String alreadyBoundMessage = getString(R.string.Web_BindAddress_AlreadyBind);

    // 根据绑定模式刷新文案，并清空地址和标签输入
    private void updateBindMode() {
        // isBinding true maps to "0" and false maps to "8"; the branch below then reads bindType
        // rather than isBinding.
        if (isBinding.get()) {
            bindType = "0";
        } else {
            bindType = "8";
        }

        if (bindType.equals("0")) {
            bindTitle.set(getString(R.string.App_BindNewAddress_BindNewAddress));
            addressLabel.set(getString(R.string.App_BindNewAddress_Address));
            addressHint.set(getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast));
            tagNotRequired.set(false);
            tagText.set(memo);

            // Currency mark, multi-chain flag and tag-required visibility are refreshed only once
            // a coin is selected; otherwise they keep their previous values.
            if (coin != null) {
                currencyMark.set(coin.getCurrency_mark());
                multiChain.set(coin.isMulti());
                tagRequiredVisible.set(coin.getIf_tag() == 1);
            }


        } else {
            // Clearing multiChain in this mode keeps validateInput's multi-chain tagText check
            // from blocking submission.
            tagNotRequired.set(true);
            tagRequiredVisible.set(false);
            multiChain.set(false);

            bindTitle.set(getString(R.string.App_0105_C10));
            addressLabel.set(getString(R.string.App_0105_C11));
            addressHint.set(getString(R.string.App_0105_C8));
        }
        address.set("");
        tagInputText.set("");
    }

    public ObservableBoolean scanFlag = new ObservableBoolean(false);
    //是否选择绑定地址
    public boolean addressSelected = true;

    /**
     * Flips bindAddressToggle on every tap, so the view gets a change event even when the same
     * option is chosen twice.
     */
    public BindingCommand selectBindCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            addressSelected = true;
            bindAddressToggle.set(!bindAddressToggle.get());
        }
    });

    public BindingCommand loadCoinsCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            loadCoinList();
        }
    });

    public BindingCommand selectUnbindCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            addressSelected = false;
            unbindAddressToggle.set(!unbindAddressToggle.get());
        }
    });
    /**
     * Empty means no format check in validateInput or validateCommand. It is set from the Bundle
     * in initData and replaced by getReg_withdrawal after each successful fetch.
     */
    public String regexPattern = "";
    /**
     * "0" is the default mode. initData reads it from "bundle_first", and updateBindMode
     * overwrites it with "0" or "8" from isBinding.
     */
    public String bindType = "0";
    private String regTag = "";
    public ObservableField<String> currencyMark = new ObservableField<>("");

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {

        }
    });
    public ObservableBoolean multiChain = new ObservableBoolean(false);

    public ObservableBoolean tagHintVisible = new ObservableBoolean(false);

    /**
     * Only calls finish(); no request is made from this command.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * True when the cached user entity reports getTagEnabled() == 1. It gates
     * toggleTagSelectionCommand.
     */
    public ObservableBoolean hasTagEnabled = new ObservableBoolean(false);

    public ObservableField<String> tagText = new ObservableField<>("");
    public ObservableField<String> tagTextSecondary = new ObservableField<>("");
    /**
     * Flipped by tagSelectCommand and after a successful fetchAddressInfoWithTag, as a change
     * signal for the view.
     */
    public ObservableBoolean tagSelectTrigger = new ObservableBoolean(false);
    public BindingCommand tagSelectCommand = new BindingCommand(new BindingAction() {
        @SuppressLint("CheckResult")
        @Override
        public void call() {
            tagSelectTrigger.set(!tagSelectTrigger.get());
        }
    });
    public BindingCommand toggleTagSelectionCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // When tagging is disabled the tap is ignored and tagVisible keeps its value.
            if (hasTagEnabled.get()) {
                tagVisible.set(!tagVisible.get());
            }
        }
    });

    public AddAddressViewModel(Application application) {
        super(application);

    }

    @SuppressLint("CheckResult")
    private void loadCoinList() {

        // 未登录不可调用
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        // A failed or errored request leaves coinList empty, so the next call retries the request
        // instead of opening an empty dialog.
        if (coinList.isEmpty()) {
            ApiClient.getInstance().create(CoinApi.class).getAssetList()
                    .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                    .compose(RxUtils.schedulersTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showDialog();
                        }
                    }).subscribe(new Consumer<BaseResponse<AssetData>>() {
                        @Override
                        public void accept(BaseResponse<AssetData> httpResponse) {
                            dismissDialog();
                            if (httpResponse.isSuccess()) {
                                coinList.addAll(httpResponse.getData().getQlist());
                                coinList.add(new AssetData.Coin(true));
                                coinList.addAll(httpResponse.getData().getCxlist());
                                // Toggled only after the list is built, so the view sees the
                                // complete list when it reacts.
                                coinDialogVisible.set(!coinDialogVisible.get());
                            } else {
                                ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            dismissDialog();
                            AppUtils.handleError(throwable);
                        }
                    });
        } else {
            coinDialogVisible.set(!coinDialogVisible.get());
        }
    }

    /**
     * Builds the dialog but does not show it. Its button dismisses the dialog and then opens
     * OpenGoogleFragment.
     */
    private void showWarningDialog() {
        warningDialog = new CommonInfoDialog(context);
        warningDialog.setInfoButtonIcon(R.string.App_Chain_Address_051516, R.string.App_Chain_Address_051517, R.drawable.icon_dialog_warn);
        warningDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                warningDialog.dismiss();
                startContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void fetchAddressInfo(String address) {

        // 未登录不可调用
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(QueryAssetApi.class).getDrawInfo(coin.getCurrency_mark(), address, "0")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<DrawData>>() {
                    @Override
                    public void accept(BaseResponse<DrawData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            drawData = httpResponse.getData();
                            coin.setNum(httpResponse.getData().getNum());
                            coin.setIf_tag(httpResponse.getData().getIf_tag());
                            coin.setAddress_type_conf(httpResponse.getData().getAddress_type_conf());
                            coin.setAddress_type(httpResponse.getData().getAddress_type());
                            regTag = httpResponse.getData().getReg_tag();
                            // From here on, validateInput and validateCommand check addresses
                            // against the server's pattern instead of the one passed in the
                            // Bundle.
                            regexPattern = httpResponse.getData().getReg_withdrawal();
                            tagRequiredFlag.set(!tagRequiredFlag.get());
                            tagName.set(httpResponse.getData().getTag_name());
                            // Read back after set, so the three derived strings below use the tag
                            // name just returned by the server.
                            String tagCoin = tagName.get();
                            tagInputHint.set(getString2(R.string.App_BindNewAddressWithTag_EnterTag, tagCoin));
                            tagWarning.set(getString2(R.string.App_BindNewAddressWithTag_TagWarning, tagCoin));
                            tagAddWarning = getString2(R.string.APP_ADD_TAG_WARNING, tagCoin, tagCoin);
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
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
    public void fetchAddressInfoWithTag(String address) {

        // 未登录不可调用
        if (!SpHelper.getInstance().getBoolean("sp_login")) {
            return;
        }

        ApiClient.getInstance().create(QueryAssetApi.class).getDrawInfo(coin.getCurrency_mark(), address, "0")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                }).subscribe(new Consumer<BaseResponse<DrawData>>() {
                    @Override
                    public void accept(BaseResponse<DrawData> httpResponse) {
                        dismissDialog();
                        if (httpResponse.isSuccess()) {
                            drawData = httpResponse.getData();
                            coin.setNum(httpResponse.getData().getNum());
                            coin.setIf_tag(httpResponse.getData().getIf_tag());
                            coin.setAddress_type_conf(httpResponse.getData().getAddress_type_conf());
                            coin.setAddress_type(httpResponse.getData().getAddress_type());
                            regTag = httpResponse.getData().getReg_tag();
                            regexPattern = httpResponse.getData().getReg_withdrawal();
                            tagRequiredFlag.set(!tagRequiredFlag.get());
                            tagName.set(httpResponse.getData().getTag_name());
                            String tagCoin = tagName.get();
                            tagInputHint.set(getString2(R.string.App_BindNewAddressWithTag_EnterTag, tagCoin));
                            tagWarning.set(getString2(R.string.App_BindNewAddressWithTag_TagWarning, tagCoin));
                            tagAddWarning = getString2(R.string.APP_ADD_TAG_WARNING, tagCoin, tagCoin);
                            tagSelectTrigger.set(!tagSelectTrigger.get());
                        } else {
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(httpResponse));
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
     * Must be called before whiteListCommand is used. Bundle values override the defaults: a
     * missing "bundle_first" keeps mode "0", and a missing regex leaves "" so no format check is
     * applied.
     */
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        showWarningDialog();
        primaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_0);
        dangerColor = ThemeUtils.getColor(context, R.attr.color_danger_default);

        if (bundle != null) {
            regexPattern = bundle.getString("bundle_string", "");
            regTag = bundle.getString("bundle_value", "");
            tagName.set(bundle.getString("bundle_tag"));
            bindType = bundle.getString("bundle_first", "0");
            secret = bundle.getString("bundle_secret", "");
        }

        // The user entity is looked up by the stored "sp_account"; when none is found,
        // hasTagEnabled stays false.
        UserEntityNew entity = cache.CacheManager.getInstance().getUser(SpHelper.getInstance().getString("sp_account"));
        if (entity != null) {
            hasTagEnabled.set(entity.getTagEnabled() == 1);
        }
        defaultTextColor = ThemeUtils.getColor(context, R.attr.color_text_0);
        secondaryTextColor = ThemeUtils.getColor(context, R.attr.color_text_3);
        checkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(context, R.attr.ic_drv_check_checked));
        // This local variable shadows the field; it holds the Bundle's tag name, or the default
        // string resource when no Bundle was given.
        String tagName = this.tagName.get();
        tagInputHint.set(getString2(R.string.App_BindNewAddressWithTag_EnterTag, tagName));
        tagWarning.set(getString2(R.string.App_BindNewAddressWithTag_TagWarning, tagName));
        tagAddWarning = getString2(R.string.APP_ADD_TAG_WARNING, tagName, tagName);
        // Same label choice as updateBindMode, but it neither clears the inputs nor reads coin
        // fields, since no coin may be selected yet.
        if (bindType.equals("0")) {
            bindTitle.set(getString(R.string.App_BindNewAddress_BindNewAddress));
            addressLabel.set(getString(R.string.App_BindNewAddress_Address));
            addressHint.set(getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast));
            tagNotRequired.set(false);

        } else {
            tagNotRequired.set(true);
            tagRequiredVisible.set(false);
            bindTitle.set(getString(R.string.App_0105_C10));
            addressLabel.set(getString(R.string.App_0105_C11));
            addressHint.set(getString(R.string.App_0105_C8));
        }

        // Syncs the toggle with the Bundle mode without calling updateBindMode, so initial inputs
        // are not cleared.
        isBinding.set(bindType.equals("0"));

    }

    @SuppressLint("CheckResult")
    public void requestCameraPermission(Fragment fragment) {
        PermissionX.init(fragment).permissions("android.permission.CAMERA").request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    AppUtils.prepareCamera();

                    scanFlag.set(!scanFlag.get());
                } else {
                    ToastUtils.showInfo(ResourceUtils.getString(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }

    /**
     * Clears submitEnabled first, so every early return leaves submission disabled. The checks run
     * in order: coin present, address non-empty, regex, multi-chain tag, then tag. Example: in
     * mode "0" with regex "[0-9]+" and address "abc", the mismatch sets the invalid message and
     * returns.
     */
    public void validateInput() {
        submitEnabled.set(false);
        if (coin == null) {
            return;
        }
        addressErrorVisible.set(false);
        tagError.set(false);
        if (TextUtils.isEmpty(address.get())) {
            addressErrorText.set(emptyAddressMessage);
            addressErrorVisible.set(true);
            return;
        }
        if (!TextUtils.isEmpty(regexPattern)) {
            if (!Pattern.matches(regexPattern, address.get()) && !tagNotRequired.get()) {
                addressErrorText.set(invalidAddressMessage);
                addressErrorVisible.set(true);
                return;
            }
        }
        // In mode "0" with a multi-chain coin, an empty tagText stops validation here without
        // setting any error flag.
        if (multiChain.get() && "0".equals(bindType) && tagText.get().isEmpty()) {
            return;
        }

        addressEmptyError.set(false);
        // An empty tag blocks submission in both modes. Example: in mode "8", address "abc" passes
        // the regex step, and an empty tag still sets addressEmptyError and returns.
        if (TextUtils.isEmpty(tag.get())) {
            addressEmptyError.set(true);
            return;
        }

        submitEnabled.set(true);
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Any AddData event posted on the default RxBus closes the screen. Errors from the stream
        // are ignored by the empty consumer.
        disposable = RxBus.getDefault().toObservable(AddData.class).subscribe(new Consumer<AddData>() {
            @Override
            public void accept(AddData addData) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        // Registered with RxSubscriptions so that removeRxBus can remove the same disposable.
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes the same disposable registered in registerRxBus, ending the AddData
        // subscription.
        RxSubscriptions.remove(disposable);
    }
}
