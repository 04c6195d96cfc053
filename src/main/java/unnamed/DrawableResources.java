/*
 * Maps 327 names to fixed int values and does nothing else: there are no methods and no instance
 * state, only public static final int fields. Values rise strictly as the names rise in ASCII
 * order, from 2131165224 at the first field to 2131165568 at the last, so no two fields share a
 * value. Every initializer is a literal, so each field is a compile-time constant that javac
 * copies into the classes that read it, and reading one does not trigger initialization of this
 * class. Since nothing here changes at run time, any thread may read these values without
 * coordination.
 */
package unnamed;

/**
 * Declared abstract, so `new DrawableResources()` does not compile; a subclass is still allowed,
 * but since every field is static an instance would hold nothing. Because the values are
 * constants, editing one here changes a caller only once that caller is recompiled, as its class
 * file keeps the old literal.
 */
public abstract class DrawableResources {

  /**
   * Start of the numbering at 2131165224. Up to ic_alert_question each field is exactly one above
   * the previous one, so for the first 182 fields the value minus 2131165224 equals the field's
   * zero-based position; abc_btn_borderless_material, third in line, is 2131165226.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165224;

  public static final int abc_action_bar_item_background_material = 2131165225;

  public static final int abc_btn_borderless_material = 2131165226;

  public static final int abc_btn_check_material = 2131165227;

  public static final int abc_btn_check_material_anim = 2131165228;

  /**
   * The 000 and 015 in these two names do not feed into the numbers: the values are 2131165229 and
   * 2131165230, one step apart like any other neighbours, so no value can be worked out from a
   * name's suffix.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131165229;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165230;

  public static final int abc_btn_colored_material = 2131165231;

  public static final int abc_btn_default_mtrl_shape = 2131165232;

  public static final int abc_btn_radio_material = 2131165233;

  public static final int abc_btn_radio_material_anim = 2131165234;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165235;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165236;

  /**
   * The suffixes 00001 and 00012 likewise give consecutive values, 2131165237 and 2131165238.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165237;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165238;

  public static final int abc_cab_background_internal_bg = 2131165239;

  public static final int abc_cab_background_top_material = 2131165240;

  public static final int abc_cab_background_top_mtrl_alpha = 2131165241;

  public static final int abc_control_background_material = 2131165242;

  public static final int abc_dialog_material_background = 2131165243;

  public static final int abc_edit_text_material = 2131165244;

  public static final int abc_ic_ab_back_material = 2131165245;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165246;

  public static final int abc_ic_clear_material = 2131165247;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165248;

  public static final int abc_ic_go_search_api_material = 2131165249;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165250;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165251;

  public static final int abc_ic_menu_overflow_material = 2131165252;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165253;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165254;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165255;

  public static final int abc_ic_search_api_material = 2131165256;

  public static final int abc_ic_voice_search_api_material = 2131165257;

  public static final int abc_item_background_holo_dark = 2131165258;

  public static final int abc_item_background_holo_light = 2131165259;

  public static final int abc_list_divider_material = 2131165260;

  public static final int abc_list_divider_mtrl_alpha = 2131165261;

  public static final int abc_list_focused_holo = 2131165262;

  public static final int abc_list_longpressed_holo = 2131165263;

  public static final int abc_list_pressed_holo_dark = 2131165264;

  public static final int abc_list_pressed_holo_light = 2131165265;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165266;

  public static final int abc_list_selector_background_transition_holo_light = 2131165267;

  public static final int abc_list_selector_disabled_holo_dark = 2131165268;

  public static final int abc_list_selector_disabled_holo_light = 2131165269;

  public static final int abc_list_selector_holo_dark = 2131165270;

  public static final int abc_list_selector_holo_light = 2131165271;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165272;

  public static final int abc_popup_background_mtrl_mult = 2131165273;

  public static final int abc_ratingbar_indicator_material = 2131165274;

  public static final int abc_ratingbar_material = 2131165275;

  public static final int abc_ratingbar_small_material = 2131165276;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165277;

  /**
   * Same for 000 and 005 here: the values are 2131165278 and 2131165279.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165280;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165281;

  public static final int abc_seekbar_thumb_material = 2131165282;

  public static final int abc_seekbar_tick_mark_material = 2131165283;

  public static final int abc_seekbar_track_material = 2131165284;

  public static final int abc_spinner_mtrl_am_alpha = 2131165285;

  public static final int abc_spinner_textfield_background_material = 2131165286;

  public static final int abc_star_black_48dp = 2131165287;

  public static final int abc_star_half_black_48dp = 2131165288;

  public static final int abc_switch_thumb_material = 2131165289;

  public static final int abc_switch_track_mtrl_alpha = 2131165290;

  public static final int abc_tab_indicator_material = 2131165291;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165292;

  /**
   * abc_text_cursor_material (2131165293) and the abc_text_select_handle fields come before
   * abc_textfield_activated_mtrl_alpha (2131165297) because the underscore, code point 95, sorts
   * below the letter f, code point 102; ordering is by raw character codes, not by word.
   */
  public static final int abc_text_cursor_material = 2131165293;

