/*
 * Holds the int ids of drawable resources as static final fields of one final class, one field per
 * drawable. The fields fall into name-prefix groups such as abc_, btn_, common_google_signin_,
 * design_, material_, mtrl_, notification_ and sns_. Most fields take a hexadecimal literal
 * directly, which makes them compile-time constants. Sixty fields are declared without a value and
 * get one in the static block at the end, which runs once when the class is initialized. Every
 * value shares the 0x7f08 upper half and rises in step with the alphabetical order of the names,
 * so literal and block-assigned ids interleave in one rising sequence.
 */
package com.ixrevan.sns;

/**
 * The class declares only static fields and no methods. Callers read a field as R$drawable.name
 * and never need an instance. Because the class is final, the fields seen through this type are
 * exactly the ones declared here. A reference to a field is by name, so renaming a field breaks
 * every place that reads it.
 */
public final class R$drawable {

        /**
         * A static final int with a literal initializer is a constant variable under Java rules.
         * javac copies the number into each class that reads it instead of emitting a field read.
         * Changing a value here therefore does not reach callers that are already compiled until
         * they are rebuilt. This first id is 0x7f080039 and the next is 0x7f08003a, one apart, so
         * adjacent names in a run take adjacent numbers.
         */
        public static final int abc_ab_share_pack_mtrl_alpha=0x7f080039;

        public static final int abc_action_bar_item_background_material=0x7f08003a;

        public static final int abc_btn_borderless_material=0x7f08003b;

        public static final int abc_btn_check_material=0x7f08003c;

        public static final int abc_btn_check_material_anim=0x7f08003d;

        /**
         * Numeric suffixes sort as text, so _000 comes before _015 and takes the lower id:
         * 0x7f08003e against 0x7f08003f. The radio pair further down follows the same pattern with
         * 0x7f080044 and 0x7f080045.
         */
        public static final int abc_btn_check_to_on_mtrl_000=0x7f08003e;

        public static final int abc_btn_check_to_on_mtrl_015=0x7f08003f;

        public static final int abc_btn_colored_material=0x7f080040;

        public static final int abc_btn_default_mtrl_shape=0x7f080041;

        public static final int abc_btn_radio_material=0x7f080042;

        public static final int abc_btn_radio_material_anim=0x7f080043;

        public static final int abc_btn_radio_to_on_mtrl_000=0x7f080044;

        public static final int abc_btn_radio_to_on_mtrl_015=0x7f080045;

        /**
         * The five-digit suffixes 00001 and 00012 also sort as text and take the consecutive ids
         * 0x7f080046 and 0x7f080047. The difference in the suffix digits has no effect on the gap
         * between the ids.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080046;

        public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080047;

        public static final int abc_cab_background_internal_bg=0x7f080048;

        public static final int abc_cab_background_top_material=0x7f080049;

        public static final int abc_cab_background_top_mtrl_alpha=0x7f08004a;

        public static final int abc_control_background_material=0x7f08004b;

        public static final int abc_dialog_material_background=0x7f08004c;

        public static final int abc_edit_text_material=0x7f08004d;

        public static final int abc_ic_ab_back_material=0x7f08004e;

        public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08004f;

        public static final int abc_ic_clear_material=0x7f080050;

        public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080051;

        public static final int abc_ic_go_search_api_material=0x7f080052;

        public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080053;

        public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080054;

        public static final int abc_ic_menu_overflow_material=0x7f080055;

        public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080056;

        public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080057;

        public static final int abc_ic_menu_share_mtrl_alpha=0x7f080058;

        public static final int abc_ic_search_api_material=0x7f080059;

        public static final int abc_ic_voice_search_api_material=0x7f08005a;

        /**
         * The holo_dark and holo_light pairs in this stretch always put dark first, because 'd'
         * sorts before 'l'. Examples are 0x7f08005b and 0x7f08005c here, and 0x7f080067 and
         * 0x7f080068 for the list selectors.
         */
        public static final int abc_item_background_holo_dark=0x7f08005b;

        public static final int abc_item_background_holo_light=0x7f08005c;

        public static final int abc_list_divider_material=0x7f08005d;

        public static final int abc_list_divider_mtrl_alpha=0x7f08005e;

        public static final int abc_list_focused_holo=0x7f08005f;

        public static final int abc_list_longpressed_holo=0x7f080060;

        public static final int abc_list_pressed_holo_dark=0x7f080061;

        public static final int abc_list_pressed_holo_light=0x7f080062;

        public static final int abc_list_selector_background_transition_holo_dark=0x7f080063;

        public static final int abc_list_selector_background_transition_holo_light=0x7f080064;

        public static final int abc_list_selector_disabled_holo_dark=0x7f080065;

        public static final int abc_list_selector_disabled_holo_light=0x7f080066;

        public static final int abc_list_selector_holo_dark=0x7f080067;

        public static final int abc_list_selector_holo_light=0x7f080068;

        public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080069;

        public static final int abc_popup_background_mtrl_mult=0x7f08006a;

        public static final int abc_ratingbar_indicator_material=0x7f08006b;

        public static final int abc_ratingbar_material=0x7f08006c;

        public static final int abc_ratingbar_small_material=0x7f08006d;

        public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08006e;

        public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08006f;

        public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080070;

        public static final int abc_scrubber_primary_mtrl_alpha=0x7f080071;

        public static final int abc_scrubber_track_mtrl_alpha=0x7f080072;

        public static final int abc_seekbar_thumb_material=0x7f080073;

        public static final int abc_seekbar_tick_mark_material=0x7f080074;

        public static final int abc_seekbar_track_material=0x7f080075;

        public static final int abc_spinner_mtrl_am_alpha=0x7f080076;

        public static final int abc_spinner_textfield_background_material=0x7f080077;

