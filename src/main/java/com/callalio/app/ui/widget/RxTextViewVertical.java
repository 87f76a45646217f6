/*
 * Rotates a list of strings in a TextSwitcher at a fixed interval, sliding each line up, and
 * reports clicks with the position of the item shown. Style values set beforehand reach the
 * TextViews that makeView builds when setAnimTime installs the factory. setTextStillTime only
 * creates the Handler; startScroll starts the cycle, and stopScroll or postStopScroll halts it.
 * setTextStillTime must therefore run before any of those three. The public index is reset to -1
 * by setTextList and advanced by each tick.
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

public class RxTextViewVertical extends TextSwitcher implements ViewSwitcher.ViewFactory {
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
     * -1 leaves TextView height unset in makeView; the constructors set it to the notice_height
     * dimension.
     */
    private int textViewHeight;

    /**
     * Slide distance in px for both animations, taken when setAnimTime builds them; field
     * initializers run after super, so getResources() is available.
     */
    private int height = getResources().getDimensionPixelOffset(R.dimen.notice_height);
    /**
     * * 字体样式 * *
     */
    private Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
    private Context context;

    public RxTextViewVertical(Context context) {
        this(context, null);
        this.context = context;
        this.textViewHeight = getResources().getDimensionPixelOffset(R.dimen.notice_height);
    }

    public RxTextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Paddings from the notice dimens replace the 5px field defaults.
        this.textViewHeight = getResources().getDimensionPixelOffset(R.dimen.notice_height);
        textList = new ArrayList<String>();
        this.paddingLeft = getResources().getDimensionPixelOffset(R.dimen.notice_left);
        this.paddingTop = getResources().getDimensionPixelOffset(R.dimen.notice_top);
        this.paddingRight = getResources().getDimensionPixelOffset(R.dimen.notice_right);
        this.paddingBottom = getResources().getDimensionPixelOffset(R.dimen.notice_bottom);
    }

    public void stopScroll() {
        // Removes pending ticks directly, so the current line stays until startScroll is called.
        handler.removeMessages(0);
    }

    public void setTextStyle(float textSize, int padding, int colorId, int gravity) {
        this.textSize = textSize;
        // One padding value goes to all four sides. colorId is passed to setTextColor as is, so it
        // must be a color value; the style reaches only TextViews built afterwards.
        paddingLeft = paddingTop = paddingBottom = paddingRight = padding;
        textColor = colorId;
        this.gravity = gravity;
        makeView();
    }

    public void startScroll() {
        // Shows the next item immediately, then repeats every textStillTime.
        handler.sendEmptyMessage(0);
    }

    public void postStopScroll() {
        // Queues message 1 behind messages already queued, so pending ticks are removed only when
        // it is handled.
        handler.sendEmptyMessage(1);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(gravity);
        // Any value other than -1 applies the stored height.
        if (textViewHeight != -1) {
            tv.setHeight(textViewHeight);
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
                FTAutoTrack.trackViewOnClick(v);
                // Reports only when a listener is set, the list is non-empty and a tick has run.
                // E.g. index 4 over 3 items reports position 1, the item on screen.
                if (onItemClickListener != null) {
                    if (textList.size() > 0) {
                        if (currentIndex != -1) {
                            onItemClickListener.onItemClick(currentIndex % textList.size());
                        }
                    }
                }
            }
        });
        return tv;
    }

    public void setAnimTime(long animDuration) {
        // setFactory creates both TextViews now, so style setters must run before this.
        setFactory(this);
        // New text slides from height px below up to 0, and the old text moves from 0 to height px
        // above; setHeightV must precede this call.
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
        onItemClickListener = listener;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        paddingTop = top;
        this.paddingRight = right;
        paddingBottom = bottom;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextList(ArrayList<String> textList) {
        // Copies the caller's items; index -1 means the next tick shows item 0.
        this.textList.clear();
        this.textList.addAll(textList);
        currentIndex = -1;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextStillTime(final long textStillTime) {
        // Binds to the calling thread's looper but sends nothing, so nothing scrolls until
        // startScroll.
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
                            // Modulo keeps the index in range; with 2 items, index 5 shows item 1.
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        // The tick reschedules itself even when the list is empty, so the cycle
                        // keeps running until message 1 or stopScroll removes it.
                        handler.sendEmptyMessageDelayed(0, textStillTime);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextViewHeight(int textViewHeight) {
        this.textViewHeight = textViewHeight;
    }

    /**
     * Null until setOnItemClickListener is called; the click handler checks for null.
     */
    private OnItemClickListener2 onItemClickListener;

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public interface OnScrollClickListener {
    }

    public OnScrollClickListener getOnScrollListerClickListener() {
        return null;
    }

    public void setOnScrollListerClickListener(OnScrollClickListener onScrollListerClickListener) {
    }

}
