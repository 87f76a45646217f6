/*
 * Shows a list of strings as a vertical picker wheel: setItems pads the list with blank rows,
 * sizes every row from the first entry, and builds one inflated row per string inside a single
 * vertical LinearLayout. After a touch is released, a runnable checks the scroll position every 50
 * ms until it stops moving, then snaps to the nearest row boundary, records the padded index of
 * the centered row and reports it to the listener. onScrollChanged recolors rows as they pass the
 * center, and the custom background draws two divider lines around that center row. setOffset has
 * to be called before setItems, because the padding and the divider positions both read offset.
 */
package com.callalio.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.ft.sdk.garble.utils.TrackLog;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

public class WheelCustomView extends ScrollView {
   public static final String TAG = "WheelCustomView";
   /**
    * Index into the padded items list, not into the caller's list; the caller's index is
    * selectedPosition - offset. It starts at 1, which is the first real item when offset is 1 and
    * scrollY is 0.
    */
   public int selectedPosition = 1;
   Runnable scrollCheckRunnable;
   /**
    * Row height in pixels; it stays 0 until setItems picks it, and every division by it in the
    * snap and recolor code relies on it being non-zero by then.
    */
   int itemHeight = 0;
   int lastScrollY;
   /**
    * Number of blank rows padded above and below the list, which is also how many rows sit above
    * the centered one.
    */
   int offset = 1;
   Paint paint;
   /**
    * Milliseconds between two checks of the scroll position.
    */
   int scrollCheckDelay = 50;
   private int scrollDirection = -1;
   private WheelView.OnWheelViewListener listener;
   private Context context;
   private LinearLayout contentLayout;
   List<String> items;
   int viewWidth;
   /**
    * Cached y positions of the two divider lines, computed on first draw from itemHeight and
    * offset.
    */
   int[] dividerPositions;
   int visibleCount;

   public WheelCustomView(Context context) {
      super(context);
      this.init(context);
   }

