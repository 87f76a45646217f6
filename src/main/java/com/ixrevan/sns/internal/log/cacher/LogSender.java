/*
 * Declares one suspending send of a payload that completes with a Boolean.
 */
package com.ixrevan.sns.internal.log.cacher;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface LogSender<Payload> {
    Object send(Payload payload, @NotNull Continuation<? super Boolean> continuation);
}
