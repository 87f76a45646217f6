/*
 * Fixed int constants in named groups: four named after tab views, then values named for style,
 * top and bottom, left and right, and selection options. Tab code compares ids and attributes
 * against these plain numbers.
 */
package app.tablayout;

public final class TabIds {
    public static final int ll_tap = 2131362973;
    public static final int iv_tab_icon = 2131362804;
    public static final int rtv_msg_tip = 2131363488;
    public static final int tv_tab_title = 2131365175;

    public static final int BLOCK = 0x7f0a0001;
    public static final int TRIANGLE = 0x7f0a0021;
    public static final int NORMAL = 0x7f0a0014;

    public static final int BOTTOM = 0x7f0a0003;
    public static final int TOP = 0x7f0a001e;

    public static final int LEFT = 0x7f0a0010;
    public static final int RIGHT = 0x7f0a0016;

    public static final int BOTH = 0x7f0a0002;
    public static final int SELECT = 0x7f0a0017;
    public static final int NONE = 0x7f0a0013;
}
