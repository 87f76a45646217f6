package com.callalio.app.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import me.goldze.mvvmhabit.base.BaseApplication;


/**
 * Every method swallows its exceptions, so a failed toast never reaches the caller.
 */
public class ToastUtils {

    /** A custom view and its placement for the next toast; see setView and setGravity. */
    private static View customView;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    /** The next toast shows this view (which already holds its message) instead of the alert bar. */
    public static void setView(View view) {
        customView = view;
    }

    /** Placement of the next custom-view toast, as Toast.setGravity. */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }


    /**
     * Each helper shows a short alert of the matching type.
     */
    public static void showError(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, AlertType.ERROR);
        } catch (Exception ignored) {
        }
    }

    public static void showNotice(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, AlertType.INFO);
        } catch (Exception ignored) {
        }

    }

    public static void showInfoRes(int resId) {
        showInfo(BaseApplication.getInstance().getString(resId));
    }

    @SuppressLint("WrongConstant")
    public static void showInfo(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, AlertType.INFO);
        } catch (Exception ignored) {

        }

    }

    @SuppressLint("WrongConstant")
    public static void showInfoSafe(CharSequence text) {
        try {
            showInfo(text);
        } catch (Exception ignored) {


        }

    }

    @SuppressLint("WrongConstant")
    public static void showInfoWithView(CharSequence text, View strongHolderView) {
        try {
            showInfo(text);
        } catch (Exception ignored) {

        }

    }

    public static void showSuccess(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, AlertType.SUCCESS);
        } catch (Exception ignored) {
        }
    }


    // Shows the alert on the current foreground activity
    public static void showToast(CharSequence text, int duration, AlertType type) {


        try {
            if (customView != null) {
                // The custom view and gravity serve one toast, then the alert bar is used again.
                Toast toast = new Toast(BaseApplication.getInstance());
                toast.setView(customView);
                toast.setDuration(duration);
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                customView = null;
                gravity = -1;
                toast.show();
                return;
            }

            Activity act = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            FlatterAlert.INSTANCE.show(act, text, type, duration);
        } catch (Exception e) {

        }


    }


    public static void showWarning(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, AlertType.WARNING);
        } catch (Exception ex) {

        }
    }
}
