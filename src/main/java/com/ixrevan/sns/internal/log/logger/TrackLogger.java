/*
 * Adapts the Logger interface to TrackLog's static methods, one per level, through a single shared
 * INSTANCE. Each method forwards tag and message unchanged and picks the TrackLog overload
 * according to whether a throwable was given.
 */
package com.ixrevan.sns.internal.log.logger;

import com.ft.sdk.garble.utils.TrackLog;
import com.ixrevan.log.logger.Logger;

import org.jetbrains.annotations.NotNull;

public final class TrackLogger implements Logger {
    @NotNull
    public static final TrackLogger INSTANCE = new TrackLogger();

    @Override // com.ixrevan.log.logger.Logger
    public void d(@NotNull String tag, @NotNull String message, Throwable throwable) {
        // A null throwable uses the two-argument overload, so null is never passed on to TrackLog;
        // every level below repeats this choice.
        if (throwable == null) {
            TrackLog.d(tag, message);
        } else {
            TrackLog.d(tag, message, throwable);
        }
    }

    @Override // com.ixrevan.log.logger.Logger
    public void e(@NotNull String tag, @NotNull String message, Throwable throwable) {
        // Errors take the same path: TrackLog.e receives the throwable only when it is non-null.
        if (throwable == null) {
            TrackLog.e(tag, message);
        } else {
            TrackLog.e(tag, message, throwable);
        }
    }

    @Override // com.ixrevan.log.logger.Logger
    public void i(@NotNull String tag, @NotNull String message, Throwable throwable) {
        if (throwable == null) {
            TrackLog.i(tag, message);
        } else {
            TrackLog.i(tag, message, throwable);
        }
    }

    @Override // com.ixrevan.log.logger.Logger
    public void v(@NotNull String tag, @NotNull String message, Throwable throwable) {
        if (throwable == null) {
            TrackLog.v(tag, message);
        } else {
            TrackLog.v(tag, message, throwable);
        }
    }

    @Override // com.ixrevan.log.logger.Logger
    public void w(@NotNull String tag, @NotNull String message, Throwable throwable) {
        if (throwable == null) {
            TrackLog.w(tag, message);
        } else {
            TrackLog.w(tag, message, throwable);
        }
    }
}
