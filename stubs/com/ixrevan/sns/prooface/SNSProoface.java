/*
 * Stand-in for com.ixrevan.sns.prooface.SNSProoface (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. The face liveness module; only its name is known here.
 */
package com.ixrevan.sns.prooface;

import com.ixrevan.sns.core.SNSModule;

public class SNSProoface extends SNSModule {
}
