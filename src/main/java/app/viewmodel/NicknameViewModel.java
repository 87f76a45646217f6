/*
 * Backs the set-nickname screen: the submit command checks the bound text and sends it to the user
 * API's change-nickname call. The request is bound to the view model's lifecycle and runs through
 * the shared scheduler transformer. A loading dialog is shown on subscribe and closed on every
 * outcome. On success the new name is posted on the RxBus and written into the cached OTC info,
 * and the screen closes. A failed response or a network error only shows a message.
 */
package app.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.otc.OtcInfoData;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.utils.RxUtils;

import app.event.StatusCodes;
import app.http.service.UserApi;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import app.network2.ErrorMessages;
import app.network2.RetrofitClient;

import io.reactivex.disposables.Disposable;

import cache.CacheManager;

/**
 * 设置昵称
 */
public class NicknameViewModel extends AppBaseViewModel {
    public ObservableField<String> nickname = new ObservableField<>("");
    /**
     * Resolved by the field initializer, before the constructor body sets the other labels.
     */
    public String nicknameLabel = getString(R.string.Otc_AccountSecurityPending_SetNickname);
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public String nicknameHint;
    public String nicknameInfo;
    public String closeKeyboardText;

    public NicknameViewModel(Application application) {
        super(application);
        closeKeyboardText = getString(R.string.App_Common_KeyboardClose);
        // The hint also serves as the toast when submitCommand finds the input empty.
        nicknameHint = getString(R.string.OTCnew_1014_Z1);
        nicknameInfo = getString(R.string.Otc_AccountSecurityPending_SetNicknameInfo);
    }

    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String nickname = NicknameViewModel.this.nickname.get();
            // Only null or zero-length text is refused; any other string is submitted as typed.
            if (TextUtils.isEmpty(nickname))
                ToastUtils.showInfo(nicknameHint);
            else
                submitNickname(nickname);
        }
    });


    /**
     * 提交昵称
     */
    @SuppressLint("CheckResult")
    public void submitNickname(final String nickname) {
        RetrofitClient.getInstance().createService(UserApi.class)
                .changeNickname(nickname)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<me.goldze.mvvmhabit.http.BaseResponse<CommonData>>() {
                    @Override
                    public void accept(me.goldze.mvvmhabit.http.BaseResponse<CommonData> httpResponse) {
                        dismissDialog();
                        // A delivered response can still report failure; that case shows the built
                        // error message and leaves the screen open.
                        if (httpResponse.isSuccess()) {
                            ToastUtils.showInfo(getString(R.string.App_Common_OperationSuccess));
                            StatusCodes event = new StatusCodes(StatusCodes.statusOne);
                            event.label = nickname;
                            // The new nickname travels in label of a statusOne event;
                            // SecurityViewModel's StatusCodes handler acts only on statusTwo to
                            // statusFive, so it ignores this one.
                            RxBus.getDefault().post(event);
                            // Only an OTC info object that is already cached is patched; when none
                            // is cached nothing is written.
                            OtcInfoData otcInfoData = CacheManager.getInstance().getObject("cache_otcInfo", new TypeToken<OtcInfoData>() {
                            });
                            if (otcInfoData != null) {
                                otcInfoData.setNick(nickname);
                                CacheManager.getInstance().putObject("cache_otcInfo", otcInfoData);
                            }
                            finish();
                        } else {
                            ToastUtils.showInfo(ErrorMessages.buildErrorMessage(httpResponse));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors bypass the response branch, so the dialog has to be
                        // closed here as well.
                        dismissDialog();
                        CommUtils.handleNetworkError(throwable);
                    }
                });
    }

}
