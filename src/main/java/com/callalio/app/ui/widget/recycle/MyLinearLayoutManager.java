package com.callalio.app.ui.widget.recycle;

import android.content.Context;

/** The list layout manager of {@link com.callalio.app.ui.widget.MyLinearLayoutManager} under this package. */
public class MyLinearLayoutManager extends com.callalio.app.ui.widget.MyLinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
