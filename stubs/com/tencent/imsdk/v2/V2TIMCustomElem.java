/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMCustomElem (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * A custom (JSON) element.
 */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem implements java.io.Serializable {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
