/*
 * Runs the identity verification step. initData seeds IdVerificationViewModel from the fragment
 * arguments and the cached user, then asks it to load the current status. Two observable fields
 * act as triggers: agreed calls submitIdentity, and tokenReady builds the SNS mobile SDK with
 * viewModel.token and launches it. When the SDK ends successfully in the Approved or Pending
 * state, submitProve is called, and the state handler closes the SDK on reaching either of those
 * states.
 */
package com.callalio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import app.databinding.DualClearEditBinding;
import app.http.service.KycApi;
import app.network2.RetrofitClient;
import app.viewmodel.IdVerificationViewModel;

import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.http.api.user.UserData;
import com.google.gson.reflect.TypeToken;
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

import app.storage.CacheManager;
import app.storage.SpUtils;

import java.util.Arrays;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.jetbrains.annotations.NotNull;

import me.goldze.mvvmhabit.utils.KLog;

public class AuthIdentityFragment extends BaseFragment<DualClearEditBinding, IdVerificationViewModel> {

    /**
     * Set by launchSumsubSdk and read by its state handler to dismiss the SDK.
     */
    private SNSMobileSDK.SDK sdk;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_auth_identity;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // With no arguments, both fields keep the view model's own values; a Bundle that lacks a
        // key sets that field to true.
        if (bundle!=null) {
            viewModel.inputVisible.set(bundle.getBoolean("bundle_flag", true));
            viewModel.hasIdentity = bundle.getBoolean("bundle_value", true);
        }