        public static final int abc_star_black_48dp=0x7f080078;

        public static final int abc_star_half_black_48dp=0x7f080079;

        public static final int abc_switch_thumb_material=0x7f08007a;

        public static final int abc_switch_track_mtrl_alpha=0x7f08007b;

        public static final int abc_tab_indicator_material=0x7f08007c;

        public static final int abc_tab_indicator_mtrl_alpha=0x7f08007d;

        public static final int abc_text_cursor_material=0x7f08007e;

        public static final int abc_text_select_handle_left_mtrl=0x7f08007f;

        public static final int abc_text_select_handle_middle_mtrl=0x7f080080;

        public static final int abc_text_select_handle_right_mtrl=0x7f080081;

        public static final int abc_textfield_activated_mtrl_alpha=0x7f080082;

        public static final int abc_textfield_default_mtrl_alpha=0x7f080083;

        public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080084;

        public static final int abc_textfield_search_default_mtrl_alpha=0x7f080085;

        public static final int abc_textfield_search_material=0x7f080086;

        /**
         * This run ends at 0x7f080087. The next field starts at 0x7f080092, eleven higher. Ids are
         * therefore not consecutive across the whole class. One id can be derived from another
         * only inside a run where neighbouring names hold neighbouring numbers.
         */
        public static final int abc_vector_test=0x7f080087;

        public static final int avd_hide_password=0x7f080092;

        public static final int avd_show_password=0x7f080093;

        /**
         * The btn_ group restarts the numbering at 0x7f08033b and runs without a break to
         * 0x7f080342, eight ids. Each _animation name sorts directly after the plain state name it
         * extends.
         */
        public static final int btn_checkbox_checked_mtrl=0x7f08033b;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08033c;

        public static final int btn_checkbox_unchecked_mtrl=0x7f08033d;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f08033e;

        public static final int btn_radio_off_mtrl=0x7f08033f;

        public static final int btn_radio_off_to_on_mtrl_animation=0x7f080340;

        public static final int btn_radio_on_mtrl=0x7f080341;

        public static final int btn_radio_on_to_off_mtrl_animation=0x7f080342;

        /**
         * circle_shape is a literal constant at 0x7f080355. The two fields after it carry no value
         * on their own lines.
         */
        public static final int circle_shape=0x7f080355;

        /**
         * This is a blank final, so it has no initializer here, and the static block below assigns
         * it 0x7f080357. It is not a constant variable, so it cannot be used as a switch case
         * label or an annotation element value, unlike circle_shape above. Other classes read it
         * with a real field access. That access makes the JVM initialize this class first, so they
         * see the assigned value and not the default 0.
         */
        public static final int circular_progress_bar_countdown;

        /**
         * The static block gives this field 0x7f080358, one above the countdown field. The pair
         * keeps name order even though neither value appears on its declaration line.
         */
        public static final int circular_progress_bar_recording;

        public static final int common_full_open_on_phone=0x7f080360;

        /**
         * The common_google_signin_btn_ fields form one unbroken run from 0x7f080361 to
         * 0x7f080372. That is 0x372 − 0x361 + 1 = 18 ids for 18 fields. All icon variants come
         * before the text variants, because "icon" sorts before "text".
         */
        public static final int common_google_signin_btn_icon_dark=0x7f080361;

        public static final int common_google_signin_btn_icon_dark_focused=0x7f080362;

        public static final int common_google_signin_btn_icon_dark_normal=0x7f080363;

        public static final int common_google_signin_btn_icon_dark_normal_background=0x7f080364;

        public static final int common_google_signin_btn_icon_disabled=0x7f080365;

        public static final int common_google_signin_btn_icon_light=0x7f080366;

        public static final int common_google_signin_btn_icon_light_focused=0x7f080367;

        public static final int common_google_signin_btn_icon_light_normal=0x7f080368;

        public static final int common_google_signin_btn_icon_light_normal_background=0x7f080369;

        public static final int common_google_signin_btn_text_dark=0x7f08036a;

        public static final int common_google_signin_btn_text_dark_focused=0x7f08036b;

        public static final int common_google_signin_btn_text_dark_normal=0x7f08036c;

        public static final int common_google_signin_btn_text_dark_normal_background=0x7f08036d;

        public static final int common_google_signin_btn_text_disabled=0x7f08036e;

        public static final int common_google_signin_btn_text_light=0x7f08036f;

        public static final int common_google_signin_btn_text_light_focused=0x7f080370;

        public static final int common_google_signin_btn_text_light_normal=0x7f080371;

        public static final int common_google_signin_btn_text_light_normal_background=0x7f080372;

        /**
         * The design_ fields take five consecutive ids, 0x7f08037a through 0x7f08037e. visibility
         * sorts before visibility_off, since a name that is a prefix of another sorts first.
         */
        public static final int design_fab_background=0x7f08037a;

        public static final int design_ic_visibility=0x7f08037b;

        public static final int design_ic_visibility_off=0x7f08037c;

        public static final int design_password_eye=0x7f08037d;

        public static final int design_snackbar_background=0x7f08037e;

        public static final int googleg_disabled_color_18=0x7f080394;

        public static final int googleg_standard_color_18=0x7f080395;

        /**
         * The ic_call_ fields hold six consecutive ids, 0x7f0803b1 to 0x7f0803b6. Each _low
         * variant sits right after its base name, for example answer at 0x7f0803b1 and answer_low
         * at 0x7f0803b2.
         */
        public static final int ic_call_answer=0x7f0803b1;

        public static final int ic_call_answer_low=0x7f0803b2;

        public static final int ic_call_answer_video=0x7f0803b3;

        public static final int ic_call_answer_video_low=0x7f0803b4;

