/*
 * Declares one suspending flush that takes no arguments and completes with Unit.
 */
package com.ixrevan.sns.internal.log.cacher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface LogCacheFlusher {
    Object flush(@NotNull Continuation<? super Unit> continuation);
}
