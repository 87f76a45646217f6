/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMTextElem (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * A text element.
 */
package com.tencent.imsdk.v2;

public class V2TIMTextElem implements java.io.Serializable {
    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