        public static final int ic_call_decline=0x7f0803b5;

        public static final int ic_call_decline_low=0x7f0803b6;

        public static final int ic_clock_black_24dp=0x7f0803c3;

        public static final int ic_done=0x7f0803cf;

        public static final int ic_keyboard_black_24dp=0x7f0803f9;

        /**
         * The ic_mtrl_ fields run from 0x7f080412 to 0x7f080415. checked_circle precedes chip_
         * because 'e' sorts before 'h' at the third letter.
         */
        public static final int ic_mtrl_checked_circle=0x7f080412;

        public static final int ic_mtrl_chip_checked_black=0x7f080413;

        public static final int ic_mtrl_chip_checked_circle=0x7f080414;

        public static final int ic_mtrl_chip_close_circle=0x7f080415;

        /**
         * The material_ fields run from 0x7f080919 to 0x7f080922, which is 0x922 − 0x919 + 1 = 10
         * ids for the 10 declarations. keyboard_arrow_left, next, previous and right take
         * 0x7f08091d to 0x7f080920 in plain alphabetical order, not in any screen order.
         */
        public static final int material_cursor_drawable=0x7f080919;

        public static final int material_ic_calendar_black_24dp=0x7f08091a;

        public static final int material_ic_clear_black_24dp=0x7f08091b;

        public static final int material_ic_edit_black_24dp=0x7f08091c;

        public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f08091d;

        public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f08091e;

        public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f08091f;

        public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080920;

        public static final int material_ic_menu_arrow_down_black_24dp=0x7f080921;

        public static final int material_ic_menu_arrow_up_black_24dp=0x7f080922;

        /**
         * The mtrl_ ids rise from 0x7f08093e to 0x7f080942 one step at a time. mtrl_ic_error then
         * jumps to 0x7f080946, so the mtrl_ fields are not one contiguous block.
         */
        public static final int mtrl_dialog_background=0x7f08093e;

        public static final int mtrl_dropdown_arrow=0x7f08093f;

        public static final int mtrl_ic_arrow_drop_down=0x7f080940;

        public static final int mtrl_ic_arrow_drop_up=0x7f080941;

        public static final int mtrl_ic_cancel=0x7f080942;

        public static final int mtrl_ic_error=0x7f080946;

        public static final int mtrl_navigation_bar_item_background=0x7f080948;

        public static final int mtrl_popupmenu_background=0x7f080949;

        public static final int mtrl_tabs_default_indicator=0x7f080957;

        public static final int navigation_empty_icon=0x7f080967;

        /**
         * The notification_ fields take 0x7f080973 through 0x7f08097a. The two
         * notification_template_ fields continue at 0x7f08097c, so code must not assume a fixed
         * distance between the two name groups.
         */
        public static final int notification_action_background=0x7f080973;

        public static final int notification_bg=0x7f080974;

        public static final int notification_bg_low=0x7f080975;

        public static final int notification_bg_low_normal=0x7f080976;

        public static final int notification_bg_low_pressed=0x7f080977;

        public static final int notification_bg_normal=0x7f080978;

        public static final int notification_bg_normal_pressed=0x7f080979;

        public static final int notification_icon_background=0x7f08097a;

        public static final int notification_template_icon_bg=0x7f08097c;

        public static final int notification_template_icon_low_bg=0x7f08097d;

        public static final int notification_tile_bg=0x7f08097e;

        public static final int notify_panel_notification_icon_bg=0x7f08097f;

        /**
         * The nine sns_bg_ fields hold 0x7f0809cf through 0x7f0809d7 (0x9d7 − 0x9cf + 1 = 9).
         * Later sns_ fields continue the same sequence, so from here to sns_text_handle every sns_
         * name fits one rising order.
         */
        public static final int sns_bg_bottom_sheet_dialog_fragment=0x7f0809cf;

        public static final int sns_bg_circle=0x7f0809d0;

        public static final int sns_bg_file_item=0x7f0809d1;

        public static final int sns_bg_iddoc_warning=0x7f0809d2;

        public static final int sns_bg_image_button=0x7f0809d3;

        public static final int sns_bg_rounded_divider=0x7f0809d4;

        public static final int sns_bg_selfie_rounded_rectangle=0x7f0809d5;

        public static final int sns_bg_selfie_stop_rectangle=0x7f0809d6;

        public static final int sns_bg_white_transparent_gradient=0x7f0809d7;

        public static final int sns_divider_small=0x7f0809d8;

        public static final int sns_file_items_separator=0x7f0809d9;

        /**
         * This blank final is assigned 0x7f0809da in the static block. That value is exactly one
         * above sns_file_items_separator at 0x7f0809d9, so the block-assigned ids continue the
         * literal sequence rather than forming their own range.
         */
        public static final int sns_flip;

        public static final int sns_ic_attachment;

        public static final int sns_ic_back;

        public static final int sns_ic_calendar;

        public static final int sns_ic_camera;

        public static final int sns_ic_capture;

        /**
         * sns_ic_close is assigned 0x7f0809e0 in the static block, while sns_ic_close_white on the
         * next line has the literal 0x7f0809e1. The two forms of declaration share one numbering,
         * and only the literal one is a compile-time constant.
         */
        public static final int sns_ic_close;

        public static final int sns_ic_close_white=0x7f0809e1;

        public static final int sns_ic_delete;

        public static final int sns_ic_earth;

        public static final int sns_ic_email;

        public static final int sns_ic_error=0x7f0809e5;

        public static final int sns_ic_error_refresh=0x7f0809e6;

        public static final int sns_ic_error_robot=0x7f0809e7;

        /**
         * sns_ic_fatal gets 0x7f0809e8 from the static block, between sns_ic_error_robot at
         * 0x7f0809e7 and sns_ic_fatal_error at 0x7f0809e9. A shorter name sorts before the longer
         * names it begins.
         */
        public static final int sns_ic_fatal;

