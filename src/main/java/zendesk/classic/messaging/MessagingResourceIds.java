/*
 * Holds int ids as public static final fields that other code reads through the class name, with
 * no methods or instance state. The 42 zui_ fields, taken in name order, get the values 2131969700
 * to 2131969741 one after another with no gaps and no repeats. Some fields are given a literal
 * where they are declared and the rest get theirs in the static initializer, and that split
 * decides which ones count as compile-time constants. The remaining fields all carry literals
 * whose values rise in step with their names.
 */
package zendesk.classic.messaging;

/**
 * String resource ids used by the messaging UI.
 */
public final class MessagingResourceIds {

    /**
     * Blank final: with no initializer here, Java requires the static block below to assign it
     * exactly once. Removing that assignment, or adding a second one, makes the class fail to
     * compile.
     */
    public static final int zui_default_bot_name;
    /**
     * Because it is not a constant expression, this field cannot be used as a switch case label or
     * an annotation value. zui_label_connecting on the next line can be.
     */
    public static final int zui_label_reconnecting;
    /**
     * Initialized in place with a literal, so it is a compile-time constant that javac copies into
     * every class reading it. A new number here reaches those classes only when they are
     * recompiled as well.
     */
    public static final int zui_label_connecting = 2131969719;

    /**
     * Both values come from the static block, so reading either one from outside first makes the
     * JVM initialize this class.
     */
    public static final int zui_hint_type_message;
    public static final int zui_label_send;

    /**
     * Inline literals here fill the holes left by the static block. For example, 2131969723 lies
     * between zui_label_document_menu (2131969722) and zui_label_gallery_menu (2131969724).
     */
    public static final int zui_label_failed = 2131969723;
    public static final int zui_label_sent = 2131969728;
    public static final int zui_label_tap_retry;
    /**
     * In name order dialog_delete_btn sorts before dialog_retry_btn, so delete gets 2131969720 and
     * retry gets 2131969721, even though retry is declared first.
     */
    public static final int zui_label_dialog_retry_btn = 2131969721;
    public static final int zui_label_dialog_delete_btn = 2131969720;
    /**
     * The three values 2131969714 to 2131969716 follow the name order copy, delete, retry rather
     * than the order of these lines.
     */
    public static final int zui_failed_message_copy = 2131969714;
    public static final int zui_failed_message_retry = 2131969716;
    public static final int zui_failed_message_delete = 2131969715;

    /**
     * These four are set in the static block. Java runs that block before any outside read, so
     * callers never see them unassigned.
     */
    public static final int zui_label_camera_menu;
    public static final int zui_label_document_menu;
    public static final int zui_label_gallery_menu;
    public static final int zui_label_reconnecting_failed;

    /**
     * Assigned 2131969740 in the static block, one above the inline zui_retry_button_label.
     */
    public static final int zui_toolbar_title;

    /**
     * The singular header gets 2131969709 and the plural header gets 2131969710, matching their
     * name order.
     */
    public static final int zui_cell_text_suggested_article_header;
    public static final int zui_cell_text_suggested_articles_header;

    public static final int zui_button_label_yes;
    public static final int zui_button_label_no;

    /**
     * In name order, error gets 2131969712 and hint gets 2131969713.
     */
    public static final int zui_dialog_email_hint;
    public static final int zui_dialog_email_error;

    public static final int zui_unable_open_file;

    public static final int zui_message_log_message_failed_to_send;

    /**
     * These three take 2131969730, 2131969731 and 2131969738. The fields between them in name
     * order hold the numbers that lie in between.
     */
    public static final int zui_message_log_article_opened_formatter;
    public static final int zui_message_log_transfer_option_selection_formatter;
    public static final int zui_message_log_article_suggestion_message;

    /**
     * Between the attachment indicator ids (2131969700 to 2131969703) and zui_button_label_no
     * (2131969705), the only value given inline is this one, 2131969704.
     */
    public static final int zui_bot_label = 2131969704;

    /**
     * 2131969739 falls between zui_message_log_transfer_option_selection_formatter (2131969738)
     * and zui_toolbar_title (2131969740), which completes the unbroken run up to 2131969741.
     */
    public static final int zui_retry_button_label = 2131969739;

    /**
     * The static block assigns these in name order (accessibility, n_, no_, one_) as 2131969700 to
     * 2131969703, which differs from the order they are declared here.
     */
    public static final int zui_attachment_indicator_accessibility;
    public static final int zui_attachment_indicator_no_attachments_selected_accessibility;
    public static final int zui_attachment_indicator_one_attachments_selected_accessibility;
    public static final int zui_attachment_indicator_n_attachments_selected_accessibility;

    /**
     * The static block assigns these values out of declaration order, 2131969735, 2131969732,
     * 2131969734 and 2131969737, because it works through the names alphabetically.
     */
    public static final int zui_message_log_message_attachments_not_supported;
    public static final int zui_message_log_attachment_sending_failed;
    public static final int zui_message_log_message_attachment_type_not_supported;
    public static final int zui_message_log_message_file_exceeds_max_size;

