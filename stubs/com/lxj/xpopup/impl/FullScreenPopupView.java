// Stand-in written for this build: replaces XPopup (com.lxj.xpopup, not served by any registry).
// Content fills the whole window.
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        inflateImplLayout(this);
        if (getChildCount() > 0) {
            getChildAt(0).setClickable(true);
        }
    }
}
