/*
 * Exposes Android resource identifiers for Google Play services drawables as int constants. They
 * cover sign-in button icons and text backgrounds in dark, light, focused, normal and disabled
 * variants, for code that looks them up by field.
 */
package play.services.resources;

public final class DrawableResources {
    /**
     * The fields left blank here are assigned in the static block, so unlike the fields with
     * inline values they are not compile-time constants. They are read at run time instead of
     * being copied into callers, and they cannot be used as switch case labels.
     */
    public static final int common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231586;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231587;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231588;
    public static final int common_google_signin_btn_icon_disabled = 2131231589;
    public static final int common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = 2131231591;
    public static final int common_google_signin_btn_icon_light_normal = 2131231592;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231593;
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = 2131231595;
    public static final int common_google_signin_btn_text_dark_normal = 2131231596;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231597;
    public static final int common_google_signin_btn_text_disabled = 2131231598;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = 2131231600;
    public static final int common_google_signin_btn_text_light_normal = 2131231601;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231602;
    public static final int googleg_disabled_color_18 = 2131231636;
    public static final int googleg_standard_color_18 = 2131231637;

    static {
        // Each blank final must be assigned exactly once here, before the class finishes
        // initializing, or the class does not compile.
        common_full_open_on_phone = 2131231584;
        common_google_signin_btn_icon_dark = 2131231585;
        common_google_signin_btn_icon_light = 2131231590;
        common_google_signin_btn_text_dark = 2131231594;
        common_google_signin_btn_text_light = 2131231599;
    }
}
