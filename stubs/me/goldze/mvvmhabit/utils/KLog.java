// Stand-in written for this build: replaces MVVMHabit's KLog (me.goldze.mvvmhabit, not served by
// any registry): logcat logging with the caller's class as default tag.
package me.goldze.mvvmhabit.utils;

import android.util.Log;

public final class KLog {
    private static final String DEFAULT_MESSAGE = "execute";

    private KLog() {
    }

    public static void v() {
        log(Log.VERBOSE, null, DEFAULT_MESSAGE);
    }

    public static void v(Object msg) {
        log(Log.VERBOSE, null, msg);
    }

    public static void v(String tag, Object... objects) {
        log(Log.VERBOSE, tag, objects);
    }

    public static void d() {
        log(Log.DEBUG, null, DEFAULT_MESSAGE);
    }

    public static void d(Object msg) {
        log(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... objects) {
        log(Log.DEBUG, tag, objects);
    }

    public static void i() {
        log(Log.INFO, null, DEFAULT_MESSAGE);
    }

    public static void i(Object msg) {
        log(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... objects) {
        log(Log.INFO, tag, objects);
    }

    public static void w() {
        log(Log.WARN, null, DEFAULT_MESSAGE);
    }

    public static void w(Object msg) {
        log(Log.WARN, null, msg);
    }

    public static void w(String tag, Object... objects) {
        log(Log.WARN, tag, objects);
    }

    public static void e() {
        log(Log.ERROR, null, DEFAULT_MESSAGE);
    }

    public static void e(Object msg) {
        log(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... objects) {
        log(Log.ERROR, tag, objects);
    }

    /**
     * This stub joins the arguments with spaces and appends the first Throwable's stack trace, but
     * unlike the library's KLog it adds no prefix naming the caller's file, line and method.
     */
    private static void log(int priority, String tag, Object... objects) {
        if (tag == null) {
            tag = callerTag();
        }
        StringBuilder sb = new StringBuilder();
        Throwable throwable = null;
        for (Object o : objects == null ? new Object[]{null} : objects) {
            if (o instanceof Throwable && throwable == null) {
                throwable = (Throwable) o;
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        if (throwable != null) {
            sb.append('\n').append(Log.getStackTraceString(throwable));
        }
        Log.println(priority, tag, sb.toString());
    }

    private static String callerTag() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().equals(KLog.class.getName())) {
                String name = e.getClassName();
                return name.substring(name.lastIndexOf('.') + 1);
            }
        }
        return "KLog";
    }
}
