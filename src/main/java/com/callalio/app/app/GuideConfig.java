package com.callalio.app.app;

import com.callalio.app.R;

import java.util.Arrays;
import java.util.List;

/** Pages of the first-launch guide, in order (the third page shows the title and start button). */
public class GuideConfig {

    public static final List<Integer> images = Arrays.asList(
            R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3);
}
