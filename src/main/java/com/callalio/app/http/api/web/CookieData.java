/*
 * Serializable holder for a set of cookie values, filled only through the six-argument constructor
 * and offering no accessors.
 */
package com.callalio.app.http.api.web;

import java.io.Serializable;

public class CookieData implements Serializable {
    private String m_access,dm_access,m_access_time,m_showID;
    private String lang,REdVVUlE;

    public CookieData() {
    }

    public CookieData(String m_access, String dm_access, String m_access_time, String m_showID, String lang, String extraValue) {
        this.m_access = m_access;
        this.dm_access = dm_access;
        this.m_access_time = m_access_time;
        this.m_showID = m_showID;
        this.lang = lang;
        // The last constructor argument is stored in REdVVUlE.
        this.REdVVUlE = extraValue;
    }
}
