/*
 * Wraps one list, extra_fb_list, of TrInfoData.RewardListBean entries, the same element type as
 * TrInfoData's reward lists.
 */
package com.callalio.app.http.api.lock;

import java.util.List;

public class TrReceiveData {
    private List<TrInfoData.RewardListBean> extra_fb_list;

    public List<TrInfoData.RewardListBean> getExtra_fb_list() {
        return extra_fb_list;
    }

    public void setExtra_fb_list(List<TrInfoData.RewardListBean> extra_fb_list) {
        this.extra_fb_list = extra_fb_list;
    }
}
