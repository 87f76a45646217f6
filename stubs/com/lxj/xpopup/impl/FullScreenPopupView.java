// Stand-in written for this build: replaces XPopup (com.lxj.xpopup, not served by any registry).
// Content fills the whole window, inside fullPopupContainer.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    protected FrameLayout fullPopupContainer;

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        fullPopupContainer = new FrameLayout(getContext());
        addView(fullPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inflateImplLayout(fullPopupContainer);
        fullPopupContainer.setClickable(true);
    }
}
