/*
 * Shows a popup and discards any exception thrown by show, so the caller carries on.
 */
package com.callalio.app.Utils;

import com.lxj.xpopup.core.BasePopupView;

public class PopupUtils {
    public static void showPopup(BasePopupView popup) {
        try {
            popup.show();
        } catch (Exception e) {
        }
    }
}
