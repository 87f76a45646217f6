/*
 * Sends analytics events to Firebase Analytics and AppsFlyer, and screen views to Firebase only.
 * The logEvent variants replace a null bundle with an empty one and all go through sendEvent.
 * sendEvent posts its work to the main thread through TaskRunner, adds a uid from the stored login
 * state, and copies the bundle into a map for AppsFlyer. Exceptions inside sendEvent's task are
 * swallowed.
 */
package com.callalio.app.Utils;

import android.os.Bundle;
import android.util.ArrayMap;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;
import task.TaskRunner;
import app.storage.SpUtils;

public class TrackUtils {
    /**
     * Created once, when the class is first loaded, from the application instance, and shared by
     * every call.
     */
    public static FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BaseApplication.getInstance());

    public static void logEvent(String event) {
        sendEvent(event, new Bundle());
    }

    public static void logEventWithParams(final String event, final Bundle params) {
        sendEvent(event, params == null ? new Bundle() : params);
    }

    public static void logEventWithParamsAndFlag(final String event, final Bundle params, boolean isEquipment) {
        sendEvent(event, params == null ? new Bundle() : params);
    }

    // Adds the current uid and reports the event to Firebase and AppsFlyer
    public static void sendEvent(final String event, final Bundle params) {
        TaskRunner.MainThread.execute(new Runnable() {
            public void run() {
                try {
                    // The uid is written into the caller's own bundle, so a bundle reused across
                    // calls carries the latest uid. A logged-out user gets an empty uid.
                    if (params != null) {
                        boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
                        if (isLogin) {
                            params.putString("uid", SpUtils.getDefault().getString("sp_account"));
                        } else {
                            params.putString("uid", "");
                        }
                    }

                    // A null params reaches Firebase unchanged and is skipped for AppsFlyer below;
                    // only direct callers of sendEvent can pass null.
                    firebaseAnalytics.logEvent(event, params);


                    if (params != null && params.keySet() != null) {
                        Set<String> keySet = params.keySet();
                        // Values keep their original types, and the map includes the uid added
                        // above.
                        Map<String, Object> map = new ArrayMap<>();
                        for (String key : keySet) {
                            Object object = params.get(key);
                            map.put(key, object);
                        }
                        AppsFlyerLib.getInstance().logEvent(me.goldze.mvvmhabit.base.BaseApplication.getInstance(), event, map);
                    }

                    KLog.d("firebase", event);
                } catch (Exception e) {
                }
            }
        });
    }

    public static void logScreenView(final String screenName, final String screenClass) {
        try {
            // Unlike sendEvent, the try here covers only the scheduling, so an exception inside
            // run is not caught.
            TaskRunner.MainThread.execute(new Runnable() {
                public void run() {
                    Bundle bundle = new Bundle();
                    // These keys follow the parameters of Firebase's screen_view event.
                    bundle.putString("screen_name", screenName);
                    bundle.putString("screen_class", screenClass);
                    firebaseAnalytics.logEvent("screen_view", bundle);
                }
            });
        } catch (Exception e) {
        }

    }


}
