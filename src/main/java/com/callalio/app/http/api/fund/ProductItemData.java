package com.callalio.app.http.api.fund;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 * "list" is one page of products whose rows sit under its "data" key.
 */
public class ProductItemData implements Serializable {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private List<ProductData.ListBean.CheeseBean> data;

        public List<ProductData.ListBean.CheeseBean> getData() {
            return data;
        }
    }
}
