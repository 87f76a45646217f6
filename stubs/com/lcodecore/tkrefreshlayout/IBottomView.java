// Stand-in written for this build: replaces TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout,
// not served by any registry).
// The footer a TwinklingRefreshLayout shows while it is pulled up and loading more.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
