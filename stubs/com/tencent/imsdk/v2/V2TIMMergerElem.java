/*
 * Stand-in for com.tencent.imsdk.v2.V2TIMMergerElem (Tencent IM SDK), written for this build: the
 * served imsdk needs its native library and the IM service, neither of which can be had here.
 * A merged (forwarded) set of messages.
 */
package com.tencent.imsdk.v2;

public class V2TIMMergerElem implements java.io.Serializable {
    private final String title;
    private final java.util.List<String> abstractList;

    V2TIMMergerElem(String title, java.util.List<String> abstractList) {
        this.title = title;
        this.abstractList = abstractList;
    }

    public String getTitle() {
        return title;
    }

    public java.util.List<String> getAbstractList() {
        return abstractList;
    }
}
