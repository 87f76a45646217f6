/* Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting) as this app calls it; written for this build from the app's callers. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * A horizontal line at one value of an axis with a label. The K-line screens use it for the last
 * price, positions, open orders and take-profit/stop-loss marks; the label position picks how
 * their limit-line renderers draw it.
 */
public class LimitLine extends ComponentBase {

    /** How and where the label is drawn. */
    public enum LimitLabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM,
        OPEN, OPEN_CLICK, OPEN_DRAG, OPEN_ORDERS,
        TP, TP_CLICK,
        BUY_AVG_PRICE, SELL_AVG_PRICE
    }

    private float mLimit = 0f;
    private float mLineWidth = 2f;
    private int mLineColor = Color.rgb(237, 91, 91);
    private Paint.Style mTextStyle = Paint.Style.FILL_AND_STROKE;
    private String mLabel = "";
    private DashPathEffect mDashPathEffect = null;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT_TOP;

    private int mBgColor = Color.TRANSPARENT;
    private int mCircleColor = Color.TRANSPARENT;
    private String mRightLabel = "";
    private float mRightTextSize;
    private String mContentLabel = "";
    private float mContentTextSize;
    private int mContentTextColor = Color.WHITE;

    /** Long position (up icon) or short. */
    public boolean isLong;
    /** Take-profit (true) or stop-loss. */
    public boolean isProfit;

    public LimitLine(float limit) {
        mLimit = limit;
        mRightTextSize = mTextSize;
        mContentTextSize = mTextSize;
    }

    public LimitLine(float limit, String label) {
        this(limit);
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    /** Width in dp, kept between 0.2 and 12. */
    public void setLineWidth(float width) {
        if (width < 0.2f) width = 0.2f;
        if (width > 12.0f) width = 12.0f;
        mLineWidth = Utils.convertDpToPixel(width);
    }

    /** Width in pixels, taken as it is. */
    public void setLineDpWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    public void setTextStyle(Paint.Style style) {
        this.mTextStyle = style;
    }

    public Paint.Style getTextStyle() {
        return mTextStyle;
    }

    public void setLabelPosition(LimitLabelPosition pos) {
        mLabelPosition = pos;
    }

    public LimitLabelPosition getLabelPosition() {
        return mLabelPosition;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    /** Colour of the box behind the label. */
    public void setBgColor(int color) {
        mBgColor = color;
    }

    public int getBgColor() {
        return mBgColor;
    }

    /** Colour of the dot before a take-profit label. */
    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    /** Text drawn at the right end of the line. */
    public void setRightLabel(String label) {
        mRightLabel = label;
    }

    public String getRightLabel() {
        return mRightLabel;
    }

    /** Size in dp of the right text. */
    public void setRightTextSize(float size) {
        mRightTextSize = Utils.convertDpToPixel(size);
    }

    public float getRightTextSize() {
        return mRightTextSize;
    }

    /** Two lines ("\n") shown in the bubble above a draggable line. */
    public void setContentLabel(String label) {
        mContentLabel = label;
    }

    public String getContentLabel() {
        return mContentLabel;
    }

    /** Size in dp of the bubble text. */
    public void setContentTextSize(float size) {
        mContentTextSize = Utils.convertDpToPixel(size);
    }

    public float getContentTextSize() {
        return mContentTextSize;
    }

    public void setContentTextColor(int color) {
        mContentTextColor = color;
    }

    public int getContentTextColor() {
        return mContentTextColor;
    }
}