    public static final int zui_camera_permission_denied;
    public static final int zui_camera_permission_denied_settings;

    public static final int zui_message_log_default_visitor_name;

    /**
     * From here on every field has an inline literal, so all are compile-time constants that the
     * static block never touches. The abc_ fields take every value from 2131968099 to 2131968125,
     * one per line.
     */
    public static final int abc_action_bar_home_description = 2131968099;
    public static final int abc_action_bar_up_description = 2131968100;
    public static final int abc_action_menu_overflow_description = 2131968101;
    public static final int abc_action_mode_done = 2131968102;
    public static final int abc_activity_chooser_view_see_all = 2131968103;
    public static final int abc_activitychooserview_choose_application = 2131968104;
    public static final int abc_capital_off = 2131968105;
    public static final int abc_capital_on = 2131968106;
    public static final int abc_menu_alt_shortcut_label = 2131968107;
    public static final int abc_menu_ctrl_shortcut_label = 2131968108;
    public static final int abc_menu_delete_shortcut_label = 2131968109;
    public static final int abc_menu_enter_shortcut_label = 2131968110;
    public static final int abc_menu_function_shortcut_label = 2131968111;
    public static final int abc_menu_meta_shortcut_label = 2131968112;
    public static final int abc_menu_shift_shortcut_label = 2131968113;
    public static final int abc_menu_space_shortcut_label = 2131968114;
    public static final int abc_menu_sym_shortcut_label = 2131968115;
    public static final int abc_prepend_shortcut_label = 2131968116;
    public static final int abc_search_hint = 2131968117;
    public static final int abc_searchview_description_clear = 2131968118;
    public static final int abc_searchview_description_query = 2131968119;
    public static final int abc_searchview_description_search = 2131968120;
    public static final int abc_searchview_description_submit = 2131968121;
    public static final int abc_searchview_description_voice = 2131968122;
    public static final int abc_shareactionprovider_share_with = 2131968123;
    public static final int abc_shareactionprovider_share_with_application = 2131968124;
    public static final int abc_toolbar_collapse_description = 2131968125;
    /**
     * After the abc_ run the values keep rising with the names but skip numbers, as the step from
     * 2131968176 here to 2131968245 on the next line shows.
     */
    public static final int appbar_scrolling_view_behavior = 2131968176;
    public static final int bottom_sheet_behavior = 2131968245;
    public static final int bottomsheet_action_expand_halfway = 2131968248;
    /**
     * The seven values 2131968261 to 2131968267 are consecutive and follow the name order answer,
     * answer_video, decline, hang_up, incoming, ongoing, screening.
     */
    public static final int call_notification_answer_action = 2131968261;
    public static final int call_notification_answer_video_action = 2131968262;
    public static final int call_notification_decline_action = 2131968263;
    public static final int call_notification_hang_up_action = 2131968264;
    public static final int call_notification_incoming_text = 2131968265;
    public static final int call_notification_ongoing_text = 2131968266;
    public static final int call_notification_screening_text = 2131968267;
    public static final int character_counter_content_description = 2131968278;
    public static final int character_counter_overflowed_content_description = 2131968279;
    public static final int character_counter_pattern = 2131968280;
    public static final int clear_text_end_icon_content_description = 2131968293;
    public static final int error_icon_content_description = 2131968833;
    public static final int exposed_dropdown_menu_content_description = 2131968841;
    public static final int fab_transformation_scrim_behavior = 2131968843;
    public static final int fab_transformation_sheet_behavior = 2131968844;
    public static final int hide_bottom_view_on_scroll_behavior = 2131968954;
    public static final int icon_content_description = 2131968974;
    public static final int item_view_role_description = 2131968994;
    /**
     * No field in this class holds 2131969084 or 2131969096, so the material_ values skip those
     * two numbers.
     */
    public static final int material_clock_display_divider = 2131969082;
    public static final int material_clock_toggle_content_description = 2131969083;
    public static final int material_hour_selection = 2131969085;
    public static final int material_hour_suffix = 2131969086;
    public static final int material_minute_selection = 2131969087;
    public static final int material_minute_suffix = 2131969088;
    public static final int material_motion_easing_accelerated = 2131969089;
    public static final int material_motion_easing_decelerated = 2131969090;
    public static final int material_motion_easing_emphasized = 2131969091;
    public static final int material_motion_easing_linear = 2131969092;
    public static final int material_motion_easing_standard = 2131969093;
    public static final int material_slider_range_end = 2131969094;
    public static final int material_slider_range_start = 2131969095;
    public static final int material_timepicker_am = 2131969097;
    public static final int material_timepicker_clock_mode_description = 2131969098;
    public static final int material_timepicker_hour = 2131969099;
    public static final int material_timepicker_minute = 2131969100;
    public static final int material_timepicker_pm = 2131969101;
    public static final int material_timepicker_select_time = 2131969102;
    public static final int material_timepicker_text_input_mode_description = 2131969103;
    /**
     * The mtrl_ fields run from 2131969168 to 2131969219 and still rise with their names, skipping
     * some numbers along the way.
     */
    public static final int mtrl_badge_numberless_content_description = 2131969168;
    public static final int mtrl_chip_close_icon_content_description = 2131969180;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131969181;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131969182;
    public static final int mtrl_picker_a11y_next_month = 2131969183;
    public static final int mtrl_picker_a11y_prev_month = 2131969184;
    public static final int mtrl_picker_announce_current_selection = 2131969186;
    public static final int mtrl_picker_cancel = 2131969188;
    public static final int mtrl_picker_confirm = 2131969189;
    public static final int mtrl_picker_date_header_selected = 2131969190;
    public static final int mtrl_picker_date_header_title = 2131969191;
    public static final int mtrl_picker_date_header_unselected = 2131969192;
    public static final int mtrl_picker_day_of_week_column_header = 2131969193;
    public static final int mtrl_picker_invalid_format = 2131969195;
    public static final int mtrl_picker_invalid_format_example = 2131969196;
    public static final int mtrl_picker_invalid_format_use = 2131969197;
    public static final int mtrl_picker_invalid_range = 2131969198;
    public static final int mtrl_picker_navigate_to_year_description = 2131969200;
    public static final int mtrl_picker_out_of_range = 2131969201;
    public static final int mtrl_picker_range_header_only_end_selected = 2131969202;
    public static final int mtrl_picker_range_header_only_start_selected = 2131969203;
    public static final int mtrl_picker_range_header_selected = 2131969204;
    public static final int mtrl_picker_range_header_title = 2131969205;
    public static final int mtrl_picker_range_header_unselected = 2131969206;
    public static final int mtrl_picker_save = 2131969207;
    public static final int mtrl_picker_text_input_date_hint = 2131969209;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131969210;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131969211;
    public static final int mtrl_picker_text_input_day_abbr = 2131969212;
    public static final int mtrl_picker_text_input_month_abbr = 2131969213;
    public static final int mtrl_picker_text_input_year_abbr = 2131969214;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131969216;
    public static final int mtrl_picker_toggle_to_day_selection = 2131969217;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131969218;
    public static final int mtrl_picker_toggle_to_year_selection = 2131969219;
    public static final int password_toggle_content_description = 2131969280;
    public static final int path_password_eye = 2131969281;
    public static final int path_password_eye_mask_strike_through = 2131969282;
    public static final int path_password_eye_mask_visible = 2131969283;
    public static final int path_password_strike_through = 2131969284;
    /**
     * 2131969483, the highest value in this block, is still below the first zui_ id, 2131969700,
     * so no int in this class appears twice.
     */
    public static final int search_menu_title = 2131969422;
    public static final int status_bar_notification_info_overflow = 2131969483;

