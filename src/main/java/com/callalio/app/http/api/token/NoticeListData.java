/*
 * Holds a notice in Chinese, Korean and English versions, with a link for each, online and offline
 * times and a sort key. getRealContent, getRealUrl and getMoreVisible choose the version for the
 * app's current language from LangManager. All three check isChinese first, then isKorean, and use
 * English for any other language. Keeping that same order keeps the chosen text, link and
 * visibility in step.
 */
package com.callalio.app.http.api.token;

import android.text.TextUtils;

import app.resource.LangManager;

public class NoticeListData {
    /**
     * Both markers are kept as strings and are only stored and returned here. No code in this
     * class reads them.
     */
    private String is_system ;
    private String is_kline ;

    private String content_en;
    /**
     * Plain longs that default to 0 when absent. Nothing here compares them with the current time.
     */
    private long offline_time;
    private String url_zh;
    private String content_zh;
    private String url_en;
    private String content_kr;
    private String url_kr;
    private long online_time;
    private int sort;

    public String getContent_en() {
        return content_en;
    }

    public String getIs_kline() {
        return is_kline;
    }

    public String getIs_system() {
        return is_system;
    }

    public long getOffline_time() {
        return offline_time;
    }

    public long getOnline_time() {
        return online_time;
    }

    /**
     * Returns the matching field as stored, with no fallback. A Korean user gets null when
     * content_kr is unset, even if content_en has text.
     */
    public String getRealContent() {
        if(LangManager.isChinese()){
            return content_zh;
        }else if(LangManager.isKorean()){
            return content_kr;
        }else{
            return content_en;
        }
    }
    /**
     * Uses the same language order as getRealContent. It has no fallback either, so an unset
     * url_kr gives null for Korean users.
     */
    public String getRealUrl() {
        if(LangManager.isChinese()){
            return url_zh;
        }else if(LangManager.isKorean()){
            return url_kr;
        }else {
            return url_en;
        }
    }

    public int getSort() {
        return sort;
    }

    public String getUrl_en() {
        return url_en;
    }

    public String getUrl_kr() {
        return url_kr;
    }

    public String getUrl_zh() {
        return url_zh;
    }
    /**
     * True when the current language's URL is non-empty, with null and "" treated alike. For
     * example, a Korean user with url_kr null gets false even when url_en is set. The return type
     * is boxed, but the value is never null.
     */
    public Boolean getMoreVisible() {
        if(LangManager.isChinese()){
            return !TextUtils.isEmpty(url_zh);
        }else if(LangManager.isKorean()){
            return !TextUtils.isEmpty(url_kr);
        }else {
            return !TextUtils.isEmpty(url_en);
        }
    }
    public String getContent_kr() {
        return content_kr;
    }

    public String getContent_zh() {
        return content_zh;
    }

    public void setContent_en(String content_en) {
        this.content_en = content_en;
    }

    public void setContent_kr(String content_kr) {
        this.content_kr = content_kr;
    }

    public void setContent_zh(String content_zh) {
        this.content_zh = content_zh;
    }

    public void setIs_kline(String is_kline) {
        this.is_kline = is_kline;
    }

    public void setIs_system(String is_system) {
        this.is_system = is_system;
    }

    public void setOffline_time(long offline_time) {
        this.offline_time = offline_time;
    }

    public void setOnline_time(long online_time) {
        this.online_time = online_time;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setUrl_en(String url_en) {
        this.url_en = url_en;
    }

    public void setUrl_kr(String url_kr) {
        this.url_kr = url_kr;
    }

    public void setUrl_zh(String url_zh) {
        this.url_zh = url_zh;
    }
}
