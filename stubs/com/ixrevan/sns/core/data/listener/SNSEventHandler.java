/*
 * Stand-in for com.ixrevan.sns.core.data.listener.SNSEventHandler (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. Told of each event.
 */
package com.ixrevan.sns.core.data.listener;

public interface SNSEventHandler {
    void onEvent(SNSEvent event);
}
