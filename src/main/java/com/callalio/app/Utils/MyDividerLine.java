package com.callalio.app.Utils;

import android.content.Context;

import com.callalio.app.R;

import me.goldze.mvvmhabit.binding.viewadapter.recyclerview.DividerLine;
import theme.ThemeUtils;

/**
 * The app's list divider: MVVMHabit's DividerLine in the theme's line colour.
 */
public class MyDividerLine extends DividerLine {

    public MyDividerLine(Context context, LineDrawMode mode) {
        super(context, mode);
        setColor(ThemeUtils.getAttrColor(context, R.attr.line));
    }
}
