/*
 * Stand-in for com.ixrevan.sns.core.data.listener.SNSErrorHandler (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. Told of an error.
 */
package com.ixrevan.sns.core.data.listener;

import com.ixrevan.sns.core.data.model.SNSException;

public interface SNSErrorHandler {
    void onError(SNSException exception);
}
