/*
 * Stand-in for com.ixrevan.sns.core.SNSMobileSDK (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service and its screens
 * cannot be had. launch() asks the token handler for a token when it has none; without a token it
 * fails as Unauthorized. With one, the applicant's steps (documents, selfie) are taken as given:
 * the SDK is Ready, the applicant goes to the service's review (kept here by token: applicantStatus,
 * which the exchange's backend stand-in asks as the real backend asks the service) and the state
 * is Pending; closing the SDK (dismiss, or the user when the app does not) completes it normally.
 * The handlers hear it in the order the real SDK reports it: state changes, then completion.
 */
package com.ixrevan.sns.core;

import android.app.Activity;
import android.util.Log;

import com.ixrevan.sns.core.data.listener.SNSActionResultHandler;
import com.ixrevan.sns.core.data.listener.SNSCompleteHandler;
import com.ixrevan.sns.core.data.listener.SNSErrorHandler;
import com.ixrevan.sns.core.data.listener.SNSEventHandler;
import com.ixrevan.sns.core.data.listener.SNSStateChangedHandler;
import com.ixrevan.sns.core.data.listener.TokenExpirationHandler;
import com.ixrevan.sns.core.data.model.SNSCompletionResult;
import com.ixrevan.sns.core.data.model.SNSException;
import com.ixrevan.sns.core.data.model.SNSSDKState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SNSMobileSDK {

    /** The verification service's applicants by access token: their state (Pending once submitted). */
    private static final Map<String, SNSSDKState> APPLICANTS = new ConcurrentHashMap<>();

    /** The service's state of the applicant this token was issued for, or null if none was submitted. */
    public static SNSSDKState applicantStatus(String token) {
        return token == null ? null : APPLICANTS.get(token);
    }

    public static class Builder {
        private final Activity activity;
        private final String apiUrl;
        private String accessToken;
        private TokenExpirationHandler tokenExpirationHandler;
        private boolean debug;
        private final List<SNSModule> modules = new ArrayList<>();
        private SNSCompleteHandler completeHandler;
        private SNSErrorHandler errorHandler;
        private SNSStateChangedHandler stateChangedHandler;
        private SNSActionResultHandler actionResultHandler;
        private SNSEventHandler eventHandler;

        public Builder(Activity activity) {
            this(activity, null);
        }

        /** apiUrl: the verification service's address (never reached here). */
        public Builder(Activity activity, String apiUrl) {
            this.activity = activity;
            this.apiUrl = apiUrl;
        }

        public Builder withAccessToken(String accessToken, TokenExpirationHandler onTokenExpiration) {
            this.accessToken = accessToken;
            this.tokenExpirationHandler = onTokenExpiration;
            return this;
        }

        public Builder withDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder withModules(List<? extends SNSModule> modules) {
            this.modules.addAll(modules);
            return this;
        }

        public Builder withCompleteHandler(SNSCompleteHandler handler) {
            this.completeHandler = handler;
            return this;
        }

        public Builder withErrorHandler(SNSErrorHandler handler) {
            this.errorHandler = handler;
            return this;
        }

        public Builder withStateChangedHandler(SNSStateChangedHandler handler) {
            this.stateChangedHandler = handler;
            return this;
        }

        public Builder withActionResultHandler(SNSActionResultHandler handler) {
            this.actionResultHandler = handler;
            return this;
        }

        public Builder withEventHandler(SNSEventHandler handler) {
            this.eventHandler = handler;
            return this;
        }

        public SDK build() {
            if (activity == null) {
                throw new IllegalArgumentException("activity is required");
            }
            return new SDK(this);
        }
    }

    public static class SDK {
        private final Builder config;
        private SNSSDKState state = new SNSSDKState.Loading();
        private boolean closed;

        SDK(Builder config) {
            this.config = config;
        }

        public void launch() {
            Log.i("SNSMobileSDK", "launch " + config.apiUrl + ", modules " + config.modules + (config.debug ? " (debug)" : ""));
            String token = config.accessToken;
            if ((token == null || token.isEmpty()) && config.tokenExpirationHandler != null) {
                token = config.tokenExpirationHandler.onTokenExpired();
            }
            if (token == null || token.isEmpty()) {
                SNSException error = new SNSException.Unauthorized("no access token");
                changeState(new SNSSDKState.Failed.Unauthorized(error));
                if (config.errorHandler != null) {
                    config.errorHandler.onError(error);
                }
                if (config.completeHandler != null) {
                    config.completeHandler.onComplete(new SNSCompletionResult.AbnormalTermination(error), state);
                }
                return;
            }
            changeState(new SNSSDKState.Ready());
            SNSSDKState pending = new SNSSDKState.Pending();
            APPLICANTS.put(token, pending);
            changeState(pending);
            dismiss();
        }

        /** Closes the SDK (it shows nothing): a normal end, reported with the verification's state. */
        public void dismiss() {
            if (closed) {
                return;
            }
            closed = true;
            if (config.completeHandler != null) {
                config.completeHandler.onComplete(new SNSCompletionResult.SuccessTermination(), state);
            }
        }

        private void changeState(SNSSDKState next) {
            SNSSDKState previous = state;
            state = next;
            if (config.stateChangedHandler != null) {
                config.stateChangedHandler.onStateChanged(previous, next);
            }
        }
    }
}
