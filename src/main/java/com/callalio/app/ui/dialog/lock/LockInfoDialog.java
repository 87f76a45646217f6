/*
 * Builds a BaseDialog whose body, supplied by createView, shows two localized lock-info
 * paragraphs. The constructor hands the dialog to DialogUtils.showCancelConfirmDialog and
 * registers two listeners that each only dismiss, so neither button has any further effect.
 */
package com.callalio.app.ui.dialog.lock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.dialog.BaseDialog;

import app.resource.LangManager;
import listener.DialogClickListener;

public class LockInfoDialog extends BaseDialog {
    public LockInfoDialog(Context context) {
        super(context);
        DialogUtils.showCancelConfirmDialog(context, this);
        setClickListeners(new DialogClickListener() {
            @Override
            public void onClick() {
                dismiss();
            }
        }, new DialogClickListener() {
            @Override
            public void onClick() {
                dismiss();

            }
        });
    }

    @Override
    public View createView() {
        // Inflating with a null root discards the layout root's own layout params, which is why
        // explicit params are set next.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_lock_info, null);
        // The content fills the width and is as tall as the two texts.
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((TextView)contentView.findViewById(R.id.tv_info1)).setText(LangManager.getString2(R.string.d_lock_info_1));
        ((TextView)contentView.findViewById(R.id.tv_info2)).setText(LangManager.getString2(R.string.d_lock_info_2));
        return contentView;
    }
}