    static {
        // Runs once at class initialization and is the only place the 32 blank finals get their
        // values. They are assigned in name order, so the values rise from 2131969700 to
        // 2131969741, and the inline-literal ids fill the skipped numbers.
        zui_attachment_indicator_accessibility = 2131969700;
        zui_attachment_indicator_n_attachments_selected_accessibility = 2131969701;
        zui_attachment_indicator_no_attachments_selected_accessibility = 2131969702;
        zui_attachment_indicator_one_attachments_selected_accessibility = 2131969703;
        zui_button_label_no = 2131969705;
        zui_button_label_yes = 2131969706;
        zui_camera_permission_denied = 2131969707;
        zui_camera_permission_denied_settings = 2131969708;
        zui_cell_text_suggested_article_header = 2131969709;
        zui_cell_text_suggested_articles_header = 2131969710;
        zui_default_bot_name = 2131969711;
        zui_dialog_email_error = 2131969712;
        zui_dialog_email_hint = 2131969713;
        zui_hint_type_message = 2131969717;
        zui_label_camera_menu = 2131969718;
        zui_label_document_menu = 2131969722;
        zui_label_gallery_menu = 2131969724;
        zui_label_reconnecting = 2131969725;
        zui_label_reconnecting_failed = 2131969726;
        zui_label_send = 2131969727;
        zui_label_tap_retry = 2131969729;
        zui_message_log_article_opened_formatter = 2131969730;
        zui_message_log_article_suggestion_message = 2131969731;
        zui_message_log_attachment_sending_failed = 2131969732;
        zui_message_log_default_visitor_name = 2131969733;
        zui_message_log_message_attachment_type_not_supported = 2131969734;
        zui_message_log_message_attachments_not_supported = 2131969735;
        zui_message_log_message_failed_to_send = 2131969736;
        zui_message_log_message_file_exceeds_max_size = 2131969737;
        zui_message_log_transfer_option_selection_formatter = 2131969738;
        zui_toolbar_title = 2131969740;
        // Any new field declared above without an initializer needs its own assignment in this
        // block, or compilation fails.
        zui_unable_open_file = 2131969741;
    }
}
