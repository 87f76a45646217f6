/*
 * Stand-in for com.ixrevan.sns.core.data.listener.SNSStateChangedHandler (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. Told when the state changes.
 */
package com.ixrevan.sns.core.data.listener;

import com.ixrevan.sns.core.data.model.SNSSDKState;

public interface SNSStateChangedHandler {
    void onStateChanged(SNSSDKState previousState, SNSSDKState currentState);
}
