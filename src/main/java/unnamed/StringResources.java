/*
 * Declares integer ids as public static final int fields of an abstract class that has no other
 * members. Most fields get their value in the declaration, which makes them compile-time constants
 * that javac copies into every class reading them. Eighteen fields are declared blank and set in
 * the static block at the end, so reads of those go through the field at run time. In declaration
 * order the ids rise strictly with no repeats, but they skip some integers.
 */
package unnamed;

/**
 * Generated string resource ids.
 */
public abstract class StringResources
{
    /**
     * From here through about, the values are consecutive: 2131886112 - 2131886081 = 31, so this
     * first run holds 32 fields. Because these are inlined constants, a class compiled against an
     * old value keeps that old value until it is recompiled.
     */
    public static final int _90Clockwise = 2131886081;
    public static final int _90ClockwiseVerticalFlip = 2131886082;
    public static final int _90CounterClockwise = 2131886083;
    public static final int _90CounterClockwiseVerticalFlip = 2131886084;
    /**
     * Reading an initialized constant like this one does not trigger initialization of
     * StringResources, because Java treats constant variables as compile-time values. Reading one
     * of the blank fields does trigger it.
     */
    public static final int abc_action_bar_home_description = 2131886085;
    public static final int abc_action_bar_up_description = 2131886086;
    public static final int abc_action_menu_overflow_description = 2131886087;
    public static final int abc_action_mode_done = 2131886088;
    public static final int abc_activity_chooser_view_see_all = 2131886089;
    public static final int abc_activitychooserview_choose_application = 2131886090;
    public static final int abc_capital_off = 2131886091;
    public static final int abc_capital_on = 2131886092;
    public static final int abc_menu_alt_shortcut_label = 2131886093;
    public static final int abc_menu_ctrl_shortcut_label = 2131886094;
    public static final int abc_menu_delete_shortcut_label = 2131886095;
    public static final int abc_menu_enter_shortcut_label = 2131886096;
    public static final int abc_menu_function_shortcut_label = 2131886097;
    public static final int abc_menu_meta_shortcut_label = 2131886098;
    public static final int abc_menu_shift_shortcut_label = 2131886099;
    public static final int abc_menu_space_shortcut_label = 2131886100;
    public static final int abc_menu_sym_shortcut_label = 2131886101;
    public static final int abc_prepend_shortcut_label = 2131886102;
    public static final int abc_search_hint = 2131886103;
    public static final int abc_searchview_description_clear = 2131886104;
    public static final int abc_searchview_description_query = 2131886105;
    public static final int abc_searchview_description_search = 2131886106;
    public static final int abc_searchview_description_submit = 2131886107;
    public static final int abc_searchview_description_voice = 2131886108;
    public static final int abc_shareactionprovider_share_with = 2131886109;
    public static final int abc_shareactionprovider_share_with_application = 2131886110;
    public static final int abc_toolbar_collapse_description = 2131886111;
    public static final int about = 2131886112;
    public static final int about_atribution = 2131886113;
    /**
     * The values skip 2131886114 here: about_atribution is 2131886113, so adding one to a
     * neighbouring id gives a number that no field holds.
     */
    public static final int androidx_startup = 2131886115;
    public static final int app_email = 2131886116;
    public static final int app_name = 2131886117;
    public static final int appbar_scrolling_view_behavior = 2131886118;
    /**
     * Another skip: appbar_scrolling_view_behavior is 2131886118 and this field is 2131886121, so
     * neither 2131886119 nor 2131886120 is declared.
     */
    public static final int ask_permissions = 2131886121;
    public static final int attention = 2131886122;
    /**
     * Holds only an int id, not the value it keys; any code that needs the stored value has to
     * look it up with this number.
     */
    public static final int banner_ad_unit_id = 2131886128;
    public static final int bottom_sheet_behavior = 2131886129;
    public static final int bottomsheet_action_collapse = 2131886130;
    public static final int bottomsheet_action_expand = 2131886131;
    public static final int bottomsheet_action_expand_halfway = 2131886132;
    public static final int bottomsheet_drag_handle_clicked = 2131886133;
    public static final int bottomsheet_drag_handle_content_description = 2131886134;
    /**
     * The seven call_notification_ fields run from 2131886135 to 2131886141 without a skip,
     * directly after the bottomsheet_ group ends at 2131886134.
     */
    public static final int call_notification_answer_action = 2131886135;
    public static final int call_notification_answer_video_action = 2131886136;
    public static final int call_notification_decline_action = 2131886137;
    public static final int call_notification_hang_up_action = 2131886138;
    public static final int call_notification_incoming_text = 2131886139;
    public static final int call_notification_ongoing_text = 2131886140;
    public static final int call_notification_screening_text = 2131886141;
    public static final int camera = 2131886142;
    /**
     * Declared without a value, so it is not a compile-time constant and cannot be a switch case
     * label. The static block sets it to 2131886143, between camera at 2131886142 and the next
     * field at 2131886144.
     */
    public static final int cancel;
    public static final int character_counter_content_description = 2131886144;
    public static final int character_counter_overflowed_content_description = 2131886145;
    public static final int character_counter_pattern = 2131886146;
    /**
     * The values jump from 2131886146 to 2131886150, and from here to clear_selecion at
     * 2131886157.
     */
    public static final int choose_folder = 2131886150;
    public static final int clear_selecion = 2131886157;
    public static final int clear_text_end_icon_content_description = 2131886158;
    public static final int click_here = 2131886159;
    public static final int command_running = 2131886161;
    /**
     * The eighteen common_ fields, through common_signin_button_text_long, form one unbroken run
     * from 2131886162 to 2131886179.
     */
    public static final int common_google_play_services_enable_button = 2131886162;
    public static final int common_google_play_services_enable_text = 2131886163;
    public static final int common_google_play_services_enable_title = 2131886164;
    public static final int common_google_play_services_install_button = 2131886165;
    public static final int common_google_play_services_install_text = 2131886166;
    public static final int common_google_play_services_install_title = 2131886167;
    public static final int common_google_play_services_notification_channel_name = 2131886168;
    public static final int common_google_play_services_notification_ticker = 2131886169;
    public static final int common_google_play_services_unknown_issue = 2131886170;
    public static final int common_google_play_services_unsupported_text = 2131886171;
    public static final int common_google_play_services_update_button = 2131886172;
    public static final int common_google_play_services_update_text = 2131886173;
    public static final int common_google_play_services_update_title = 2131886174;
    public static final int common_google_play_services_updating_text = 2131886175;
    public static final int common_google_play_services_wear_update_text = 2131886176;
    public static final int common_open_on_phone = 2131886177;
    public static final int common_signin_button_text = 2131886178;
    public static final int common_signin_button_text_long = 2131886179;
    /**
     * Blank final; the static block assigns 2131886182, which falls between 2131886179 above and
     * continue_after_advertising at 2131886185 below.
     */
    public static final int compressing_video;
    public static final int continue_after_advertising = 2131886185;
    public static final int copy = 2131886186;
    public static final int copy_toast_msg = 2131886187;
    public static final int date = 2131886191;
    public static final int dest_title = 2131886197;
    /**
     * Blank final set to 2131886198, just after dest_title at 2131886197 and before
     * error_a11y_label at 2131886200.
     */
    public static final int done;
    public static final int error_a11y_label = 2131886200;
    public static final int error_icon_content_description = 2131886201;
    /**
     * The nine exo_download_ fields take 2131886202 through 2131886210, and the four exomedia_
     * fields that follow continue from 2131886211.
     */
    public static final int exo_download_completed = 2131886202;
    public static final int exo_download_description = 2131886203;
    public static final int exo_download_downloading = 2131886204;
    public static final int exo_download_failed = 2131886205;
    public static final int exo_download_notification_channel_name = 2131886206;
    public static final int exo_download_paused = 2131886207;
    public static final int exo_download_paused_for_network = 2131886208;
    public static final int exo_download_paused_for_wifi = 2131886209;
    public static final int exo_download_removing = 2131886210;
    public static final int exomedia_controls_accessibility_next = 2131886211;
    public static final int exomedia_controls_accessibility_play_pause = 2131886212;
    public static final int exomedia_controls_accessibility_previous = 2131886213;
    public static final int exomedia_controls_live = 2131886214;
    public static final int expand_button_title = 2131886215;
    public static final int exposed_dropdown_menu_content_description = 2131886216;
    /**
     * Blank final set to 2131886219, just before extracting_subtitle at 2131886220; unlike its
     * neighbour, it is not inlined into readers.
     */
    public static final int extracting_mp3;
    public static final int extracting_subtitle = 2131886220;
    public static final int fab_transformation_scrim_behavior = 2131886221;
    public static final int fab_transformation_sheet_behavior = 2131886222;
    /**
     * Blank final set to 2131886223. With it, the values from extracting_subtitle at 2131886220 to
     * fallback_menu_item_share_link at 2131886226 have no skip.
     */
    public static final int failure;
    public static final int fallback_menu_item_copy_link = 2131886224;
    public static final int fallback_menu_item_open_in_browser = 2131886225;
    public static final int fallback_menu_item_share_link = 2131886226;
    /**
     * The values then thin out: file is 2131886228, and the next two fields are at 2131886236 and
     * 2131886242.
     */
    public static final int file = 2131886228;
    public static final int generating_mosaic = 2131886236;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886242;
    public static final int home = 2131886246;
    public static final int icon_content_description = 2131886252;
    public static final int item_view_role_description = 2131886254;
    /**
     * The sixteen m3_ fields run from 2131886257 to 2131886272, and the material_ group continues
     * directly at 2131886273.
     */
    public static final int m3_exceed_max_badge_text_suffix = 2131886257;
    public static final int m3_ref_typeface_brand_medium = 2131886258;
    public static final int m3_ref_typeface_brand_regular = 2131886259;
    public static final int m3_ref_typeface_plain_medium = 2131886260;
    public static final int m3_ref_typeface_plain_regular = 2131886261;
    public static final int m3_sys_motion_easing_emphasized = 2131886262;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131886263;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131886264;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131886265;
    public static final int m3_sys_motion_easing_legacy = 2131886266;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131886267;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131886268;
    public static final int m3_sys_motion_easing_linear = 2131886269;
    public static final int m3_sys_motion_easing_standard = 2131886270;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131886271;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131886272;
    /**
     * The twenty-two material_ fields cover 2131886273 to 2131886294 without a skip.
     */
    public static final int material_clock_display_divider = 2131886273;
    public static final int material_clock_toggle_content_description = 2131886274;
    public static final int material_hour_24h_suffix = 2131886275;
    public static final int material_hour_selection = 2131886276;
    public static final int material_hour_suffix = 2131886277;
    public static final int material_minute_selection = 2131886278;
    public static final int material_minute_suffix = 2131886279;
    public static final int material_motion_easing_accelerated = 2131886280;
    public static final int material_motion_easing_decelerated = 2131886281;
    public static final int material_motion_easing_emphasized = 2131886282;
    public static final int material_motion_easing_linear = 2131886283;
    public static final int material_motion_easing_standard = 2131886284;
    public static final int material_slider_range_end = 2131886285;
    public static final int material_slider_range_start = 2131886286;
    public static final int material_slider_value = 2131886287;
    public static final int material_timepicker_am = 2131886288;
    public static final int material_timepicker_clock_mode_description = 2131886289;
    public static final int material_timepicker_hour = 2131886290;
    public static final int material_timepicker_minute = 2131886291;
    public static final int material_timepicker_pm = 2131886292;
    public static final int material_timepicker_select_time = 2131886293;
    public static final int material_timepicker_text_input_mode_description = 2131886294;
    public static final int message_feature_unlock = 2131886296;
    public static final int minimize = 2131886298;
    /**
     * The sixty-two mtrl_ fields, ending at mtrl_timepicker_confirm, are one unbroken run from
     * 2131886301 to 2131886362.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886301;
    public static final int mtrl_checkbox_button_icon_path_checked = 2131886302;
    public static final int mtrl_checkbox_button_icon_path_group_name = 2131886303;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131886304;
    public static final int mtrl_checkbox_button_icon_path_name = 2131886305;
    public static final int mtrl_checkbox_button_path_checked = 2131886306;
    public static final int mtrl_checkbox_button_path_group_name = 2131886307;
    public static final int mtrl_checkbox_button_path_name = 2131886308;
    public static final int mtrl_checkbox_button_path_unchecked = 2131886309;
    public static final int mtrl_checkbox_state_description_checked = 2131886310;
    public static final int mtrl_checkbox_state_description_indeterminate = 2131886311;
    public static final int mtrl_checkbox_state_description_unchecked = 2131886312;
    public static final int mtrl_chip_close_icon_content_description = 2131886313;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131886314;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886315;
    public static final int mtrl_picker_a11y_next_month = 2131886316;
    public static final int mtrl_picker_a11y_prev_month = 2131886317;
    public static final int mtrl_picker_announce_current_range_selection = 2131886318;
    public static final int mtrl_picker_announce_current_selection = 2131886319;
    public static final int mtrl_picker_announce_current_selection_none = 2131886320;
    public static final int mtrl_picker_cancel = 2131886321;
    public static final int mtrl_picker_confirm = 2131886322;
    public static final int mtrl_picker_date_header_selected = 2131886323;
    public static final int mtrl_picker_date_header_title = 2131886324;
    public static final int mtrl_picker_date_header_unselected = 2131886325;
    public static final int mtrl_picker_day_of_week_column_header = 2131886326;
    public static final int mtrl_picker_end_date_description = 2131886327;
    public static final int mtrl_picker_invalid_format = 2131886328;
    public static final int mtrl_picker_invalid_format_example = 2131886329;
    public static final int mtrl_picker_invalid_format_use = 2131886330;
    public static final int mtrl_picker_invalid_range = 2131886331;
    public static final int mtrl_picker_navigate_to_current_year_description = 2131886332;
    public static final int mtrl_picker_navigate_to_year_description = 2131886333;
    public static final int mtrl_picker_out_of_range = 2131886334;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886335;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886336;
    public static final int mtrl_picker_range_header_selected = 2131886337;
    public static final int mtrl_picker_range_header_title = 2131886338;
    public static final int mtrl_picker_range_header_unselected = 2131886339;
    public static final int mtrl_picker_save = 2131886340;
    public static final int mtrl_picker_start_date_description = 2131886341;
    public static final int mtrl_picker_text_input_date_hint = 2131886342;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886343;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886344;
    public static final int mtrl_picker_text_input_day_abbr = 2131886345;
    public static final int mtrl_picker_text_input_month_abbr = 2131886346;
    public static final int mtrl_picker_text_input_year_abbr = 2131886347;
    public static final int mtrl_picker_today_description = 2131886348;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886349;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886350;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886351;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886352;
    public static final int mtrl_switch_thumb_group_name = 2131886353;
    public static final int mtrl_switch_thumb_path_checked = 2131886354;
    public static final int mtrl_switch_thumb_path_morphing = 2131886355;
    public static final int mtrl_switch_thumb_path_name = 2131886356;
    public static final int mtrl_switch_thumb_path_pressed = 2131886357;
    public static final int mtrl_switch_thumb_path_unchecked = 2131886358;
    public static final int mtrl_switch_track_decoration_path = 2131886359;
    public static final int mtrl_switch_track_path = 2131886360;
    public static final int mtrl_timepicker_cancel = 2131886361;
    public static final int mtrl_timepicker_confirm = 2131886362;
    /**
     * No field holds 2131886363; name starts again at 2131886364.
     */
    public static final int name = 2131886364;
    public static final int native_body = 2131886365;
    public static final int native_headline = 2131886366;
    public static final int native_media_view = 2131886367;
    public static final int nav_app_bar_navigate_up_description = 2131886368;
    public static final int nav_app_bar_open_drawer_description = 2131886369;
    public static final int new_size = 2131886370;
    /**
     * Blank final, set to 2131886371. No field holds 2131886372, which lies between this id and
     * no_thanks at 2131886373.
     */
    public static final int no;
    public static final int no_thanks = 2131886373;
    /**
     * Blank final set to 2131886374, between two constants at 2131886373 and 2131886375, so its
     * slot in the numbering does not show how it is initialized.
     */
    public static final int no_thanks_already_have;
    public static final int no_videos_were_found = 2131886375;
    public static final int not_set = 2131886377;
    public static final int notifications_permission_confirm = 2131886378;
    public static final int notifications_permission_decline = 2131886379;
    public static final int notifications_permission_title = 2131886380;
    /**
     * The eight offline_ fields run from 2131886381 to 2131886388, and the blank field after them
     * takes 2131886389.
     */
    public static final int offline_dialog_image_description = 2131886381;
    public static final int offline_dialog_text = 2131886382;
    public static final int offline_notification_title = 2131886383;
    public static final int offline_notification_title_with_advertiser = 2131886384;
    public static final int offline_opt_in_confirm = 2131886385;
    public static final int offline_opt_in_decline = 2131886386;
    public static final int offline_opt_in_message = 2131886387;
    public static final int offline_opt_in_title = 2131886388;
    /**
     * Blank final assigned 2131886389; the next declared id, original_size, is 2131886392.
     */
    public static final int ok;
    public static final int original_size = 2131886392;
    public static final int password_toggle_content_description = 2131886393;
    public static final int path_password_eye = 2131886394;
    public static final int path_password_eye_mask_strike_through = 2131886395;
    public static final int path_password_eye_mask_visible = 2131886396;
    public static final int path_password_strike_through = 2131886397;
    public static final int preference_copied = 2131886404;
    public static final int privacy_policy = 2131886406;
    /**
     * Blank final set to 2131886409, which lies between privacy_policy at 2131886406 and
     * querying_video_info at 2131886410.
     */
    public static final int purchase_done;
    public static final int querying_video_info = 2131886410;
    public static final int rate = 2131886413;
    /**
     * From rate at 2131886413 to remove_ads at 2131886420 the ids are consecutive, but the fields
     * alternate between inline constants and blank finals, so whether a field is a constant cannot
     * be read from its number.
     */
    public static final int rate_app;
    public static final int rate_if_you_enjoy_using;
    public static final int rate_please_help_us;
    public static final int rationale_ask = 2131886417;
    /**
     * Blank final set to 2131886418, one above rationale_ask, which is an inline constant.
     */
    public static final int rationale_ask_again;
    public static final int remind_me_later;
    public static final int remove_ads = 2131886420;
    public static final int rewarded_ad_unit_id = 2131886423;
    /**
     * Blank final set to 2131886425, between rewarded_ad_unit_id at 2131886423 and
     * run_in_background at 2131886427.
     */
    public static final int rotating_video;
    public static final int run_in_background = 2131886427;
    /**
     * Seven consecutive ids, 2131886428 through 2131886434.
     */
    public static final int s1 = 2131886428;
    public static final int s2 = 2131886429;
    public static final int s3 = 2131886430;
    public static final int s4 = 2131886431;
    public static final int s5 = 2131886432;
    public static final int s6 = 2131886433;
    public static final int s7 = 2131886434;
    public static final int search_menu_title = 2131886436;
    public static final int searchbar_scrolling_view_behavior = 2131886437;
    public static final int searchview_clear_text_content_description = 2131886438;
    public static final int searchview_navigation_content_description = 2131886439;
    public static final int select_all = 2131886441;
    public static final int share_us = 2131886445;
    /**
     * Blank final set to 2131886447; the next declared field jumps to 2131886451.
     */
    public static final int share_your_video;
    public static final int side_sheet_accessibility_pane_title = 2131886451;
    public static final int side_sheet_behavior = 2131886452;
    public static final int size = 2131886453;
    public static final int sort_by = 2131886456;
    /**
     * Blank final set to 2131886457, one above sort_by at 2131886456.
     */
    public static final int speeding_up_video;
    public static final int status_bar_notification_info_overflow = 2131886459;
    public static final int summary_collapsed_preference_list = 2131886462;
    public static final int supervideocompressor = 2131886463;
    public static final int terms_of_service = 2131886464;
    public static final int touch_again_to_exit = 2131886465;
    /**
     * The values keep skipping: 2131886465 and then 2131886468, and later 2131886469 and then
     * 2131886476.
     */
    public static final int v7_preference_off = 2131886468;
    public static final int v7_preference_on = 2131886469;
    public static final int videomp3 = 2131886476;
    public static final int videorotate = 2131886477;
    public static final int warning = 2131886478;
    public static final int watermark_label_prefix = 2131886480;
    public static final int welcome = 2131886481;
    public static final int work_in_progress = 2131886482;
    /**
     * Blank final, and the largest id here once assigned: 2131886484 leaves 2147483647 -
     * 2131886484 = 15597163 below Integer.MAX_VALUE before int arithmetic on it would overflow.
     */
    public static final int yes;

    static {
        // Runs once, during class initialization. Java's definite-assignment rules require each of
        // the eighteen blank finals above to be set exactly once here, so dropping a line or
        // assigning a field twice stops compilation.
        cancel = 2131886143;
        compressing_video = 2131886182;
        done = 2131886198;
        extracting_mp3 = 2131886219;
        failure = 2131886223;
        // This value and the others in the block are not constant expressions in their
        // declarations, so a reader sees whatever this block stores without being recompiled.
        no = 2131886371;
        no_thanks_already_have = 2131886374;
        ok = 2131886389;
        purchase_done = 2131886409;
        rate_app = 2131886414;
        rate_if_you_enjoy_using = 2131886415;
        rate_please_help_us = 2131886416;
        rationale_ask_again = 2131886418;
        remind_me_later = 2131886419;
        rotating_video = 2131886425;
        share_your_video = 2131886447;
        speeding_up_video = 2131886457;
        // Last assignment; after this line every field of the class holds its final value.
        yes = 2131886484;
    }
}
