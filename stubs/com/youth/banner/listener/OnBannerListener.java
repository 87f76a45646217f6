// Stand-in written for this build: replaces youth Banner 1.4 (com.youth.banner, not served by any
// registry; the served 2.x has another API).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
