/*
 * Shows a centred dialog with no title that spans the screen width and holds a title, three lines
 * of text, three labels and a confirm button, all filled from AppUtils.getString keys. All setup
 * happens in the constructor, so the dialog is ready to show once built, and its only interaction
 * is the confirm button, which dismisses it.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NetWorkDialog extends Dialog {

    public NetWorkDialog(Context context) {
        super(context);
        // The title feature must be requested before setContentView below, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A transparent window background means only the layout's own drawing is visible around
        // the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        int view = R.layout.dialog_network;
        setContentView(view);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // 获取和context关联的当前窗口的管理类
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the default display's size in pixels into dm. On a screen 1080 pixels wide,
        // widthPixels is 1080, and that becomes the dialog width.
        windowManager.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        // 宽度为屏幕宽度
        layoutParams.width = width;
        setCanceledOnTouchOutside(true);

        ((TextView) findViewById(R.id.tv_title)).setText(AppUtils.getString("App_0901_B4"));
        ((TextView) findViewById(R.id.net_work_dialog_tv_1)).setText(AppUtils.getString("App_0901_B5"));
        ((TextView) findViewById(R.id.net_work_dialog_tv_2)).setText(AppUtils.getString("App_0901_B6"));
        ((TextView) findViewById(R.id.net_work_dialog_tv_3)).setText(AppUtils.getString("App_0901_B7"));
        ((TextView) findViewById(R.id.net_work_dialog_btn_1)).setText(AppUtils.getString("App_0901_B1"));
        ((TextView) findViewById(R.id.net_work_dialog_btn_2)).setText(AppUtils.getString("App_0901_B2"));
        ((TextView) findViewById(R.id.net_work_dialog_btn_3)).setText(AppUtils.getString("App_0901_B3"));
        ((TextView) findViewById(R.id.net_work_dialog_confirm)).setText(AppUtils.getString("App_Common_Confirm"));
        // Confirm only dismisses the dialog. The NBS enter/exit pair and the Sensors tracking call
        // wrap the dismiss so that both instrumentation libraries record the click.
        findViewById(R.id.net_work_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

}
