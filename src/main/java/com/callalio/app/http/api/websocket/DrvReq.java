/*
 * Request whose ACTION and USER are per-instance fields preset to fixed values, with no accessors.
 */
package com.callalio.app.http.api.websocket;

import java.io.Serializable;

public class DrvReq implements Serializable {
    private String ACTION = "HB";
    private String USER = "USER";

}
