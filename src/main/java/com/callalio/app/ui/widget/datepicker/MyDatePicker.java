package com.callalio.app.ui.widget.datepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.codbking.widget.DatePicker;
import com.codbking.widget.bean.DateType;

/**
 * 日期滚轮: the date picker with the app's fonts on its wheels, and a switch that locks or unlocks
 * every wheel at once.
 */
public class MyDatePicker extends DatePicker {
    private Typeface normalTypeface;
    private Typeface selectedTypeface;

    public MyDatePicker(Context context, DateType type) {
        super(context, type);
    }

    /**
     * A wheel shows only its selected value as text, so that one takes the selected face; the
     * normal face is kept for wheels built later by initView.
     */
    public void setTypefaces(Typeface normal, Typeface selected) {
        normalTypeface = normal;
        selectedTypeface = selected;
        applyTypeface(this);
    }

    private void applyTypeface(View view) {
        if (view instanceof TextView) {
            Typeface face = selectedTypeface != null ? selectedTypeface : normalTypeface;
            if (face != null) {
                ((TextView) view).setTypeface(face);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i));
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        applyTypeface(this);
    }

    /** Locks or unlocks every wheel, not only the container. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
