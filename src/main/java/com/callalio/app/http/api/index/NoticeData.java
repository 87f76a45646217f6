package com.callalio.app.http.api.index;

import com.callalio.app.http.api.lang.CurrencyInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class NoticeData implements Serializable {
    private List<Bean> list;

    public List<Bean> getList() {
        return list;
    }

    public static class Bean implements Serializable {
        private String content;
        private String url;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
