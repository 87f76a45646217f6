/*
 * Backs a form for binding a withdrawal address. init stores the context, reads optional bundle
 * arguments (address regex, tag regex, tag label, mode, secret), loads theme colours and the
 * cached whitelist status, and sets the texts for the mode. fetchDrawConfig and
 * fetchConfigAndToggle copy the server's per-coin withdrawal config into coin and replace both
 * regexes. Validation runs through validateInput, called by textWatcher after every edit, and
 * through checkCommand. Many ObservableBooleans are toggles whose flip is the signal to the view,
 * not lasting state. bindCommand and unbindCommand switch between mode "0" and "8" through
 * updateMode, which resets typed input.
 */
package app.withdraw;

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

import app.http.service.RechargeService;
import app.http.service.WithdrawAddressApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import com.permissionx.guolindev.callback.RequestCallback;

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
import com.callalio.app.ui.fragment.OpenGoogleFragment;
import com.callalio.app.ui.fragment.draw.WhiteListSetFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import cache.CacheManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import com.permissionx.guolindev.PermissionX;

import me.goldze.mvvmhabit.utils.RxUtils;

import listener.DialogClickListener;

import app.storage.SpUtils;

import theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BindAddressViewModel extends AppBaseViewModel {
    private Disposable busDisposable;
    private Context context;
    private String alreadyBoundText = getString(R.string.Web_BindAddress_AlreadyBind);
    private CommonInfoDialog warnDialog;
    public int titleColor;
    public int textColor;
    public int dangerColor;
    public Drawable checkIcon;
    public int hintColor;

    /**
     * init copies bundle_first verbatim, so only updateMode limits mode to these two values. Every
     * branch compares against "0", so any other string behaves like "8".
     */
    public String mode = "0"; // "0" 或 "8"，由 isDefaultMode 决定
    public ObservableField<AssetData.Coin> coinLiveData = new ObservableField<>();
    public ObservableField<String> addressInput = new ObservableField<>(""); // 地址输入
    public ObservableField<String> tagInput = new ObservableField<>(""); // tag 输入
    public ObservableField<String> tagHint = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_NoEnterTagToast)); // tag 未填写错误提示文本
    public ObservableField<String> enterTagText = new ObservableField<>(); // 输入 tag 的提示文本
    public ObservableBoolean addressSaved = new ObservableBoolean(false);
    public ObservableBoolean tagRequired = new ObservableBoolean(false); // memo/tag 是否必填（当前币种 if_tag=1 时为 true）
    public ObservableField<String> memoInput = new ObservableField<>("");
    public ObservableField<String> titleText = new ObservableField<>(""); // 页面标题
    public ObservableField<String> addressLabel = new ObservableField<>(""); // 地址标签文本
    public ObservableField<String> addressError = new ObservableField<>(""); // 地址错误提示文本
    public ObservableField<String> noteText = new ObservableField<>(getString(R.string.App_BindNewAddress_Note)); // 注意事项文本
    public ObservableField<String> qrCodeText = new ObservableField<>(getString(R.string.App_BindNewAddress_QrCode)); // 二维码文本
    public ObservableField<String> ethInfoText = new ObservableField<>(getString(R.string.App_BindNewAddressEthEtc_Info1)); // ETH/ETC 提示信息
    public ObservableField<String> tagLabel = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_Tag)); // tag 名称
    public ObservableField<String> tagWarning = new ObservableField<>(); // tag 警告文本
    public ObservableField<String> submitText = new ObservableField<>(getString(R.string.App_MainlandChinaStep3_Submit)); // 提交按钮文本
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            BindAddressViewModel.this.finish();
        }
    });
    public ObservableBoolean submitEnabled = new ObservableBoolean(false); // 校验通过时翻转
    public ObservableBoolean addressInvalid = new ObservableBoolean(false); // 地址输入是否非法
    public String emptyAddressMsg = getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast); // 地址为空时的提示文本
    public String invalidAddressMsg = getString(R.string.App_BindNewAddress_InvalidAddressToast); // 地址非法时的提示文本
    public String tagWarningText = ""; // APP_ADD_TAG_WARNING 文本
    public ObservableBoolean tagExpanded = new ObservableBoolean(false);
    public ObservableField<String> addressErrorText = new ObservableField<>(""); // 地址错误提示文本
    public ObservableBoolean tagEmpty = new ObservableBoolean(false); // tag 是否为空
    public ObservableField<String> emptyTagMsg = new ObservableField<>(getString(R.string.App_BindNewAddressWithTag_NoEnterTagToast)); // Tag 为空时的错误提示文本
    public ObservableBoolean addressChecked = new ObservableBoolean(false);
    public ObservableField<String> amountHint = new ObservableField<>("");
    public ObservableBoolean tagLoaded = new ObservableBoolean(false); // 配置加载后翻转
    public ArrayList<AssetData.Coin> coinList = new ArrayList<>(); // 币种列表
    public ObservableBoolean coinListVisible = new ObservableBoolean(false); // 翻转以显示币种列表
    public ObservableBoolean isDefaultMode = new ObservableBoolean(true); // true 时 mode 为 "0"，否则为 "8"
    public ObservableBoolean showTagField = new ObservableBoolean(true);
    public BindAddressViewModel(Application application) {
        super(application);
    }
    /**
     * Tag regex. init takes it from bundle_value, and both fetch methods overwrite it with the
     * server's reg_tag.
     */
    private String regTag = "";
    /**
     * Derives mode from isDefaultMode, so callers must set isDefaultMode first. In mode "0" it
     * unlocks the address, restores lastAddressInput from lastAddress and, when coin is set,
     * reloads the coin mark, the multi flag and tagRequired. Otherwise it locks the address and
     * clears tagRequired and isMulti. Both branches empty addressInput and memoInput, so no typed
     * text carries across a switch.
     */
    private void updateMode() {
        mode = isDefaultMode.get() ? "0" : "8";
        if (mode.equals("0")) {
            titleText.set(getString(R.string.App_BindNewAddress_BindNewAddress));
            addressLabel.set(getString(R.string.App_BindNewAddress_Address));
            addressError.set(getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast));
            this.addressLocked.set(false);
            lastAddressInput.set(lastAddress);
            if (coin != null) {
                coinMark.set(coin.getCurrency_mark());
                isMulti.set(coin.isMulti());
                // For example, if_tag 1 gives tagRequired true, and 0 or any other value gives
                // false.
                tagRequired.set(coin.getIf_tag() == 1);
            }
        } else {
            addressLocked.set(true);
            tagRequired.set(false);
            isMulti.set(false);
            titleText.set(getString(R.string.App_0105_C10));
            addressLabel.set(getString(R.string.App_0105_C11));
            addressError.set(getString(R.string.App_0105_C8));
        }
        addressInput.set("");
        memoInput.set("");
    }
    @SuppressLint("CheckResult")
    private void loadCoins() {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        if (!coinList.isEmpty()) {
            coinListVisible.set(!coinListVisible.get());
            return;
        }
        RetrofitClient.withAccessToken().createService(RechargeService.class).getCurrencyList().compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                BindAddressViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<AssetData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<AssetData> httpResponse) {
                BindAddressViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    coinList.addAll(httpResponse.getData().getQlist());
                    // A Coin built with true is placed between the qlist and cxlist groups, so the
                    // list has q + 1 + c entries; for example, 3 and 2 give 6.
                    coinList.add(new AssetData.Coin(true));
                    coinList.addAll(httpResponse.getData().getCxlist());
                    coinListVisible.set(!coinListVisible.get());
                } else {
                    // A non-success response shows the server message and leaves coinList empty.
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BindAddressViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }
    /**
     * Builds the dialog but does not show it; whitelistCommand shows it later. It needs context,
     * which is why init stores context before calling this. The confirm button dismisses the
     * dialog and opens OpenGoogleFragment.
     */
    private void showWarning() {
        warnDialog = new CommonInfoDialog(context);
        warnDialog.setInfoButtonIcon(R.string.App_Chain_Address_051516, R.string.App_Chain_Address_051517, R.drawable.icon_dialog_warn);
        warnDialog.setButtonActions(new DialogClickListener() {
            @Override
            public void onClick() {
                BindAddressViewModel.this.warnDialog.dismiss();
                BindAddressViewModel.this.openContainerBar(OpenGoogleFragment.class.getCanonicalName());
            }
        });
    }
    @SuppressLint("CheckResult")
    public void fetchDrawConfig(String withdrawType) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).getWithdrawCurrencyDetail(coin.getCurrency_mark(), withdrawType, "0").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                BindAddressViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DrawData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<DrawData> httpResponse) {
                BindAddressViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    drawData = httpResponse.getData();
                    coin.setNum(httpResponse.getData().getNum());
                    coin.setIf_tag(httpResponse.getData().getIf_tag());
                    coin.setAddress_type_conf(httpResponse.getData().getAddress_type_conf());
                    coin.setAddress_type(httpResponse.getData().getAddress_type());
                    // These overwrite the patterns init took from the bundle, so later validation
                    // uses the server's values. An empty or null reg_withdrawal turns off the
                    // address pattern check, because validation tests it with TextUtils.isEmpty.
                    regTag = httpResponse.getData().getReg_tag();
                    regexPattern = httpResponse.getData().getReg_withdrawal();
                    tagLoaded.set(!tagLoaded.get());
                    tagLabel.set(httpResponse.getData().getTag_name());
                    String tagName = tagLabel.get();
                    // The tag texts embed the tag name, so they are rebuilt whenever the name
                    // changes. APP_ADD_TAG_WARNING takes the name twice.
                    enterTagText.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_EnterTag, tagName));
                    tagWarning.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_TagWarning, tagName));
                    tagWarningText = getStringWithArgs(R.string.APP_ADD_TAG_WARNING, tagName, tagName);
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BindAddressViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }
    @SuppressLint("CheckResult")
    public void fetchConfigAndToggle(String withdrawType) {
        if (!SpUtils.getDefault().getBoolean("sp_login")) return;
        RetrofitClient.withAccessToken().createService(WithdrawAddressApi.class).getWithdrawCurrencyDetail(coin.getCurrency_mark(), withdrawType, "0").compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                BindAddressViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<DrawData>>() {
            @Override
            public void accept(me.goldze.mvvmhabit.http.BaseResponse<DrawData> httpResponse) {
                BindAddressViewModel.this.dismissDialog();
                if (httpResponse.isSuccess()) {
                    drawData = httpResponse.getData();
                    coin.setNum(httpResponse.getData().getNum());
                    coin.setIf_tag(httpResponse.getData().getIf_tag());
                    coin.setAddress_type_conf(httpResponse.getData().getAddress_type_conf());
                    coin.setAddress_type(httpResponse.getData().getAddress_type());
                    regTag = httpResponse.getData().getReg_tag();
                    regexPattern = httpResponse.getData().getReg_withdrawal();
                    tagLoaded.set(!tagLoaded.get());
                    tagLabel.set(httpResponse.getData().getTag_name());
                    String tagName = tagLabel.get();
                    enterTagText.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_EnterTag, tagName));
                    tagWarning.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_TagWarning, tagName));
                    tagWarningText = getStringWithArgs(R.string.APP_ADD_TAG_WARNING, tagName, tagName);
                    // Flipped last, so observers of tagToggled see the new config, regexes and
                    // texts already in place.
                    tagToggled.set(!tagToggled.get());
                } else {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BindAddressViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }
    public void init(Context ctx, Bundle args) {
        // Must come before showWarning, which builds its dialog with this context.
        this.context = ctx;
        showWarning();
        titleColor = ThemeUtils.getColor(ctx, R.attr.color_text_0);
        dangerColor = ThemeUtils.getColor(ctx, R.attr.color_danger_default);
        // Without args, regexPattern and regTag stay "", mode stays "0" and secret stays null.
        if (args != null) {
            regexPattern = args.getString("bundle_string", "");
            regTag = args.getString("bundle_value", "");
            tagLabel.set(args.getString("bundle_tag"));
            mode = args.getString("bundle_first", "0");
            secret = args.getString("bundle_secret", "");
        }
        UserEntityNew
                user = CacheManager.getInstance().getUser(SpUtils.getDefault().getString("sp_account"));
        if (user != null) {
            isBoundUser.set(user.getWithdrawWhitelistStatus() == 1);
        }
        textColor = ThemeUtils.getColor(ctx, R.attr.color_text_0);
        hintColor = ThemeUtils.getColor(ctx, R.attr.color_text_3);
        checkIcon = DrawableUtils.getAppDrawableOrDefault(DrawableUtils.resolveThemeResourceId(ctx, R.attr.ic_drv_check_checked));
        String tagName = tagLabel.get();
        enterTagText.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_EnterTag, tagName));
        tagWarning.set(getStringWithArgs(R.string.App_BindNewAddressWithTag_TagWarning, tagName));
        tagWarningText = getStringWithArgs(R.string.APP_ADD_TAG_WARNING, tagName, tagName);
        // Same texts and lock state as updateMode. Unlike updateMode, it leaves coin-derived flags
        // and typed input untouched.
        if (mode.equals("0")) {
            titleText.set(getString(R.string.App_BindNewAddress_BindNewAddress));
            addressLabel.set(getString(R.string.App_BindNewAddress_Address));
            addressError.set(getString(R.string.App_BindNewAddressWithTag_NoEnterAddressToast));
            this.addressLocked.set(false);
        } else {
            addressLocked.set(true);
            tagRequired.set(false);
            titleText.set(getString(R.string.App_0105_C10));
            addressLabel.set(getString(R.string.App_0105_C11));
            addressError.set(getString(R.string.App_0105_C8));
        }
        // Set last so it agrees with the mode chosen above; any value other than "0" gives false.
        isDefaultMode.set(mode.equals("0"));
    }
    @SuppressLint("CheckResult")
    public void requestCameraPermission(Fragment fragment) {
        PermissionX.init(fragment).permissions("android.permission.CAMERA").request(new RequestCallback() {
            @Override
            public void onResult(boolean granted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (granted) {
                    CommUtils.recycleBitmaps();
                    cameraToggle.set(!cameraToggle.get());
                } else {
                    ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast));
                }
            }
        });
    }
    /**
     * canSubmit is cleared first, so every early return leaves submit off. A regex mismatch does
     * not return, so the tag checks still update tagEmpty. For example, a matching address with
     * tag "123" ends with canSubmit true, while a mismatching address with the same tag ends
     * false.
     */
    public void validateInput() {
        canSubmit.set(false);
        // Returns before the error flags are reset, so any earlier address error stays displayed
        // while no coin is set.
        if (coin == null) return;
        addressInvalid.set(false);
        addressChecked.set(false);
        if (TextUtils.isEmpty(addressInput.get())) {
            addressErrorText.set(emptyAddressMsg);
            addressInvalid.set(true);
            return;
        }
        if (!TextUtils.isEmpty(regexPattern)) {
            // When addressLocked is true (any mode other than "0"), the address is checked only
            // for emptiness, never against the pattern.
            if (!Pattern.matches(regexPattern, addressInput.get()) && !addressLocked.get()) {
                addressErrorText.set(invalidAddressMsg);
                addressInvalid.set(true);
            }
        }
        // For multi coins in mode "0", an empty lastAddressInput ends validation here, with
        // canSubmit false and tagEmpty left as it was.
        if (isMulti.get() && "0".equals(mode) && lastAddressInput.get().isEmpty()) {
            return;
        }
        tagEmpty.set(false);
        if (TextUtils.isEmpty(tagInput.get())) {
            tagEmpty.set(true);
            return;
        }
        // Reaching this point requires a non-empty tag even when tagRequired is false. A regex
        // failure above keeps canSubmit false.
        canSubmit.set(!addressInvalid.get());
    }
    @Override
    public void onStart() {
        super.onStart();
        // Here an AddData event closes the screen; the list screen reloads on the same event
        // instead.
        busDisposable = RxBus.getDefault().toObservable(AddData.class).subscribe(new Consumer<AddData>() {
            @Override
            public void accept(AddData addData) {
                BindAddressViewModel.this.finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
        RxSubscriptions.add(busDisposable);
    }
    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(busDisposable);
    }

    /**
     * True outside mode "0". While set, both validateInput and checkCommand skip the regex check.
     */
    public ObservableBoolean addressLocked = new ObservableBoolean(false);


    public BindingCommand whitelistCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Reads the cached UserData under cache_user. If nothing is cached, nothing happens. A
            // ga_open of 0 shows the warning dialog that leads to OpenGoogleFragment; any other
            // value opens WhiteListSetFragment. init must have run first, because context and
            // warnDialog come from it.
            UserData userData = app.storage.CacheManager.get(context).getObject("cache_user", new TypeToken<UserData>() {
            });
            if (userData == null) return;
            if (userData.getGa_open() == 0) {
                warnDialog.show();
            } else {
                openContainerBar(WhiteListSetFragment.class.getCanonicalName());
            }
        }
    });
    public BindingCommand bindCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            // isDefaultMode is set before updateMode because updateMode derives mode from it.
            // unbindCommand mirrors this with false.
            isDefaultMode.set(true);
            updateMode();
        }
    });
    public BindingCommand unbindCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            isDefaultMode.set(false);
            updateMode();
        }
    });

    public BindingCommand checkCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Applies the same address and tag rules as validateInput, with differences. It does
            // not need coin, ignores the multi case, clears addressInvalid when the address
            // passes, and reports success by flipping submitEnabled instead of setting canSubmit.
            // For example, address "abc" with an empty regexPattern and tag "1" passes and flips
            // submitEnabled.
            tagEmpty.set(TextUtils.isEmpty(tagInput.get()));
            if (TextUtils.isEmpty(addressInput.get())) {
                addressErrorText.set(emptyAddressMsg);
                addressInvalid.set(true);
            } else if (!TextUtils.isEmpty(regexPattern)) {
                if (!Pattern.matches(regexPattern, addressInput.get()) && !addressLocked.get()) {
                    addressErrorText.set(invalidAddressMsg);
                    addressInvalid.set(true);
                } else {
                    addressInvalid.set(false);
                }
            } else {
                addressInvalid.set(false);
            }
            if (!tagEmpty.get() && !addressInvalid.get()) {
                submitEnabled.set(!submitEnabled.get());
            }
        }
    });
    /**
     * Set only by validateInput, and true only after a pass that reaches its final line.
     */
    public ObservableBoolean canSubmit = new ObservableBoolean(false);
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit in a field using this watcher reruns the full validation.
            BindAddressViewModel.this.validateInput();
        }
    };
    public ObservableBoolean showAddressTag = new ObservableBoolean(false);

    public ObservableBoolean showAddressToggle = new ObservableBoolean(false);

    /**
     * Starts "". updateMode copies it into lastAddressInput each time mode "0" is entered.
     */
    public String lastAddress = "";


    public ObservableBoolean cameraToggle = new ObservableBoolean(false);

    /**
     * addressModeCommand sets this to true and selectTagCommand sets it to false. Each command
     * also flips its own toggle for the view.
     */
    public boolean isAddressMode = true;

    public BindingCommand addressModeCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            isAddressMode = true;
            showAddressTag.set(!showAddressTag.get());

        }
    });
    public BindingCommand loadCoinsCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            loadCoins();
        }
    });

    public BindingCommand selectTagCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            isAddressMode = false;
            showAddressToggle.set(!showAddressToggle.get());
        }
    });
    public String regexPattern = ""; // 地址正则校验表达式（从 API reg_withdrawal 字段获取）
    public String secret;


    public AssetData.Coin coin; // 当前币种

    public ObservableField<String> coinMark = new ObservableField<>(""); // 币种标识

    public BindingCommand noopCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {

        }
    });

    public ObservableBoolean isMulti = new ObservableBoolean(false);

    public DrawData drawData;

    public ObservableBoolean tagRequiredFlag = new ObservableBoolean(false);

    public ObservableBoolean isBoundUser = new ObservableBoolean(false);

    /**
     * validateInput stops early when this is empty for a multi coin in mode "0".
     */
    public ObservableField<String> lastAddressInput = new ObservableField<>("");

    public ObservableField<String> bindTagInput = new ObservableField<>("");

    public ObservableBoolean tagToggled = new ObservableBoolean(false);
    public BindingCommand toggleTagCommand = new BindingCommand(new BindingAction() {
        @Override
        @SuppressLint("CheckResult")
        public void call() {
            tagToggled.set(!tagToggled.get());
        }
    });

    public BindingCommand checkAddressCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only users with whitelist status 1 (see init) can expand; for everyone else the
            // command does nothing.
            if (isBoundUser.get()) {
                tagExpanded.set(!tagExpanded.get());
            }
        }
    });
}
