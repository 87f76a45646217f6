/*
 * Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented (Sensors Analytics SDK), written for this build: the
 * served SensorsAnalyticsSDK 6.6.1 needs modules that are not served (push, encrypt, exposure
 * 0.1.4), and the SDK reports to an analytics service that cannot be had here. A marker only.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
