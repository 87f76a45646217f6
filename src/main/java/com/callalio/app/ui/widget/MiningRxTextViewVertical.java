/*
 * A TextSwitcher that cycles through a list of strings, sliding each new line in from below and
 * the old one out the top. setAnimTime installs the factory and animations, and setTextStillTime
 * creates the Handler that drives the loop. start and stop post or remove that Handler's message,
 * so both setup calls must come before start. Each handled message advances currentIndex, shows
 * the next string modulo the list size and reschedules itself after the still time.
 */
package com.callalio.app.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.callalio.app.R;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;

import theme.ThemeUtils;

public class MiningRxTextViewVertical extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;

    private Handler handler;

    /**
     * Starts at -1 so the first tick shows item 0.
     */
    public int currentIndex = -1;

    private float textSize = 11f;
    private int paddingLeft = 5;
    private int paddingTop = 5;
    private int paddingRight = 5;
    private int paddingBottom = 5;
    /**
     * Field initializers run after the super constructor, so getContext and getResources are
     * usable here.
     */
    private int textColor = ThemeUtils.getAttrColor(getContext(), R.attr.clr_99272622_99f9f9f9);
    private int gravity = Gravity.CENTER_VERTICAL;

    private int animHeight = getResources().getDimensionPixelOffset(R.dimen.notice_height);


    //数据源
    private ArrayList<String> textList;


    public MiningRxTextViewVertical(Context context) {
        this(context, null);
        this.context = context;

    }


    /**
     * 暂停滚动
     */
    public void stop() {
        // Removes pending ticks, freezing the current line; handler is null until setTextStillTime
        // is called.
        handler.removeMessages(0);
    }

    /**
     * 开始滚动
     */
    public void start() {
        // Sends the first tick with no delay, so a line shows at once; later lines come once every
        // still time.
        handler.sendEmptyMessage(0);
    }

    public interface ItemClickListener {

    }

    public MiningRxTextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList();
        paddingTop = getResources().getDimensionPixelOffset(R.dimen.notice_top);
    }

    @Override
    public View makeView() {

        // Called by the TextSwitcher for each of its two child views.
        TextView textView = new TextView(context);
        textView.setEllipsize(TextUtils.TruncateAt.END);//显示省略号
        textView.setGravity(gravity);
        textView.setMaxLines(1);//只显示一行
        textView.setTextColor(textColor);
        //字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are only passed on to FTAutoTrack.trackViewOnClick.
                FTAutoTrack.trackViewOnClick(v);
            }
        });
        return textView;
    }

    public void setOnItemClickListener(ItemClickListener listener) {

    }


    /**
     * 设置滚动时间
     *
     * @param time
     */
    public void setAnimTime(long time) {
        // Installing the factory here creates the child TextViews that setText needs, so this must
        // run before the first tick.
        setFactory(this);
        // The in animation slides from animHeight pixels below to rest, and the out animation
        // slides from rest to animHeight above, so text scrolls upward.
        Animation in = new TranslateAnimation(0, 0, animHeight, 0);
        in.setDuration(time);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -animHeight);
        out.setDuration(time);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置动画高度
     *
     * @param height
     */
    public void setHeightV(int height) {
        // Read only when setAnimTime builds the animations, so call this before it.
        animHeight = height;
    }

    /**
     * 设置文本列表
     */
    public void setTextList(ArrayList<String> list) {
        // The given list is copied into textList, so later changes to the caller's list are not
        // seen.
        textList.clear();
        textList.addAll(list);
        // Resetting to -1 makes the next tick show the new first item.
        currentIndex = -1;
    }

    /**
     * 设置文本停留的时间
     */
    public void setTextStillTime(final long time) {
        //消息处理中枢
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (textList.size() > 0) {
                            currentIndex++;
                            //第"currentIndex%textList.size()"个数据
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        //循环消息
                        handler.sendEmptyMessageDelayed(0, time);
                        break;
                    case 1:
                        handler.removeMessages(0);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
