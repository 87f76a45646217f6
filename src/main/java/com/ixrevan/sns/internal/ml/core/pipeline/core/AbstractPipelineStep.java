/*
 * Wraps a pipeline step so that an OutOfMemoryError during doProcess triggers OutOfMemoryHandler
 * and one more attempt.
 */
package com.ixrevan.sns.internal.ml.core.pipeline.core;

import com.ixrevan.sns.internal.core.common.OutOfMemoryHandler;

public abstract class AbstractPipelineStep<Input, Output> implements PipelineStep<Input, Output> {
    public abstract Output doProcess(Input input);

    @Override // com.ixrevan.sns.internal.ml.core.pipeline.core.PipelineStep
    public Output process(Input input) {
        try {
            return doProcess(input);
        } catch (OutOfMemoryError unused) {
            // Free memory and retry once.
            OutOfMemoryHandler.INSTANCE.handle();
            // A second OutOfMemoryError propagates to the caller, and doProcess must tolerate
            // being run twice on the same input.
            return doProcess(input);
        }
    }
}
