// Stand-in written for this build: replaces PickTime (com.codbking.widget, not served by any
// registry).
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
