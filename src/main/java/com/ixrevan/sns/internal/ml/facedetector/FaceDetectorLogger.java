/*
 * Gives the face detector one shared logger whose debug calls go to the d method of the
 * LoggerFactory logger named TfFaceDetector, looked up on each call.
 */
package com.ixrevan.sns.internal.ml.facedetector;

import com.ixrevan.sns.internal.log.LoggerFactory;

import org.jetbrains.annotations.NotNull;

public final class FaceDetectorLogger {
    @NotNull
    public static final FaceDetectorLogger instance = new FaceDetectorLogger();

    public static void debug$default(FaceDetectorLogger faceDetectorLogger, String tag, String message, Throwable throwable, int mask, Object marker) {
        // When bit 4 of mask is set, the throwable is replaced with null; other bits change
        // nothing before delegating.
        if ((mask & 4) != 0) {
            throwable = null;
        }
        faceDetectorLogger.debug(tag, message, throwable);
    }

    public final void debug(@NotNull String tag, @NotNull String message, Throwable throwable) {
        LoggerFactory.INSTANCE.getLogger("TfFaceDetector").d(tag, message, throwable);
    }
}
