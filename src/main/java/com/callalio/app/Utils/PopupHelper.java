package com.callalio.app.Utils;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Shows the trade screens' popups (built once with XPopup.Builder and kept): one already on screen
 * is left as it is, so a repeated tap does not stack a second window.
 */
public class PopupHelper {

    public static void show(BasePopupView popup) {
        if (popup != null && !popup.isShow()) {
            popup.show();
        }
    }
}