   public WheelCustomView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init(context);
   }

   public WheelCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context);
   }

   // An item is "mark------address------tag------tagValue"; without a tag value the tag row is hidden.
   private View createItemView(String text) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.wheel_item, null);
      // A string without exactly four parts leaves the row's text as the inflated layout defines
      // it.
      String[] parts = text.split("------");
      if (parts.length == 4) {
         TextView markView = (TextView)view.findViewById(R.id.tv_mark);
         TextView addressView = (TextView)view.findViewById(R.id.tv_address);
         TextView tagView = (TextView)view.findViewById(R.id.tv_tag);
         TextView tagValueView = (TextView)view.findViewById(R.id.tv_tag_value);
         if (TextUtils.isEmpty(parts[3].trim())) {
            markView.setText(parts[0]);
            addressView.setText(parts[1]);
            view.findViewById(R.id.ll_tag).setVisibility(View.GONE);
            // Example: if the mark measures 30px at 12dp text and 10dp is 28px, the mark column is
            // 58px wide; it never exceeds the pixel value of 60dp.
            Paint measurePaint = new Paint();
            measurePaint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.text_12dp));
            float width = Math.min(measurePaint.measureText(parts[0]) + (float)CommUtils.dpToPx(10.0F), (float)CommUtils.dpToPx(60.0F));
            markView.setLayoutParams(new LinearLayout.LayoutParams((int)width, LinearLayout.LayoutParams.WRAP_CONTENT));
         } else {
            markView.setText(parts[0]);
            addressView.setText(parts[1]);
            tagView.setText(parts[2]);
            tagValueView.setText(parts[3]);
         }
      }

      // Every row gets the same height, which the snapping and recoloring arithmetic relies on.
      view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, this.itemHeight));
      return view;
   }

   private int dpToPx(float dp) {
      // Rounds to the nearest pixel: at density 2.75, 1dp gives 2.75 + 0.5 = 3.25, truncated to 3.
      return (int)(dp * this.context.getResources().getDisplayMetrics().density + 0.5F);
   }

   private void init(Context context) {
      this.context = context;
      this.setVerticalScrollBarEnabled(false);
      this.contentLayout = new LinearLayout(context);
      this.contentLayout.setOrientation(LinearLayout.VERTICAL);
      this.addView(this.contentLayout);
      // Polls until scrolling stops, then snaps to the nearest item.
      this.scrollCheckRunnable = new Runnable() {
         public void run() {
            int scrollY = WheelCustomView.this.getScrollY();
            int lastY = WheelCustomView.this.lastScrollY;
            // An unchanged position across one delay means scrolling has stopped.
            if (lastY - scrollY == 0) {
               // Rounds to the nearest row: with itemHeight 150 and lastY 400, remainder is 100
               // and index 2; 100 > 75, so the view scrolls to 450 and selects 2 + offset + 1. A
               // remainder of exactly half rounds down.
               final int remainder = lastY % WheelCustomView.this.itemHeight;
               final int index = lastY / WheelCustomView.this.itemHeight;
               if (remainder == 0) {
                  WheelCustomView.this.selectedPosition = index + WheelCustomView.this.offset;
                  WheelCustomView.this.notifySelectionChanged();
               } else if (remainder > WheelCustomView.this.itemHeight / 2) {
                  // The selection is set and reported inside the posted runnable at once, while
                  // smoothScrollTo is still animating.
                  WheelCustomView.this.post(new Runnable() {
                     public void run() {
                        WheelCustomView view = WheelCustomView.this;
                        view.smoothScrollTo(0, view.lastScrollY - remainder + view.itemHeight);
                        view = WheelCustomView.this;
                        view.selectedPosition = index + view.offset + 1;
                        WheelCustomView.this.notifySelectionChanged();
                     }
                  });
               } else {
                  WheelCustomView.this.post(new Runnable() {
                     public void run() {
                        WheelCustomView view = WheelCustomView.this;
                        view.smoothScrollTo(0, view.lastScrollY - remainder);
                        view = WheelCustomView.this;
                        view.selectedPosition = index + view.offset;
                        WheelCustomView.this.notifySelectionChanged();
                     }
                  });
               }
            } else {
               // Still moving: remember this position and check again after the delay.
               WheelCustomView.this.lastScrollY = WheelCustomView.this.getScrollY();
               WheelCustomView.this.postDelayed(WheelCustomView.this.scrollCheckRunnable, WheelCustomView.this.scrollCheckDelay);
            }
         }
      };
   }

   private void rebuildItems() {
      this.contentLayout.removeAllViews();
      // visibleCount is 2 with no padding, otherwise the center row plus offset rows on each side,
      // for example 3 for offset 1.
      if (this.offset == 0) {
         this.visibleCount = 2;
      } else {
         this.visibleCount = this.offset * 2 + 1;
      }

      for (String item : this.items) {
         this.contentLayout.addView(this.createItemView(item));
      }

      // Highlights the row at index offset, the one centered when scrollY is 0.
      this.updateTextColors(0);
   }

   private int[] getDividerPositions() {
      // Filled only once, so a later change to itemHeight or offset does not move the lines.
      if (this.dividerPositions == null) {
         this.dividerPositions = new int[2];
         // The top line sits offset rows down and the bottom one a row below it; with offset 1 and
         // 150px rows they are at 150 and 300.
         this.dividerPositions[0] = this.itemHeight * this.offset;
         this.dividerPositions[1] = this.itemHeight * (this.offset + 1);
      }

      return this.dividerPositions;
   }

   private List<String> getItems() {
      return this.items;
   }

   private void notifySelectionChanged() {
      WheelView.OnWheelViewListener currentListener = this.listener;
      if (currentListener != null) {
         // Reports the padded position and its string; with offset 1 the first real item arrives
         // as position 1.
         currentListener.onSelected(this.selectedPosition, this.items.get(this.selectedPosition));
      }

   }

   private void updateTextColors(int scrollY) {
      // Same rounding as the snap: scrollY 230 with 150px rows gives index 1 and remainder 80 >
      // 75, so row 1 + offset + 1 gets the title color.
      int centerPosition = scrollY / this.itemHeight + this.offset;
      int remainder = scrollY % this.itemHeight;
      int index = scrollY / this.itemHeight;
      if (remainder == 0) {
         centerPosition = index + this.offset;
      } else if (remainder > this.itemHeight / 2) {
         centerPosition = index + this.offset + 1;
      }

      int childCount = this.contentLayout.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         View child = this.contentLayout.getChildAt(i);
         if (child == null) {
            return;
         }

         if (centerPosition == i) {
            ((TextView)child.findViewById(R.id.tv_mark)).setTextColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.text_title));
            ((TextView)child.findViewById(R.id.tv_address)).setTextColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.text_title));
            ((TextView)child.findViewById(R.id.tv_tag)).setTextColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.text_title));
            ((TextView)child.findViewById(R.id.tv_tag_value)).setTextColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.text_title));
         } else {
            ((TextView)child.findViewById(R.id.tv_mark)).setTextColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.text_normal));
            ((TextView)child.findViewById(R.id.tv_address)).setTextColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.text_normal));
            ((TextView)child.findViewById(R.id.tv_tag)).setTextColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.text_normal));
            ((TextView)child.findViewById(R.id.tv_tag_value)).setTextColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.text_normal));
         }
      }

   }

   public void fling(int velocityY) {
      // Integer-divides the fling velocity by three, so a flick travels a shorter distance before
      // the snap.
      super.fling(velocityY / 3);
   }

   public int getOffset() {
      return this.offset;
   }

   public WheelView.OnWheelViewListener getOnWheelViewListener() {
      return this.listener;
   }

   public int getSeletedIndex() {
      // Converts the padded position back to an index in the list passed to setItems.
      return this.selectedPosition - this.offset;
   }

   public String getSeletedItem() {
      // Returns an entry of the padded list, which can be a blank padding string.
      return this.items.get(this.selectedPosition);
   }

   protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
      super.onScrollChanged(left, top, oldLeft, oldTop);
      // Recolors on every scroll step, so the highlight follows the row nearest the center during
      // the scroll and not only after the snap.
      this.updateTextColors(top);
      // Set to 1 when scrollY grew since the last callback, otherwise 0.
      if (top > oldTop) {
         this.scrollDirection = 1;
      } else {
         this.scrollDirection = 0;
      }

   }

   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      TrackLog.d(TAG, "w: " + width + ", h: " + height + ", oldw: " + oldWidth + ", oldh: " + oldHeight);
      this.viewWidth = width;
      // Passing null still installs the custom background, which then draws its lines across the
      // new width.
      this.setBackgroundDrawable(null);
   }

   public boolean onTouchEvent(MotionEvent event) {
      // Polling for the end of scrolling starts only on release.
      if (event.getAction() == MotionEvent.ACTION_UP) {
         // A fling started by this release keeps scrollY changing, so the checks continue until
         // the fling ends as well.
         this.startScrollCheck();
      }

      return super.onTouchEvent(event);
   }

   // Always draws its own background with the two divider lines around the selected row.
   public void setBackgroundDrawable(Drawable drawable) {
      // Before the first size change the width falls back to the display width, which needs the
      // context to be an Activity.
      if (this.viewWidth == 0) {
         this.viewWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth();
         TrackLog.d(TAG, "viewWidth: " + this.viewWidth);
      }

      if (this.paint == null) {
         this.paint = new Paint();
         this.paint.setColor(ThemeUtils.getAttrColor(this.getContext(), R.attr.line));
         this.paint.setStrokeWidth(this.dpToPx(1.0F));
      }

      // The drawable passed in is replaced. getWidth, getHeight and getContext here resolve to the
      // enclosing view, and the theme colors are read again on every draw.
      drawable = new Drawable() {
         public void draw(Canvas canvas) {
            paint.setColor(ThemeUtils.getAttrColor(getContext(), R.attr.content_bg));
            canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), paint);
            paint.setColor(ThemeUtils.getAttrColor(getContext(), R.attr.line));
            canvas.drawLine(0.0F, getDividerPositions()[0], viewWidth, getDividerPositions()[0], paint);
            canvas.drawLine(0.0F, getDividerPositions()[1], viewWidth, getDividerPositions()[1], paint);
         }
         public int getOpacity() {
            return 0;
         }

         public void setAlpha(int alpha) {
         }

         public void setColorFilter(ColorFilter colorFilter) {
         }
      };
      super.setBackgroundDrawable(drawable);
   }

   public void setItems(List<String> list) {
      if (list != null) {
         if (this.items == null) {
            this.items = new ArrayList();
         }

         this.items.clear();
         this.items.addAll(list);
         int height;
         // Row height comes from the first entry only: 60dp when it has a non-blank tag value and
         // an address over 35 characters, otherwise 50dp; a first entry without four parts leaves
         // it 0 for the fallback below.
         if (list.size() > 0 && this.itemHeight == 0) {
            String[] parts = list.get(0).split("------");
            if (parts.length == 4) {
               if (!TextUtils.isEmpty(parts[3].trim()) && parts[1].length() > 35) {
                  this.itemHeight = CommUtils.dpToPx(60.0F);
               } else {
                  this.itemHeight = CommUtils.dpToPx(50.0F);
               }
            }

            height = this.itemHeight * 3;
            this.contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            // Both the content and the view are sized to three rows; the cast requires the parent
            // to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
            params.height = this.itemHeight * 3;
            this.setLayoutParams(params);
         }

         // Reached for an empty list or a first entry without four parts, which then get 60dp
         // rows.
         if (this.itemHeight == 0) {
            this.itemHeight = CommUtils.dpToPx(60.0F);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
            height = this.itemHeight * 3;
            params.height = height;
            this.setLayoutParams(params);
         }

         // With no padding, one blank row is appended after the real items.
         if (this.offset == 0) {
            this.items.add("");
         }

         // Blank padding items so the first and last real items can reach the center row.
         for(int i = 0; i < this.offset; ++i) {
            // Example: offset 1 and [A, B] become [blank, A, B, blank], so B is padded position 2
            // and is centered when scrollY equals one row.
            this.items.add(0, "");
            this.items.add("");
         }

         this.rebuildItems();
      }
   }

   public void setOffset(int offset) {
      this.offset = offset;
   }

   public void setOnWheelViewListener(WheelView.OnWheelViewListener listener) {
      this.listener = listener;
   }

   public void setSeletion(final int selection) {
      // selection is an index into the caller's list; the scroll is posted to run later on the UI
      // thread, and scrollY = selection * itemHeight puts padded row selection + offset on the
      // center row.
      this.selectedPosition = selection + this.offset;
      this.post(new Runnable() {
         public void run() {
            WheelCustomView view = WheelCustomView.this;
            view.smoothScrollTo(0, selection * view.itemHeight);
         }
      });
   }

   public void setSeletionAndNotice(int selection) {
      this.setSeletion(selection);
      // The listener hears of the new position at once, before the posted scroll has run.
      WheelView.OnWheelViewListener currentListener = this.listener;
      if (currentListener != null) {
         selection = this.selectedPosition;
         currentListener.onSelected(selection, this.items.get(selection));
      }

   }

   public void startScrollCheck() {
      // The first check runs one delay later and compares the position then against this one.
      this.lastScrollY = this.getScrollY();
      this.postDelayed(this.scrollCheckRunnable, this.scrollCheckDelay);
   }
}
