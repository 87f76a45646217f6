package com.callalio.app.http.api.fund;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class ProductNameData implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String product_name;
        private String product_id;
        private int product_type;
        private String currency_mark;

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_id() {
            return product_id;
        }

        public int getProduct_type() {
            return product_type;
        }

        public String getCurrency_mark() {
            return currency_mark;
        }
    }
}
