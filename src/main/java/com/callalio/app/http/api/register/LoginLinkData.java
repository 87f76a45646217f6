package com.callalio.app.http.api.register;

import java.io.Serializable;
import java.util.List;

/**
 * Response data read by the view models; the field names are the JSON keys the getters imply.
 */
public class LoginLinkData implements Serializable {
    private String background;
    private List<LinksBean> links;
    private String content;

    public String getBackground() {
        return background;
    }

    public List<LinksBean> getLinks() {
        return links;
    }

    public String getContent() {
        return content;
    }

    public static class LinksBean implements Serializable {
        private String url;
        private String icon;

        public String getUrl() {
            return url;
        }

        public String getIcon() {
            return icon;
        }
    }
}
