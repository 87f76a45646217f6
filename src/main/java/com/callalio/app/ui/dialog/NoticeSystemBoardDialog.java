/*
 * Rotates through a list of notices on a handler loop driven by two message codes. setTextList
 * loads the list and posts code 1, which fades in the next notice and schedules code 0; code 0
 * scrolls the text sideways 10 pixels at a time until the offset passes 300 and the text can
 * scroll no further, then fades out and schedules code 1 again. Attaching to a window restarts an
 * idle loop, and detaching clears all pending messages. The "more" link opens the current notice's
 * URL, and the close button sets a shared flag and posts a close event.
 */
package com.callalio.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.UrlJumpUtils;
import com.callalio.app.app.AppConfig;
import com.callalio.app.http.api.token.NoticeListData;
import com.ft.sdk.FTAutoTrack;

import app.resource.LangManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.bus.RxBus;

import event.NoticeBoardCloseEvent;

public class NoticeSystemBoardDialog extends RelativeLayout implements View.OnClickListener {
    /**
     * Held weakly so the board does not keep the activity alive; it stays null for a non-Activity
     * context, which makes openNoticeUrl do nothing.
     */
    private WeakReference<Activity> activityRef = null;
    private Handler handler;

    public RelativeLayout container;
    HorizontalScrollView scrollView;
    TextView contentView;
    TextView successView;
    TextView moreView;
    TextView lineView;

    /**
     * Read modulo the list size; setTextList sets it to -1 so the first increment shows entry 0.
     */
    private int noticeIndex = 1;
    private int scrollOffset;
    private Animation slideOutAnimation;
    private Animation slideInAnimation;
    private NoticeListData currentNotice;
    private ArrayList<NoticeListData> notices;

    public NoticeSystemBoardDialog(Context context, ArrayList<NoticeListData> data) {
        super(context);

        // Returning here leaves handler null, and onAttachedToWindow checks handler before
        // anything else.
        if (context == null) return;

        if (context instanceof Activity) {
            activityRef = new WeakReference<>((Activity) context);
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        View dialogView = inflater.inflate(R.layout.layout_notice_system_board, null);

        container = dialogView.findViewById(R.id.rly_contain);
        scrollView = dialogView.findViewById(R.id.hsv_contain);
        contentView = dialogView.findViewById(R.id.tv_content);
        successView = dialogView.findViewById(R.id.tv_dialog_close);
        moreView = dialogView.findViewById(R.id.tv_more);
        lineView = dialogView.findViewById(R.id.tv_line);

        moreView.setText(LangManager.getString2(R.string.NFT_0725_D13) + ">");

        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.notice_alpha_out);
        slideOutAnimation.setInterpolator(new LinearInterpolator());

        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.notice_alpha_in);
        slideInAnimation.setInterpolator(new LinearInterpolator());

        moreView.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            openNoticeUrl();
        });

        successView.setOnClickListener(v -> {
            FTAutoTrack.trackViewOnClick(v);
            closeBoard();
        });

        initTicker();
        setTextList(data);

        addView(dialogView);
    }

    @Override
    public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only restarts when nothing is queued; code 1 advances to the next notice rather than
        // resuming the old one.
        if (handler != null && !notices.isEmpty() && !handler.hasMessages(0) && !handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    private void initTicker() {
        notices = new ArrayList<>();
        // Bound to the constructing thread's looper, so all view updates below run on that thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Drops any pending scroll step so two scroll chains never run at once.
                        handler.removeMessages(0);

                        noticeIndex++;
                        currentNotice = notices.get(noticeIndex % notices.size());
                        String str = currentNotice.getRealContent();
                        moreView.setVisibility(currentNotice.getMoreVisible() ? View.VISIBLE : View.GONE);
                        contentView.setText(str);
                        scrollView.setScrollX(0);
                        contentView.startAnimation(slideInAnimation);
                        if (moreView.getVisibility() == View.VISIBLE) {
                            moreView.startAnimation(slideInAnimation);
                        }

                        scrollOffset = 0;
                        handler.sendEmptyMessageDelayed(0, 3000);
                        break;
                    case 0:
                        // scrollX stops growing once the text is fully scrolled, so the offset
                        // overtaking it marks the end. Text that fits keeps scrollX at 0, so the
                        // offset climbs to 310 and the notice leaves after 31 steps of 120 ms.
                        // Text overflowing by 500 px ends once the offset reaches 510.
                        if (scrollOffset > 300 && scrollOffset > scrollView.getScrollX()) {
                            handler.removeMessages(0);
                            contentView.startAnimation(slideOutAnimation);
                            if (moreView.getVisibility() == View.VISIBLE) {
                                moreView.startAnimation(slideOutAnimation);
                            }

                            // Leaves 1.5 s for the fade-out before the next notice replaces the
                            // text.
                            handler.sendEmptyMessageDelayed(1, 1500);
                        } else {
                            // keep scrolling the text step by step
                            scrollOffset += 10;
                            scrollView.setScrollX(scrollOffset);
                            handler.sendEmptyMessageDelayed(0, 120);
                        }

                        break;
                }
            }
        };
    }

    public void closeBoard() {
        // Does not detach the board; only the flag and the bus event change here.
        AppConfig.isNoticeShown = true;
        RxBus.getDefault().post(new NoticeBoardCloseEvent());
    }

    public void openNoticeUrl() {
        if (currentNotice == null) {
            return;
        }

        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        UrlJumpUtils.jump(activityRef.get(), currentNotice.getRealUrl());
    }

    public void setTextList(List<NoticeListData> data) {
        // Replaces the list and restarts the cycle from entry 0.
        notices.clear();
        notices.addAll(data);
        noticeIndex = -1;
        handler.sendEmptyMessage(1);
    }
}
