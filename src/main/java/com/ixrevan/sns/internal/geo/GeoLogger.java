/*
 * Gives the geo module one shared logger whose debug calls go to the d method of the LoggerFactory
 * logger fetched under a fixed name on each call.
 */
package com.ixrevan.sns.internal.geo;

import org.jetbrains.annotations.NotNull;

public final class GeoLogger {

    @NotNull
    public static final GeoLogger instance = new GeoLogger();

    public static void debug$default(GeoLogger geoLogger, String tag, String message, Throwable throwable, int mask, Object marker) {
        // When bit 4 of mask is set, the passed throwable is replaced by null before delegating to
        // debug.
        if ((mask & 4) != 0) {
            throwable = null;
        }
        geoLogger.debug(tag, message, throwable);
    }

    public final void debug(@NotNull String tag, @NotNull String message, Throwable throwable) {
        com.ixrevan.sns.internal.log.LoggerFactory.INSTANCE.getLogger("SumSubGeo").d(tag, message, throwable);
    }

}
