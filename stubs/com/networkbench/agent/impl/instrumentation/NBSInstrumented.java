/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSInstrumented (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. A marker only.
 */
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
