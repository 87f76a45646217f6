/*
 * Wraps one response: a result code, an integer date and a list of entries. The entries reuse
 * SubscribContent.Bean, so these rows share that bean's shape with the other code that reads it.
 * There is no logic beyond getters and setters.
 */
package com.callalio.app.http.api.trade;

import com.callalio.app.Utils.webSocket.model.SubscribContent;

import java.util.List;

public class BookData {
    /**
     * code : 0
     * data : [{"id":1,"price":3787.01,"curr_num":0.12179731,"total_num":0.12179731}]
     * date : 1588864253
     */

    private int code;
    private int date;
    /**
     * Null when the payload has no data key. Entries follow the sample shape: id, price, curr_num
     * and total_num.
     */
    private List<SubscribContent.Bean> data;

    public int getCode() {
        return code;
    }

    public List<SubscribContent.Bean> getData() {
        return data;
    }

    public int getDate() {
        return date;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<SubscribContent.Bean> data) {
        this.data = data;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