  public static final int abc_text_select_handle_left_mtrl = 2131165294;

  public static final int abc_text_select_handle_middle_mtrl = 2131165295;

  public static final int abc_text_select_handle_right_mtrl = 2131165296;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165297;

  public static final int abc_textfield_default_mtrl_alpha = 2131165298;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165299;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165300;

  public static final int abc_textfield_search_material = 2131165301;

  /**
   * abc_vector_test, at 2131165302, closes the run of 79 abc_ fields, which fill every value from
   * 2131165224 to 2131165302 with no break.
   */
  public static final int abc_vector_test = 2131165302;

  public static final int admob_close_button_black_circle_white_cross = 2131165303;

  public static final int admob_close_button_white_circle_black_cross = 2131165304;

  public static final int admob_close_button_white_cross = 2131165305;

  public static final int avatar = 2131165306;

  public static final int avd_hide_password = 2131165307;

  public static final int avd_show_password = 2131165308;

  public static final int baseline_clear_black_24 = 2131165309;

  public static final int baseline_play_arrow_black_24 = 2131165310;

  public static final int baseline_play_arrow_black_48 = 2131165311;

  /**
   * bg_button follows the baseline_ fields because the second letters compare a below g; the 18
   * bg_ fields run from 2131165312 to 2131165329 with no break.
   */
  public static final int bg_button = 2131165312;

  public static final int bg_fragmento = 2131165313;

  public static final int bg_fragmento_playlist = 2131165314;

  public static final int bg_fragmento_square = 2131165315;

  public static final int bg_fragmento_square2 = 2131165316;

  public static final int bg_fragmento_square3 = 2131165317;

  public static final int bg_gallery_item = 2131165318;

  public static final int bg_gallery_item_bottom = 2131165319;

  public static final int bg_gallery_item_top = 2131165320;

  public static final int bg_gallery_item_top_left = 2131165321;

  public static final int bg_gallery_item_top_right = 2131165322;

  public static final int bg_item_card = 2131165323;

  public static final int bg_item_menu = 2131165324;

  public static final int bg_label = 2131165325;

  public static final int bg_label_top = 2131165326;

  public static final int bg_loading = 2131165327;

  public static final int bg_sep_center = 2131165328;

  public static final int bg_silver = 2131165329;

  public static final int border_image = 2131165330;

  public static final int border_month = 2131165331;

  public static final int border_name_preview = 2131165332;

  public static final int border_size = 2131165333;

  public static final int border_size_even = 2131165334;

  public static final int border_size_even_bottom = 2131165335;

  public static final int border_size_odd = 2131165336;

  public static final int bt = 2131165337;

  /**
   * The btn_ fields follow bt because a name that is a prefix of another sorts first: bt holds
   * 2131165337 and btn_checkbox_checked_mtrl 2131165338.
   */
  public static final int btn_checkbox_checked_mtrl = 2131165338;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165339;

  public static final int btn_checkbox_unchecked_mtrl = 2131165340;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165341;

  public static final int btn_compress = 2131165342;

  public static final int btn_crop = 2131165343;

  public static final int btn_cut_compress = 2131165344;

  public static final int btn_delete = 2131165345;

  public static final int btn_mp3 = 2131165346;

  public static final int btn_play = 2131165347;

  public static final int btn_radio_off_mtrl = 2131165348;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131165349;

  public static final int btn_radio_on_mtrl = 2131165350;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131165351;

  public static final int btn_rotate = 2131165352;

  public static final int btn_share = 2131165353;

  public static final int camera = 2131165354;

  public static final int card_divider = 2131165355;

  public static final int checkbox_bg_white = 2131165356;

  public static final int circle_accent = 2131165357;

  public static final int circle_blue = 2131165358;

  public static final int circle_silver = 2131165359;

  public static final int circle_silver_outline = 2131165360;

  public static final int common_full_open_on_phone = 2131165361;

  public static final int common_google_signin_btn_icon_dark = 2131165362;

  public static final int common_google_signin_btn_icon_dark_focused = 2131165363;

