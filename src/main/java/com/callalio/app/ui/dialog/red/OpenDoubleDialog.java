/*
 * Dialog with a title and an info line, both filled from language resources when createView builds
 * the body; the constructor hands the dialog to DialogUtils.showConfirmDialog straight away.
 */
package com.callalio.app.ui.dialog.red;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.DialogUtils;
import com.callalio.app.ui.dialog.BaseDialog;

import app.resource.LangManager;

public class OpenDoubleDialog extends BaseDialog {

    public OpenDoubleDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        // This runs inside the constructor, so whatever that helper does happens before the caller
        // gets the instance back and before any configuration the caller applies afterwards.
        DialogUtils.showConfirmDialog(context, this);
    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_open_double, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView titleV = rootView.findViewById(R.id.tv_title);
        TextView infoV = rootView.findViewById(R.id.tv_info);
        titleV.setText(LangManager.getString2(R.string.RedPacket_191015_A21));
        infoV.setText(LangManager.getString2(R.string.RedPacket_191015_A22));
        return rootView;
    }
}
