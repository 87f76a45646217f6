/*
 * Shows a list of strings as a vertical picker wheel in a ScrollView: a vertical LinearLayout
 * holds one TextView per item, padded with offset blank rows at both ends so the first and last
 * real items can reach the middle row. setOffset has to come before setItems, which pads the list
 * and builds the rows; the first row's measured height fixes itemHeight, and the view and
 * container become itemHeight times the visible row count tall. Every scroll change restyles the
 * rows around the middle, and on finger up a runnable polls the scroll position until it stops,
 * then snaps to the nearest row and stores selectedIndex, an index into the padded list.
 */
package com.callalio.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import theme.ThemeUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.garble.utils.TrackLog;

import me.goldze.mvvmhabit.utils.KLog;

import java.util.ArrayList;
import java.util.List;

public class RedTimeWheelView extends ScrollView {
    public static final String TAG = "RedTimeWheelView";

    public static class OnWheelViewListener {
    }
    public OnWheelViewListener getOnWheelViewListener() {
        return null;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
    }

    /**
     * Cached on first use as [5 * itemHeight, 6 * itemHeight]; if itemHeight is still 0 at that
     * moment, both stay 0.
     */
    int[] highlightBounds;
    Runnable scrollChecker;
    int viewWidth;
    Paint paint;
    /**
     * Scroll Y at the previous poll; scrollChecker treats two equal reads scrollDelay (50 ms)
     * apart as scrolling having stopped.
     */
    int lastScrollY;
    private Context context;
    private LinearLayout container;

    /**
     * 选中项
     */
    public int selectedIndex = 1;
    /**
     * Padded list: offset blanks, the caller's items, then offset blanks, plus one extra trailing
     * blank when offset is 0.
     */
    List<String> items;

    /**
     * 上面没用项数
     */
    int offset = 1; // 偏移量
    int scrollDelay = 50;
    /**
     * Measured from the first row ever created and never recomputed; 0 means no row exists yet,
     * and the snap and style code divide by it.
     */
    int itemHeight = 0;
    /**
     * Rows shown at once: 2 * offset + 1, so the selected row sits in the middle, or 2 when offset
     * is 0.
     */
    int visibleCount;
    /**
     * 1 after a downward scroll step, 0 otherwise, including an unchanged Y.
     */
    private int scrollDirection = -1;

    public RedTimeWheelView(Context context) {
        super(context);
        init(context);
    }