  public static final int common_google_signin_btn_icon_dark_normal = 2131165364;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131165365;

  public static final int common_google_signin_btn_icon_disabled = 2131165366;

  public static final int common_google_signin_btn_icon_light = 2131165367;

  public static final int common_google_signin_btn_icon_light_focused = 2131165368;

  public static final int common_google_signin_btn_icon_light_normal = 2131165369;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131165370;

  public static final int common_google_signin_btn_text_dark = 2131165371;

  public static final int common_google_signin_btn_text_dark_focused = 2131165372;

  public static final int common_google_signin_btn_text_dark_normal = 2131165373;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131165374;

  public static final int common_google_signin_btn_text_disabled = 2131165375;

  public static final int common_google_signin_btn_text_light = 2131165376;

  public static final int common_google_signin_btn_text_light_focused = 2131165377;

  public static final int common_google_signin_btn_text_light_normal = 2131165378;

  public static final int common_google_signin_btn_text_light_normal_background = 2131165379;

  /**
   * compress_progress, crop_and_compress and cut_and_compress take 2131165380, 2131165381 and
   * 2131165382; their order comes from the first differing letters o, r and u, not from any
   * grouping by meaning.
   */
  public static final int compress_progress = 2131165380;

  public static final int crop_and_compress = 2131165381;

  public static final int cut_and_compress = 2131165382;

  public static final int design_fab_background = 2131165383;

  public static final int design_ic_visibility = 2131165384;

  public static final int design_ic_visibility_off = 2131165385;

  public static final int design_password_eye = 2131165386;

  public static final int design_snackbar_background = 2131165387;

  public static final int dialog_rounded_bg = 2131165388;

  public static final int download = 2131165389;

  public static final int exomedia_controls_button_background = 2131165390;

  public static final int exomedia_ic_fast_forward_white = 2131165391;

  public static final int exomedia_ic_fullscreen_white_24dp = 2131165392;

  public static final int exomedia_ic_pause_white = 2131165393;

  public static final int exomedia_ic_play_arrow_white = 2131165394;

  public static final int exomedia_ic_rewind_white = 2131165395;

  public static final int exomedia_ic_skip_next_white = 2131165396;

  public static final int exomedia_ic_skip_previous_white = 2131165397;

  public static final int facebook = 2131165398;

  public static final int fast_forward = 2131165399;

  public static final int googleg_disabled_color_18 = 2131165400;

  public static final int googleg_standard_color_18 = 2131165401;

  public static final int ic_alert = 2131165402;

  public static final int ic_alert_error = 2131165403;

  public static final int ic_alert_info = 2131165404;

  public static final int ic_alert_question = 2131165405;

  /**
   * First break in the numbering: ic_alert_question is 2131165405 and this field is 2131165407, so
   * 2131165406 belongs to no field here. From this line on, the offset from 2131165224 runs one
   * ahead of the field's position and no longer gives it.
   */
  public static final int ic_arrow_back_black_24 = 2131165407;

  public static final int ic_arrow_down_24dp = 2131165408;

  public static final int ic_avatar = 2131165409;

  public static final int ic_call_answer = 2131165410;

  public static final int ic_call_answer_low = 2131165411;

  public static final int ic_call_answer_video = 2131165412;

  public static final int ic_call_answer_video_low = 2131165413;

  public static final int ic_call_decline = 2131165414;

  public static final int ic_call_decline_low = 2131165415;

  public static final int ic_clear_black_24 = 2131165416;

  public static final int ic_clock_black_24dp = 2131165417;

  public static final int ic_crown = 2131165418;

  public static final int ic_dashboard_white_24 = 2131165419;


  /**
   * Values jump again, from 2131165419 to 2131165421, so the offset from 2131165224 now runs two
   * ahead of position.
   */
  public static final int ic_gavel_black_24 = 2131165421;

  public static final int ic_get_app_black_18dp = 2131165422;

  public static final int ic_home_black_24dp = 2131165423;

  public static final int ic_info = 2131165424;

  public static final int ic_info_black_24dp = 2131165425;

  public static final int ic_keyboard_black_24dp = 2131165426;


  /**
   * A third single skip, 2131165426 to 2131165428, leaves values three ahead of position.
   */
  public static final int ic_list_hourglass_24dp = 2131165428;

  /**
   * ic_m3_ names sort before ic_mtrl_ ones since the digit 3 has a lower code than the letter t;
   * the four ic_mtrl_ fields then follow at 2131165432 to 2131165435.
   */
  public static final int ic_m3_chip_check = 2131165429;

