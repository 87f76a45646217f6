/*
 * Shows a top-anchored new-version prompt with the release description and an upgrade button whose
 * action the caller supplies through setRightClickListener. Whether the user can dismiss depends
 * on updateData.getForce_update(). Any value other than 1 lets a tap on the root or the left
 * button store the offered version under "sp_update" in SpUtils and close the dialog. A value of 1
 * makes those taps only record tracking events. The left button is hidden at construction.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.http.api.token.UpdateData;
import com.ft.sdk.FTAutoTrack;

import app.storage.SpUtils;

import app.resource.LangManager;

public class UpdateDialog extends Dialog {

    private Context context;
    private TextView rightButton;
    private TextView leftButton;

    public UpdateDialog(Context context,UpdateData updateData) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_update);
        getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        TextView title = findViewById(R.id.tv_title);
        TextView content = findViewById(R.id.tv_content);

        findViewById(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // With a force_update of 0, version_num is saved before dismissal; with 1, the tap
                // is only tracked and the dialog stays open.
                if (updateData.getForce_update() != 1) {
                    SpUtils.getDefault().putString("sp_update", updateData.getVersion_num());
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (updateData.getForce_update() != 1) {
                    SpUtils.getDefault().putString("sp_update", updateData.getVersion_num());
                    dismiss();
                }
            }
        });
        // This handler only records the tap; it never dismisses.
        findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
            }
        });

        rightButton = findViewById(R.id.tv_right);
        title.setText(LangManager.getString2(R.string.App_UpdateWindow_ThereIsNewVersion));
        content.setText(updateData.getDescription());
        rightButton.setText(LangManager.getString2(R.string.App_Common_LevelUp));
        leftButton =  findViewById(R.id.tv_left);
        leftButton.setText(LangManager.getString2(R.string.App_Common_Cancel));
        // Hidden, so the left-button dismissal path is reachable only if a caller makes the button
        // visible again.
        leftButton.setVisibility(View.GONE);
    }


    /**
     * The right button has no handler until this is called. The supplied listener is responsible
     * for any dismissal, since none is added here.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }


}
