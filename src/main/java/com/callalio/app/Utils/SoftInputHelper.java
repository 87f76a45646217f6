/*
 * Detects the soft keyboard on global layout passes by comparing the decor view's bottom with the
 * window's visible frame, and tells the registered listeners whenever the computed height changes.
 * observeSoftInput uses this to move the activity's content view up just enough to keep the
 * focused EditText, plus a gap, above the keyboard, and to move it back when the keyboard hides.
 * The state is static and shared by all activities: the last height, the inset measured while the
 * keyboard was hidden, the listener map and a single layout listener. addSoftInputListener must
 * run before removeSoftInputListener; each add replaces the stored layout listener, so only the
 * latest one can be removed.
 */
package com.callalio.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ft.sdk.garble.utils.TrackLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 输入法相关工具类
 */
public final class SoftInputHelper {
    /**
     * Space kept between the bottom of the focused field and the top of the keyboard.
     */
    public static final int gapPx = CommUtils.dpToPx(12.0F);
    /**
     * The last reported height; a layout pass notifies listeners only when the new height differs
     * from it.
     */
    public static int keyboardHeight;
    /**
     * The bottom inset measured while the keyboard was hidden, such as a navigation bar; it is
     * subtracted from later measurements.
     */
    private static int lastBottomInset = 0;
    /**
     * Holds only the layout listener added most recently.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener layoutListener;


    /**
     * Walks the tree depth first and collects visible EditTexts; only each EditText's own
     * visibility is checked, not that of its parents.
     */
    public static void collectEditTexts(ArrayList<EditText> list, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof EditText) {
                if (view.getVisibility() == View.VISIBLE)
                    list.add((EditText) view);
            } else if (view instanceof ViewGroup) collectEditTexts(list, (ViewGroup) view);
        }
    }


    private static int calcKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Keeps the previous height when there is no decor view.
        if (decorView == null) return keyboardHeight;
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        //Keyboard height only records the value of the bottom edge and the lowest edge of the activity view
        int height = Math.abs(decorView.getBottom() - rect.bottom);
        if (height <= getNavigationBarHeight()) { //Excluding the navigation bar height, 0 is returned when the input method is collapsed
            lastBottomInset = height;
            return 0;
        }
        //Subtract the inset recorded while the input method was hidden
        return height - lastBottomInset;
    }

    /**
     * 获得导航栏的高度
     *
     * @return 高度（px）
     */
    private static int getNavigationBarHeight() {
        int result = 0;
        Resources res = Resources.getSystem();
        // The value comes from the system resource whether or not a navigation bar is shown; 0 is
        // returned when the resource is missing.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * screen height
     *
     * @return px
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The default display's height in pixels.
        return windowManager.getDefaultDisplay().getHeight();
    }


    /**
     * Keyed by content view, so adding again for the same activity replaces its listener; each
     * layout pass notifies every entry.
     */
    private static HashMap<View, SoftInputListener> listeners = new HashMap<>();

    /**
     * Finds the focused EditText under the content view and animates the content view up by the
     * amount that the field's bottom, the keyboard and gapPx reach past the screen bottom.
     */
    public static void scrollForInput(int softKeyboardHeight, Activity activity) {


        FrameLayout content = activity.findViewById(android.R.id.content);


        ArrayList<EditText> editTexts = new ArrayList<>();
        collectEditTexts(editTexts, content);

        EditText focusv = null;
        for (EditText editText : editTexts) {
            if (editText.isFocused()) {
                focusv = editText;
                break;
            }

        }

        int sh = getScreenHeight(activity);

        int y = 0;
        int underCursorHeight = 0;

        if (focusv != null) {
            int[] location = new int[2];
            //Seeking coordinates in screen
            focusv.getLocationOnScreen(location);
            y = location[1];
            underCursorHeight = y + focusv.getMeasuredHeight();
        }

        // Without a focused field, y and the field height stay 0, so only the keyboard height and
        // the gap are counted.
        underCursorHeight += softKeyboardHeight + gapPx;

        // how far the field, keyboard and gap reach past the screen bottom
        int overHeight = underCursorHeight - sh;
        int dy;
        // Example: screen 2400, field top 1800 and height 100, keyboard 770, gap 36 give 2706, so
        // overHeight is 306 and dy is 306. A negative overHeight also takes this branch and later
        // causes a return.
        if (overHeight < gapPx) {
            dy = overHeight;
        } else {
            dy = focusv == null ? 0 : overHeight;
        }


        // Limits the shift to the field's top minus the navigation bar height: a field at y 200
        // with a bar of 130 moves at most 70.
        dy = Math.min(y - SoftInputHelper.getNavigationBarHeight(), dy);

        // A negative result means the field is already clear of the keyboard, so the content is
        // left where it is.
        if (dy < 0) {
            return;
        }
        // translationY is absolute, so each call replaces any earlier shift instead of adding to
        // it.
        content.animate().translationY(-dy).setDuration(200).setInterpolator(new OvershootInterpolator(0.f)).start();

    }


    /**
     * Connects keyboard height changes to scrollForInput for this activity's content view.
     */
    public static void observeSoftInput(Activity activity) {

        FrameLayout content = activity.findViewById(android.R.id.content);
        SoftInputHelper.addSoftInputListener(activity, new SoftInputListener() {
            @Override
            public void onHeightChanged(int height) {
                TrackLog.d("onSoftInputChanged", "height =" + height);
                if (height == 0) {
                    //Input method hidden, move the content back
                    content.animate().translationY(0).setInterpolator(new OvershootInterpolator(0.f)).setDuration(200).start();
                } else {
                    scrollForInput(height, activity);
                }
            }
        });


    }


    /**
     * 添加输入法状态监听器
     *
     * @param activity Activity
     * @param listener 输入法状态监听器
     */
    public static void addSoftInputListener(final Activity activity, SoftInputHelper.SoftInputListener listener) {
        // The flag is cleared before any measurement so the window is laid out within the screen
        // bounds, which calcKeyboardHeight compares with the visible frame.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        // Takes the starting height now, which also records the inset while the keyboard is
        // hidden, so the first layout pass fires only on a real change.
        keyboardHeight = calcKeyboardHeight(activity);
        listeners.put(contentView, listener);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int height = calcKeyboardHeight(activity);
                //软键盘高度发生变化回调
                if (keyboardHeight != height) {
                    for (SoftInputHelper.SoftInputListener l : listeners.values()) {
                        l.onHeightChanged(height);
                    }
                    // Updated after notifying, so listeners run once for each distinct height.
                    keyboardHeight = height;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 移除输入法状态监听器
     *
     * @param activity Activity
     */
    public static void removeSoftInputListener(Activity activity) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (contentView == null) return;
        // Removes the most recently added layout listener, which belongs to this activity only if
        // it was the last one to call addSoftInputListener.
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listeners.remove(contentView);
    }


    /**
     * 输入法状态监听器
     */
    public interface SoftInputListener {

        void onHeightChanged(int height);
    }
}