        public static final int sns_ic_fatal_error=0x7f0809e9;

        public static final int sns_ic_fatal_x=0x7f0809ea;

        /**
         * The sns_ic_flag_ fields, from this one down to sns_ic_flag_zw, are 258 declarations
         * holding the 258 consecutive ids 0x7f0809eb through 0x7f080aec (0xaec − 0x9eb = 257).
         * Because the run has no gaps, the k-th field counted from zero has the id 0x7f0809eb + k.
         * For example, sns_ic_flag_af is at k = 2 and gets 0x7f0809ed.
         */
        public static final int sns_ic_flag_ad=0x7f0809eb;

        public static final int sns_ic_flag_ae=0x7f0809ec;

        public static final int sns_ic_flag_af=0x7f0809ed;

        public static final int sns_ic_flag_ag=0x7f0809ee;

        public static final int sns_ic_flag_ai=0x7f0809ef;

        public static final int sns_ic_flag_al=0x7f0809f0;

        public static final int sns_ic_flag_am=0x7f0809f1;

        public static final int sns_ic_flag_an=0x7f0809f2;

        public static final int sns_ic_flag_ao=0x7f0809f3;

        public static final int sns_ic_flag_aq=0x7f0809f4;

        public static final int sns_ic_flag_ar=0x7f0809f5;

        public static final int sns_ic_flag_as=0x7f0809f6;

        public static final int sns_ic_flag_at=0x7f0809f7;

        public static final int sns_ic_flag_au=0x7f0809f8;

        public static final int sns_ic_flag_aw=0x7f0809f9;

        public static final int sns_ic_flag_ax=0x7f0809fa;

        public static final int sns_ic_flag_az=0x7f0809fb;

        public static final int sns_ic_flag_ba=0x7f0809fc;

        public static final int sns_ic_flag_bb=0x7f0809fd;

        public static final int sns_ic_flag_bd=0x7f0809fe;

        public static final int sns_ic_flag_be=0x7f0809ff;

        public static final int sns_ic_flag_bf=0x7f080a00;

        public static final int sns_ic_flag_bg=0x7f080a01;

        public static final int sns_ic_flag_bh=0x7f080a02;

        public static final int sns_ic_flag_bi=0x7f080a03;

        public static final int sns_ic_flag_bj=0x7f080a04;

        public static final int sns_ic_flag_bl=0x7f080a05;

        public static final int sns_ic_flag_bm=0x7f080a06;

        public static final int sns_ic_flag_bn=0x7f080a07;

        public static final int sns_ic_flag_bo=0x7f080a08;

        public static final int sns_ic_flag_bq=0x7f080a09;

        /**
         * Longer suffixes follow the two-letter name they extend. sns_ic_flag_bq is 0x7f080a09,
         * then bq_bo, bq_sa and bq_se take 0x7f080a0a, 0x7f080a0b and 0x7f080a0c, and bq_br
         * resumes at 0x7f080a0d. Any position arithmetic over this run has to count these entries.
         */
        public static final int sns_ic_flag_bq_bo=0x7f080a0a;

        public static final int sns_ic_flag_bq_sa=0x7f080a0b;

        public static final int sns_ic_flag_bq_se=0x7f080a0c;

        public static final int sns_ic_flag_br=0x7f080a0d;

        public static final int sns_ic_flag_bs=0x7f080a0e;

        public static final int sns_ic_flag_bt=0x7f080a0f;

        public static final int sns_ic_flag_bv=0x7f080a10;

        public static final int sns_ic_flag_bw=0x7f080a11;

        public static final int sns_ic_flag_by=0x7f080a12;

        public static final int sns_ic_flag_bz=0x7f080a13;

        public static final int sns_ic_flag_ca=0x7f080a14;

        public static final int sns_ic_flag_cc=0x7f080a15;

        public static final int sns_ic_flag_cd=0x7f080a16;

        public static final int sns_ic_flag_cf=0x7f080a17;

        public static final int sns_ic_flag_cg=0x7f080a18;

        public static final int sns_ic_flag_ch=0x7f080a19;

        public static final int sns_ic_flag_ci=0x7f080a1a;

        public static final int sns_ic_flag_ck=0x7f080a1b;

        public static final int sns_ic_flag_cl=0x7f080a1c;

        public static final int sns_ic_flag_cm=0x7f080a1d;

        public static final int sns_ic_flag_cn=0x7f080a1e;

        public static final int sns_ic_flag_co=0x7f080a1f;

        public static final int sns_ic_flag_cr=0x7f080a20;

        public static final int sns_ic_flag_cu=0x7f080a21;

        public static final int sns_ic_flag_cv=0x7f080a22;

        public static final int sns_ic_flag_cw=0x7f080a23;

        public static final int sns_ic_flag_cx=0x7f080a24;

        public static final int sns_ic_flag_cy=0x7f080a25;

        public static final int sns_ic_flag_cz=0x7f080a26;

        public static final int sns_ic_flag_de=0x7f080a27;

        public static final int sns_ic_flag_dj=0x7f080a28;

        public static final int sns_ic_flag_dk=0x7f080a29;

        public static final int sns_ic_flag_dm=0x7f080a2a;

        public static final int sns_ic_flag_do=0x7f080a2b;

        public static final int sns_ic_flag_dz=0x7f080a2c;

        public static final int sns_ic_flag_ec=0x7f080a2d;

        public static final int sns_ic_flag_ee=0x7f080a2e;

        public static final int sns_ic_flag_eg=0x7f080a2f;

        public static final int sns_ic_flag_eh=0x7f080a30;

        public static final int sns_ic_flag_er=0x7f080a31;

