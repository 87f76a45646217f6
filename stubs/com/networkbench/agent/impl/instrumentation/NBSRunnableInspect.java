/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSRunnableInspect (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. Holds nothing.
 */
package com.networkbench.agent.impl.instrumentation;

public class NBSRunnableInspect {
    public NBSRunnableInspect() {
    }
}
