package com.callalio.app.Utils.webSocket.model;

import com.google.gson.JsonElement;

import java.io.Serializable;

/**
 * A reply of the market socket to a request: {"id":N,"result":...,"error":...}. The id names the
 * request (1 the ping, even ids subscribe requests); the result of a subscribe reply is a
 * {@link ResultBean}, other replies carry other results.
 */
public class SubscribReq implements Serializable {

    private int id;
    private JsonElement result;

    public int getId() {
        return id;
    }

    public JsonElement getResult() {
        return result;
    }

    /** Outcome of a subscribe request: {"status":"success","success":true}. */
    public static class ResultBean implements Serializable {
        private String status;
        private boolean success;

        public boolean isSuccess() {
            return success || "success".equals(status);
        }
    }
}
