/*
 * Cycles a list of strings through a TextSwitcher at a fixed interval, sliding each new line in
 * from below and the old one out upward. Style setters only store values, and makeView copies them
 * into each TextView, so they take effect only if called before setAnimTime installs the factory
 * and the animations. setTextList copies the strings and restarts at the first item.
 * setTextStillTime creates the Handler that advances the text and starts it at once. A click on a
 * line is only reported to FTAutoTrack.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import theme.ThemeUtils;

public class RxTextViewHorizontally extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * * 切换文字的 Handler * *
     */
    private Handler handler;
    /**
     * * 数据集合 * *
     */
    private ArrayList<String> textList;
    /**
     * * 当前索引 * *
     */
    public int currentIndex = -1;
    /**
     * * 字体大小 * *
     */
    private float textSize = 12f;
    /**
     * * 控件内部左部距离 * *
     */
    private int paddingLeft = 5;
    /**
     * * 控件内部文字顶部距离 * *
     */
    private int paddingTop = 5;
    /**
     * * 控件内部右部距离 * *
     */
    private int paddingRight = 5;
    /**
     * * 控件内部下部距离 * *
     */
    private int paddingBottom = 5;
    /**
     * * 字体颜色 * *
     */
    private int textColor = ThemeUtils.getAttrColor(getContext(), R.attr.text_title);
    /**
     * * 对齐方式 * *
     */
    private int gravity = Gravity.CENTER_VERTICAL;

    /**
     * In makeView, -1 leaves the TextView height unset; both constructors set this to the
     * notice_height dimension.
     */
    private int textViewHeight;

    /**
     * Slide distance in px for both animations, read when setAnimTime builds them. Field
     * initializers run after the super constructor returns, so getResources() is usable here.
     */
    private int height = getResources().getDimensionPixelOffset(R.dimen.notice_height);
    /**
     * * 字体样式 * *
     */
    private Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
    private Context context;

    public RxTextViewHorizontally(Context context) {
        this(context, null);
        this.context = context;
        this.textViewHeight = getResources().getDimensionPixelOffset(R.dimen.notice_height);
    }

    public RxTextViewHorizontally(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.textViewHeight = getResources().getDimensionPixelOffset(R.dimen.notice_height);
        textList = new ArrayList<String>();
        // The notice dimens replace the 5px field defaults for all four paddings.
        this.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.notice_left);
        this.paddingTop = getResources().getDimensionPixelOffset(R.dimen.notice_top);
        this.paddingRight = getResources().getDimensionPixelOffset(R.dimen.notice_right);
        this.paddingBottom = getResources().getDimensionPixelOffset(R.dimen.notice_bottom);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(gravity);
        // -1 skips the call; any other value sets the height from the notice_height dimension.
        if (textViewHeight != -1) {
            tv.setHeight(getResources().getDimensionPixelOffset(R.dimen.notice_height));
        }
        tv.setMaxLines(1);
        tv.setTypeface(typeface);
        tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        tv.setClickable(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked line to FTAutoTrack; no item position is reported.
                FTAutoTrack.trackViewOnClick(v);
            }
        });
        return tv;
    }

    public void setAnimTime(long animDuration) {
        // setFactory builds the switcher's two TextViews right away, so style setters called later
        // do not reach them.
        setFactory(this);
        // The in-animation moves from height px below to 0 and the out-animation from 0 to height
        // px above; height is read here, so setHeightV must come first.
        TranslateAnimation rightInAnim = new TranslateAnimation(0, 0, height, 0);
        rightInAnim.setDuration(animDuration);
        rightInAnim.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation rightOutAnim = new TranslateAnimation(0, 0, 0, -height);
        rightOutAnim.setDuration(animDuration);
        rightOutAnim.setInterpolator(new AccelerateInterpolator());
        setInAnimation(rightInAnim);
        setOutAnimation(rightOutAnim);
    }

    public void setHeightV(int height) {
        this.height = height;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextList(ArrayList<String> textList) {
        // Contents are copied, so later edits to the caller's list don't show; index -1 makes the
        // next tick show item 0.
        this.textList.clear();
        this.textList.addAll(textList);
        this.currentIndex = -1;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextStillTime(final long textStillTime) {
        // The Handler binds to the calling thread's looper, so setText runs on that thread.
        // Message 1 drops pending ticks; message 0 shows the next item and schedules itself again.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        handler.removeMessages(0);
                        break;
                    case 0:
                        if (textList.size() > 0) {
                            currentIndex++;
                            // The index wraps by modulo; with 3 items the ticks show 0, 1, 2, then
                            // index 3 shows item 0 again.
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        // The tick reschedules even for an empty list, so items set later appear
                        // on a following tick.
                        handler.sendEmptyMessageDelayed(0, textStillTime);
                        break;
                    default:
                        break;
                }
            }
        };
        // The first item appears at once, without waiting for textStillTime.
        handler.sendEmptyMessage(0);
    }

    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextViewHeight(int textViewHeight) {
        this.textViewHeight = textViewHeight;
    }

    public interface OnItemClickListener2 {
    }

}