        public static final int sns_ic_flag_es=0x7f080a32;

        public static final int sns_ic_flag_et=0x7f080a33;

        public static final int sns_ic_flag_eu=0x7f080a34;

        public static final int sns_ic_flag_fi=0x7f080a35;

        public static final int sns_ic_flag_fj=0x7f080a36;

        public static final int sns_ic_flag_fk=0x7f080a37;

        public static final int sns_ic_flag_fm=0x7f080a38;

        public static final int sns_ic_flag_fo=0x7f080a39;

        public static final int sns_ic_flag_fr=0x7f080a3a;

        public static final int sns_ic_flag_ga=0x7f080a3b;

        public static final int sns_ic_flag_gb=0x7f080a3c;

        public static final int sns_ic_flag_gd=0x7f080a3d;

        public static final int sns_ic_flag_ge=0x7f080a3e;

        public static final int sns_ic_flag_gf=0x7f080a3f;

        public static final int sns_ic_flag_gg=0x7f080a40;

        public static final int sns_ic_flag_gh=0x7f080a41;

        public static final int sns_ic_flag_gi=0x7f080a42;

        public static final int sns_ic_flag_gl=0x7f080a43;

        public static final int sns_ic_flag_gm=0x7f080a44;

        public static final int sns_ic_flag_gn=0x7f080a45;

        public static final int sns_ic_flag_gp=0x7f080a46;

        public static final int sns_ic_flag_gq=0x7f080a47;

        public static final int sns_ic_flag_gr=0x7f080a48;

        public static final int sns_ic_flag_gs=0x7f080a49;

        public static final int sns_ic_flag_gt=0x7f080a4a;

        public static final int sns_ic_flag_gu=0x7f080a4b;

        public static final int sns_ic_flag_gw=0x7f080a4c;

        public static final int sns_ic_flag_gy=0x7f080a4d;

        public static final int sns_ic_flag_hk=0x7f080a4e;

        public static final int sns_ic_flag_hm=0x7f080a4f;

        public static final int sns_ic_flag_hn=0x7f080a50;

        public static final int sns_ic_flag_hr=0x7f080a51;

        public static final int sns_ic_flag_ht=0x7f080a52;

        public static final int sns_ic_flag_hu=0x7f080a53;

        public static final int sns_ic_flag_id=0x7f080a54;

        public static final int sns_ic_flag_ie=0x7f080a55;

        public static final int sns_ic_flag_il=0x7f080a56;

        public static final int sns_ic_flag_im=0x7f080a57;

        public static final int sns_ic_flag_in=0x7f080a58;

        public static final int sns_ic_flag_io=0x7f080a59;

        public static final int sns_ic_flag_iq=0x7f080a5a;

        public static final int sns_ic_flag_ir=0x7f080a5b;

        public static final int sns_ic_flag_is=0x7f080a5c;

        public static final int sns_ic_flag_it=0x7f080a5d;

        public static final int sns_ic_flag_je=0x7f080a5e;

        public static final int sns_ic_flag_jm=0x7f080a5f;

        public static final int sns_ic_flag_jo=0x7f080a60;

        public static final int sns_ic_flag_jp=0x7f080a61;

        public static final int sns_ic_flag_ke=0x7f080a62;

        public static final int sns_ic_flag_kg=0x7f080a63;

        public static final int sns_ic_flag_kh=0x7f080a64;

        public static final int sns_ic_flag_ki=0x7f080a65;

        public static final int sns_ic_flag_km=0x7f080a66;

        public static final int sns_ic_flag_kn=0x7f080a67;

        public static final int sns_ic_flag_kp=0x7f080a68;

        public static final int sns_ic_flag_kr=0x7f080a69;

        public static final int sns_ic_flag_kw=0x7f080a6a;

        public static final int sns_ic_flag_ky=0x7f080a6b;

        public static final int sns_ic_flag_kz=0x7f080a6c;

        public static final int sns_ic_flag_la=0x7f080a6d;

        public static final int sns_ic_flag_lb=0x7f080a6e;

        public static final int sns_ic_flag_lc=0x7f080a6f;

        public static final int sns_ic_flag_li=0x7f080a70;

        public static final int sns_ic_flag_lk=0x7f080a71;

        public static final int sns_ic_flag_lr=0x7f080a72;

        public static final int sns_ic_flag_ls=0x7f080a73;

        public static final int sns_ic_flag_lt=0x7f080a74;

        public static final int sns_ic_flag_lu=0x7f080a75;

        public static final int sns_ic_flag_lv=0x7f080a76;

        public static final int sns_ic_flag_ly=0x7f080a77;

        public static final int sns_ic_flag_ma=0x7f080a78;

        public static final int sns_ic_flag_mc=0x7f080a79;

        public static final int sns_ic_flag_md=0x7f080a7a;

        public static final int sns_ic_flag_me=0x7f080a7b;

        public static final int sns_ic_flag_mf=0x7f080a7c;

        public static final int sns_ic_flag_mg=0x7f080a7d;

        public static final int sns_ic_flag_mh=0x7f080a7e;

        public static final int sns_ic_flag_mk=0x7f080a7f;

        public static final int sns_ic_flag_ml=0x7f080a80;

        public static final int sns_ic_flag_mm=0x7f080a81;

        public static final int sns_ic_flag_mn=0x7f080a82;

        public static final int sns_ic_flag_mo=0x7f080a83;

        public static final int sns_ic_flag_mp=0x7f080a84;

        public static final int sns_ic_flag_mq=0x7f080a85;

        /**
         * mq, mqa and mqb take 0x7f080a85, 0x7f080a86 and 0x7f080a87 before mr at 0x7f080a88. A
         * three-letter suffix sorts after the two-letter one it begins with.
         */
        public static final int sns_ic_flag_mqa=0x7f080a86;

