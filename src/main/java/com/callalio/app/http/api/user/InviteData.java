/*
 * Holds invite details: an invite value, a general url, per-platform urls and a google_secret
 * string, all set and read through accessors.
 */
package com.callalio.app.http.api.user;

import httpdns.HttpDnsManager;

public class InviteData {
    private String invite;
    private String url;
    private String androidurl;

    /**
     * Unlike the other getters, this one does not return its field as stored; it passes androidurl
     * to HttpDnsManager.applyMainlineDomain and returns that result.
     */
    public String getAndroidurl() {
        return HttpDnsManager.applyMainlineDomain(this.androidurl);
    }

    public String getGoogle_secret() {
        return google_secret;
    }

    private String google_secret;

    private String iosurl;

    public String getInvite() {
        return invite;
    }

    public String getIosurl() {
        return iosurl;
    }

    public String getUrl() {
        return url;
    }

    public void setAndroidurl(String androidurl) {
        this.androidurl = androidurl;
    }

    public void setGoogle_secret(String google_secret) {
        this.google_secret = google_secret;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public void setIosurl(String iosurl) {
        this.iosurl = iosurl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
