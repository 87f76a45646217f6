/*
 * Stand-in for com.ixrevan.sns.core.data.listener.SNSCompleteHandler (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. Told when the SDK closes.
 */
package com.ixrevan.sns.core.data.listener;

import com.ixrevan.sns.core.data.model.SNSCompletionResult;
import com.ixrevan.sns.core.data.model.SNSSDKState;

public interface SNSCompleteHandler {
    void onComplete(SNSCompletionResult result, SNSSDKState state);
}