        public static final int sns_ic_flag_mqb=0x7f080a87;

        public static final int sns_ic_flag_mr=0x7f080a88;

        public static final int sns_ic_flag_ms=0x7f080a89;

        public static final int sns_ic_flag_mt=0x7f080a8a;

        public static final int sns_ic_flag_mu=0x7f080a8b;

        public static final int sns_ic_flag_mv=0x7f080a8c;

        public static final int sns_ic_flag_mw=0x7f080a8d;

        public static final int sns_ic_flag_mx=0x7f080a8e;

        public static final int sns_ic_flag_my=0x7f080a8f;

        public static final int sns_ic_flag_mz=0x7f080a90;

        public static final int sns_ic_flag_na=0x7f080a91;

        public static final int sns_ic_flag_nc=0x7f080a92;

        public static final int sns_ic_flag_ne=0x7f080a93;

        public static final int sns_ic_flag_nf=0x7f080a94;

        public static final int sns_ic_flag_ng=0x7f080a95;

        public static final int sns_ic_flag_ni=0x7f080a96;

        public static final int sns_ic_flag_nl=0x7f080a97;

        public static final int sns_ic_flag_no=0x7f080a98;

        public static final int sns_ic_flag_np=0x7f080a99;

        public static final int sns_ic_flag_nr=0x7f080a9a;

        public static final int sns_ic_flag_nu=0x7f080a9b;

        public static final int sns_ic_flag_nz=0x7f080a9c;

        public static final int sns_ic_flag_om=0x7f080a9d;

        public static final int sns_ic_flag_pa=0x7f080a9e;

        public static final int sns_ic_flag_pe=0x7f080a9f;

        public static final int sns_ic_flag_pf=0x7f080aa0;

        public static final int sns_ic_flag_pg=0x7f080aa1;

        public static final int sns_ic_flag_ph=0x7f080aa2;

        public static final int sns_ic_flag_pk=0x7f080aa3;

        public static final int sns_ic_flag_pl=0x7f080aa4;

        /**
         * This is the only flag field with no literal. The static block assigns it 0x7f080aa5,
         * between sns_ic_flag_pl at 0x7f080aa4 and sns_ic_flag_pm at 0x7f080aa6. It still lies
         * inside the contiguous flag run, even though it is the one field there that is not a
         * compile-time constant.
         */
        public static final int sns_ic_flag_placeholder;

        public static final int sns_ic_flag_pm=0x7f080aa6;

        public static final int sns_ic_flag_pn=0x7f080aa7;

        public static final int sns_ic_flag_pr=0x7f080aa8;

        public static final int sns_ic_flag_ps=0x7f080aa9;

        public static final int sns_ic_flag_pt=0x7f080aaa;

        public static final int sns_ic_flag_pw=0x7f080aab;

        public static final int sns_ic_flag_py=0x7f080aac;

        public static final int sns_ic_flag_qa=0x7f080aad;

        public static final int sns_ic_flag_re=0x7f080aae;

        public static final int sns_ic_flag_ro=0x7f080aaf;

        public static final int sns_ic_flag_rs=0x7f080ab0;

        public static final int sns_ic_flag_ru=0x7f080ab1;

        public static final int sns_ic_flag_rw=0x7f080ab2;

        public static final int sns_ic_flag_sa=0x7f080ab3;

        public static final int sns_ic_flag_sb=0x7f080ab4;

        public static final int sns_ic_flag_sc=0x7f080ab5;

        public static final int sns_ic_flag_sd=0x7f080ab6;

        public static final int sns_ic_flag_se=0x7f080ab7;

        public static final int sns_ic_flag_sg=0x7f080ab8;

        public static final int sns_ic_flag_sh=0x7f080ab9;

        public static final int sns_ic_flag_si=0x7f080aba;

        public static final int sns_ic_flag_sj=0x7f080abb;

        public static final int sns_ic_flag_sk=0x7f080abc;

        public static final int sns_ic_flag_sl=0x7f080abd;

        public static final int sns_ic_flag_sm=0x7f080abe;

        public static final int sns_ic_flag_sn=0x7f080abf;

        public static final int sns_ic_flag_so=0x7f080ac0;

        public static final int sns_ic_flag_sr=0x7f080ac1;

        public static final int sns_ic_flag_ss=0x7f080ac2;

        public static final int sns_ic_flag_st=0x7f080ac3;

        public static final int sns_ic_flag_sv=0x7f080ac4;

        public static final int sns_ic_flag_sx=0x7f080ac5;

        public static final int sns_ic_flag_sy=0x7f080ac6;

        public static final int sns_ic_flag_sz=0x7f080ac7;

        public static final int sns_ic_flag_tc=0x7f080ac8;

        public static final int sns_ic_flag_td=0x7f080ac9;

        public static final int sns_ic_flag_tf=0x7f080aca;

        public static final int sns_ic_flag_tg=0x7f080acb;

        public static final int sns_ic_flag_th=0x7f080acc;

        public static final int sns_ic_flag_tj=0x7f080acd;

        public static final int sns_ic_flag_tk=0x7f080ace;

        public static final int sns_ic_flag_tl=0x7f080acf;

        public static final int sns_ic_flag_tm=0x7f080ad0;

        public static final int sns_ic_flag_tn=0x7f080ad1;

        public static final int sns_ic_flag_to=0x7f080ad2;

        public static final int sns_ic_flag_tr=0x7f080ad3;

        public static final int sns_ic_flag_tt=0x7f080ad4;

        public static final int sns_ic_flag_tv=0x7f080ad5;

        public static final int sns_ic_flag_tw=0x7f080ad6;

