package com.callalio.app.ui.dialog;

import android.content.Context;

/**
 * The one-button notice the trade and earn screens raise (title optional, a message, confirm):
 * a {@link FetchDialog} under the name these screens hold it by.
 */
public class LoadingDialog extends FetchDialog {

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, String message) {
        super(context, "", message);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContentText(String text) {
        setContent(text);
    }

    public void setMessage(String text) {
        setContent(text);
    }
}
