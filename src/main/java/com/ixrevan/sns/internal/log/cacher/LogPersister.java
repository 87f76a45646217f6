/*
 * Extends LogSender with two suspending calls: read from an InputStream, which completes with a
 * Boolean, and write of one payload to an OutputStream, which may throw IOException.
 */
package com.ixrevan.sns.internal.log.cacher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface LogPersister<Payload> extends LogSender<Payload> {
    Object read(@NotNull InputStream inputStream, @NotNull Continuation<? super Boolean> continuation);

    Object write(Payload payload, @NotNull OutputStream outputStream, @NotNull Continuation<? super Unit> continuation) throws IOException;
}
