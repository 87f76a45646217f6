package com.callalio.app.Utils.webSocket.model;

import android.text.TextUtils;

/**
 * A push of the swap socket: the fields of {@link HyCopyResponse} plus the trace_parent the server
 * adds so that a client span can be joined to the server's trace.
 */
public class HyResponse<T> extends HyCopyResponse<T> {

    private String trace_parent;
    /** The swap socket's own success flag: a reply can succeed with another code ("1" for a confirmed token). */
    private boolean success;

    @Override
    public boolean isSuccess() {
        return success;
    }

    public String getTrace_parent() {
        return trace_parent;
    }

    public boolean hasTrace_parent() {
        return !TextUtils.isEmpty(trace_parent);
    }
}
