/*
 * Stand-in for com.ixrevan.sns.core.SNSActionResult (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. What the app answers to an action.
 */
package com.ixrevan.sns.core;

public class SNSActionResult {
}
