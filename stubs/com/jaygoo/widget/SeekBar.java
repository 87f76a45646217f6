// Stand-in written for this build: replaces RangeSeekBar's thumb (com.jaygoo.widget, not served
// by any registry): one of the two thumbs of a RangeSeekBar, with its value and drawable.
package com.jaygoo.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SeekBar {
    private final RangeSeekBar owner;
    float progress;
    private Drawable thumb;

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    public float getProgress() {
        return progress;
    }

    public void setThumbDrawableId(int thumbDrawableId) {
        thumb = ContextCompat.getDrawable(owner.getContext(), thumbDrawableId);
        owner.invalidate();
    }

    void draw(Canvas canvas, float cx, float cy, float radius) {
        if (thumb != null) {
            thumb.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
            thumb.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, radius, owner.thumbPaint);
        }
    }
}
