/*
 * Shows the KYC level screen and runs identity verification through the SNS mobile SDK with its
 * face module. The view model drives the screen through observables registered in
 * initViewObservable. A tokenTrigger change builds and launches the SDK with viewModel.token.
 * dialogTrigger shows an info popup near the selected level's label, and each of the three level
 * flags opens a tip popup. A successful SDK finish makes the view model reload level and user
 * info, and the popup created in initData is shared by the dialog callback, the dismiss timing
 * check and onDestroy.
 */
package com.callalio.app.ui.fragment.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.FirebaseTracker;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.ui.widget.LevelTipPopup;
import com.ft.sdk.FTAutoTrack;
import com.ixrevan.sns.core.SNSActionResult;
import com.ixrevan.sns.core.SNSMobileSDK;
import com.ixrevan.sns.core.data.listener.SNSActionResultHandler;
import com.ixrevan.sns.core.data.listener.SNSCompleteHandler;
import com.ixrevan.sns.core.data.listener.SNSErrorHandler;
import com.ixrevan.sns.core.data.listener.SNSEvent;
import com.ixrevan.sns.core.data.listener.SNSEventHandler;
import com.ixrevan.sns.core.data.listener.SNSStateChangedHandler;
import com.ixrevan.sns.core.data.listener.TokenExpirationHandler;
import com.ixrevan.sns.core.data.model.SNSCompletionResult;
import com.ixrevan.sns.core.data.model.SNSException;
import com.ixrevan.sns.core.data.model.SNSSDKState;
import com.ixrevan.sns.prooface.SNSProoface;

import app.viewmodel.KycViewModel;

import java.util.Arrays;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.http.BaseResponse;

import org.jetbrains.annotations.NotNull;

import app.databinding.ContentBaseBinding2;

import me.goldze.mvvmhabit.utils.KLog;

public class KycFragment extends BaseFragment<ContentBaseBinding2, KycViewModel> {


    /**
     * Built anew on every launch; the state handler reads it to dismiss the SDK screen, so it must
     * hold the most recently built instance.
     */
    private SNSMobileSDK.SDK sdk;
    /**
     * Created once in initData and reused on every dialogTrigger; its content view carries the
     * tv_info text.
     */
    private PopupWindow popupWindow;
    /**
     * Wall-clock time of the last dismissal, set by the dismiss listener; starting at 0 lets the
     * first dialogTrigger pass the one-second check.
     */
    private long lastDismissTime = 0L;

    /**
     * Assembles the SDK with the current token, the face module and the handlers, then launches
     * it; any exception while building or launching is caught and only logged, so the screen stays
     * as it was.
     */
    private void launchSumsubSdk() {
        try {
            sdk = new SNSMobileSDK.Builder(requireActivity())
                    .withAccessToken(viewModel.token, new TokenExpirationHandler() {
                        @Override
                        public String onTokenExpired() {
                            try {
                                // When the SDK reports the token as expired, a fresh token is
                                // fetched synchronously by executing the level request and
                                // unwrapping the CommonData in the response body; any failure in
                                // the call or the unwrapping lands in the catch branch instead of
                                // propagating into the SDK.
                                return ((CommonData) ((BaseResponse) viewModel.buildLevelRequest().execute().body()).getData()).getToken();
                            } catch (Exception ignored) {
                                return "";
                            }
                        }
                    })
                    .withDebug(false)
                    .withModules(Arrays.asList(
                            new SNSProoface()
                    ))
                    .withCompleteHandler(new SNSCompleteHandler() {
                        @Override
                        public void onComplete(@NotNull SNSCompletionResult result, @NotNull SNSSDKState snsState) {
                            // Only a successful termination refreshes data: level and user info
                            // are reloaded so the screen shows the new verification result, while
                            // an abnormal termination is only logged.
                            if (result instanceof SNSCompletionResult.SuccessTermination) {
                                viewModel.loadLevelInfo();
                                viewModel.loadUserInfo(true);
                            } else if (result instanceof SNSCompletionResult.AbnormalTermination) {
                                KLog.d("test", ((SNSCompletionResult.AbnormalTermination) result).getException());
                            }
                        }
                    })
                    .withErrorHandler(new SNSErrorHandler() {
                        @Override
                        public void onError(@NotNull SNSException e) {
                            KLog.d("test", e);
                        }
                    })
                    .withStateChangedHandler(new SNSStateChangedHandler() {
                        @Override
                        public void onStateChanged(@NotNull SNSSDKState prevState, @NotNull SNSSDKState newState) {
                            KLog.d("test", "The SDK state was changed: " + prevState + " -> " + newState);
                            // Every transition is logged, but only Pending and Approved close the
                            // SDK screen; failures, rejections and partial progress leave it open.
                            if (newState instanceof SNSSDKState.Ready) {
                                KLog.d("test", "SDK is ready");
                            } else if (newState instanceof SNSSDKState.Failed.Unauthorized) {
                                KLog.e("test", "Invalid token or a token can't be refreshed by the SDK. Please, check your token " +
                                        "expiration handler");
                            } else if (newState instanceof SNSSDKState.Failed.Unknown) {
                                KLog.e("test", "Unknown error");
                            } else if (newState instanceof SNSSDKState.Initial) {
                                KLog.d("test", "No verification steps are passed yet");
                            } else if (newState instanceof SNSSDKState.Incomplete) {
                                KLog.d("test", "Some but not all verification steps are passed over");
                            } else if (newState instanceof SNSSDKState.Pending) {
                                KLog.d("test", "Verification is in pending state");
                                sdk.dismiss();
                            } else if (newState instanceof SNSSDKState.FinallyRejected) {
                                KLog.d("test", "Applicant has been finally rejected");
                            } else if (newState instanceof SNSSDKState.TemporarilyDeclined) {
                                KLog.d("test", "Applicant has been declined temporarily");
                            } else if (newState instanceof SNSSDKState.Approved) {
                                KLog.d("test", "Applicant has been approved");
                                sdk.dismiss();
                            }
                        }
                    })
                    .withActionResultHandler(new SNSActionResultHandler() {
                        @Override
                        @NotNull
                        public SNSActionResult onActionResult(@NotNull String actionId, @NotNull String actionType, String answer, boolean allowContinuing) {
                            KLog.d("test", actionId + "\n" + actionType + "\n" + answer + "\n" + allowContinuing);
                            return null;
                        }
                    })
                    .withEventHandler(new SNSEventHandler() {
                        @Override
                        public void onEvent(@NotNull SNSEvent snsEvent) {
                            KLog.d("test", snsEvent);
                        }
                    })
                    .build();
            // sdk is assigned by build before launch runs, and the dismiss calls in the state
            // handler read that field.
            sdk.launch();

        } catch (Exception e) {
            KLog.e(e);
        }
    }