  public static final int ic_m3_chip_checked_circle = 2131165430;

  public static final int ic_m3_chip_close = 2131165431;

  public static final int ic_mtrl_checked_circle = 2131165432;

  public static final int ic_mtrl_chip_checked_black = 2131165433;

  public static final int ic_mtrl_chip_checked_circle = 2131165434;

  public static final int ic_mtrl_chip_close_circle = 2131165435;


  /**
   * Two more single skips surround this field: 2131165435 to 2131165437 here, and 2131165437 to
   * 2131165439 at ic_policy_black_24.
   */
  public static final int ic_play_arrow_white_24dp = 2131165437;


  public static final int ic_policy_black_24 = 2131165439;


  /**
   * A two-value skip, 2131165439 to 2131165442, the first that leaves out more than one number;
   * values now run seven ahead of position.
   */
  public static final int ic_search_black_24 = 2131165442;

  public static final int ic_share_white_24dp = 2131165443;

  public static final int ic_shopping_cart_black_24dp = 2131165444;

  public static final int ic_sort = 2131165445;

  public static final int ic_star_rate_black_18dp = 2131165446;

  public static final int ic_stop_white_24dp = 2131165447;

  public static final int indeterminate_static = 2131165448;


  /**
   * Another two-value skip, 2131165448 to 2131165451, putting values nine ahead of position.
   */
  public static final int kprogresshud_spinner = 2131165451;

  /**
   * m3_ fields sit ahead of material_ ones for the same digit-before-letter reason, and the eleven
   * m3_ fields use 2131165452 through 2131165462 without a gap.
   */
  public static final int m3_avd_hide_password = 2131165452;

  public static final int m3_avd_show_password = 2131165453;

  public static final int m3_bottom_sheet_drag_handle = 2131165454;

  public static final int m3_password_eye = 2131165455;

  public static final int m3_popupmenu_background_overlay = 2131165456;

  public static final int m3_radiobutton_ripple = 2131165457;

  public static final int m3_selection_control_ripple = 2131165458;

  public static final int m3_tabs_background = 2131165459;

  public static final int m3_tabs_line_indicator = 2131165460;

  public static final int m3_tabs_rounded_line_indicator = 2131165461;

  public static final int m3_tabs_transparent_background = 2131165462;

  public static final int material_cursor_drawable = 2131165463;

  public static final int material_ic_calendar_black_24dp = 2131165464;

  public static final int material_ic_clear_black_24dp = 2131165465;


  /**
   * The blank line above marks no break: material_ic_clear_black_24dp is 2131165465 and this field
   * is 2131165466, so the values stay consecutive.
   */
  public static final int material_ic_edit_black_24dp = 2131165466;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165467;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165468;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165469;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165470;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131165471;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131165472;

  public static final int md_btn_selected = 2131165473;

  public static final int md_btn_selected_dark = 2131165474;

  public static final int md_btn_selector = 2131165475;

  public static final int md_btn_selector_dark = 2131165476;

  public static final int md_btn_shape = 2131165477;

  public static final int md_item_selected = 2131165478;

  public static final int md_item_selected_dark = 2131165479;

  public static final int md_item_selector = 2131165480;

  public static final int md_item_selector_dark = 2131165481;

  public static final int md_item_shape = 2131165482;

  public static final int md_nav_back = 2131165483;

  public static final int md_transparent = 2131165484;

  /**
   * Skip from 2131165484 to 2131165486 between md_transparent and mp3, leaving values ten ahead of
   * position.
   */
  public static final int mp3 = 2131165486;

  public static final int mp3_progress = 2131165487;

  public static final int mtrl_bottomsheet_drag_handle = 2131165488;

  public static final int mtrl_checkbox_button = 2131165489;

  public static final int mtrl_checkbox_button_checked_unchecked = 2131165490;

  public static final int mtrl_checkbox_button_icon = 2131165491;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165492;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165493;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165494;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165495;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165496;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165497;

  /**
   * This field comes after all seven mtrl_checkbox_button_icon fields because, after the shared
   * prefix, u (117) sorts above i (105); its value is 2131165498.
   */
  public static final int mtrl_checkbox_button_unchecked_checked = 2131165498;

  public static final int mtrl_dialog_background = 2131165499;

  public static final int mtrl_dropdown_arrow = 2131165500;

  public static final int mtrl_ic_arrow_drop_down = 2131165501;

  public static final int mtrl_ic_arrow_drop_up = 2131165502;

  public static final int mtrl_ic_cancel = 2131165503;

