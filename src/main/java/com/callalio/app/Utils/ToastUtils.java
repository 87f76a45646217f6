package com.callalio.app.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import me.goldze.mvvmhabit.base.BaseApplication;

import showFeeTip.FlatterAlert;
import showFeeTip.JsonUtils;

/**
 * Every method swallows its exceptions, so a failed toast never reaches the caller.
 */
public class ToastUtils {


    /**
     * Each helper shows a short alert of the matching type.
     */
    public static void showError(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, JsonUtils.ERROR);
        } catch (Exception ignored) {
        }
    }

    public static void showNotice(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, JsonUtils.INFO);
        } catch (Exception ignored) {
        }

    }

    public static void showInfoRes(int resId) {
        showInfo(BaseApplication.getInstance().getString(resId));
    }

    @SuppressLint("WrongConstant")
    public static void showInfo(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, JsonUtils.INFO);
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
            showToast(text, Toast.LENGTH_SHORT, JsonUtils.SUCCESS);
        } catch (Exception ignored) {
        }
    }


    // Shows the alert on the current foreground activity
    public static void showToast(CharSequence text, int duration, JsonUtils type) {


        try {

            Activity act = me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity();
            FlatterAlert.INSTANCE.show(act, text, type, duration);
        } catch (Exception e) {

        }


    }


    public static void showWarning(CharSequence text) {
        try {
            showToast(text, Toast.LENGTH_SHORT, JsonUtils.WARNING);
        } catch (Exception ex) {

        }
    }
}
