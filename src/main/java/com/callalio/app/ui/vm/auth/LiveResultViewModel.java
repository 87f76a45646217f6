/*
 * Shows the outcome of a live face or video identity check and offers confirm, retry, exit and
 * manual review. initFromBundle picks the state from the bundle. A video path turns liveMode off
 * and uploads the video when bundle_flag is set. A result code other than -1 marks the result
 * pending. Otherwise bundle_flag chooses manual mode or stores the verify identifiers. Confirm and
 * exit post RefreshEvent4 on RxBus, and a verified result carries the user name and type 2.
 */
package com.callalio.app.ui.vm.auth;

import me.goldze.mvvmhabit.utils.RxUtils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import me.goldze.mvvmhabit.bus.RxBus;

import com.callalio.app.R;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.ui.fragment.auth.ArtificialAuthFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import io.reactivex.disposables.Disposable;

import app.livedata.SingleLiveEvent;

import me.goldze.mvvmhabit.http.BaseResponse;

import event.RefreshEvent4;

import io.reactivex.functions.Consumer;

import app.network2.ApiClient;
import network.ApiErrorUtils;

import api.IdentityApi;

import resource.ResourceUtils;

public class LiveResultViewModel extends MyBaseViewModel {

    public String userName;
    public String idCard;
    /**
     * tagArg, verifyId and stringArg are filled only on the branch with neither a video nor a code
     * and with bundle_flag false.
     */
    private String tagArg = "";
    private String verifyId = "";
    private String stringArg;
    /**
     * Read from "bundle_object". uploadVideo and the no-flag branch of initFromBundle dereference
     * it, so those paths need it present.
     */
    private Verify verify;

    public ObservableField<String> liveFaceFailedText = new ObservableField<>(getString(R.string.App_IdVerificationResult_LiveFaceFailed));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableField<String> apiLimitText = new ObservableField<>(getString(R.string.App_IdVerificationApiLimit_IdVerificationApiLimit));
    public ObservableField<String> extraText = new ObservableField<>(getString(R.string.App_0911_A0));
    public ObservableField<String> manualReviewInfo = new ObservableField<>(getString(R.string.App_IdVerificationResult_GoToManualReviewInfo));
    public ObservableField<String> manualReviewButton = new ObservableField<>(getString(R.string.App_IdVerificationResult_ManualReviewButton));

    public String successMessage = ResourceUtils.getString(R.string.App_IdVerificationResult_IdVerificationSuccess);
    public String noMatchMessage = ResourceUtils.getString(R.string.App_IdVerificationResult_FaceCardNoMatch);

    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> idCardDisplay = new ObservableField<>("");
    public ObservableField<String> hintText = new ObservableField<>("");

    /**
     * While resultPending is true, confirm posts no RefreshEvent4 unless verified is set.
     */
    public ObservableBoolean resultPending = new ObservableBoolean(false);
    public ObservableBoolean success = new ObservableBoolean(false);
    public ObservableBoolean liveMode = new ObservableBoolean(true);
    public ObservableBoolean verified = new ObservableBoolean(false);
    public ObservableBoolean manualMode = new ObservableBoolean(false);

    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Three cases: verified posts an event with the name and type 2, not pending posts an
            // empty event, and pending posts nothing. All three then finish this screen.
            if (verified.get()) {
                RefreshEvent4 refreshEvent4 = new RefreshEvent4();
                refreshEvent4.name = userName;
                refreshEvent4.type = 2;
                RxBus.getDefault().post(refreshEvent4);
            } else if (!resultPending.get()){
                RxBus.getDefault().post(new RefreshEvent4());
            }
            finish();
        }
    });

    /**
     * retryCommand sets this event, and SingleLiveEvent delivers each value to an observer only
     * once.
     */
    public SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();

    public BindingCommand retryCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finishEvent.setValue(null);
        }
    });

    public BindingCommand manualReviewCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_name", userName);
            bundle.putString("bundle_idcard",idCard);
            // The next screen receives the same name and ID-card values that came in with this
            // one.
            startContainerBar(ArtificialAuthFragment.class.getCanonicalName(), bundle);
            finish();
        }
    });

    public BindingCommand exitCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Unlike confirm, exit posts an empty event even while a result is pending.
            finish();
            if (verified.get()) {
                RefreshEvent4 refreshEvent4 = new RefreshEvent4();
                refreshEvent4.name = userName;
                refreshEvent4.type = 2;
                RxBus.getDefault().post(refreshEvent4);
            } else {
                RxBus.getDefault().post(new RefreshEvent4());
            }
        }
    });

    public LiveResultViewModel(Application application) {
        super(application);
    }

    public void initFromBundle(Bundle bundle, Context context) {
        // A missing "bundle_flag" reads as false.
        boolean origin = bundle.getBoolean("bundle_flag", false);
        userName = bundle.getString("bundle_name");
        idCard = bundle.getString("bundle_idcard");
        verify = bundle.getParcelable("bundle_object");
        // The formatted ID number is shown only when verify exists and has a non-empty number.
        // Otherwise idCardDisplay stays "".
        if (verify != null && !TextUtils.isEmpty(verify.idNumber)) {
            idCardDisplay.set(AppUtils.formatIdNumber(verify.idNumber));
        }
        if (bundle.containsKey("bundle_video")) {
            liveMode.set(false);
            // Example: with the flag true, pending stays false and the video is uploaded. With the
            // flag false, pending becomes true and nothing is uploaded.
            resultPending.set(!origin);
            if (origin) {
                uploadVideo(bundle.getString("bundle_video"));
            }
        } else if (bundle.containsKey("bundle_code")) {
            // A code of -1 leaves resultPending false, as does any other code after the check
            // fails.
            if (bundle.getInt("bundle_code") != -1) {
                resultPending.set(true);
            }
        } else {
            if (origin) {
                manualMode.set(true);
            } else {
                // verify must not be null on this branch, because its verifyId is read directly.
                verifyId = verify.verifyId;
                stringArg = bundle.getString("bundle_string");
                tagArg = bundle.getString("bundle_tag");
                resultPending.set(false);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void uploadVideo(String videoPath) {
        // Sends the verify ids, the video path, the ID card and the user name in one request, tied
        // to the view lifecycle.
        ApiClient.getInstance().create(IdentityApi.class)
                .submitLiveVideo(verify.verifyId, verify.bizId, verify.bizToken, videoPath, idCard, userName)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The progress dialog opens on subscribe and is dismissed in both the
                        // success and the error callback.
                        showDialog();
                    }
                })
                .subscribe(new Consumer<BaseResponse<CommonData>>() {
                    @Override
                    public void accept(BaseResponse<CommonData> response) {
                        dismissDialog();
                        if (response.isSuccess()) {
                            // Both flags are set together. verified is what confirm and exit later
                            // check.
                            verified.set(true);
                            success.set(true);
                        } else {
                            // A server-side failure leaves both flags false and only shows the
                            // error message.
                            ToastUtils.showInfo(ApiErrorUtils.getErrorMessage(response).toString());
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

}
