/*
 * Shows a short message as a full-width coloured bar pinned to the top of the current activity's
 * content view, then removes it after 2 or 3.5 seconds. One shared instance owns a main-thread
 * Handler, which both moves calls onto the main thread and schedules the removal. When there is no
 * usable activity or content view, the message falls back to a system Toast.
 */
package com.callalio.app.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * In-app alert: a coloured bar with the text at the top of the activity's content, removed again
 * after the toast duration. Without an activity the text goes to a plain Toast.
 */
public final class FlatterAlert {

    public static final FlatterAlert INSTANCE = new FlatterAlert();

    private static final long SHORT_MS = 2000;
    private static final long LONG_MS = 3500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private FlatterAlert() {
    }

    public void show(Activity activity, CharSequence text, AlertType type, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Views may only be changed on the main thread, so a call from another thread is re-posted
        // there with the same arguments.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> show(activity, text, type, duration));
            return;
        }
        // A missing or finishing activity falls back to a Toast on the application context.
        if (activity == null || activity.isFinishing()) {
            Toast.makeText(BaseApplication.getInstance(), text, duration).show();
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            Toast.makeText(activity, text, duration).show();
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp of padding in pixels, so at density 3 this is 36 px.
        int padding = (int) (12 * density);
        TextView bar = new TextView(activity);
        bar.setText(text);
        bar.setTextColor(0xFFFFFFFF);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.setGravity(Gravity.CENTER);
        bar.setPadding(padding, padding, padding, padding);
        bar.setBackgroundColor((type == null ? AlertType.INFO : type).color);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(bar, params);
        // Toast.LENGTH_LONG keeps the bar for 3500 ms, and any other duration, including
        // LENGTH_SHORT, gives 2000 ms. Each call adds its own bar, so overlapping alerts are drawn
        // over each other at the top.
        handler.postDelayed(() -> content.removeView(bar), duration == Toast.LENGTH_LONG ? LONG_MS : SHORT_MS);
    }
}
