/*
 * Animates the TextView's own text as a vertical roll: each character is drawn as a column of nine
 * stacked copies that slides with its offset until the offset reaches minus eight baselines, after
 * which it is drawn once at the baseline. setSpeeds must run first, because it reads the current
 * text and allocates the per-character offset, speed, direction and phase arrays; startRandom then
 * lays out the characters, restarts the countdown and posts the stop callback. Each countdown tick
 * subtracts every character's speed from its offset and invalidates, and onDraw turns those
 * offsets into y positions. Which drawing branch runs depends on whether the countdown reports
 * active, and notifyStopped cancels it and tells the listener.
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
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.CountDownHelper;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("AppCompatCustomView")
public class RandomTextView extends TextView {
    private OnRandomStopListener stopListener;
    private CountDownHelper timer;

    /**
     * True for a character that rolls upward: its copies sit at j * baseline + offset, so they
     * rise as the offset goes negative; only speed mode 4 sets it.
     */
    private boolean[] reverseFlags;
    private int charCount = 0;
    /**
     * Y of the vertically centred text line, computed once on the first draw; it is also the
     * spacing between the stacked copies of the roll.
     */
    private int baseline;
    private Paint paint;
    private boolean firstDraw = true;//默认第一次绘制

    private final ArrayList<Character> chars = new ArrayList<>();
    /**
     * Left x of each character; empty until initText runs, which drawRandomText uses to detect its
     * first still draw.
     */
    private final ArrayList<Integer> xPositions = new ArrayList<>();

    /**
     * Per-character vertical shift that starts at 0 and is lowered by stepSpeeds on every tick; a
     * character stops once its offset is at most -8 * baseline.
     */
    private int[] offsets;
    private int[] stepSpeeds;
    /**
     * Example: with three characters the sum 5 appears only when two are already at 2 and the
     * third has just been set to 1.
     */
    private int[] phases; //历史任务完成数, 如果数目为charCount*2-1, 所有字符都停止了, 因为每个字符有2个阶段

    private String text;
    private int measuredHeight;
    private final ValueAnimator animator;
    private final Runnable stopRunnable = this::notifyStopped;

    public interface OnRandomStopListener { void onRandomStop(RandomTextView randomTextView); }

    public void setOnRandomStopListener(OnRandomStopListener onRandomStopListener) { this.stopListener = onRandomStopListener; }

    private void stopAnimator() {
        animator.removeAllUpdateListeners();
        animator.cancel();
    }

    public void stopAnimation() {
        stopAnimator();
    }

    /**
     * While the countdown is active (or absent) every character is drawn as its rolling column;
     * otherwise the text is drawn still at the baseline, laid out first if that never happened.
     */
    private void drawRandomText(Canvas canvas) {
        if (timer == null || timer.isActive()) {
            for (int i = 0; i < charCount; i++) {
                for (int j = 1; j < 10; j++) {//滚动加坐标绘制
                    // Stop test for the ninth copy, true once offset <= -8 * baseline. Example:
                    // baseline 61 needs offset <= -488, so speed 20 stops after 25 ticks (24 ticks
                    // reach only -480). Zeroing the speed keeps the offset and this test fixed, so
                    // every later frame sets the phase back to 1 before the branch below raises it
                    // to 2.
                    if (j == 9 && j * baseline + offsets[i] <= baseline) {
                        //在此处终止
                        stepSpeeds[i] = 0;
                        phases[i] = 1;
                        //判断是否全部完成, 计数
                        int phase = 0;
                        for (int p = 0; p < charCount; p++) {
                            phase += phases[p];
                        }
                        // The total reaches charCount * 2 - 1 only while this character is at 1
                        // and all others are at 2, so the stop step runs when the last character
                        // lands.
                        if (phase == charCount * 2 - 1) {
                            stopAnimator();//动画停止
                            invalidate();
                        }
                    }
                    //阶段1: 旋转阶段, 同时找合适的坐标点, 瞬间移动到参考坐标点
                    if (phases[i] == 0) {//如果在0阶段
                        // The rolled value only picks the branch: a digit always gives 0 to 9,
                        // other printable characters come back as their own code, outside that
                        // range. The glyph drawn in every branch is the character itself.
                        if (rollDigit(chars.get(i), 10 - j - 1) < 0 || rollDigit(chars.get(i), 10 - j - 1) > 9) {
                            //非数字字符
                            drawCharIfVisible(canvas, chars.get(i) + "", getCharX(i), j * baseline, paint);
                        } else if (reverseFlags[i]) {
                            //反向滚动
                            drawCharIfVisible(canvas, chars.get(i) + "", getCharX(i), j * baseline + offsets[i], paint);
                        } else {
                            // A forward roll adds one copy at baseline - offset, which moves down
                            // as the offset goes negative, while the loop's copies start above the
                            // top at -j * baseline and descend.
                            if (j == 1) {
                                drawCharIfVisible(canvas, chars.get(i) + "", getCharX(i), j * baseline - offsets[i], paint);
                            }
                            //正向滚动
                            drawCharIfVisible(canvas, chars.get(i) + "", getCharX(i), -j * baseline - offsets[i], paint);
                        }
                    } else if (phases[i] == 1) {
                        //阶段2: 居中显示数字
                        phases[i]++;
                        // Second phase: the landed character is drawn once at the baseline, and
                        // the other loop rows draw nothing for it.
                        drawCharIfVisible(canvas, chars.get(i) + "", getCharX(i), baseline, paint);
                    }
                }
            }
        } else {
            // text is set only by setSpeeds or startRandom, so before either runs this branch
            // draws nothing.
            if (xPositions.isEmpty()) {
                //第一次进入到这里
                if (!TextUtils.isEmpty(text)) {
                    initText();
                    for (int i = 0; i < charCount; i++) {
                        drawCharIfVisible(canvas, chars.get(i) + "", getCharX(i), baseline, paint);
                    }
                }
            } else {
                for (int i = 0; i < charCount; i++) {
                    drawCharIfVisible(canvas, chars.get(i) + "", getCharX(i), baseline, paint);
                }
            }
        }
    }

    private void drawCharIfVisible(Canvas canvas, String text, float x, float y, Paint paint) {
        // Skips copies outside -height to twice the height: with a 100 px view, y = -150 and y =
        // 250 are skipped, y = 180 is drawn.
        if (y < -measuredHeight || y > measuredHeight * 2) {
        } else {
            canvas.drawText(text, x, y, paint);
        }
    }

    private int getCharX(int index) {
        // An index past the laid-out characters falls back to x = 0 instead of throwing.
        try {
            return xPositions.get(index);
        } catch (Exception e) {
            return 0;
        }
    }

    private ArrayList<Character> toCharList(String text) {
        ArrayList<Character> characters = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            characters.add(text.charAt(i));
        }
        return characters;
    }

    private void initTimer() {
        // Each tick lowers every character's offset by its speed and redraws; callbacks arriving
        // while the helper does not report active change nothing.
        timer = new CountDownHelper(2300, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
                if (!isActive()) return;

                for (int i = 0; i < charCount; i++) {
                    offsets[i] -= stepSpeeds[i];
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!isActive()) return;
                invalidate();
            }
        };
        // Cancelled at construction; startRandom cancels and starts it again for each run.
        timer.cancel();
    }

    /**
     * Requires non-null text, since charCount is read from it before any check.
     */
    private void initText() {
        //这里必须初始化确定text位置
        charCount = text.length();
        chars.clear();
        xPositions.clear();
        if (paint == null) paint = getPaint();
        chars.addAll(toCharList(text));
        // Longer text gets a smaller font: under 10 characters 26 dp, 10 to 15 give 20 dp, 16 to
        // 19 give 18 dp, 20 or more 16 dp. The size is set before the widths are measured, so
        // positions match what is drawn.
        if (text != null && !TextUtils.isEmpty(text)) {
            //自动设置字体大小
            if (text.length() < 10) {
                paint.setTextSize(CommUtils.dpToPx(26));
            } else if (text.length() < 16) {
                paint.setTextSize(CommUtils.dpToPx(20));
            } else if (text.length() < 20) {
                paint.setTextSize(CommUtils.dpToPx(18));
            } else {
                paint.setTextSize(CommUtils.dpToPx(16));
            }
        }

        float[] textWidths = new float[charCount];
        paint.getTextWidths(text, textWidths);

        xPositions.add(0);
        for (int i = 1; i < this.chars.size(); i++) {
            int sum = 0;
            // Each width is truncated before summing, so x is a running total of whole pixels:
            // widths 14.6, 9.8 and 12.0 give x = 0, 14 and 23.
            for (int j = 0; j < i; j++) sum += (int) textWidths[j];
            xPositions.add(sum);
        }
    }

    private void notifyStopped() {
        timer.cancel();
        invalidate();
        if (stopListener != null) stopListener.onRandomStop(this);
    }

    private int rollDigit(int c, int offset) {
        // Characters outside '0' to '9' (codes 48 to 57) come back as their own code.
        if (c < 48 || c > 57) {
            return c;//非数字不转换
        }
        int result = c - '0';
        if (offset == 0) {
            return result;//0不转换
        }
        // Shifts the digit down by offset mod 10 and wraps: '3' with offset 5 gives 3 - 5 = -2,
        // corrected to 8.
        result -= offset % 10;//具体转换
        if (result < 0) result += 10;//负数校正
        return result;
    }

    /**
     * Precondition: setSpeeds was called for the same text, since initText takes charCount from
     * the current text while the offset and speed arrays keep the length setSpeeds gave them.
     */
    public void startRandom() {
        invalidate();
        text = getText().toString();
        initText();
        timer.cancel();
        timer.start();
        // Matches the timer's 2300 ms so the listener fires when scrolling ends. An earlier call's
        // callback is removed first, so it cannot stop this run early.
        removeCallbacks(stopRunnable);
        postDelayed(stopRunnable, 2300);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (firstDraw) {
            firstDraw = false;
            // TextView's normal drawing runs on this first frame only; later frames show just the
            // custom drawing.
            super.onDraw(canvas);
            paint = getPaint();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            measuredHeight = getMeasuredHeight();
            // Centres the text vertically: height 100, top -30 and bottom 8 give (100 - 8 - 30) /
            // 2 + 30 = 61. The metrics are read before the typeface below is set.
            baseline = ((measuredHeight - fontMetricsInt.bottom) + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold));
            // Requests another frame so the drawing uses the new typeface and baseline.
            invalidate();
        }

        drawRandomText(canvas);
    }

    /**
     * Modes: 0 gives speeds 20, 19, 18, and so on, so earlier characters stop first; 1 gives 15,
     * 16, 17, and so on; 2 gives 15 for all; 4 picks each direction at random and a speed of 10 to
     * 14; 3 and any other value leave every speed at 0. Each call resets all offsets and phases to
     * 0.
     */
    public void setSpeeds(int speed) {
        text = getText().toString();
        offsets = new int[text.length()];
        phases = new int[text.length()];
        stepSpeeds = new int[text.length()];
        reverseFlags = new boolean[text.length()];
        switch (speed) {
            case 0:
                for (int i = 0; i < text.length(); i++) {
                    stepSpeeds[i] = 20 - i;
                }
                break;
            case 1:
                for (int i = 0; i < text.length(); i++) {
                    stepSpeeds[i] = 15 + i;
                }
                break;
            case 2:
                for (int i = 0; i < text.length(); i++) {
                    stepSpeeds[i] = 15;
                }
                break;
            case 3:
                break;
            case 4:
                for (int i = 0; i < text.length(); i++) {
                    reverseFlags[i] = new Random().nextInt(2) < 1;
                    stepSpeeds[i] = 10 + new Random().nextInt(5);
                }
                break;
        }
    }

    public RandomTextView(Context context) {
        this(context, null);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator = ValueAnimator.ofFloat(0, 1);
        initTimer();
    }
}
