/*
 * Drives an identity check screen. initFromBundle reads the name, ID number and a parcelled Verify
 * from the arguments, then picks one of four states depending on which keys are present. When a
 * recorded video arrives with the flag set, uploadVideo sends it, and on success it raises
 * isSuccess and isVerified. The bound commands then close the screen, and submitCommand and
 * finishCommand post a PayloadHolder on RxBus to report the outcome: after success it carries the
 * name and start 2, otherwise it is empty. The observable fields hold display texts and flags that
 * the bound layout reads.
 */
package app.auth;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.http.api.CommonData;
import api.IdentityApi;
import app.network2.ErrorMessages;
import app.network2.RetrofitClient;
import app.resource.LangManager;
import app.event.PayloadHolder;
import com.callalio.app.ui.fragment.auth.ArtificialAuthFragment;
import com.callalio.app.ui.vm.AppBaseViewModel;
import com.callalio.app.ui.vm.auth.Verify;

import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.BaseResponse;

import me.goldze.mvvmhabit.bus.RxBus;

import me.goldze.mvvmhabit.utils.RxUtils;

import io.reactivex.functions.Consumer;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import app.livedata.SingleLiveEvent;

public class IdVerificationViewModel extends AppBaseViewModel {
    private Verify verify;
    public String name;
    public String idCard;
    private String tag = "";
    /**
     * These texts are read once, when the view model is built, and nothing in this class sets them
     * again.
     */
    public ObservableField<String> liveFaceFailedText = new ObservableField<>(getString(R.string.App_IdVerificationResult_LiveFaceFailed));
    public ObservableField<String> confirmText = new ObservableField<>(getString(R.string.App_Common_Confirm));
    public ObservableField<String> apiLimitText = new ObservableField<>(getString(R.string.App_IdVerificationApiLimit_IdVerificationApiLimit));
    public ObservableField<String> tipText = new ObservableField<>(getString(R.string.App_0911_A0));
    public ObservableField<String> manualReviewInfo = new ObservableField<>(getString(R.string.App_IdVerificationResult_GoToManualReviewInfo));
    public ObservableField<String> manualReviewButtonText = new ObservableField<>(getString(R.string.App_IdVerificationResult_ManualReviewButton));
    /**
     * Unlike the fields above, these are plain strings, so a binding cannot observe changes to
     * them.
     */
    public String successText = LangManager.getString2(R.string.App_IdVerificationResult_IdVerificationSuccess);
    public String faceCardNoMatchText = LangManager.getString2(R.string.App_IdVerificationResult_FaceCardNoMatch);
    public ObservableField<String> subtitle = new ObservableField<>("");
    /**
     * Despite its name, this holds the image URL built from verify.headPath, not a formatted ID
     * number. It stays empty when no Verify or no head path is supplied.
     */
    public ObservableField<String> formattedIdCard = new ObservableField<>("");
    public ObservableField<String> hint = new ObservableField<>("");
    public ObservableBoolean isRetry = new ObservableBoolean(false);
    public ObservableBoolean isVerified = new ObservableBoolean(false);
    public ObservableBoolean isStartVisible = new ObservableBoolean(true);
    public ObservableBoolean isSuccess = new ObservableBoolean(false);
    public ObservableBoolean isFinished = new ObservableBoolean(false);
    /**
     * After success it posts the name with start 2. On a failure outside retry it posts an empty
     * PayloadHolder. In the retry state it posts nothing. The screen is finished in all three
     * cases.
     */
    public BindingCommand submitCommand = new BindingCommand(new BindingAction() {
        public void call() {
            if (IdVerificationViewModel.this.isSuccess.get()) {
                PayloadHolder payload = new PayloadHolder();
                payload.keyword = IdVerificationViewModel.this.name;
                payload.start = 2;
                RxBus.getDefault().post(payload);
            } else if (!IdVerificationViewModel.this.isRetry.get()) {
                RxBus.getDefault().post(new PayloadHolder());
            }
            IdVerificationViewModel.this.finish();
        }
    });
    public SingleLiveEvent<Void> closeEvent = new SingleLiveEvent<>();
    /**
     * This only fires closeEvent, so whatever observes the event does the closing, unlike the
     * other commands, which call finish directly.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        public void call() {
            IdVerificationViewModel.this.closeEvent.setValue(null);
        }
    });
    private String bundleString;
    private String verifyId = "";
    /**
     * Hands the name and ID number on under the same bundle keys that initFromBundle reads, opens
     * the manual review fragment in a container, and closes this screen.
     */
    public BindingCommand artificialAuthCommand = new BindingCommand(new BindingAction() {
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_name", IdVerificationViewModel.this.name);
            bundle.putString("bundle_idcard", IdVerificationViewModel.this.idCard);
            IdVerificationViewModel.this.openContainerBarWithArgs(ArtificialAuthFragment.class.getCanonicalName(), bundle);
            IdVerificationViewModel.this.finish();
        }
    });
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        public void call() {
            // Here finish runs before the post. Unlike submitCommand, the retry state still posts
            // an empty PayloadHolder.
            IdVerificationViewModel.this.finish();
            if (IdVerificationViewModel.this.isSuccess.get()) {
                PayloadHolder payload = new PayloadHolder();
                payload.keyword = IdVerificationViewModel.this.name;
                payload.start = 2;
                RxBus.getDefault().post(payload);
                return;
            }
            RxBus.getDefault().post(new PayloadHolder());
        }
    });

    /**
     * The branches are tested in a fixed order: video key, code key, flag, then the default. For
     * example, a video with flag true hides start, clears isRetry and uploads. The same video with
     * flag false sets isRetry and uploads nothing.
     */
    public void initFromBundle(Bundle bundle, Context context) {
        boolean flag = bundle.getBoolean("bundle_flag", false);
        this.name = bundle.getString("bundle_name");
        this.idCard = bundle.getString("bundle_idcard");
        this.verify = (Verify) bundle.getParcelable("bundle_object");
        if (this.verify != null && !TextUtils.isEmpty(this.verify.headPath)) {
            this.formattedIdCard.set(ImageUtils.getImageUrl(this.verify.headPath));
        }
        if (bundle.containsKey("bundle_video")) {
            // A recorded video is present; it is uploaded only when the flag is set
            this.isStartVisible.set(false);
            this.isRetry.set(!flag);
            if (flag) {
                uploadVideo(bundle.getString("bundle_video"));
            }
        } else if (bundle.containsKey("bundle_code")) {
            // A code of -1 leaves isRetry as it was, which is false unless set earlier. Any other
            // code marks a retry.
            if (bundle.getInt("bundle_code") != -1) {
                this.isRetry.set(true);
            }
        } else if (flag) {
            this.isFinished.set(true);
        } else {
            // This default state dereferences verify, so the bundle must carry a Verify here.
            this.verifyId = this.verify.verifyId;
            this.bundleString = bundle.getString("bundle_string");
            this.tag = bundle.getString("bundle_tag");
            this.isRetry.set(false);
        }
    }

    /**
     * The Disposable from subscribe is not kept. The stream is instead bound to the lifecycle
     * provider, which is why the lint check is suppressed.
     */
    @SuppressLint({"CheckResult"})
    public void uploadVideo(String video) {
        IdentityApi identityApi = RetrofitClient.withAccessToken().createService(IdentityApi.class);
        Verify verifyData = this.verify;
        // Sends the verify id, biz id and biz token with the recorded video and the entered id card and
        // name. verify must be non-null, which initFromBundle only guarantees on the video branch
        // when a Verify was supplied.
        identityApi.submitLiveVideo(verifyData.verifyId, verifyData.bizId, verifyData.bizToken, video, this.idCard, this.name).compose(RxUtils.bindToLifecycle(getLifecycleProvider())).compose(RxUtils.schedulersTransformer()).doOnSubscribe(new Consumer<Disposable>() {
            public void accept(Disposable disposable) {
                // The progress dialog opens on subscribe, and both the success and error consumers
                // close it.
                IdVerificationViewModel.this.showDialog();
            }
        }).subscribe(new Consumer<BaseResponse<CommonData>>() {
            public void accept(BaseResponse<CommonData> response) {
                IdVerificationViewModel.this.dismissDialog();
                // A failed response only shows the built error message. isSuccess stays false, so
                // submitCommand and finishCommand then treat the check as failed.
                if (!response.isSuccess()) {
                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response));
                } else {
                    IdVerificationViewModel.this.isSuccess.set(true);
                    IdVerificationViewModel.this.isVerified.set(true);
                }
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                IdVerificationViewModel.this.dismissDialog();
                CommUtils.handleNetworkError(throwable);
            }
        });
    }

    public IdVerificationViewModel(Application application) {
        super(application);
    }
}
