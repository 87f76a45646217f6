/*
 * Holds a flat table of public static final int constants with no methods and no state, which
 * other code reads by name. Each constant has a literal value, so the compiler copies the value
 * into every class that uses it, and a changed value reaches those classes only when they are
 * recompiled. The entries are sorted by name, and each value here is larger than the one before
 * it.
 */
package zendesk.classic.messaging;

/**
 * No constructor is written, so Java supplies a public default one. An instance carries nothing,
 * and members are read as ResourceIds.name.
 */
public final class ResourceIds {
    /**
     * The first run rises by exactly one per entry, from 2131558416 here to 2131558443 at
     * abc_tooltip: 28 constants with no gaps.
     */
    public static final int abc_action_bar_title_item = 2131558416;
    public static final int abc_action_bar_up_container = 2131558417;
    public static final int abc_action_menu_item_layout = 2131558418;
    public static final int abc_action_menu_layout = 2131558419;
    public static final int abc_action_mode_bar = 2131558420;
    public static final int abc_action_mode_close_item_material = 2131558421;
    public static final int abc_activity_chooser_view = 2131558422;
    public static final int abc_activity_chooser_view_list_item = 2131558423;
    public static final int abc_alert_dialog_button_bar_material = 2131558424;
    public static final int abc_alert_dialog_material = 2131558425;
    public static final int abc_alert_dialog_title_material = 2131558426;
    public static final int abc_cascading_menu_item_layout = 2131558427;
    public static final int abc_dialog_title_material = 2131558428;
    public static final int abc_expanded_menu_layout = 2131558429;
    public static final int abc_list_menu_item_checkbox = 2131558430;
    public static final int abc_list_menu_item_icon = 2131558431;
    public static final int abc_list_menu_item_layout = 2131558432;
    public static final int abc_list_menu_item_radio = 2131558433;
    public static final int abc_popup_menu_header_item_layout = 2131558434;
    public static final int abc_popup_menu_item_layout = 2131558435;
    public static final int abc_screen_content_include = 2131558436;
    public static final int abc_screen_simple = 2131558437;
    public static final int abc_screen_simple_overlay_action_mode = 2131558438;
    public static final int abc_screen_toolbar = 2131558439;
    public static final int abc_search_dropdown_item_icons_2line = 2131558440;
    public static final int abc_search_view = 2131558441;
    public static final int abc_select_dialog_material = 2131558442;
    public static final int abc_tooltip = 2131558443;
    /**
     * After abc_tooltip the value jumps from 2131558443 to 2131558505, a gap of 62. Adding one to
     * a neighbour's value is therefore no reliable way to derive an entry.
     */
    public static final int custom_dialog = 2131558505;
    /**
     * The design_ values run from 2131558510 to 2131558515, leave out 2131558516 and 2131558517,
     * then continue from 2131558518 to 2131558526 at design_text_input_start_icon.
     */
    public static final int design_bottom_navigation_item = 2131558510;
    public static final int design_bottom_sheet_dialog = 2131558511;
    public static final int design_layout_snackbar = 2131558512;
    public static final int design_layout_snackbar_include = 2131558513;
    public static final int design_layout_tab_icon = 2131558514;
    public static final int design_layout_tab_text = 2131558515;
    public static final int design_menu_item_action_area = 2131558518;
    public static final int design_navigation_item = 2131558519;
    public static final int design_navigation_item_header = 2131558520;
    public static final int design_navigation_item_separator = 2131558521;
    public static final int design_navigation_item_subheader = 2131558522;
    public static final int design_navigation_menu = 2131558523;
    public static final int design_navigation_menu_item = 2131558524;
    public static final int design_text_input_end_icon = 2131558525;
    public static final int design_text_input_start_icon = 2131558526;
    /**
     * These two values are far from both neighbours. 2131559157 is 631 above the last design_
     * value, 2131558526, and 2131559158 is 346 below the first material_ value, 2131559504.
     */
    public static final int ime_base_split_test_activity = 2131559157;
    public static final int ime_secondary_split_test_activity = 2131559158;
    /**
     * The material_ constants form one unbroken run of 14, from 2131559504 to 2131559517.
     */
    public static final int material_chip_input_combo = 2131559504;
    public static final int material_clock_display = 2131559505;
    public static final int material_clock_display_divider = 2131559506;
    public static final int material_clock_period_toggle = 2131559507;
    public static final int material_clock_period_toggle_land = 2131559508;
    public static final int material_clockface_textview = 2131559509;
    public static final int material_clockface_view = 2131559510;
    public static final int material_radial_view_group = 2131559511;
    public static final int material_textinput_timepicker = 2131559512;
    public static final int material_time_chip = 2131559513;
    public static final int material_time_input = 2131559514;
    public static final int material_timepicker = 2131559515;
    public static final int material_timepicker_dialog = 2131559516;
    public static final int material_timepicker_textinput_display = 2131559517;
    /**
     * The mtrl_ values start at 2131559551 and rise by one through the alert-dialog entries to
     * 2131559556.
     */
    public static final int mtrl_alert_dialog = 2131559551;
    public static final int mtrl_alert_dialog_actions = 2131559552;
    public static final int mtrl_alert_dialog_title = 2131559553;
    public static final int mtrl_alert_select_dialog_item = 2131559554;
    public static final int mtrl_alert_select_dialog_multichoice = 2131559555;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131559556;
    /**
     * 2131559557 is absent, so the calendar entries resume at 2131559558 and run without gaps to
     * 2131559580 at mtrl_picker_text_input_date_range.
     */
    public static final int mtrl_calendar_day = 2131559558;
    public static final int mtrl_calendar_day_of_week = 2131559559;
    public static final int mtrl_calendar_days_of_week = 2131559560;
    public static final int mtrl_calendar_horizontal = 2131559561;
    public static final int mtrl_calendar_month = 2131559562;
    public static final int mtrl_calendar_month_labeled = 2131559563;
    public static final int mtrl_calendar_month_navigation = 2131559564;
    public static final int mtrl_calendar_months = 2131559565;
    public static final int mtrl_calendar_vertical = 2131559566;
    public static final int mtrl_calendar_year = 2131559567;
    public static final int mtrl_layout_snackbar = 2131559568;
    public static final int mtrl_layout_snackbar_include = 2131559569;
    public static final int mtrl_navigation_rail_item = 2131559570;
    public static final int mtrl_picker_actions = 2131559571;
    public static final int mtrl_picker_dialog = 2131559572;
    public static final int mtrl_picker_fullscreen = 2131559573;
    public static final int mtrl_picker_header_dialog = 2131559574;
    public static final int mtrl_picker_header_fullscreen = 2131559575;
    public static final int mtrl_picker_header_selection_text = 2131559576;
    public static final int mtrl_picker_header_title_text = 2131559577;
    public static final int mtrl_picker_header_toggle = 2131559578;
    public static final int mtrl_picker_text_input_date = 2131559579;
    public static final int mtrl_picker_text_input_date_range = 2131559580;
    /**
     * Only six notification_ names appear, in three adjacent pairs. The values 2131559590 to
     * 2131559595 and 2131559598 to 2131559600 are absent between them.
     */
    public static final int notification_action = 2131559588;
    public static final int notification_action_tombstone = 2131559589;
    public static final int notification_template_custom_big = 2131559596;
    public static final int notification_template_icon_group = 2131559597;
    public static final int notification_template_part_chronometer = 2131559601;
    public static final int notification_template_part_time = 2131559602;
    /**
     * These three select_ values are contiguous, from 2131559716 to 2131559718.
     */
    public static final int select_dialog_item_material = 2131559716;
    public static final int select_dialog_multichoice_material = 2131559717;
    public static final int select_dialog_singlechoice_material = 2131559718;
    /**
     * This constant stands alone between the select_ and zui_ runs, 74 above 2131559718 and 20
     * below 2131559812.
     */
    public static final int support_simple_spinner_dropdown_item = 2131559792;
    /**
     * The zui_ entries are the longest unbroken run: 39 constants from 2131559812 to 2131559850,
     * each one more than the line before.
     */
    public static final int zui_activity_messaging = 2131559812;
    public static final int zui_banner_lost_connection = 2131559813;
    public static final int zui_cell_action_options = 2131559814;
    public static final int zui_cell_agent_file_view = 2131559815;
    public static final int zui_cell_agent_image_view = 2131559816;
    public static final int zui_cell_agent_message_view = 2131559817;
    public static final int zui_cell_agent_response_label = 2131559818;
    public static final int zui_cell_articles_response = 2131559819;
    public static final int zui_cell_end_user_file_view = 2131559820;
    public static final int zui_cell_end_user_image_view = 2131559821;
    public static final int zui_cell_end_user_message = 2131559822;
    public static final int zui_cell_file_content = 2131559823;
    public static final int zui_cell_response_options = 2131559824;
    public static final int zui_cell_response_options_stacked = 2131559825;
    public static final int zui_cell_system_message = 2131559826;
    public static final int zui_cell_typing_indicator = 2131559827;
    /**
     * No unused value lies between 2131559812 and 2131559850. A new name placed inside this run
     * would have to repeat a neighbour's value or break the rising order. Java accepts a repeated
     * value silently, but two equal constants can't both be case labels in one switch.
     */
    public static final int zui_layout_navbar = 2131559828;
    public static final int zui_messaging_dialog = 2131559829;
    public static final int zui_response_options_option = 2131559830;
    public static final int zui_response_options_selected_option = 2131559831;
    public static final int zui_view_action_option = 2131559832;
    public static final int zui_view_action_options_content = 2131559833;
    public static final int zui_view_agent_file_cell_content = 2131559834;
    public static final int zui_view_agent_image_cell_content = 2131559835;
    public static final int zui_view_article = 2131559836;
    public static final int zui_view_article_suggestion = 2131559837;
    public static final int zui_view_articles_response_content = 2131559838;
    public static final int zui_view_attachment_menu = 2131559839;
    public static final int zui_view_attachments_indicator = 2131559840;
    public static final int zui_view_avatar = 2131559841;
    /**
     * Names in this run that differ only by a prefix, such as the agent and end_user cell
     * contents, still get distinct consecutive values. Code can therefore compare them with ==
     * without confusing the two.
     */
    public static final int zui_view_end_user_file_cell_content = 2131559842;
    public static final int zui_view_end_user_image_cell_content = 2131559843;
    public static final int zui_view_end_user_message_cell_content = 2131559844;
    public static final int zui_view_input_box = 2131559845;
    public static final int zui_view_messaging = 2131559846;
    public static final int zui_view_response_options_content = 2131559847;
    public static final int zui_view_system_message = 2131559848;
    public static final int zui_view_text_response_content = 2131559849;
    /**
     * This entry ends both the zui_ run and the table. 2131559850 is the largest value here and is
     * still below Integer.MAX_VALUE, 2147483647, so every literal in the table fits in an int
     * without overflow.
     */
    public static final int zui_view_typing_indicator_content = 2131559850;
}
