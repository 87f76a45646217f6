/*
 * Shows a centered, dimmed dialog with a title, an info text, an optional icon, a confirm button,
 * a second button and a close icon. Callers fill it through setter methods, which differ in which
 * of these views they also show or hide. The constructor sets up the window and finds every view
 * once. It wires click handlers that read the callback fields only at click time, so
 * setButtonActions works whether it is called before or after show. The confirm and second buttons
 * dismiss the dialog only while their callback is null, so a callback that wants the dialog closed
 * must dismiss it itself.
 */
package com.callalio.app.ui.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.widget.MyScrollView;
import com.ft.sdk.FTAutoTrack;

import listener.DialogClickListener;

public class CommonInfoDialog extends Dialog {

    /**
     * Null means a tap on the confirm button dismisses the dialog. A non-null listener replaces
     * that dismissal entirely.
     */
    private DialogClickListener confirmCallback;
    private DialogClickListener secondCallback;
    private DialogClickListener thirdCallback;
    private TextView tv_title;
    private MyScrollView sv_content_container;
    private TextView infoView;
    private ImageView iconView;
    private ImageView closeView;
    private TextView confirmView;
    private TextView secondView;

    public CommonInfoDialog(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.7f);
        setContentView(R.layout.dialog_common_info);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        // Leaves a total horizontal margin of 55dp. The attributes object is edited in place
        // rather than copied.
        lp.width = (int) (metrics.widthPixels - CommUtils.dpToPx(55));
        setCanceledOnTouchOutside(true);

        tv_title = findViewById(R.id.tv_title);
        infoView = (TextView) findViewById(R.id.tv_info);
        iconView = (ImageView) findViewById(R.id.iv);
        closeView = (ImageView) findViewById(R.id.iv_close);
        confirmView = (TextView) findViewById(R.id.tv_btn);
        secondView = (TextView) findViewById(R.id.tv_second);
        sv_content_container = findViewById(R.id.sv_content_container);
        // The close icon dismisses the dialog regardless of which callbacks are set.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                CommUtils.dismissSafely(CommonInfoDialog.this);

            }
        });
        findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // The choice is made at click time, so a callback assigned after the dialog is
                // shown still takes effect.
                if (confirmCallback != null) {
                    confirmCallback.onClick();
                } else {
                    CommUtils.dismissSafely(CommonInfoDialog.this);
                }
            }
        });

        findViewById(R.id.tv_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                if (secondCallback != null) {
                    secondCallback.onClick();
                } else {
                    CommUtils.dismissSafely(CommonInfoDialog.this);
                }
            }
        });
    }

    public MyScrollView getScrollView(){
        return sv_content_container;
    }

    public TextView getInfoView(){
        return infoView;
    }

    public TextView getConfirmView(){
        return confirmView;
    }

    public void hideCloseButton(){
        closeView.setVisibility(View.GONE);
    }
    /**
     * Hides the confirm button and the icon, leaving only the title and the info text. The return
     * type is Dialog, so a chained call can reach only Dialog methods such as show.
     */
    public Dialog setTitleAndInfoRes(int title, int info) {
        tv_title.setText(title);
        infoView.setText(info);
        confirmView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        return this;
    }

    public Dialog setInfoText(String info){
        infoView.setText(info);
        return this;
    }

    public Dialog setTitleAndInfo(String title, String info) {
        tv_title.setText(title);
        infoView.setText(info);
        confirmView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Hides the title but shows both the confirm button and the icon.
     */
    public void setInfoButtonIcon(int info, int confirm, int iconRes) {
        tv_title.setVisibility(View.GONE);
        infoView.setText(info);
        confirmView.setText(confirm);
        confirmView.setVisibility(View.VISIBLE);
        iconView.setImageResource(iconRes);
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setInfoButtonIcon, this leaves the title's visibility as it was, so a title hidden
     * earlier stays hidden.
     */
    public void setTitleInfoButtonIcon(int title, int info, int confirm, int iconRes) {
        tv_title.setText(title);
        infoView.setText(info);
        confirmView.setText(confirm);
        confirmView.setVisibility(View.VISIBLE);
        iconView.setImageResource(iconRes);
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses setTitleInfoButtonIcon and then also reveals the second button with its text.
     */
    public void setTitleInfoButtonSecondIcon(int title, int info, int confirm, int second, int iconRes) {
        setTitleInfoButtonIcon(title, info, confirm, iconRes);
        secondView.setVisibility(View.VISIBLE);
        secondView.setText(second);
    }

    public void setTitleInfoStringButtonIcon(int title, String info, int confirm, int iconRes) {
        tv_title.setText(title);
        infoView.setText(info);
        confirmView.setText(confirm);
        confirmView.setVisibility(View.VISIBLE);
        iconView.setImageResource(iconRes);
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * LinkMovementMethod is what lets clickable spans in the text react to taps; without it, links
     * would render but do nothing.
     */
    public void setLinkedInfo(SpannableString spannableString) {
        infoView.setText(spannableString);
        infoView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Sets texts and the icon without touching visibility, so each view keeps whatever visibility
     * an earlier setter or the layout gave it.
     */
    public void setTextsAndIcon(CharSequence title, CharSequence info, CharSequence confirm, int iconRes) {
        tv_title.setText(title);
        infoView.setText(info);
        confirmView.setText(confirm);
        iconView.setImageResource(iconRes);
    }

    public void setTexts(String title, String info, String confirm) {
        tv_title.setText(title);
        infoView.setText(info);
        confirmView.setText(confirm);
    }

    public void setTextsWithSecond(String title, String info, String confirm, String second, int iconRes) {
        setTextsAndIcon(title, info, confirm, iconRes);
        secondView.setVisibility(View.VISIBLE);
        secondView.setText(second);
    }

    /**
     * Both dimensions get the same value, in pixels, making the icon square. For example, 120
     * gives a 120x120 icon.
     */
    public void setIconSize(int widthAndHeight) {
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = widthAndHeight;
        layoutParams.height = layoutParams.width;
    }

    public void setInfoGravity(int gravity) {
        infoView.setGravity(gravity);
    }

    /**
     * One listener sets the confirm action, two set confirm and second, and three also set the
     * third. Zero or more than three change nothing. Fields not covered by the call keep their
     * previous values instead of being cleared.
     */
    public void setButtonActions(DialogClickListener... callbacks) {
        if (callbacks.length == 1) {
            confirmCallback = callbacks[0];
        } else if (callbacks.length == 2) {
            confirmCallback = callbacks[0];
            secondCallback = callbacks[1];
        } else if (callbacks.length == 3) {
            confirmCallback = callbacks[0];
            secondCallback = callbacks[1];
            thirdCallback = callbacks[2];
        }
    }

    /**
     * Sends the title to the layout's title view, since the window's own title bar is removed by
     * FEATURE_NO_TITLE.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.tv_title.setText(title);
    }
}
