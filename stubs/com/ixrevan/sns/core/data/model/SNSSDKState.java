/*
 * Stand-in for com.ixrevan.sns.core.data.model.SNSSDKState (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. The SDK's state: loading, ready, failed, or the applicant's review status.
 */
package com.ixrevan.sns.core.data.model;

public abstract class SNSSDKState {
    @Override
    public String toString() {
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1).replace('$', '.');
    }

    public static class Loading extends SNSSDKState {
    }

    public static class Ready extends SNSSDKState {
    }

    public static class Closed extends SNSSDKState {
    }

    public abstract static class Failed extends SNSSDKState {
        private final SNSException exception;

        Failed(SNSException exception) {
            this.exception = exception;
        }

        public SNSException getException() {
            return exception;
        }

        public static class Unauthorized extends Failed {
            public Unauthorized(SNSException exception) {
                super(exception);
            }
        }

        public static class Unknown extends Failed {
            public Unknown(SNSException exception) {
                super(exception);
            }
        }
    }

    public static class Initial extends SNSSDKState {
    }

    public static class Incomplete extends SNSSDKState {
    }

    public static class Pending extends SNSSDKState {
    }

    public static class TemporarilyDeclined extends SNSSDKState {
    }

    public static class FinallyRejected extends SNSSDKState {
    }

    public static class Approved extends SNSSDKState {
    }
}