        public static final int sns_ic_flag_tz=0x7f080ad7;

        public static final int sns_ic_flag_ua=0x7f080ad8;

        public static final int sns_ic_flag_ug=0x7f080ad9;

        public static final int sns_ic_flag_um=0x7f080ada;

        public static final int sns_ic_flag_us=0x7f080adb;

        public static final int sns_ic_flag_uy=0x7f080adc;

        public static final int sns_ic_flag_uz=0x7f080add;

        public static final int sns_ic_flag_va=0x7f080ade;

        public static final int sns_ic_flag_vc=0x7f080adf;

        public static final int sns_ic_flag_ve=0x7f080ae0;

        public static final int sns_ic_flag_vg=0x7f080ae1;

        public static final int sns_ic_flag_vi=0x7f080ae2;

        public static final int sns_ic_flag_vn=0x7f080ae3;

        public static final int sns_ic_flag_vu=0x7f080ae4;

        public static final int sns_ic_flag_wf=0x7f080ae5;

        public static final int sns_ic_flag_ws=0x7f080ae6;

        public static final int sns_ic_flag_xk=0x7f080ae7;

        public static final int sns_ic_flag_ye=0x7f080ae8;

        public static final int sns_ic_flag_yt=0x7f080ae9;

        public static final int sns_ic_flag_za=0x7f080aea;

        public static final int sns_ic_flag_zm=0x7f080aeb;

        /**
         * sns_ic_flag_zw closes the flag run at 0x7f080aec. The blank sns_ic_flash_off that
         * follows continues at 0x7f080aed through the static block.
         */
        public static final int sns_ic_flag_zw=0x7f080aec;

        public static final int sns_ic_flash_off;

        public static final int sns_ic_flash_on;

        public static final int sns_ic_gallery;

        /**
         * The iddoc_ fields alternate between the two forms of declaration over 0x7f080af0 to
         * 0x7f080af6. driving_license, id_card, passport and residence_permit are assigned in the
         * static block. error, proof_of_address and warning carry literals here.
         */
        public static final int sns_ic_iddoc_driving_license;

        public static final int sns_ic_iddoc_error=0x7f080af1;

        public static final int sns_ic_iddoc_id_card;

        public static final int sns_ic_iddoc_passport;

        public static final int sns_ic_iddoc_proof_of_address=0x7f080af4;

        public static final int sns_ic_iddoc_residence_permit;

        public static final int sns_ic_iddoc_warning=0x7f080af6;

        public static final int sns_ic_image;

        /**
         * The seven intro_ fields are all blank finals and take 0x7f080af8 through 0x7f080afe. do,
         * do_back and do_passport come before dont, because '_' (0x5F) sorts below 'n' (0x6E) in
         * ASCII.
         */
        public static final int sns_ic_intro_do;

        public static final int sns_ic_intro_do_back;

        public static final int sns_ic_intro_do_passport;

        public static final int sns_ic_intro_dont;

        public static final int sns_ic_intro_dont_back;

        public static final int sns_ic_intro_dont_passport;

        public static final int sns_ic_intro_liveness;

        public static final int sns_ic_light;

        public static final int sns_ic_location_off;

        public static final int sns_ic_location_on;

        /**
         * The three mrtd_ fields hold 0x7f080b02 to 0x7f080b04 from the static block. hand sorts
         * before id_card and passport.
         */
        public static final int sns_ic_mrtd_hand;

        public static final int sns_ic_mrtd_id_card;

        public static final int sns_ic_mrtd_passport;

        public static final int sns_ic_nfc_logo;

        public static final int sns_ic_notify;

        public static final int sns_ic_persons;

        /**
         * sns_ic_photo_frame returns to a literal, 0x7f080b08, directly after the block-assigned
         * sns_ic_persons at 0x7f080b07.
         */
        public static final int sns_ic_photo_frame=0x7f080b08;

        public static final int sns_ic_recording=0x7f080b09;

        public static final int sns_ic_rejected=0x7f080b0a;

        public static final int sns_ic_reverse_v=0x7f080b0b;

        public static final int sns_ic_reverse_with_background=0x7f080b0c;

        /**
         * rotate_ccw is 0x7f080b0d and rotate_cw is 0x7f080b0e: at the second letter, 'c' sorts
         * before 'w'.
         */
        public static final int sns_ic_rotate_ccw;

        public static final int sns_ic_rotate_cw;

        public static final int sns_ic_search;

        /**
         * The ten step_ fields are blank finals assigned 0x7f080b10 through 0x7f080b19. None of
         * them can be used where Java requires a constant expression.
         */
        public static final int sns_ic_step_applicant_data;

        public static final int sns_ic_step_ekyc;

        public static final int sns_ic_step_email;

        public static final int sns_ic_step_identity;

        public static final int sns_ic_step_open;

        public static final int sns_ic_step_phone;

        public static final int sns_ic_step_poa;

        public static final int sns_ic_step_questionnaire;

        public static final int sns_ic_step_selfie;

        public static final int sns_ic_step_video_ident;

        /**
         * submitted, success and success_check take 0x7f080b1a to 0x7f080b1c from the static
         * block. The literal names after them continue at 0x7f080b1d and 0x7f080b1e, and
         * videoident_intro_face returns to the block at 0x7f080b1f.
         */
        public static final int sns_ic_submitted;

        public static final int sns_ic_success;

        public static final int sns_ic_success_check;

        public static final int sns_ic_success_dow_arrow=0x7f080b1d;

        public static final int sns_ic_upload=0x7f080b1e;

        public static final int sns_ic_videoident_intro_face;

        public static final int sns_ic_warning;

        public static final int sns_ic_warning_outline;

        public static final int sns_ic_warning_triangle;

        public static final int sns_ic_wifi;

