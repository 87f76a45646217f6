package com.callalio.app.http.api.red;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class RecordLoopData implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String username;
        private String amount;
        private String currency_mark;

        public String getUsername() {
            return username;
        }

        public String getAmount() {
            return amount;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }
    }
}
