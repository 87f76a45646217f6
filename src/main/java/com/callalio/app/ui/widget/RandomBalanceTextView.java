/*
 * Draws the view's text one character at a time so that each digit rolls through a column of
 * digits before settling on its final value. setSpeeds must run first, because it sizes the
 * per-character offsets, states, steps and alternate arrays. start() then reads the text, lays out
 * per-character x positions and text size, and starts a countdown whose ticks move every offset by
 * its step and request a redraw. onDraw computes the baseline on first draw, and drawDigits paints
 * either the rolling columns or the plain text.
 */
package com.callalio.app.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.callalio.app.R;
import com.callalio.app.Utils.CountDownHelper;
import com.callalio.app.Utils.AppUtils;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("AppCompatCustomView")
public class RandomBalanceTextView extends TextView {



    /**
     * Per-character vertical shift in pixels, lowered by the matching step on each timer tick and
     * read as the column's scroll position in drawDigits.
     */
    private int[] offsets;

    /**
     * Per-character direction: true draws the column at baseline*j plus the offset, false mirrors
     * it above the view; only setSpeeds type 4 sets any entry true.
     */
    private boolean[] alternate;


    /**
     * 每个点的状态 划动刚开始需要区分一下 0.刚开始 1划动结束
     */
    private int[] states;

    /**
     * 每个点的步进距离
     */
    private int[] steps;

    private String text;

    private Paint paint;

    //最大滚动圈数
    private int maxLine = 10;


    //总文字长度
    private int charCount = 0;

    //第一个字符的宽度
    private float firstCharWidth;

    //.点的宽度
    private float dotWidth;

    //,逗号的宽度
    private float commaWidth;

    //第一次绘制标记
    private boolean firstDraw = true;

    //动画中标记
    private boolean animating = false;


    //基线
    private int baseline;

    //每个字符左坐标
    private ArrayList<Integer> positions = new ArrayList<>();

    //view的高度
    private int viewHeight;

    //监听
    private OnAnimationEndListener listener;


    //动画器
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

    //字符集合
    private ArrayList<Character> chars = new ArrayList<>();

    /**
     * Countdown that drives the animation; its ticks change offsets, and its active flag selects
     * between rolling and static drawing.
     */
    private CountDownHelper timer;



    private int dotIndex = -1; //小数点index

    //是否点数字动画
    private boolean pointAnimation = false;

    public RandomBalanceTextView(Context context) {
        this(context, null);
    }

