/*
 * Stand-in for com.ixrevan.sns.core.data.listener.SNSActionResultHandler (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. Asked what to do after an action.
 */
package com.ixrevan.sns.core.data.listener;

import com.ixrevan.sns.core.SNSActionResult;

public interface SNSActionResultHandler {
    SNSActionResult onActionResult(String actionId, String actionType, String answer, boolean allowContinuing);
}
