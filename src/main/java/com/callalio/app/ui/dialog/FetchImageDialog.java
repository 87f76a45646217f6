/*
 * Shows one entry of a popup list as a full-screen dialog with a transparent background, an image,
 * a close control and a bottom button area. Every path that dismisses it passes list and
 * currentIndex to CommUtils.showNextPopup, so each dialog hands on to the next entry. popup_type
 * picks the button layout: 4 shows two buttons with their own labels and links, 5 hides the bottom
 * area, and any other value shows a single button using the left label and link.
 */
package com.callalio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ImageUtils;
import com.callalio.app.Utils.PopupTracker;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.http.api.user.FetchData;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

public class FetchImageDialog extends Dialog {
    public FetchImageDialog(Context context, FetchData.ListBean item, ArrayList<FetchData.ListBean> list, int currentIndex) {
        super(context);
        // Must come before setContentView below, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_fetch_image);
        getWindow().setGravity(Gravity.CENTER);

        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvRight = findViewById(R.id.tv_right);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                dismiss();
                CommUtils.showNextPopup(context, list, currentIndex);
                // Close and image clicks are also reported to PopupTracker with the index and
                // item; the button clicks are not.
                PopupTracker.trackCloseClick(currentIndex, item);
            }
        });

        ImageView imageView = findViewById(R.id.iv_img);
        ImageUtils.loadImageWithResource(item.getImage(), imageView, R.color.transparent);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                // With no image link, the click does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(item.getImage_url())) {
                    UrlJumpUtils.jump(context, item.getImage_url());
                    dismiss();
                    CommUtils.showNextPopup(context, list, currentIndex);
                    PopupTracker.trackImageClick(currentIndex, item);
                }
            }
        });
        // Type 5 hides the whole bottom area; the single-button listener below is still attached
        // but cannot be tapped while hidden.
        if (item.getPopup_type() == 5){
            findViewById(R.id.lly_bottom_contain).setVisibility(View.GONE);
        }

        if (item.getPopup_type() == 4){
            tvLeft.setText(item.getButton_left());
            tvRight.setText(item.getButton_right());
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    if (!TextUtils.isEmpty(item.getButton_left_url())) {
                        UrlJumpUtils.jump(context, item.getButton_left_url());
                    }
                    dismiss();
                    CommUtils.showNextPopup(context, list, currentIndex);
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    if (!TextUtils.isEmpty(item.getButton_right_url())) {
                        UrlJumpUtils.jump(context, item.getButton_right_url());
                    }
                    dismiss();
                    CommUtils.showNextPopup(context, list, currentIndex);
                }
            });

        }else{
            // For any type other than 4, the left view is hidden and the right view carries the
            // left button's label and link.
            tvLeft.setVisibility(View.GONE);
            tvRight.setText(item.getButton_left());
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FTAutoTrack.trackViewOnClick(v);
                    if (!TextUtils.isEmpty(item.getButton_left_url())) {
                        UrlJumpUtils.jump(context, item.getButton_left_url());
                    }
                    dismiss();
                    CommUtils.showNextPopup(context, list, currentIndex);
                }
            });
        }
    }
}
