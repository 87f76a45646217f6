/*
 * Holds a flat table of public static final int constants, one per name, and nothing else.
 * Declarations run in alphabetical order of name, and the values rise strictly with that order,
 * from 2131099665 at the top to 2131100902 at the bottom, so no two names share a value. Each
 * initializer is a literal, so every constant is a compile-time constant: code that reads one gets
 * the number inlined when it is compiled, and the names can serve as switch case labels. Runs of
 * consecutive values are broken by jumps between name groups, so the range is not contiguous.
 */
package zendesk.classic.messaging;

/**
 * Already compiled callers hold the inlined numbers, so a change to a value here does not reach
 * them until they are recompiled with this class.
 */
public final class ColorIds {
    /**
     * The abc_ run is contiguous: it starts at 2131099665, each next name adds one, and it ends at
     * abc_tint_switch_track with 2131099689, twenty-four steps later.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099665;
    public static final int abc_background_cache_hint_selector_material_light = 2131099666;
    public static final int abc_btn_colored_borderless_text_material = 2131099667;
    public static final int abc_btn_colored_text_material = 2131099668;
    public static final int abc_color_highlight_material = 2131099669;
    /**
     * abc_decor_view_status_guard has no _dark suffix, but its _light partner still sits one above
     * it, at 2131099671.
     */
    public static final int abc_decor_view_status_guard = 2131099670;
    public static final int abc_decor_view_status_guard_light = 2131099671;
    /**
     * Where a name has both a _dark and a _light form, the _light value is the _dark value plus
     * one, as here with 2131099672 and 2131099673. The same holds for the other abc_ pairs, such
     * as 2131099676 and 2131099677.
     */
    public static final int abc_hint_foreground_material_dark = 2131099672;
    public static final int abc_hint_foreground_material_light = 2131099673;
    public static final int abc_primary_text_disable_only_material_dark = 2131099674;
    public static final int abc_primary_text_disable_only_material_light = 2131099675;
    public static final int abc_primary_text_material_dark = 2131099676;
    public static final int abc_primary_text_material_light = 2131099677;
    /**
     * The four abc_search_url_text names take 2131099678 through 2131099681. The bare name comes
     * first because a name sorts ahead of any longer name that begins with it.
     */
    public static final int abc_search_url_text = 2131099678;
    public static final int abc_search_url_text_normal = 2131099679;
    public static final int abc_search_url_text_pressed = 2131099680;
    public static final int abc_search_url_text_selected = 2131099681;
    public static final int abc_secondary_text_material_dark = 2131099682;
    public static final int abc_secondary_text_material_light = 2131099683;
    public static final int abc_tint_btn_checkable = 2131099684;
    public static final int abc_tint_default = 2131099685;
    public static final int abc_tint_edittext = 2131099686;
    public static final int abc_tint_seek_thumb = 2131099687;
    public static final int abc_tint_spinner = 2131099688;
    public static final int abc_tint_switch_track = 2131099689;
    /**
     * accent_material_dark and accent_material_light continue the run at 2131099690 and
     * 2131099691, directly after abc_tint_switch_track.
     */
    public static final int accent_material_dark = 2131099690;
    public static final int accent_material_light = 2131099691;
    /**
     * The value climbs by two here, from 2131099691 to 2131099693, so adding one to a value does
     * not always land on the value of the next name.
     */
    public static final int androidx_core_ripple_material_light = 2131099693;
    public static final int androidx_core_secondary_text_default_material_light = 2131099694;
    /**
     * The four background_ constants occupy 2131099695 through 2131099698. background_floating
     * sorts before background_material, so its pair comes first.
     */
    public static final int background_floating_material_dark = 2131099695;
    public static final int background_floating_material_light = 2131099696;
    public static final int background_material_dark = 2131099697;
    public static final int background_material_light = 2131099698;
    /**
     * A jump of ten, from 2131099698 to 2131099708, separates background_material_light from the
     * bright_foreground_ block, which then runs contiguously to 2131099713.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099708;
    public static final int bright_foreground_disabled_material_light = 2131099709;
    public static final int bright_foreground_inverse_material_dark = 2131099710;
    public static final int bright_foreground_inverse_material_light = 2131099711;
    public static final int bright_foreground_material_dark = 2131099712;
    public static final int bright_foreground_material_light = 2131099713;
    /**
     * button_ follows after another gap, at 2131099719 and 2131099720. call_notification_ and then
     * cardview_ continue one by one up to 2131099726.
     */
    public static final int button_material_dark = 2131099719;
    public static final int button_material_light = 2131099720;
    public static final int call_notification_answer_color = 2131099721;
    public static final int call_notification_decline_color = 2131099722;
    /**
     * The cardview_ names pair dark_background with light_background and shadow_end with
     * shadow_start. Letter order puts end before start, so end gets 2131099725 and start gets
     * 2131099726.
     */
    public static final int cardview_dark_background = 2131099723;
    public static final int cardview_light_background = 2131099724;
    public static final int cardview_shadow_end_color = 2131099725;
    public static final int cardview_shadow_start_color = 2131099726;
    /**
     * The largest jump in the table opens the design_ block: from 2131099726 straight to
     * 2131099955, a difference of 229.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099955;
    public static final int design_box_stroke_color = 2131099956;
    /**
     * The thirteen design_dark_default_color_ names fill 2131099957 through 2131099969. Each has a
     * design_default_color_ counterpart below whose value is exactly thirteen higher.
     */
    public static final int design_dark_default_color_background = 2131099957;
    public static final int design_dark_default_color_error = 2131099958;
    public static final int design_dark_default_color_on_background = 2131099959;
    public static final int design_dark_default_color_on_error = 2131099960;
    public static final int design_dark_default_color_on_primary = 2131099961;
    public static final int design_dark_default_color_on_secondary = 2131099962;
    public static final int design_dark_default_color_on_surface = 2131099963;
    public static final int design_dark_default_color_primary = 2131099964;
    public static final int design_dark_default_color_primary_dark = 2131099965;
    public static final int design_dark_default_color_primary_variant = 2131099966;
    public static final int design_dark_default_color_secondary = 2131099967;
    public static final int design_dark_default_color_secondary_variant = 2131099968;
    public static final int design_dark_default_color_surface = 2131099969;
    /**
     * Worked example of that offset: design_dark_default_color_background is 2131099957, and
     * 2131099957 + 13 gives 2131099970, the value on this line.
     */
    public static final int design_default_color_background = 2131099970;
    public static final int design_default_color_error = 2131099971;
    public static final int design_default_color_on_background = 2131099972;
    public static final int design_default_color_on_error = 2131099973;
    public static final int design_default_color_on_primary = 2131099974;
    public static final int design_default_color_on_secondary = 2131099975;
    public static final int design_default_color_on_surface = 2131099976;
    public static final int design_default_color_primary = 2131099977;
    public static final int design_default_color_primary_dark = 2131099978;
    public static final int design_default_color_primary_variant = 2131099979;
    public static final int design_default_color_secondary = 2131099980;
    public static final int design_default_color_secondary_variant = 2131099981;
    public static final int design_default_color_surface = 2131099982;
    public static final int design_error = 2131099983;
    /**
     * The design_fab_ names hold 2131099984 through 2131099990. shadow_ sorts before stroke_, and
     * within each group the suffixes follow plain letter order: end before mid before start, and
     * end before top.
     */
    public static final int design_fab_shadow_end_color = 2131099984;
    public static final int design_fab_shadow_mid_color = 2131099985;
    public static final int design_fab_shadow_start_color = 2131099986;
    public static final int design_fab_stroke_end_inner_color = 2131099987;
    public static final int design_fab_stroke_end_outer_color = 2131099988;
    public static final int design_fab_stroke_top_inner_color = 2131099989;
    public static final int design_fab_stroke_top_outer_color = 2131099990;
    public static final int design_icon_tint = 2131099991;
    public static final int design_snackbar_background_color = 2131099992;
    /**
     * design_snackbar_background_color is 2131099992 and the values then skip one, so the dim_
     * block begins at 2131099994 rather than 2131099993.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099994;
    public static final int dim_foreground_disabled_material_light = 2131099995;
    public static final int dim_foreground_material_dark = 2131099996;
    public static final int dim_foreground_material_light = 2131099997;
    /**
     * error_color_material_dark and error_color_material_light end this run at 2131099999.
     * foreground_ then resumes at 2131100001, again skipping a single value.
     */
    public static final int error_color_material_dark = 2131099998;
    public static final int error_color_material_light = 2131099999;
    public static final int foreground_material_dark = 2131100001;
    public static final int foreground_material_light = 2131100002;
    /**
     * highlighted_text_ sits after a gap of eight, at 2131100010 and 2131100011.
     */
    public static final int highlighted_text_material_dark = 2131100010;
    public static final int highlighted_text_material_light = 2131100011;
    /**
     * The material_ block opens far past the previous one, at 2131100475, a jump of 464 from
     * 2131100011.
     */
    public static final int material_blue_grey_800 = 2131100475;
    public static final int material_blue_grey_900 = 2131100476;
    public static final int material_blue_grey_950 = 2131100477;
    public static final int material_cursor_color = 2131100478;
    public static final int material_deep_teal_200 = 2131100479;
    public static final int material_deep_teal_500 = 2131100480;
    /**
     * material_grey_ names are ordered as strings, not as numbers: 100, 300, 50, 600, 800, 850,
     * 900. So grey_50 gets 2131100549, between grey_300 and grey_600.
     */
    public static final int material_grey_100 = 2131100547;
    public static final int material_grey_300 = 2131100548;
    public static final int material_grey_50 = 2131100549;
    public static final int material_grey_600 = 2131100550;
    public static final int material_grey_800 = 2131100551;
    public static final int material_grey_850 = 2131100552;
    public static final int material_grey_900 = 2131100553;
    /**
     * The material_on_ names are grouped by background, primary and surface, and run unbroken from
     * 2131100558 to 2131100567, with stroke last among the surface entries.
     */
    public static final int material_on_background_disabled = 2131100558;
    public static final int material_on_background_emphasis_high_type = 2131100559;
    public static final int material_on_background_emphasis_medium = 2131100560;
    public static final int material_on_primary_disabled = 2131100561;
    public static final int material_on_primary_emphasis_high_type = 2131100562;
    public static final int material_on_primary_emphasis_medium = 2131100563;
    public static final int material_on_surface_disabled = 2131100564;
    public static final int material_on_surface_emphasis_high_type = 2131100565;
    public static final int material_on_surface_emphasis_medium = 2131100566;
    public static final int material_on_surface_stroke = 2131100567;
    /**
     * The material_slider_ and material_timepicker_ names form one contiguous stretch from
     * 2131100620 to 2131100630, after a jump of 53 from material_on_surface_stroke.
     */
    public static final int material_slider_active_tick_marks_color = 2131100620;
    public static final int material_slider_active_track_color = 2131100621;
    public static final int material_slider_halo_color = 2131100622;
    public static final int material_slider_inactive_tick_marks_color = 2131100623;
    public static final int material_slider_inactive_track_color = 2131100624;
    public static final int material_slider_thumb_color = 2131100625;
    public static final int material_timepicker_button_background = 2131100626;
    public static final int material_timepicker_button_stroke = 2131100627;
    public static final int material_timepicker_clock_text_color = 2131100628;
    public static final int material_timepicker_clockface = 2131100629;
    public static final int material_timepicker_modebutton_tint = 2131100630;
    /**
     * The mtrl_ block begins at 2131100638 and climbs by one through mtrl_scrim_color at
     * 2131100677, forty values in a row.
     */
    public static final int mtrl_btn_bg_color_selector = 2131100638;
    public static final int mtrl_btn_ripple_color = 2131100639;
    public static final int mtrl_btn_stroke_color_selector = 2131100640;
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100641;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100642;
    public static final int mtrl_btn_text_color_disabled = 2131100643;
    public static final int mtrl_btn_text_color_selector = 2131100644;
    public static final int mtrl_btn_transparent_bg_color = 2131100645;
    public static final int mtrl_calendar_item_stroke_color = 2131100646;
    public static final int mtrl_calendar_selected_range = 2131100647;
    public static final int mtrl_card_view_foreground = 2131100648;
    public static final int mtrl_card_view_ripple = 2131100649;
    public static final int mtrl_chip_background_color = 2131100650;
    public static final int mtrl_chip_close_icon_tint = 2131100651;
    public static final int mtrl_chip_surface_color = 2131100652;
    public static final int mtrl_chip_text_color = 2131100653;
    public static final int mtrl_choice_chip_background_color = 2131100654;
    public static final int mtrl_choice_chip_ripple_color = 2131100655;
    public static final int mtrl_choice_chip_text_color = 2131100656;
    public static final int mtrl_error = 2131100657;
    public static final int mtrl_fab_bg_color_selector = 2131100658;
    public static final int mtrl_fab_icon_text_color_selector = 2131100659;
    public static final int mtrl_fab_ripple_color = 2131100660;
    public static final int mtrl_filled_background_color = 2131100661;
    public static final int mtrl_filled_icon_tint = 2131100662;
    public static final int mtrl_filled_stroke_color = 2131100663;
    public static final int mtrl_indicator_text_color = 2131100664;
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100665;
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100666;
    public static final int mtrl_navigation_bar_item_tint = 2131100667;
    public static final int mtrl_navigation_bar_ripple_color = 2131100668;
    public static final int mtrl_navigation_item_background_color = 2131100669;
    public static final int mtrl_navigation_item_icon_tint = 2131100670;
    public static final int mtrl_navigation_item_text_color = 2131100671;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100672;
    public static final int mtrl_on_surface_ripple_color = 2131100673;
    public static final int mtrl_outlined_icon_tint = 2131100674;
    public static final int mtrl_outlined_stroke_color = 2131100675;
    public static final int mtrl_popupmenu_overlay_color = 2131100676;
    public static final int mtrl_scrim_color = 2131100677;
    /**
     * The mtrl_tabs_ names resume five above mtrl_scrim_color, at 2131100682, and the run
     * continues unbroken to mtrl_textinput_hovered_box_stroke_color at 2131100692.
     */
    public static final int mtrl_tabs_colored_ripple_color = 2131100682;
    public static final int mtrl_tabs_icon_color_selector = 2131100683;
    /**
     * mtrl_tabs_icon_color_selector_colored comes right after its shorter prefix, because a name
     * sorts ahead of any longer name that begins with it.
     */
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100684;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100685;
    public static final int mtrl_tabs_ripple_color = 2131100686;
    public static final int mtrl_text_btn_text_color_selector = 2131100687;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100688;
    public static final int mtrl_textinput_disabled_color = 2131100689;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100690;
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100691;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100692;
    /**
     * The notification_ constants sit at 2131100698 and 2131100699. Neither name has a _dark or
     * _light partner.
     */
    public static final int notification_action_color_filter = 2131100698;
    public static final int notification_icon_bg_color = 2131100699;
    /**
     * The primary_ block runs from 2131100708 through 2131100715 as four dark/light pairs, each
     * _light value one above its _dark partner, such as 2131100714 and 2131100715 for
     * primary_text_disabled_material.
     */
    public static final int primary_dark_material_dark = 2131100708;
    public static final int primary_dark_material_light = 2131100709;
    public static final int primary_material_dark = 2131100710;
    public static final int primary_material_light = 2131100711;
    public static final int primary_text_default_material_dark = 2131100712;
    public static final int primary_text_default_material_light = 2131100713;
    public static final int primary_text_disabled_material_dark = 2131100714;
    public static final int primary_text_disabled_material_light = 2131100715;
    /**
     * ripple_material_ and secondary_text_ each follow their own gap, at 2131100734 to 2131100735
     * and at 2131100742 to 2131100745.
     */
    public static final int ripple_material_dark = 2131100734;
    public static final int ripple_material_light = 2131100735;
    public static final int secondary_text_default_material_dark = 2131100742;
    public static final int secondary_text_default_material_light = 2131100743;
    public static final int secondary_text_disabled_material_dark = 2131100744;
    public static final int secondary_text_disabled_material_light = 2131100745;
    /**
     * switch_thumb_ fills 2131100814 through 2131100819. The disabled, material and normal
     * variants each keep the dark-then-light pairing, in letter order.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100814;
    public static final int switch_thumb_disabled_material_light = 2131100815;
    public static final int switch_thumb_material_dark = 2131100816;
    public static final int switch_thumb_material_light = 2131100817;
    public static final int switch_thumb_normal_material_dark = 2131100818;
    public static final int switch_thumb_normal_material_light = 2131100819;
    /**
     * tooltip_background_ sits at 2131100839 and 2131100840, the last pair before the zui_ names.
     */
    public static final int tooltip_background_dark = 2131100839;
    public static final int tooltip_background_light = 2131100840;
    /**
     * The zui_ block is contiguous from 2131100856 to 2131100902, forty-seven values with no gaps,
     * and it closes the table.
     */
    public static final int zui_action_option_background_color = 2131100856;
    public static final int zui_action_option_text_color = 2131100857;
    public static final int zui_attachment_indicator_color_inactive = 2131100858;
    public static final int zui_avatar_view_text_color = 2131100859;
    public static final int zui_banner_lost_connection_background_color = 2131100860;
    public static final int zui_banner_lost_connection_text_color = 2131100861;
    public static final int zui_cell_pending_indicator_color = 2131100862;
    public static final int zui_color_accent = 2131100863;
    /**
     * zui_color_black_ suffixes sort as text, so 100 lands between 07 and 12, with values
     * 2131100864, 2131100865 and 2131100866.
     */
    public static final int zui_color_black_07 = 2131100864;
    public static final int zui_color_black_100 = 2131100865;
    public static final int zui_color_black_12 = 2131100866;
    public static final int zui_color_black_13 = 2131100867;
    public static final int zui_color_black_34 = 2131100868;
    public static final int zui_color_black_38 = 2131100869;
    public static final int zui_color_black_54 = 2131100870;
    public static final int zui_color_black_60 = 2131100871;
    public static final int zui_color_black_87 = 2131100872;
    public static final int zui_color_disabled = 2131100873;
    public static final int zui_color_grey_400 = 2131100874;
    public static final int zui_color_light_grey = 2131100875;
    public static final int zui_color_platinum = 2131100876;
    public static final int zui_color_primary = 2131100877;
    public static final int zui_color_primary_dark = 2131100878;
    public static final int zui_color_red_300 = 2131100879;
    public static final int zui_color_red_600 = 2131100880;
    public static final int zui_color_surface_disabled = 2131100881;
    public static final int zui_color_transparent = 2131100882;
    /**
     * zui_color_white_100 comes before white_60 and white_80 because '1' sorts before '6' and '8'.
     */
    public static final int zui_color_white_100 = 2131100883;
    public static final int zui_color_white_60 = 2131100884;
    public static final int zui_color_white_80 = 2131100885;
    public static final int zui_divider_color = 2131100886;
    public static final int zui_error_background_color = 2131100887;
    public static final int zui_error_text_color = 2131100888;
    public static final int zui_icon_background_color = 2131100889;
    /**
     * zui_input_box_hint_color and its _disabled and _enabled variants take three consecutive
     * values, 2131100890 to 2131100892; disabled comes before enabled by letter order.
     */
    public static final int zui_input_box_hint_color = 2131100890;
    public static final int zui_input_box_hint_color_disabled = 2131100891;
    public static final int zui_input_box_hint_color_enabled = 2131100892;
    public static final int zui_input_box_send_btn_color_inactive = 2131100893;
    public static final int zui_notification_indicator_color = 2131100894;
    public static final int zui_progress_toolbar_background_color = 2131100895;
    public static final int zui_response_bubble_color = 2131100896;
    public static final int zui_text_color_dark_primary = 2131100897;
    public static final int zui_text_color_dark_secondary = 2131100898;
    public static final int zui_text_color_light_primary = 2131100899;
    public static final int zui_text_color_light_primary_dark = 2131100900;
    public static final int zui_text_color_light_white = 2131100901;
    /**
     * This is the largest value, 2131100902. It is 16382745 below Integer.MAX_VALUE, 2147483647,
     * so every constant in the table is a positive int.
     */
    public static final int zui_window_background_color = 2131100902;
}
