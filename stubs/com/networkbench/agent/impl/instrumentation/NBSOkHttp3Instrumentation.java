/*
 * Stand-in for com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation (Tingyun NBS agent), written for this build: the
 * agent reports to a monitoring service that cannot be had here. builderInit builds the client, as the call it replaces did.
 */
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
