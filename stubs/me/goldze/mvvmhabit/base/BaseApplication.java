// Stand-in written for this build: replaces MVVMHabit's BaseApplication (me.goldze.mvvmhabit,
// not served by any registry). Holds the application instance, keeps AppManager's activity
// stack and tells whether the app is in the background.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    /** True while no activity of the app is started (the app is in the background). */
    public boolean isBackground = true;

    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
    }

    public static synchronized void setApplication(@NonNull BaseApplication application) {
        if (sInstance == application) {
            return;
        }
        sInstance = application;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                application.startedActivities++;
                application.isBackground = false;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                application.startedActivities--;
                application.isBackground = application.startedActivities <= 0;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }

    /** The application, or null before setApplication has run. */
    public static BaseApplication getInstance() {
        return sInstance;
    }
}
