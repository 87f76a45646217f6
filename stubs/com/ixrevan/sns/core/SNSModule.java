/*
 * Stand-in for com.ixrevan.sns.core.SNSModule (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. A plug-in module of the SDK.
 */
package com.ixrevan.sns.core;

public abstract class SNSModule {
    /** The module's name, as the SDK lists it. */
    public String getName() {
        return getClass().getSimpleName();
    }
}
