/*
 * Holds one String, is_able, with a getter and a setter. The value is null until it is set.
 */
package com.callalio.app.http.api.trade;

public class HeadData {

    /**
     * is_able : 交易说明
     */

    private String is_able;

    public String getIs_able() {
        return is_able;
    }

    public void setIs_able(String is_able) {
        this.is_able = is_able;
    }
}
