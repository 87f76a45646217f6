/*
 * Stand-in for com.ixrevan.sns.core.data.model.SNSCompletionResult (the KYC SDK's core, which is not
 * in the tree and not served), written for this build: the verification service cannot be
 * had. How the SDK closed.
 */
package com.ixrevan.sns.core.data.model;

public abstract class SNSCompletionResult {
    public static class SuccessTermination extends SNSCompletionResult {
        @Override
        public String toString() {
            return "SuccessTermination";
        }
    }

    public static class AbnormalTermination extends SNSCompletionResult {
        private final Exception exception;

        public AbnormalTermination(Exception exception) {
            this.exception = exception;
        }

        public Exception getException() {
            return exception;
        }

        @Override
        public String toString() {
            return "AbnormalTermination(" + exception + ")";
        }
    }
}