    public RandomBalanceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomBalanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimer();
    }



    private void drawDigits(Canvas canvas) {
        // While the timer is null or active, each character is painted as rows 1 to maxLine-1 of
        // rolling digits; otherwise the final text is drawn once at the baseline.
        if (timer == null || timer.isActive()) {
            for (int i = 0; i < charCount; i++) {
                for (int j = 1; j < maxLine; j++) {
                    if (j == maxLine - 1) {
                        // The last row has reached the baseline once offset <=
                        // -baseline*(maxLine-2); with baseline 50 and maxLine 10 that is -400,
                        // reached after 27 ticks of step 15.
                        if (baseline * j + offsets[i] <= baseline) {
                            //停止滑动
                            steps[i] = 0;
                            states[i] = 1;
                            int finishCount = 0;
                            for (int k = 0; k < charCount; k++) {
                                finishCount += states[k];
                            }
                            // States are 0, 1 or 2, so a sum of 2*charCount-1 means this character
                            // sits at 1 and every other one is already at 2, i.e. it is the last
                            // to stop.
                            if (finishCount == charCount * 2 - 1) {
                                stopAnimator();
                                animating = false;
                                invalidate();
                            }
                        }
                    }
                    //正在滑动
                    if (states[i] == 0) {
                        // Row j shows the final digit shifted back by maxLine-j-1 places, so the
                        // last row holds the real digit; for '7' with maxLine 10, row 1 gets speed
                        // 8 and shows 9.
                        int digit = rollDigit(this.chars.get(i), maxLine - j - 1);
                        if (digit >= 0 
                                && digit <= 9) {
                            if (alternate[i]) {
                                drawChar(canvas, digit + "", getPosition(i), baseline * j + offsets[i], paint);
                            } else {
                                if (j == 1) {
                                    // Row 1 is drawn a second time mirrored below the top so that
                                    // something is visible at the start of the roll.
                                    drawChar(canvas, digit + "", getPosition(i), baseline * j - offsets[i], paint);
                                }
                                drawChar(canvas, digit + "", getPosition(i), -j * baseline - offsets[i], paint);
                            }
                        } else {
                            // Non-digits come back from rollDigit as their char code, fall outside
                            // 0 to 9, and are drawn unshifted at every row, so they do not scroll.
                            drawChar(canvas, this.chars.get(i) + "", getPosition(i), baseline * j, paint);
                        }
                    } else if (states[i] == 1) {
                        // State 1 lasts only for this row: the character is drawn at the baseline
                        // and moved to 2. On the next frame, the stop check at the last row sets
                        // it back to 1, so the final glyph is redrawn every frame.
                        states[i] += 1;
                        drawChar(canvas, this.chars.get(i) + "", getPosition(i), baseline, paint);
                    }
                }
            }
        } else {
            // An empty position list means no layout has been computed yet, so it is built here
            // before the static draw.
            if (positions.isEmpty()) {
                if (!TextUtils.isEmpty(text)) {
                    prepareLayout();
                    for (int j = 0; j < charCount; j++) {
                        drawChar(canvas, this.chars.get(j) + "", getPosition(j), baseline, paint);
                    }
                }
            } else {
                for (int j = 0; j < charCount; j++) {
                    drawChar(canvas, this.chars.get(j) + "", getPosition(j), baseline, paint);
                }
            }

        }
    }


    private void drawChar(Canvas canvas, String temp, float x, float y, Paint paint) {
        // Glyphs whose baseline lies more than one view height above or below the view are skipped
        // instead of drawn.
        if (y >= -viewHeight && y <= viewHeight * 2) {
            canvas.drawText(temp + "", x, y, paint);
        }
    }

    /**
     * An index with no computed position falls back to x = 0 rather than throwing.
     */
    private int getPosition(int index) {
        try {
            return positions.get(index);
        } catch (Exception ex) {
        }
        return 0;
    }


    /**
     * Also records the index of the last '.' in dotIndex, or -1 if there is none.
     */
    private ArrayList<Character> splitChars(String str) {
        dotIndex = -1;
        ArrayList<Character> list = new ArrayList<>();
        for (int i = 0; i < str.length(); i++) {
            Character c = str.charAt(i);
            list.add(c);
            if (c == '.') {
                this.dotIndex = i;
            }
        }
        return list;
    }

    private void initTimer() {
        // Each tick subtracts every character's step from its offset and redraws. On finish, the
        // animating flag is cleared and the listener is notified. Both callbacks return early when
        // the helper reports itself inactive.
        timer = new CountDownHelper(2300, 10) {
            @Override
            public void onFinish() {
                super.onFinish();
                if (!isActive())return;
                animating = false;
                invalidate();
                if (listener != null) {
                    listener.onEnd();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                if (!isActive())return;
                for (int i = 0; i < charCount; i++) {
                    offsets[i] -= steps[i];
                }
                invalidate();
            }
        };
        // Cancelled right away so that the helper stays idle until start() runs.
        timer.cancel();
    }

    private void prepareLayout() {
        charCount = text.length();
        chars.clear();
        positions.clear();
        if (paint == null) {
            paint = getPaint();
        }
        chars.addAll(splitChars(text));

        if (text != null) {
            if (!TextUtils.isEmpty(text)) {
                // Longer text gets a smaller size: under 10 chars 34dp, 10–15 28dp, 16–19 24dp,
                // and 20 or more 20dp.
                if (text.length() < 10) {
                    paint.setTextSize(AppUtils.dpToPx(34.0F));
                } else if (text.length() < 16) {
                    paint.setTextSize(AppUtils.dpToPx(28.0F));
                } else if (text.length() < 20) {
                    paint.setTextSize(AppUtils.dpToPx(24.0F));
                } else {
                    paint.setTextSize(AppUtils.dpToPx(20.0F));
                }
            }
        }

        //计算每个字符宽度
        float[] widths = new float[charCount];
        // Text must be non-empty here, because widths[0] is read next.
        paint.getTextWidths(text, widths);
        firstCharWidth = widths[0];
        dotWidth = paint.measureText(".");
        commaWidth = paint.measureText(",");
        //计算每个字符左坐标
        positions.add(0);
        // Each left edge is the running sum of the earlier widths, truncated to int at every
        // addition; widths 20.6 and 20.6 give positions 0, 20 and 40.
        for (int i = 1; i < chars.size(); i++) {
            int w = 0;
            for (int j = 0; j < i; j++) {
                w = (int) (w + widths[j]);
            }
            positions.add(w);
        }
    }




    /**
     * 数字字符向前滚动 speed 位后的数字，非数字字符原样返回
     */
    private int rollDigit(int code, int speed) {
        int realSpeed = speed;
        // Works on char codes 48–57 ('0'–'9'), stepping back speed mod 10 and wrapping below zero;
        // '3' with speed 5 gives 3-5+10 = 8.
        if (code >= 48 && code <= 57) {
            int num = code - 48;
            if (realSpeed == 0) {
                return num;
            }
            realSpeed = realSpeed % 10;
            num = num - realSpeed;
            if (num < 0) {
                num = 10 + num;
            }
            return num;
        }
        return code;
    }



    private void stopAnimator() {
        animator.removeAllUpdateListeners();
        animator.cancel();
    }


    /**
     * 结束动画
     */
    public void stop() {
        animating = false;
        stopAnimator();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 开始滑动动画
     */
    public void start() {
        invalidate();
        // Reads the current text and rebuilds chars, positions and size, so it must follow any
        // setText; the arrays from setSpeeds must cover this text's length.
        text = getText().toString();
        prepareLayout();
        animating = true;
        timer.cancel();
        timer.start();
        // After the same 2300 span given to the timer, the timer is cancelled and the view redrawn
        // in case the per-character stop checks have not ended the roll.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                timer.cancel();
                invalidate();
            }
        },2300);
    }

    /**
     * 从window中移除的时候
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (firstDraw) {
            firstDraw = false;
            super.onDraw(canvas);
            paint = getPaint();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            viewHeight = getMeasuredHeight();
            // Centres the glyph box vertically; with height 100, top -40 and bottom 10 it gives
            // (100-10-40)/2+40 = 65.
            baseline = (viewHeight - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            // The font is set after the baseline is measured with the default metrics, and the
            // follow-up invalidate redraws with the new typeface.
            paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold));
            invalidate();
        }
        drawDigits(canvas);
    }

    /**
     * 设置最大滚动圈数
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public interface OnAnimationEndListener {

        void onEnd();
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * 设置速度
     */
    public void setSpeeds(int type) {
        text = getText().toString();
        offsets = new int[text.length()];
        states = new int[text.length()];
        steps = new int[text.length()];
        alternate = new boolean[text.length()];
        // Type 0 slows later characters (5 chars: 20,19,18,17,16), type 1 speeds them up from 15,
        // and type 2 uses 15 for all; any type not listed leaves every step at 0.
        switch (type) {
            case 0:
                for (int i = 0; i < text.length(); i++) {
                    steps[i] = 20 - i;
                }
                break;
            case 1:
                for (int i = 0; i < text.length(); i++) {
                    steps[i] = i + 15;
                }
                break;
            case 2:
                for (int i = 0; i < text.length(); i++) {
                    steps[i] = 15;
                }
                break;
            case 4:
                for (int i = 0; i < text.length(); i++) {
                    //生成随机布尔值
                    if (new Random().nextInt(2) < 1) {
                        alternate[i] = true;
                    } else {
                        alternate[i] = false;
                    }
                    steps[i] = 10 + new Random().nextInt(5);
                }
                break;
        }
    }

    /**
     * 设置速度
     */
    public void setSpeeds(int[] steps) {
        text = getText().toString();
        offsets = new int[steps.length];
        states = new int[steps.length];
        alternate = new boolean[steps.length];
        // The given array itself is kept, so drawDigits zeroing a stopped step writes into it; its
        // length must be at least the text length.
        this.steps = steps;
    }

    public void setPointAnimation(boolean pointAnimation) {
        this.pointAnimation = pointAnimation;
    }
}
