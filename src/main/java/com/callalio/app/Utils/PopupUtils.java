package com.callalio.app.Utils;

import com.lxj.xpopup.core.BasePopupView;

public class PopupUtils {
    public static void dismissPopup(BasePopupView popup) {
        try {
            popup.show(); // the first commit's popup.z(): XPopup's show, which every caller means (the row's sheets, the share card)
        } catch (Exception e) {
        }
    }
}
