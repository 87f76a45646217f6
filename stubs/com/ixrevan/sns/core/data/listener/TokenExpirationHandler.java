/*
 * Stand-in for com.ixrevan.sns.core.data.listener.TokenExpirationHandler (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. Gives a fresh access token.
 */
package com.ixrevan.sns.core.data.listener;

public interface TokenExpirationHandler {
    String onTokenExpired();
}
