package com.callalio.app.Utils;

import com.lxj.xpopup.core.BasePopupView;

public class PopupUtils {
    public static void dismissPopup(BasePopupView popup) {
        try {
            popup.dismiss();
        } catch (Exception e) {
        }
    }
}
