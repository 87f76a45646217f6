/*
 * Fixed int constants for the tab layout variants (default, right, left, bottom, top and segment),
 * so callers pick one by a single value.
 */
package app.tablayout;

public final class TabLayoutIds {
    public static final int layout_tab = 0x7f0d0435;

    public static final int layout_tab_right = 0x7f0d0438;

    public static final int layout_tab_left = 0x7f0d0437;

    public static final int layout_tab_bottom = 0x7f0d0436;

    public static final int layout_tab_top = 0x7f0d043a;

    public static final int layout_tab_segment = 0x7f0d0439;
}
