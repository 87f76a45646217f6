/*
 * Runs identity verification: it shows the right panel for the current review state, checks the
 * entered name and ID number, and calls the KYC API for an SDK token, the certification plate and
 * proof submission. The caller sets proveStatus and hasIdentity and then calls loadStatus, which
 * also loads the cached user and cache store that submitProve later writes to. nextCommand and
 * requestToken signal the view by flipping agreed and tokenReady. authCommand and submitIdentity
 * open the next fragment, and submitIdentity passes along the trimmed name and ID. Each network
 * call shows the loading dialog on subscribe and dismisses it on both success and error.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.user.UserData;
import com.callalio.app.ui.fragment.AuthIdentityFragment;
import com.callalio.app.ui.fragment.AuthUploadFragment;
import com.callalio.app.ui.fragment.auth.ArtificialAuthFragment;
import com.callalio.app.ui.fragment.auth.ForeignFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;

import app.event.PayloadHolder;
import app.http.service.KycApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.bus.RxSubscriptions;

import cache.CacheManager;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import com.google.gson.reflect.TypeToken;


import theme.ThemeUtils;

import util.EmailValidator;
import me.goldze.mvvmhabit.utils.RxUtils;

public class IdVerificationViewModel extends AppBaseViewModel {
    // ==== 文本常量 ====
    public ObservableField<String> verificationTitle = new ObservableField<>(getString(R.string.App_IdVerification_IdVerification));
    /**
     * Label fields call getString in their initializers; Java runs these after super(application)
     * returns, so the base class is ready when they resolve.
     */
    public ObservableField<String> enterNameLabel = new ObservableField<>(getString(R.string.App_MainlandChinaStep1_EnterName));
    public ObservableField<String> enterIdLabel = new ObservableField<>(getString(R.string.App_MainlandChinaStep1_EnterIdNumber));
    public ObservableField<String> nextLabel = new ObservableField<>(getString(R.string.App_ForgotPassword_Next));
    public ObservableField<String> reLabel = new ObservableField<>(getString(R.string.App_AccountSecurity_Re));

    public ObservableField<String> mainlandLabel = new ObservableField<>(getString(R.string.App_IdVerification_MainlandChina));
    public ObservableField<String> nonMainlandLabel = new ObservableField<>(getString(R.string.App_IdVerification_NonMainlandChina));

    public String submitText = getString(R.string.App_0518_B5);

    // ==== 输入框内容（姓名、身份证号）====
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> idCard = new ObservableField<>("");

    // 控制提交按钮是否可点击
    public ObservableBoolean submitEnabled = new ObservableBoolean(true);

    // ==== 认证状态相关 ====
    public int proveStatus = 3;  // 1：审核中，2：已通过
    /**
     * Filled only by loadStatus, for states 1 and 2; stays empty otherwise.
     */
    public ObservableField<String> statusText = new ObservableField<>("");

    // ==== 视图显示状态控制 ====
    public ObservableBoolean showForm = new ObservableBoolean(false);
    public ObservableBoolean agreementChecked = new ObservableBoolean(false);

    /**
     * Read only by loadStatus when proveStatus is 3: true keeps the input form, false switches to
     * the result panel.
     */
    public boolean hasIdentity = false;

    public ObservableBoolean resultVisible = new ObservableBoolean(false);   // 是否显示结果页面
    public ObservableBoolean inputVisible = new ObservableBoolean(true);     // 是否显示输入框
    /**
     * Set by selectMainlandCommand and selectForeignCommand and read by authCommand to pick the
     * next page.
     */
    public ObservableBoolean mainlandChina = new ObservableBoolean(true);    // 是否为国内用户

    // ==== 错误提示 ====
    public ObservableField<String> errorText = new ObservableField<>("");
    /**
     * Set together with errorText by nextCommand; cleared only when both checks pass.
     */
    public ObservableBoolean errorVisible = new ObservableBoolean(false);

    // ==== 文字颜色 ====
    public int titleColor;
    /**
     * Both colors are resolved from theme attributes in loadStatus, so they hold 0 until it runs.
     */
    public int normalColor;

    // ==== 用户数据相关 ====
    private UserData cachedUser;
    /**
     * Assigned in loadStatus together with cachedUser.
     */
    private app.storage.CacheManager cacheStore;

    // ==== 事件订阅 ====
    private Disposable disposable;

    // ==== 构造函数 ====
    public IdVerificationViewModel(Application application) {
        super(application);
    }

    // ==== 校验方法 ====

    /** 检查证件号格式是否正确 */
    private boolean isIdNumberValid() {
        // Trimming means leading or trailing spaces do not fail the check; the number passes if
        // either the mainland or the foreign format accepts it.
        String id = idCard.get().trim();
        return EmailValidator.isIdCardNumber(id) || EmailValidator.isForeignIdNumber(id);
    }

    /** 检查姓名格式是否正确 */
    private boolean isNameValid() {
        // Only names that CommUtils.isChineseName accepts pass, after trimming.
        return CommUtils.isChineseName(name.get().trim());
    }

    // ==== 返回按钮 ====
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish(); // 返回
        }
    });

    // ==== 下一步按钮：校验通过后切换状态 ====
    public ObservableBoolean agreed = new ObservableBoolean(false);

    /**
     * The name is checked before the ID number, so when both are wrong only the name error is
     * shown.
     */
    public BindingCommand nextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (!isNameValid()) {
                errorText.set(getString(R.string.ErrCode_220035)); // 姓名不合法
                errorVisible.set(true);
            } else if (!isIdNumberValid()) {
                errorText.set(getString(R.string.ErrCode_220036)); // 身份证号不合法
                errorVisible.set(true);
            } else {
                errorVisible.set(false);
                // ObservableBoolean notifies only when its value changes, so flipping it rather
                // than setting true makes every successful press fire a change the view can react
                // to. Example: false becomes true on the first valid press and true becomes false
                // on the second, and both notify.
                agreed.set(!agreed.get());
            }
        }
    });

    // ==== Token 获取 ====
    public BindingCommand tokenCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            requestToken(); // 调起接口
        }
    });

    public ObservableBoolean tokenReady = new ObservableBoolean(false);
    public String token = ""; // Token 值

    // ==== 进入身份认证页面 ====
    public BindingCommand authCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Mainland users go to AuthIdentityFragment with bundle_flag false; anyone else opens
            // ForeignFragment without arguments.
            if (mainlandChina.get()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_flag", false);
                openContainerBarWithArgs(AuthIdentityFragment.class.getCanonicalName(), bundle);
            } else {
                openContainerBar(ForeignFragment.class.getCanonicalName());
            }
        }
    });

    // ==== 选择国内身份 ====
    public BindingCommand selectMainlandCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            mainlandChina.set(true);
        }
    });

    // ==== 选择海外身份 ====
    public BindingCommand selectForeignCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            mainlandChina.set(false);
        }
    });

    // ==== 提交按钮输入监听 ====
    public TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound name and idCard fields rather than the edited text s, so the button
            // state depends on both inputs whichever one changed. Example: a name of two spaces
            // trims to an empty string, which disables submit whatever the ID holds.
            if (TextUtils.isEmpty(name.get().trim()) || TextUtils.isEmpty(idCard.get().trim())) {
                submitEnabled.set(false);
            } else {
                submitEnabled.set(true);
            }
        }
    };

    // ==== 初始化认证状态 ====
    public void loadStatus(Context context) {
        // The store and the cached user come from the same app.storage.CacheManager for this
        // context; submitProve writes the user back through cacheStore under the same cache_user
        // key.
        cacheStore = app.storage.CacheManager.get(context);

        // 读取缓存的用户数据
        cachedUser = app.storage.CacheManager.get(context).getObject(
                "cache_user",
                new TypeToken<UserData>() {}
        );

        titleColor = ThemeUtils.getAttrColor(context, R.attr.text_title);
        normalColor = ThemeUtils.getAttrColor(context, R.attr.text_normal);

        // proveStatus and hasIdentity must be set before this call, since the branches read them
        // only here; a value outside 0 to 3 leaves all panels as they were. Example: with the
        // defaults, proveStatus 3 and hasIdentity false, the input is hidden and the result panel
        // is shown with an empty statusText.
        if (proveStatus == 0) {
            // showForm is the inverse of inputVisible, which starts true, so the form flag stays
            // false unless inputVisible was turned off earlier; state 0 also fetches a token right
            // away.
            showForm.set(!inputVisible.get());
            requestToken();
        } else if (proveStatus == 1) {
            inputVisible.set(false);
            resultVisible.set(true);
            statusText.set(getString(R.string.App_IdVerificationSubmitted_Processing));
        } else if (proveStatus == 2) {
            inputVisible.set(false);
            resultVisible.set(true);
            statusText.set(getString(R.string.App_IdVerificationSubmitted_Passed));
        } else if (proveStatus == 3) {
            if (hasIdentity) {
                showForm.set(!inputVisible.get());
            } else {
                inputVisible.set(false);
                resultVisible.set(true);
            }
        }
    }

    // ==== 提交身份信息 ====
    @SuppressLint("CheckResult")
    public void submitIdentity(Fragment fragment) {
        // certifyPlate is called with "all". bindToLifecycle ties the request to the page's
        // lifecycle provider, and schedulersTransformer applies the library's thread scheduling.
        RetrofitClient.getInstance().createService(KycApi.class).certifyPlate("all")
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog(); // 显示加载框
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpData) {
                        dismissDialog(); // 隐藏加载
                        if (httpData.isSuccess()) {
                            // On success the plate type and id are kept in AppGlobals, and the
                            // whole response data is cached under cache_plat in
                            // cache.CacheManager, a different store from cacheStore, before the
                            // upload page opens.
                            AppGlobals.certPlateType = httpData.getData().getPlate_type();
                            AppGlobals.certPlateId = httpData.getData().getPlate_id();

                            // 缓存数据
                            CacheManager.getInstance().put("cache_plat", httpData.getData());

                            Bundle bundle = new Bundle();
                            bundle.putString("bundle_name", name.get().trim());
                            bundle.putString("bundle_idcard", idCard.get().trim());
                            openContainerBarWithArgs(AuthUploadFragment.class.getCanonicalName(), bundle);
                        } else {
                            // Only errcode 310083 shows the server message and keeps the user
                            // here; every other failure still moves on, to ArtificialAuthFragment,
                            // with the same name and ID arguments.
                            if ("310083".equals(httpData.getErrcode())) {
                                ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpData));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("bundle_name", name.get().trim());
                                bundle.putString("bundle_idcard", idCard.get().trim());
                                openContainerBarWithArgs(ArtificialAuthFragment.class.getCanonicalName(), bundle);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The dialog is dismissed on the error path too, so a failed request does
                        // not leave it showing.
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

    // ==== 提交证明 ====
    @SuppressLint("CheckResult")
    public void submitProve() {
        RetrofitClient.getInstance().createService(KycApi.class).submitProve()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpData) {
                        dismissDialog();
                        if (httpData.isSuccess()) {
                            // Status 1 is the value that loadStatus shows as processing.
                            proveStatus = 1;
                            // cachedUser is non-null only after loadStatus has run, and that call
                            // also sets cacheStore, so the put below has a store to write to.
                            if (cachedUser != null) {
                                cachedUser.setUser_prove(proveStatus);
                                cacheStore.put("cache_user", cachedUser);
                            }
                            openContainerBar(AuthIdentityFragment.class.getCanonicalName());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpData));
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

    // ==== 获取 Token ====
    @SuppressLint("CheckResult")
    public void requestToken() {
        RetrofitClient.getInstance().createService(KycApi.class).getCertifySdkToken()
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> httpData) {
                        dismissDialog();
                        if (httpData.isSuccess()) {
                            // The token is stored before tokenReady flips, so an observer reacting
                            // to the flip already sees the new value. Flipping, as in nextCommand,
                            // guarantees a notification on every success.
                            token = httpData.getData().getToken();
                            tokenReady.set(!tokenReady.get());
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpData));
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
        // Any PayloadHolder finishes this page. An error is swallowed here, but it still ends the
        // stream.
        disposable = RxBus.getDefault().toObservable(PayloadHolder.class).subscribe(new Consumer<PayloadHolder>() {
            @Override
            public void accept(PayloadHolder payloadHolder) {
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 错误忽略
            }
        });
        RxSubscriptions.add(disposable);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Removes from RxSubscriptions the disposable that registerRxBus stored.
        RxSubscriptions.remove(disposable);
    }
}