        // Read from the cache under "cache_user"; when nothing is cached, proveStatus and
        // statusText are left unset and only loadStatus runs.
        UserData mUserData = CacheManager.get(getContext()).getObject("cache_user", new TypeToken<UserData>(){});
        if (mUserData != null) {
            viewModel.proveStatus = mUserData.getUser_prove();
            // Only when user_prove is 3 does the status text show the user's prove info; then, if
            // hasIdentity is false, agreementChecked is ticked only when reject_plat_type is 0.
            if (mUserData.getUser_prove() == 3) {
                viewModel.statusText.set(mUserData.getUser_prove_info());

                if (!viewModel.hasIdentity)
                    viewModel.agreementChecked.set(mUserData.getReject_plat_type() == 0);
            }
        }
        // Called whether or not a cached user was found.
        viewModel.loadStatus(getContext());
    }

    @Override
    public void initViewObservable() {

        // Any change of agreed submits the identity, passing this fragment to the view model.
        viewModel.agreed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                viewModel.submitIdentity(AuthIdentityFragment.this);
            }
        });

        // Any change of tokenReady launches the SDK with viewModel.token, so that token must
        // already be set when the flag changes.
        viewModel.tokenReady.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                launchSumsubSdk();
            }
        });
    }


    /**
     * Logs the transition, plus one extra line when the target state is one of the listed kinds;
     * any other state logs only the first line.
     */
    private static void logStateChange(SNSSDKState from, SNSSDKState to) {
        KLog.d("test", "The SDK state was changed: " + from + " -> " + to);
        if (to instanceof SNSSDKState.Ready) {
            KLog.d("test","SDK is ready");
        } else if (to instanceof SNSSDKState.Failed.Unauthorized) {
            KLog.e("test","Invalid token or a token can't be refreshed by the SDK. Please, check your token expiration handler");
        } else if (to instanceof SNSSDKState.Failed.Unknown) {
            KLog.e("test","Unknown error");
        } else if (to instanceof SNSSDKState.Initial) {
            KLog.d("test","No verification steps are passed yet");
        } else if (to instanceof SNSSDKState.Incomplete) {
            KLog.d("test","Some but not all verification steps are passed over");
        } else if (to instanceof SNSSDKState.Pending) {
            KLog.d("test","Verification is in pending state");
        } else if (to instanceof SNSSDKState.FinallyRejected) {
            KLog.d("test","Applicant has been finally rejected");
        } else if (to instanceof SNSSDKState.TemporarilyDeclined) {
            KLog.d("test","Applicant has been declined temporarily");
        } else if (to instanceof SNSSDKState.Approved) {
            KLog.d("test","Applicant has been approved");
        }
    }

    private void launchSumsubSdk() {


        SNSStateChangedHandler stateChangedHandler = (from, to) -> logStateChange(from, to);

        try {
            String baseUrl;
            // The test host is used only when sp_envi_flag is true and the stored domain contains
            // "test". If the flag is true but the domain lacks "test", or the flag is false, the
            // production host is used.
            if (SpUtils.getDefault().getBooleanOr("sp_envi_flag", false) && SpUtils.getDefault().getStringOr("sp_envi_domain", "app-domain.example").contains("test")) {
                baseUrl = "https://test-api.ixrevan.com";
            } else {
                baseUrl = "https://api.ixrevan.com";
            }
            // requireActivity throws when the fragment is not attached; that error, and any
            // failure in build or launch, ends in the catch below and the SDK is not shown.
            sdk = new SNSMobileSDK.Builder(requireActivity(), baseUrl)
                    .withAccessToken(viewModel.token, new TokenExpirationHandler() {
                        @Override
                        public String onTokenExpired() {
                            String mToken = "";
                            try {
                                // Gets a new token through a blocking execute call on whatever
                                // thread the SDK runs this handler; a null body or data throws and
                                // so lands in the catch.
                                mToken = RetrofitClient.withAccessToken().createService(KycApi.class).getSdkTokenFirstCall().execute().body().getData().getToken();
                            } catch (Exception e) {
                                // refresh failed; fall back to an empty token
                            }
                            return mToken;
                        }
                    }) // access token expiration handler
                    .withDebug(false)
                    .withModules(Arrays.asList(new SNSProoface()))
                    .withCompleteHandler(new SNSCompleteHandler() { // callback in case of completing or dismissing the SDK
                        @Override
                        public void onComplete(@NotNull SNSCompletionResult snsCompletionResult, @NotNull SNSSDKState snsSdkState) {
                            // Only a successful end in the Approved or Pending state reports the
                            // proof; a successful end in any other state does nothing here.
                            if (snsCompletionResult instanceof SNSCompletionResult.SuccessTermination) {
                                if (snsSdkState instanceof SNSSDKState.Approved||snsSdkState instanceof SNSSDKState.Pending) {
                                    viewModel.submitProve();
                                }

                            } else if (snsCompletionResult instanceof SNSCompletionResult.AbnormalTermination ) {
                                // An abnormal end is only logged, with its exception.
                                KLog.d("test",((SNSCompletionResult.AbnormalTermination) snsCompletionResult).getException());
                            }
                        }

                    })
                    .withErrorHandler(new SNSErrorHandler() { // handler for errors during the verification process
                        @Override
                        public void onError(@NotNull SNSException snsException) {
                            KLog.d("test",snsException);
                        }
                    })
                    .withStateChangedHandler(new SNSStateChangedHandler() {
                        @Override
                        public void onStateChanged(@NotNull SNSSDKState snsSdkState, @NotNull SNSSDKState snsSdkState1) {
                            KLog.d("test","The SDK state was changed: " + snsSdkState + " -> " + snsSdkState1);
                            if (snsSdkState1 instanceof SNSSDKState.Ready) {
                                KLog.d("test","SDK is ready");
                            } else if (snsSdkState1 instanceof SNSSDKState.Failed.Unauthorized) {
                                KLog.e("test","Invalid token or a token can't be refreshed by the SDK. Please, check your token expiration handler");
                            } else if (snsSdkState1 instanceof SNSSDKState.Failed.Unknown) {
                                KLog.e("test","Unknown error");
                            } else if (snsSdkState1 instanceof SNSSDKState.Initial) {
                                KLog.d("test","No verification steps are passed yet");
                            } else if (snsSdkState1 instanceof SNSSDKState.Incomplete) {
                                KLog.d("test","Some but not all verification steps are passed over");
                            } else if (snsSdkState1 instanceof SNSSDKState.Pending) {
                                KLog.d("test","Verification is in pending state");
                                // Closes the SDK as soon as verification is Pending, and likewise
                                // below for Approved; every other state is only logged.
                                sdk.dismiss();
                            } else if (snsSdkState1 instanceof SNSSDKState.FinallyRejected) {
                                KLog.d("test","Applicant has been finally rejected");
                            } else if (snsSdkState1 instanceof SNSSDKState.TemporarilyDeclined) {
                                KLog.d("test","Applicant has been declined temporarily");
                            } else if (snsSdkState1 instanceof SNSSDKState.Approved) {
                                KLog.d("test","Applicant has been approved");
                                sdk.dismiss();
                            }
                        }
                    }) // callback in case of SDK state changed
                    .withActionResultHandler(new SNSActionResultHandler() {
                        @NotNull
                        @Override
                        public SNSActionResult onActionResult(@NotNull String s, @NotNull String s1, String s2, boolean b) {
                            KLog.d("test",s + "\n" + s1 + "\n" + s2 + "\n" + b);
                            return null;
                        }

                    })
                    .withEventHandler(new SNSEventHandler() {
                        @Override
                        public void onEvent(@NotNull SNSEvent snsEvent) {
                            KLog.d("test",snsEvent);
                        }
                    })
                    .build();

            sdk.launch();
        } catch (Exception ex) {
            // Any failure here is only logged, and the user sees no SDK screen.
            KLog.e(ex);

        }
    }
}
