package com.callalio.app.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalio.app.Utils.CommUtils;

/**
 * Shows a level's explanation next to its info icon: a small popup under the icon with the
 * description on the first line and the tip below it. Tapping outside closes it.
 */
public class LevelTipPopup {

    public void show(ImageView icon, String description, String tip) {
        if (icon == null || icon.getWindowToken() == null) {
            return;
        }
        TextView content = new TextView(icon.getContext());
        int padding = CommUtils.dpToPx(10.0F);
        content.setPadding(padding, padding, padding, padding);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.DKGRAY);
        content.setText(TextUtils.isEmpty(tip) ? description : description + "\n" + tip);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(icon);
    }
}
