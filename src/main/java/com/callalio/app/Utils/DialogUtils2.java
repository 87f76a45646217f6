package com.callalio.app.Utils;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Shows the trade popups (close, base price, plan) built once by the submit view models.
 */
public class DialogUtils2 {

    /** Shows the popup unless it is already on screen. */
    public static void show(BasePopupView popup) {
        if (popup != null && !popup.isShow()) {
            popup.show();
        }
    }

    public static void showPopup(BasePopupView popup) {
        show(popup);
    }
}