    public RedTimeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedTimeWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Builds one fixed-height row; the very first row also sets itemHeight and sizes the container
     * and this view to visibleCount rows, which needs refreshItems to have set visibleCount and
     * this view to carry RelativeLayout params.
     */
    private TextView createItemView(String text) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int topBottomDp = 15;
        int topBottomPx = dpToPx(topBottomDp);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setHeight(CommUtils.dpToPx(40));
        if (itemHeight == 0) {
            itemHeight = measureViewHeight(tv);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight
                    * visibleCount));

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.height = itemHeight * visibleCount;
            setLayoutParams(lp);
        }
        return tv;
    }


    /**
     * dp -> px
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15 dp at density 2.625 is 39.375, plus 0.5, truncated to
        // 39.
        return (int) (dp * density + 0.5f);
    }

    private int measureViewHeight(View view) {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Unbounded width and a very large at-most height let the row report the height its fixed
        // setHeight gives it.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        view.measure(widthMeasureSpec, expandSpec);
        return view.getMeasuredHeight();
    }
    private void init(Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        scrollChecker = new Runnable() {
            @Override
            public void run() {
                int newY = getScrollY();
                // Keeps re-posting itself while the position still changes between reads or no row
                // height is known yet.
                if (lastScrollY - newY != 0 || itemHeight == 0) {
                    lastScrollY = getScrollY();
                    postDelayed(scrollChecker, scrollDelay);
                    return;
                }
                // Snaps to the nearest row. Example with itemHeight 120 and offset 1: scroll 250
                // is 2 rows plus 10 px, so it scrolls back to 240 and selects 3; at scroll 310 the
                // 70 px remainder passes half a row, so it scrolls on to 360 and selects 4.
                final int remainder = lastScrollY % itemHeight;
                final int divided = lastScrollY / itemHeight;
                if (remainder == 0) {
                    selectedIndex = divided + offset;
                    onSelectionChanged();
                } else {
                    if (remainder > itemHeight / 2) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                RedTimeWheelView.this.smoothScrollTo(0, lastScrollY
                                        - remainder + itemHeight);
                                selectedIndex = divided + offset + 1;
                                onSelectionChanged();
                            }
                        });
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                RedTimeWheelView.this.smoothScrollTo(0, lastScrollY - remainder);
                                selectedIndex = divided + offset;
                                onSelectionChanged();
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * visibleCount has to be set before the rows are created, since the first row uses it to size
     * the container.
     */
    private void refreshItems() {
        container.removeAllViews();
        if (offset == 0) {
            visibleCount = 2;
        } else {
            visibleCount = offset * 2 + 1;
        }

        for (String string : items) {
            container.addView(createItemView(string));
        }
        // After the scroll, rows are styled as for a scroll of 0, which marks row offset as the
        // selected one.
        scrollBy(0, 1000);
        updateItemStyles(0);
    }

    private List<String> getItems() {
        return items;
    }

    private int[] getHighlightBounds() {
        if (highlightBounds == null) {
            highlightBounds = new int[] {
                    itemHeight * 5, itemHeight * 6
            };
        }
        return highlightBounds;
    }

    private void onSelectionChanged() {
    }

    private void updateItemStyles(int newY) {
        // Rounds like the snap in scrollChecker: with itemHeight 120, offset 1 and newY 190, 1 row
        // plus 70 px rounds up to 2, so position is 3 in the padded list.
        int position = newY / itemHeight + offset;

        int remainder = newY % itemHeight;
        int divided = newY / itemHeight;

        if (remainder == 0) {
            position = divided + offset;
        } else {
            if (remainder > itemHeight / 2) {
                position = divided + offset + 1;
            } else {
                position = divided + offset;
            }
        }
        KLog.d("position =" + position);
        int childSize = container.getChildCount();
        // The middle row gets 14 dp extra-bold text in color_text_0; every other row gets 13 dp
        // medium, in color_text_2 next to it and color_text_3 further away.
        for (int i = 0; i < childSize; i++) {
            TextView itemView = (TextView) container.getChildAt(i);

            if (itemView == null) {
                // A missing child ends the loop early, leaving later rows unstyled.
                return;
            }
            if (position == i) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                itemView.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_0));
                itemView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.manrope_extra_bold));
            } else {
                int tempPosition = position-i;
                if(Math.abs(tempPosition)==1) {
                    itemView.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_2));
                }else  if(Math.abs(tempPosition)==2){
                    itemView.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
                }else{
                    itemView.setTextColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_text_3));
                }

                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                itemView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.manrope_medium));
            }
        }
    }

    @Override
    public void fling(int velocityY) {
        // Flings travel at a third of the speed: 3000 px/s is passed on as 1000.
        super.fling(velocityY / 3);
    }

    public int getOffset() {
        return offset;
    }

    /**
     * 获取选中的value
     */
    public int getSeletedIndex() {
        // Removes the leading padding, giving an index into the list passed to setItems.
        return selectedIndex - offset;
    }

    /**
     * 获取选中的item
     */
    public String getSeletedItem() {
        // selectedIndex already counts the padding, so it indexes the padded list directly; a null
        // list or an out-of-range index yields an empty string.
        try {
            return items.get(selectedIndex);
        } catch (Exception e) {
            return "";
        }
    }

    public void checkScrollStopped() {
        // Starts polling from the current position; onTouchEvent calls this on each finger up.
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Restyles on every scroll step, so the highlight follows both the finger and the snap
        // animation.
        updateItemStyles(t);
        if (t > oldt) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        TrackLog.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw
                + ", oldh: " + oldh);
        viewWidth = w;
        // Passing null rebuilds the highlight drawable from the new width, since the override
        // below ignores its argument.
        setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                checkScrollStopped();
                break;
        }
        // The event still reaches ScrollView, so dragging and flinging work as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBackgroundDrawable(final Drawable background) {
        // Without a known size the width falls back to the display width, which needs the context
        // to be an Activity.
        if (viewWidth == 0) {
            viewWidth = ((Activity) getContext()).getWindowManager()
                    .getDefaultDisplay().getWidth();
            TrackLog.d(TAG, "viewWidth: " + viewWidth);
        }

        if (paint == null) {
            paint = new Paint();
            paint.setStrokeWidth(dpToPx(1));
            paint.setStyle(Paint.Style.FILL);
        }
        // The background passed in is not used; this drawable is always installed in its place.
        Drawable newBackground = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                paint.setColor(ThemeUtils.getAttrColor(getContext(), R.attr.color_fill_0));
                canvas.drawRect(0, getHighlightBounds()[0], viewWidth,
                        getHighlightBounds()[0], paint);
                // Rounded band over the third 40 dp row from the top, 80 to 120 dp, the same dp
                // value each row uses for its height.
                RectF rectF = new RectF(0, CommUtils.dpToPx(40) * 2, viewWidth, CommUtils.dpToPx(40) * 3);
                canvas.drawRoundRect(rectF, CommUtils.dpToPx(8), CommUtils.dpToPx(8), paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };

        super.setBackgroundDrawable(newBackground);

    }

    /**
     * 设置项集合
     */
    public void setItems(List<String> list) {
        // A null list is ignored and the previous items stay.
        if (null == list) {
            return;
        }
        if (items == null) {
            items = new ArrayList<String>();
        }
        items.clear();
        items.addAll(list);
        // Example: offset 1 and [a, b, c] give ["", a, b, c, ""]; offset 0 gives [a, b, c, ""].
        if (offset == 0)
            items.add("");

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        refreshItems();
    }

    public void setOffset(int offset) {
        // Only affects lists passed to setItems later; row height and view height are fixed once
        // the first row exists.
        this.offset = offset;
    }

    public void setSeletion(final int position) {
        // position counts in the caller's list; scrolling to position * itemHeight puts padded row
        // position + offset in the middle. The scroll is posted, so it runs on a later
        // message-loop pass.
        selectedIndex = offset + position;
        post(new Runnable() {
            @Override
            public void run() {
                RedTimeWheelView.this.smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public void setSeletionAndNotice(final int position) {
        setSeletion(position);
    }

}