        /**
         * sns_items_divider_medium at 0x7f080b24 follows sns_ic_wifi at 0x7f080b23, the last
         * block-assigned sns_ic_ field.
         */
        public static final int sns_items_divider_medium=0x7f080b24;

        public static final int sns_list_divider=0x7f080b25;

        public static final int sns_pincode_cursor=0x7f080b26;

        public static final int sns_recording_bg=0x7f080b27;

        public static final int sns_round_rect=0x7f080b28;

        /**
         * This is the last blank final. The block assigns it 0x7f080b29, between sns_round_rect at
         * 0x7f080b28 and sns_selfie_border at 0x7f080b2a.
         */
        public static final int sns_round_rect_background;

        public static final int sns_selfie_border=0x7f080b2a;

        public static final int sns_selfie_frame=0x7f080b2b;

        public static final int sns_selfie_mask=0x7f080b2c;

        public static final int sns_text_handle=0x7f080b2d;

        /**
         * The tooltip_ pair jumps from sns_text_handle at 0x7f080b2d to 0x7f080b65.
         * tooltip_frame_light at 0x7f080b66 is the highest id in the class.
         */
        public static final int tooltip_frame_dark=0x7f080b65;

        public static final int tooltip_frame_light=0x7f080b66;

        // These ids are assigned at class initialization, so they are not compile-time constants.
        static {
            // Java requires each blank static final to be definitely assigned exactly once during
            // static initialization. This block does so with one unconditional assignment per
            // blank field, sixty in all, in declaration order. Adding a blank declaration above
            // without a line here, or assigning a field twice, fails to compile. The block runs
            // only when this class is initialized. Reads of the literal constants are inlined by
            // javac and do not start initialization, while the first read of any of these sixty
            // fields does.
            circular_progress_bar_countdown=0x7f080357;
            circular_progress_bar_recording=0x7f080358;
            sns_flip=0x7f0809da;
            sns_ic_attachment=0x7f0809db;
            sns_ic_back=0x7f0809dc;
            sns_ic_calendar=0x7f0809dd;
            sns_ic_camera=0x7f0809de;
            sns_ic_capture=0x7f0809df;
            sns_ic_close=0x7f0809e0;
            sns_ic_delete=0x7f0809e2;
            sns_ic_earth=0x7f0809e3;
            sns_ic_email=0x7f0809e4;
            // The value 0x7f0809e8 falls between the literal ids 0x7f0809e7 and 0x7f0809e9 above,
            // so it keeps the names in order.
            sns_ic_fatal=0x7f0809e8;
            // This assignment fills the single slot inside the flag run that has no literal on its
            // declaration. Without it, the run from 0x7f0809eb to 0x7f080aec would not be
            // complete.
            sns_ic_flag_placeholder=0x7f080aa5;
            sns_ic_flash_off=0x7f080aed;
            sns_ic_flash_on=0x7f080aee;
            sns_ic_gallery=0x7f080aef;
            sns_ic_iddoc_driving_license=0x7f080af0;
            sns_ic_iddoc_id_card=0x7f080af2;
            sns_ic_iddoc_passport=0x7f080af3;
            sns_ic_iddoc_residence_permit=0x7f080af5;
            sns_ic_image=0x7f080af7;
            // The seven intro_ assignments are consecutive, 0x7f080af8 to 0x7f080afe, and follow
            // sns_ic_image at 0x7f080af7.
            sns_ic_intro_do=0x7f080af8;
            sns_ic_intro_do_back=0x7f080af9;
            sns_ic_intro_do_passport=0x7f080afa;
            sns_ic_intro_dont=0x7f080afb;
            sns_ic_intro_dont_back=0x7f080afc;
            sns_ic_intro_dont_passport=0x7f080afd;
            sns_ic_intro_liveness=0x7f080afe;
            sns_ic_light=0x7f080aff;
            sns_ic_location_off=0x7f080b00;
            sns_ic_location_on=0x7f080b01;
            sns_ic_mrtd_hand=0x7f080b02;
            sns_ic_mrtd_id_card=0x7f080b03;
            sns_ic_mrtd_passport=0x7f080b04;
            sns_ic_nfc_logo=0x7f080b05;
            sns_ic_notify=0x7f080b06;
            sns_ic_persons=0x7f080b07;
            sns_ic_rotate_ccw=0x7f080b0d;
            sns_ic_rotate_cw=0x7f080b0e;
            sns_ic_search=0x7f080b0f;
            // The step_ assignments rise by one from 0x7f080b10 to 0x7f080b19, in the same order
            // as the declarations above.
            sns_ic_step_applicant_data=0x7f080b10;
            sns_ic_step_ekyc=0x7f080b11;
            sns_ic_step_email=0x7f080b12;
            sns_ic_step_identity=0x7f080b13;
            sns_ic_step_open=0x7f080b14;
            sns_ic_step_phone=0x7f080b15;
            sns_ic_step_poa=0x7f080b16;
            sns_ic_step_questionnaire=0x7f080b17;
            sns_ic_step_selfie=0x7f080b18;
            sns_ic_step_video_ident=0x7f080b19;
            sns_ic_submitted=0x7f080b1a;
            sns_ic_success=0x7f080b1b;
            sns_ic_success_check=0x7f080b1c;
            sns_ic_videoident_intro_face=0x7f080b1f;
            sns_ic_warning=0x7f080b20;
            sns_ic_warning_outline=0x7f080b21;
            sns_ic_warning_triangle=0x7f080b22;
            sns_ic_wifi=0x7f080b23;
            // Each right-hand side here is a literal and no line reads another field, so the order
            // of these lines has no effect on any value. Following the declaration order only
            // keeps the ids visibly rising.
            sns_round_rect_background=0x7f080b29;
        }
    }
