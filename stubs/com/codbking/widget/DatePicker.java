// Stand-in written for this build: replaces PickTime (com.codbking.widget, not served by any
// registry).
// A date picker of wheels for year, month and day (plus hour and minute when the type has them).
// The years run from the start date's year for yearLimit years; every change is reported to the
// listener.
package com.codbking.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

public class DatePicker extends LinearLayout {
    private final DateType type;
    private final Calendar calendar = Calendar.getInstance();
    private int startYear = calendar.get(Calendar.YEAR);
    private int yearLimit = 5;
    private OnChangeLisener onChangeLisener;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public DatePicker(Context context, DateType type) {
        super(context);
        this.type = type;
        setOrientation(HORIZONTAL);
    }

    public void setStartDate(Date startDate) {
        calendar.setTime(startDate);
        startYear = calendar.get(Calendar.YEAR);
    }

    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setOnChangeLisener(OnChangeLisener onChangeLisener) {
        this.onChangeLisener = onChangeLisener;
    }

    /** Builds the wheels; call after the start date and year limit are set. */
    public void initView() {
        removeAllViews();
        year = wheel(startYear, startYear + Math.max(0, yearLimit - 1));
        month = wheel(1, 12);
        day = wheel(1, 31);
        if (type == DateType.TYPE_ALL || type == DateType.TYPE_YMDHM || type == DateType.TYPE_YMDH) {
            hour = wheel(0, 23);
        }
        if (type == DateType.TYPE_ALL || type == DateType.TYPE_YMDHM) {
            minute = wheel(0, 59);
        }
        if (type == DateType.TYPE_HM) {
            year.setVisibility(GONE);
            month.setVisibility(GONE);
            day.setVisibility(GONE);
            hour = wheel(0, 23);
            minute = wheel(0, 59);
        }
        show();
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelChanged());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onWheelChanged() {
        calendar.set(Calendar.YEAR, year.getValue());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month.getValue() - 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMaxValue(days);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), days));
        if (hour != null) {
            calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
        }
        if (minute != null) {
            calendar.set(Calendar.MINUTE, minute.getValue());
        }
        if (onChangeLisener != null) {
            onChangeLisener.onChanged(calendar.getTime());
        }
    }

    /** Puts the wheels on the calendar's date. */
    private void show() {
        if (year == null) {
            return;
        }
        int y = calendar.get(Calendar.YEAR);
        if (y < year.getMinValue() || y > year.getMaxValue()) {
            year.setMinValue(Math.min(y, year.getMinValue()));
            year.setMaxValue(Math.max(y, year.getMaxValue()));
        }
        year.setValue(y);
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        if (hour != null) {
            hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        }
        if (minute != null) {
            minute.setValue(calendar.get(Calendar.MINUTE));
        }
    }

    public void setCurrentItem(Date date) {
        if (date == null) {
            return;
        }
        calendar.setTime(date);
        show();
    }

    public Date getSelectDate() {
        return calendar.getTime();
    }

    /**
     * Text colour of the wheels, of the selected value, of the dividers, and the background. A
     * NumberPicker draws all its values in one colour, the selected one, and its own dividers.
     */
    public void setTextColors(int textColor, int selectedTextColor, int dividerColor, int backgroundColor) {
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            if (picker != null) {
                picker.setTextColor(selectedTextColor);
            }
        }
        setBackground(new ColorDrawable(backgroundColor));
    }
}