    @Override
    public void onDestroy() {
        // A popup still on screen is dismissed so it does not outlive the fragment.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_kyc;
    }

    @Override
    public void initData() {
        FirebaseTracker.logEvent2("withdraw_chain_increase_limit_kyc");

        viewModel.initResources(getContext());

        // The popup wraps its content, has a transparent background and accepts outside touches,
        // so a tap outside it or on its content dismisses it; both paths reach the dismiss
        // listener that stamps lastDismissTime.
        View popupView = View.inflate(getContext(), R.layout.popup_toast_right, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                FTAutoTrack.trackViewOnClick(clickedView);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
            }
        });
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public void initViewObservable() {


        // The whole status tip is underlined, from index 0 to its length, so statusTip must be
        // non-null here.
        SpannableString spannableString = new SpannableString(viewModel.statusTip);
        spannableString.setSpan(new UnderlineSpan(), 0, viewModel.statusTip.length(), 0);
        binding.labelTen.setText(spannableString);

        // Each change of tokenTrigger builds and launches a new SDK instance, which replaces the
        // one held in sdk.
        viewModel.tokenTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                launchSumsubSdk();
            }
        });
        viewModel.refreshTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });

        viewModel.dialogTrigger.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Picks the anchor by level: 1 uses labelThirteen, 2 uses labelFourteen, and any
                // other value uses labelFifteen.
                View view = viewModel.selectedLevel == 1 ? binding.labelThirteen : viewModel.selectedLevel == 2 ? binding.labelFourteen : binding.labelFifteen;
                // 避免弹窗刷新
                if (System.currentTimeMillis() - lastDismissTime < 1000) {
                    // For example, a dismissal at 5000 ms followed by a trigger at 5600 ms gives
                    // 600, which is under 1000, so nothing is shown.
                    return;
                }
                TextView tvInfo = popupWindow.getContentView().findViewById(R.id.tv_info);
                // The text is set before measuring, so the measured size used for the offsets
                // matches the current user_prove_info.
                tvInfo.setText(viewModel.userData.getUser_prove_info());
                int[] wh = CommUtils.measureView(popupWindow.getContentView());
                // The offsets come from the measured content size in wh and the anchor's size. For
                // example, with wh {200, 80} and a 50x30 anchor, the popup is shown at x -150 and
                // y -110 from the default drop-down spot, which right-aligns it with the anchor
                // and places it above the anchor.
                popupWindow.showAsDropDown(view, -wh[0] + view.getWidth(), -wh[1] - view.getHeight());
            }
        });
        // Every change of an expand flag creates a fresh LevelTipPopup on its icon: level 1 on
        // closeIcon, level 2 on addIcon, level 3 on moreIcon. The new value is not read, so both
        // setting and clearing a flag show a popup.
        viewModel.lv1Expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                new LevelTipPopup().show(binding.closeIcon, viewModel.lv1Description, viewModel.lv1Tip);
            }
        });
        viewModel.lv2Expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                new LevelTipPopup().show(binding.addIcon, viewModel.lv2Description, viewModel.tipText);
            }
        });
        viewModel.lv3Expanded.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                new LevelTipPopup().show(binding.moreIcon, viewModel.lv3Description, viewModel.lv3Tips);
            }
        });
    }
}
