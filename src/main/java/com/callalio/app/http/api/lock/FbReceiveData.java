/*
 * Wraps a single list of DftData.Bean.Mining entries under extra_fb_list, with a plain getter and
 * setter and no other state.
 */
package com.callalio.app.http.api.lock;

import com.callalio.app.http.api.dft.DftData;

import java.util.List;

public class FbReceiveData {

    private List<DftData.Bean.Mining> extra_fb_list;

    public List<DftData.Bean.Mining> getExtra_fb_list() {
        return extra_fb_list;
    }

    public void setExtra_fb_list(List<DftData.Bean.Mining> extra_fb_list) {
        this.extra_fb_list = extra_fb_list;
    }
}
