/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMImageElem (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * An image element: the image file sent (the service is in this process, so both sides read it).
 */
package com.tencent.imsdk.v2;

public class V2TIMImageElem implements java.io.Serializable {
    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