  public static final int mtrl_ic_check_mark = 2131165504;

  public static final int mtrl_ic_checkbox_checked = 2131165505;

  public static final int mtrl_ic_checkbox_unchecked = 2131165506;

  public static final int mtrl_ic_error = 2131165507;

  public static final int mtrl_ic_indeterminate = 2131165508;

  public static final int mtrl_navigation_bar_item_background = 2131165509;

  public static final int mtrl_popupmenu_background = 2131165510;

  public static final int mtrl_popupmenu_background_overlay = 2131165511;

  /**
   * The ten mtrl_switch_thumb fields take consecutive values 2131165512 through 2131165521; their
   * order follows the full name text, so mtrl_switch_thumb_checked_unchecked (2131165515) sits
   * before mtrl_switch_thumb_pressed (2131165516).
   */
  public static final int mtrl_switch_thumb = 2131165512;

  public static final int mtrl_switch_thumb_checked = 2131165513;

  public static final int mtrl_switch_thumb_checked_pressed = 2131165514;

  public static final int mtrl_switch_thumb_checked_unchecked = 2131165515;

  public static final int mtrl_switch_thumb_pressed = 2131165516;

  public static final int mtrl_switch_thumb_pressed_checked = 2131165517;

  public static final int mtrl_switch_thumb_pressed_unchecked = 2131165518;

  public static final int mtrl_switch_thumb_unchecked = 2131165519;

  public static final int mtrl_switch_thumb_unchecked_checked = 2131165520;

  public static final int mtrl_switch_thumb_unchecked_pressed = 2131165521;

  public static final int mtrl_switch_track = 2131165522;

  public static final int mtrl_switch_track_decoration = 2131165523;

  public static final int mtrl_tabs_default_indicator = 2131165524;

  public static final int navigation_empty_icon = 2131165525;

  /**
   * no_sound (2131165526) precedes nopreview (2131165527) because the underscore sorts below the
   * letter p, even though it reads as a word break.
   */
  public static final int no_sound = 2131165526;

  public static final int nopreview = 2131165527;

  public static final int notification_action_background = 2131165528;

  /**
   * notification_bg_low and its two _low_ variants (2131165530 to 2131165532) sit between
   * notification_bg and notification_bg_normal, since l sorts below n after the shared text.
   */
  public static final int notification_bg = 2131165529;

  public static final int notification_bg_low = 2131165530;

  public static final int notification_bg_low_normal = 2131165531;

  public static final int notification_bg_low_pressed = 2131165532;

  public static final int notification_bg_normal = 2131165533;

  public static final int notification_bg_normal_pressed = 2131165534;

  public static final int notification_icon_background = 2131165535;

  public static final int notification_oversize_large_icon_bg = 2131165536;

  public static final int notification_template_icon_bg = 2131165537;

  public static final int notification_template_icon_low_bg = 2131165538;

  public static final int notification_tile_bg = 2131165539;

  public static final int notify_panel_notification_icon_bg = 2131165540;

  public static final int offline_dialog_background = 2131165541;

  public static final int offline_dialog_default_icon_42dp = 2131165542;

  public static final int other = 2131165543;

  public static final int outline_play_arrow_black_24 = 2131165544;

  public static final int outline_playlist_play_black_24 = 2131165545;

  public static final int outline_queue_music_black_24 = 2131165546;

  public static final int outline_stop_black_24 = 2131165547;

  /**
   * Skip from 2131165547 to 2131165549 between outline_stop_black_24 and this field.
   */
  public static final int preference_list_divider_material = 2131165549;

  public static final int progress_bg = 2131165550;

  public static final int rotate = 2131165551;

  public static final int rotate_progress = 2131165552;


  /**
   * Largest jump in the table: rotate_progress is 2131165552 and sound is 2131165560, so the seven
   * values 2131165553 to 2131165559 go to no field here.
   */
  public static final int sound = 2131165560;

  public static final int supervideocompressor = 2131165561;


  /**
   * The blank line above again marks no break: the field before is 2131165561 and this one is
   * 2131165562.
   */
  public static final int test_level_drawable = 2131165562;

  public static final int tooltip_frame_dark = 2131165563;

  public static final int tooltip_frame_light = 2131165564;

  public static final int video_size = 2131165565;

  public static final int video_size_blue = 2131165566;

  public static final int whatsapp = 2131165567;

  /**
   * Highest value, 2131165568, which is 344 above the first; the 345 values in that span hold 327
   * fields, leaving 18 numbers with no field across the skips noted above.
   */
  public static final int youtube = 2131165568;

}
