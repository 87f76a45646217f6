package com.callalio.app.Utils;

import androidx.fragment.app.Fragment;

/** Page views of fragments for the analytics: a page counts as viewed each time it comes back on screen. */
public class FragmentTrackUtils {

    public static void trackPage(Fragment fragment, boolean visible) {
        String name = fragment.getClass().getSimpleName();
        if (visible) {
            AnalyticsUtils2.logScreen(name, name);
        } else {
            AnalyticsUtils2.logEvent("page_leave", name);
        }
    }
}
