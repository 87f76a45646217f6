/*
 * Stand-in for com.ixrevan.sns.core.data.model.SNSException (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. An SDK error: the service could not be reached, or the token was refused.
 */
package com.ixrevan.sns.core.data.model;

public class SNSException extends Exception {
    public SNSException(String message) {
        super(message);
    }

    public static class Network extends SNSException {
        public Network(String message) {
            super(message);
        }
    }

    public static class Unauthorized extends SNSException {
        public Unauthorized(String message) {
            super(message);
        }
    }
}
