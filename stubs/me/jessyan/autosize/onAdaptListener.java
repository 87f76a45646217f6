// Stand-in written for this build: replaces AndroidAutoSize (me.jessyan.autosize, not served by
// any registry).
// Told before and after an activity's density is adapted.
package me.jessyan.autosize;

import android.app.Activity;

public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
