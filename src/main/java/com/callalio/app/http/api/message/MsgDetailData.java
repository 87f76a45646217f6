package com.callalio.app.http.api.message;

import java.io.Serializable;

/**
 * Response data of noticedetails: "list" holds the one article asked for (title, time added in
 * seconds, HTML body), as MessageDetailFragment reads it.
 */
public class MsgDetailData implements Serializable {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String title;
        private long add_time;
        private String content;

        public String getTitle() {
            return title;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }
    }
}
