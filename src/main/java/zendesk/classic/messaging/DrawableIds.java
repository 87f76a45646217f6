/*
 * Holds a fixed table of named int values as public static final fields, with no methods and no
 * mutable state. Most fields get a literal where they are declared, which makes them compile-time
 * constants that javac copies into every class that reads them. A subset of fields whose names
 * start with zui_ are declared blank and only get their values in the static initializer at the
 * end, so they are not constant expressions and are read from this class at run time. Across the
 * whole file the values rise strictly in declaration order, with gaps between some groups.
 */
package zendesk.classic.messaging;

/**
 * Declared final so it cannot be subclassed; every field is static, so an instance would hold
 * nothing beyond what the class itself holds.
 */
public final class DrawableIds {
    /**
     * Like every field given a literal in its declaration, this is a constant variable: classes
     * compiled against it embed 2131230777 directly, so changing the value here only reaches them
     * once they are recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230777;
    public static final int abc_action_bar_item_background_material = 2131230778;
    public static final int abc_btn_borderless_material = 2131230779;
    public static final int abc_btn_check_material = 2131230780;
    public static final int abc_btn_check_material_anim = 2131230781;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230782;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230783;
    public static final int abc_btn_colored_material = 2131230784;
    public static final int abc_btn_default_mtrl_shape = 2131230785;
    public static final int abc_btn_radio_material = 2131230786;
    public static final int abc_btn_radio_material_anim = 2131230787;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230788;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230789;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230790;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230791;
    public static final int abc_cab_background_internal_bg = 2131230792;
    public static final int abc_cab_background_top_material = 2131230793;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230794;
    public static final int abc_control_background_material = 2131230795;
    public static final int abc_dialog_material_background = 2131230796;
    public static final int abc_edit_text_material = 2131230797;
    public static final int abc_ic_ab_back_material = 2131230798;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230799;
    public static final int abc_ic_clear_material = 2131230800;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230801;
    public static final int abc_ic_go_search_api_material = 2131230802;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230803;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230804;
    public static final int abc_ic_menu_overflow_material = 2131230805;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230806;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230807;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230808;
    public static final int abc_ic_search_api_material = 2131230809;
    public static final int abc_ic_voice_search_api_material = 2131230810;
    public static final int abc_item_background_holo_dark = 2131230811;
    public static final int abc_item_background_holo_light = 2131230812;
    public static final int abc_list_divider_material = 2131230813;
    public static final int abc_list_divider_mtrl_alpha = 2131230814;
    public static final int abc_list_focused_holo = 2131230815;
    public static final int abc_list_longpressed_holo = 2131230816;
    public static final int abc_list_pressed_holo_dark = 2131230817;
    public static final int abc_list_pressed_holo_light = 2131230818;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230819;
    public static final int abc_list_selector_background_transition_holo_light = 2131230820;
    public static final int abc_list_selector_disabled_holo_dark = 2131230821;
    public static final int abc_list_selector_disabled_holo_light = 2131230822;
    public static final int abc_list_selector_holo_dark = 2131230823;
    public static final int abc_list_selector_holo_light = 2131230824;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230825;
    public static final int abc_popup_background_mtrl_mult = 2131230826;
    public static final int abc_ratingbar_indicator_material = 2131230827;
    public static final int abc_ratingbar_material = 2131230828;
    public static final int abc_ratingbar_small_material = 2131230829;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230830;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230831;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230832;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230833;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230834;
    public static final int abc_seekbar_thumb_material = 2131230835;
    public static final int abc_seekbar_tick_mark_material = 2131230836;
    public static final int abc_seekbar_track_material = 2131230837;
    public static final int abc_spinner_mtrl_am_alpha = 2131230838;
    public static final int abc_spinner_textfield_background_material = 2131230839;
    public static final int abc_star_black_48dp = 2131230840;
    public static final int abc_star_half_black_48dp = 2131230841;
    public static final int abc_switch_thumb_material = 2131230842;
    public static final int abc_switch_track_mtrl_alpha = 2131230843;
    public static final int abc_tab_indicator_material = 2131230844;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230845;
    public static final int abc_text_cursor_material = 2131230846;
    public static final int abc_text_select_handle_left_mtrl = 2131230847;
    public static final int abc_text_select_handle_middle_mtrl = 2131230848;
    public static final int abc_text_select_handle_right_mtrl = 2131230849;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230850;
    public static final int abc_textfield_default_mtrl_alpha = 2131230851;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230852;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230853;
    public static final int abc_textfield_search_material = 2131230854;
    /**
     * Values are not contiguous across groups: this one is 2131230855 while the next is
     * 2131230866, so no code should derive one identifier by adding an offset to another.
     */
    public static final int abc_vector_test = 2131230855;
    public static final int avd_hide_password = 2131230866;
    public static final int avd_show_password = 2131230867;
    /**
     * The btn_ run from 2131231547 to 2131231554 is contiguous but starts far above the avd_
     * values before it; ordering by value still matches ordering by declaration, gaps aside.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231547;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231548;
    public static final int btn_checkbox_unchecked_mtrl = 2131231549;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231550;
    public static final int btn_radio_off_mtrl = 2131231551;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231552;
    public static final int btn_radio_on_mtrl = 2131231553;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231554;
    public static final int design_fab_background = 2131231610;
    public static final int design_ic_visibility = 2131231611;
    public static final int design_ic_visibility_off = 2131231612;
    public static final int design_password_eye = 2131231613;
    public static final int design_snackbar_background = 2131231614;
    /**
     * The six ic_call_ fields run contiguously from 2131231665 to 2131231670, and the next field
     * jumps to 2131231683.
     */
    public static final int ic_call_answer = 2131231665;
    public static final int ic_call_answer_low = 2131231666;
    public static final int ic_call_answer_video = 2131231667;
    public static final int ic_call_answer_video_low = 2131231668;
    public static final int ic_call_decline = 2131231669;
    public static final int ic_call_decline_low = 2131231670;
    public static final int ic_clock_black_24dp = 2131231683;
    public static final int ic_keyboard_black_24dp = 2131231737;
    public static final int ic_mtrl_checked_circle = 2131231762;
    public static final int ic_mtrl_chip_checked_black = 2131231763;
    public static final int ic_mtrl_chip_checked_circle = 2131231764;
    public static final int ic_mtrl_chip_close_circle = 2131231765;
    /**
     * The material_ run covers ten consecutive values, 2131233049 through 2131233058.
     */
    public static final int material_cursor_drawable = 2131233049;
    public static final int material_ic_calendar_black_24dp = 2131233050;
    public static final int material_ic_clear_black_24dp = 2131233051;
    public static final int material_ic_edit_black_24dp = 2131233052;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131233053;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131233054;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131233055;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131233056;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131233057;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131233058;
    public static final int mtrl_dialog_background = 2131233086;
    public static final int mtrl_dropdown_arrow = 2131233087;
    public static final int mtrl_ic_arrow_drop_down = 2131233088;
    public static final int mtrl_ic_arrow_drop_up = 2131233089;
    public static final int mtrl_ic_cancel = 2131233090;
    /**
     * mtrl_ic_error is 2131233094, skipping 2131233091 to 2131233093 after mtrl_ic_cancel, so
     * neighbouring fields need not differ by one.
     */
    public static final int mtrl_ic_error = 2131233094;
    public static final int mtrl_navigation_bar_item_background = 2131233096;
    public static final int mtrl_popupmenu_background = 2131233097;
    public static final int mtrl_tabs_default_indicator = 2131233111;
    public static final int navigation_empty_icon = 2131233127;
    /**
     * The thirteen notification fields here are consecutive, 2131233139 to 2131233151.
     */
    public static final int notification_action_background = 2131233139;
    public static final int notification_bg = 2131233140;
    public static final int notification_bg_low = 2131233141;
    public static final int notification_bg_low_normal = 2131233142;
    public static final int notification_bg_low_pressed = 2131233143;
    public static final int notification_bg_normal = 2131233144;
    public static final int notification_bg_normal_pressed = 2131233145;
    public static final int notification_icon_background = 2131233146;
    public static final int notification_oversize_large_icon_bg = 2131233147;
    public static final int notification_template_icon_bg = 2131233148;
    public static final int notification_template_icon_low_bg = 2131233149;
    public static final int notification_tile_bg = 2131233150;
    public static final int notify_panel_notification_icon_bg = 2131233151;
    /**
     * test_level_drawable at 2131233631 sits in a wide gap: the previous field is 2131233151 and
     * the next is 2131233637.
     */
    public static final int test_level_drawable = 2131233631;
    public static final int tooltip_frame_dark = 2131233637;
    public static final int tooltip_frame_light = 2131233638;
    /**
     * Blank final: with no value here it is not a constant expression, so it cannot serve as a
     * switch case label or an annotation argument; its value 2131233655 comes from the static
     * block and is read at run time.
     */
    public static final int zui_avatar_bot_default;
    /**
     * Initialized inline, unlike the blank finals around it, so this one is a compile-time
     * constant even though its neighbours are not; declaration style alternates within the zui_
     * group without affecting value order.
     */
    public static final int zui_avd_typing_indicator = 2131233656;
    public static final int zui_background_agent_cell;
    public static final int zui_background_attachments_indicator_counter = 2131233658;
    public static final int zui_background_cell_errored;
    public static final int zui_background_cell_file;
    public static final int zui_background_cell_options_content;
    public static final int zui_background_cell_options_footer;
    /**
     * The four composer backgrounds hold consecutive values 2131233663 to 2131233666; disabled and
     * pressed are set here, while inactive and selected are set in the static block.
     */
    public static final int zui_background_composer_disabled = 2131233663;
    public static final int zui_background_composer_inactive;
    public static final int zui_background_composer_pressed = 2131233665;
    public static final int zui_background_composer_selected;
    public static final int zui_background_end_user_cell;
    public static final int zui_background_progressbar = 2131233668;
    public static final int zui_background_response_option;
    public static final int zui_background_response_option_selected;
    public static final int zui_background_supplementary_label = 2131233671;
    public static final int zui_background_typing_indicator_dot = 2131233672;
    public static final int zui_cell_option_background = 2131233673;
    public static final int zui_composer = 2131233674;
    public static final int zui_ic_article = 2131233675;
    public static final int zui_ic_attach_file = 2131233676;
    public static final int zui_ic_back = 2131233677;
    /**
     * zui_ic_default_avatar_16 and zui_ic_insert_drive_file are blank and get 2131233678 and
     * 2131233679 in the static block, which keeps the run between zui_ic_back and zui_ic_send
     * unbroken.
     */
    public static final int zui_ic_default_avatar_16;
    public static final int zui_ic_insert_drive_file;
    public static final int zui_ic_send = 2131233680;
    /**
     * The three zui_ic_status_ fields are all blank and receive 2131233681, 2131233682 and
     * 2131233683 during class initialization.
     */
    public static final int zui_ic_status_fail;
    public static final int zui_ic_status_pending;
    public static final int zui_ic_status_sent;
    public static final int zui_shadow_toolbar = 2131233684;
    public static final int zui_view_stacked_response_options_divider;
    /**
     * The zuia_ fields continue the same sequence, 2131233686 to 2131233688, right after the
     * divider value assigned in the static block.
     */
    public static final int zuia_ic_camera = 2131233686;
    public static final int zuia_ic_document = 2131233687;
    public static final int zuia_ic_gallery = 2131233688;

    static {
        // Runs once, when the class is initialized; reading any blank field from another class
        // triggers that initialization, whereas reading an inline constant does not, since its
        // value was copied at compile time. Each blank final must be assigned exactly once here,
        // or compilation fails.
        zui_avatar_bot_default = 2131233655;
        zui_background_agent_cell = 2131233657;
        zui_background_cell_errored = 2131233659;
        zui_background_cell_file = 2131233660;
        zui_background_cell_options_content = 2131233661;
        zui_background_cell_options_footer = 2131233662;
        zui_background_composer_inactive = 2131233664;
        zui_background_composer_selected = 2131233666;
        zui_background_end_user_cell = 2131233667;
        zui_background_response_option = 2131233669;
        zui_background_response_option_selected = 2131233670;
        zui_ic_default_avatar_16 = 2131233678;
        zui_ic_insert_drive_file = 2131233679;
        zui_ic_status_fail = 2131233681;
        zui_ic_status_pending = 2131233682;
        zui_ic_status_sent = 2131233683;
        // With this last assignment, every value from 2131233655 to 2131233688 is used exactly
        // once across the zui_ and zuia_ fields, whether declared inline or assigned here.
        zui_view_stacked_response_options_divider = 2131233685;
    }
}
