/*
 * Request holding a static, shared ACTION value and a preset per-instance USER field.
 */
package com.callalio.app.http.api.websocket;

import java.io.Serializable;

public class DrvPingReq implements Serializable {
    public static String ACTION = "HB";
    private String USER = "USER";

}
