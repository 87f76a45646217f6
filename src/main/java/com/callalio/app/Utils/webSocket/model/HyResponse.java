package com.callalio.app.Utils.webSocket.model;

import android.text.TextUtils;

/**
 * A push of the swap socket: the fields of {@link HyCopyResponse} plus the trace_parent the server
 * adds so that a client span can be joined to the server's trace.
 */
public class HyResponse<T> extends HyCopyResponse<T> {

    private String trace_parent;

    public String getTrace_parent() {
        return trace_parent;
    }

    public boolean hasTrace_parent() {
        return !TextUtils.isEmpty(trace_parent);
    }
}
