/*
 * BaseDialog subclass whose only change is letting a touch outside the dialog cancel it.
 */
package com.callalio.app.ui.dialog.user;

import android.content.Context;

import com.callalio.app.ui.dialog.BaseDialog;

public class PopupTip1 extends BaseDialog {
    public PopupTip1(Context context) {
        super(context);

        setCanceledOnTouchOutside(true);
    }
}
