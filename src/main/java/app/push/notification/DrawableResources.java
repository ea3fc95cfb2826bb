/*
 * Declares named int identifiers as public static final fields and does nothing else. Most fields
 * get their value inline. close_button, next_button and prev_button are blank finals set in the
 * static initializer instead, so their values are fixed only when the class initializes. Field
 * names and values both rise in the same order through the list.
 */
package app.push.notification;

/**
 * The class is final and has no methods, so it only serves as a namespace for these values.
 */
public final class DrawableResources {
  /**
   * A static final int with an inline initializer is a constant variable, so classes that read it
   * compile its value in. Changing a value here means recompiling those readers as well.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230859;

  public static final int abc_action_bar_item_background_material = 2131230860;

  public static final int abc_btn_borderless_material = 2131230861;

  public static final int abc_btn_check_material = 2131230862;

  public static final int abc_btn_check_material_anim = 2131230863;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230864;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230865;

  public static final int abc_btn_colored_material = 2131230866;

  public static final int abc_btn_default_mtrl_shape = 2131230867;

  public static final int abc_btn_radio_material = 2131230868;

  public static final int abc_btn_radio_material_anim = 2131230869;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230870;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230871;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230872;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230873;

  public static final int abc_cab_background_internal_bg = 2131230874;

  public static final int abc_cab_background_top_material = 2131230875;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230876;

  public static final int abc_control_background_material = 2131230877;

  public static final int abc_dialog_material_background = 2131230878;

  public static final int abc_edit_text_material = 2131230879;

  public static final int abc_ic_ab_back_material = 2131230880;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230881;

  public static final int abc_ic_clear_material = 2131230882;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230883;

  public static final int abc_ic_go_search_api_material = 2131230884;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230885;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230886;

  public static final int abc_ic_menu_overflow_material = 2131230887;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230888;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230889;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230890;

  public static final int abc_ic_search_api_material = 2131230891;

  public static final int abc_ic_voice_search_api_material = 2131230892;

  public static final int abc_item_background_holo_dark = 2131230893;

  public static final int abc_item_background_holo_light = 2131230894;

  public static final int abc_list_divider_material = 2131230895;

  public static final int abc_list_divider_mtrl_alpha = 2131230896;

  public static final int abc_list_focused_holo = 2131230897;

  public static final int abc_list_longpressed_holo = 2131230898;

  public static final int abc_list_pressed_holo_dark = 2131230899;

  public static final int abc_list_pressed_holo_light = 2131230900;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230901;

  public static final int abc_list_selector_background_transition_holo_light = 2131230902;

  public static final int abc_list_selector_disabled_holo_dark = 2131230903;

  public static final int abc_list_selector_disabled_holo_light = 2131230904;

  public static final int abc_list_selector_holo_dark = 2131230905;

  public static final int abc_list_selector_holo_light = 2131230906;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230907;

  public static final int abc_popup_background_mtrl_mult = 2131230908;

  public static final int abc_ratingbar_indicator_material = 2131230909;

  public static final int abc_ratingbar_material = 2131230910;

  public static final int abc_ratingbar_small_material = 2131230911;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230912;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230913;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230914;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230915;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230916;

  public static final int abc_seekbar_thumb_material = 2131230917;

  public static final int abc_seekbar_tick_mark_material = 2131230918;

  public static final int abc_seekbar_track_material = 2131230919;

  public static final int abc_spinner_mtrl_am_alpha = 2131230920;

  public static final int abc_spinner_textfield_background_material = 2131230921;

  /**
   * This is 2131230924, three above the previous field's 2131230921, so neighbouring values need
   * not be consecutive.
   */
  public static final int abc_switch_thumb_material = 2131230924;

  public static final int abc_switch_track_mtrl_alpha = 2131230925;

  public static final int abc_tab_indicator_material = 2131230926;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230927;

  public static final int abc_text_cursor_material = 2131230928;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230932;

  public static final int abc_textfield_default_mtrl_alpha = 2131230933;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230934;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230935;

  public static final int abc_textfield_search_material = 2131230936;

  public static final int abc_vector_test = 2131230937;

  public static final int browser_close_normal = 2131230978;

  public static final int browser_close_tap = 2131230979;

  public static final int browser_next_normal = 2131230980;

  public static final int browser_next_tap = 2131230981;

  public static final int browser_prev_normal = 2131230982;

  public static final int browser_prev_tap = 2131230983;

  public static final int btn_checkbox_checked_mtrl = 2131230984;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230985;

  public static final int btn_checkbox_unchecked_mtrl = 2131230986;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230987;

  public static final int btn_clear = 2131230988;

  public static final int btn_radio_off_mtrl = 2131230989;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230990;

  public static final int btn_radio_on_mtrl = 2131230991;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230992;

  /**
   * A blank final is not a constant variable. Readers get its value at run time after class
   * initialization, and it cannot be used as a case label in a switch.
   */
  public static final int close_button;

  /**
   * collapse is 2131231016, one above the 2131231015 that close_button receives in the static
   * block, so the two stay adjacent even though they are set in different places.
   */
  public static final int collapse = 2131231016;

  public static final int common_full_open_on_phone = 2131231040;

  /**
   * The eighteen fields from this one on take the consecutive values 2131231041 to 2131231058.
   */
  public static final int common_google_signin_btn_icon_dark = 2131231041;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231042;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231043;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231044;

  public static final int common_google_signin_btn_icon_disabled = 2131231045;

  public static final int common_google_signin_btn_icon_light = 2131231046;

  public static final int common_google_signin_btn_icon_light_focused = 2131231047;

  public static final int common_google_signin_btn_icon_light_normal = 2131231048;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231049;

  public static final int common_google_signin_btn_text_dark = 2131231050;

  public static final int common_google_signin_btn_text_dark_focused = 2131231051;

  public static final int common_google_signin_btn_text_dark_normal = 2131231052;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131231053;

  public static final int common_google_signin_btn_text_disabled = 2131231054;

  public static final int common_google_signin_btn_text_light = 2131231055;

  public static final int common_google_signin_btn_text_light_focused = 2131231056;

  public static final int common_google_signin_btn_text_light_normal = 2131231057;

  public static final int common_google_signin_btn_text_light_normal_background = 2131231058;

  public static final int googleg_disabled_color_18 = 2131231078;

  public static final int googleg_standard_color_18 = 2131231079;

  /**
   * The hiad_ fields run without gaps from 2131231080 to 2131231111. That is thirty-two values,
   * starting right after googleg_standard_color_18 at 2131231079.
   */
  public static final int hiad_app_down_btn_installing = 2131231080;

  public static final int hiad_app_down_btn_normal = 2131231081;

  public static final int hiad_app_down_btn_processing = 2131231082;

  public static final int hiad_banner_close_btn = 2131231083;

  public static final int hiad_banner_skip_whythisad = 2131231084;

  public static final int hiad_bg_ad_label = 2131231085;

  public static final int hiad_bg_permission_circle = 2131231086;

  public static final int hiad_bg_skip_text = 2131231087;

  public static final int hiad_btn_continue = 2131231088;

  public static final int hiad_btn_continue_pressed = 2131231089;

  public static final int hiad_choices_adchoice = 2131231090;

  public static final int hiad_choices_feedback_background = 2131231091;

  public static final int hiad_choices_feedback_close = 2131231092;

  public static final int hiad_choices_feedback_focus = 2131231093;

  public static final int hiad_choices_feedback_normal = 2131231094;

  public static final int hiad_choices_feedback_press = 2131231095;

  public static final int hiad_choices_feedback_special = 2131231096;

  public static final int hiad_choices_feedback_x = 2131231097;

  public static final int hiad_choices_whythisad_info = 2131231098;

  public static final int hiad_choices_whythisad_x = 2131231099;

  public static final int hiad_default_slogan = 2131231100;

  public static final int hiad_pause = 2131231101;

  public static final int hiad_play = 2131231102;

  public static final int hiad_play_mirror = 2131231103;

  public static final int hiad_selector_bg_btn_continue = 2131231104;

  public static final int hiad_selector_ic_sound_check = 2131231105;

  public static final int hiad_selector_ic_sound_check_mirror = 2131231106;

  public static final int hiad_video_buffer_progress = 2131231107;

  public static final int hiad_video_mute = 2131231108;

  public static final int hiad_video_mute_mirror = 2131231109;

  public static final int hiad_video_unmute = 2131231110;

  public static final int hiad_video_unmute_mirror = 2131231111;

  /**
   * The sequence skips here: ic_icon_delete is 2131231119, eight past hiad_video_unmute_mirror at
   * 2131231111.
   */
  public static final int ic_icon_delete = 2131231119;

  public static final int ic_launcher_background = 2131231121;

  public static final int ic_launcher_foreground = 2131231122;

  public static final int ic_mobeacon_play = 2131231126;

  public static final int image_placeholder = 2131231143;

  /**
   * Like close_button, this is set in the static block, and reading it triggers initialization of
   * this class.
   */
  public static final int next_button;

  public static final int not_mobeacon = 2131231206;

  /**
   * The eleven notification_ fields take 2131231207 to 2131231217 without a break.
   */
  public static final int notification_action_background = 2131231207;

  public static final int notification_bg = 2131231208;

  public static final int notification_bg_low = 2131231209;

  public static final int notification_bg_low_normal = 2131231210;

  public static final int notification_bg_low_pressed = 2131231211;

  public static final int notification_bg_normal = 2131231212;

  public static final int notification_bg_normal_pressed = 2131231213;

  public static final int notification_icon_background = 2131231214;

  public static final int notification_template_icon_bg = 2131231215;

  public static final int notification_template_icon_low_bg = 2131231216;

  public static final int notification_tile_bg = 2131231217;

  public static final int notify_panel_notification_icon_bg = 2131231218;

  /**
   * This is the third blank final. Each one must be definitely assigned exactly once in the static
   * initializer, or the class does not compile.
   */
  public static final int prev_button;

  public static final int rounded_layout = 2131231237;

  public static final int tooltip_frame_dark = 2131231261;

  public static final int tooltip_frame_light = 2131231262;

  /**
   * The six upsdk_ fields end the list, reaching 2131231275, the highest value here.
   */
  public static final int upsdk_btn_emphasis_normal_layer = 2131231270;

  public static final int upsdk_cancel_bg = 2131231271;

  public static final int upsdk_cancel_normal = 2131231272;

  public static final int upsdk_cancel_pressed_bg = 2131231273;

  public static final int upsdk_third_download_bg = 2131231274;

  public static final int upsdk_update_all_button = 2131231275;

  static {
    // 2131231015 places close_button between btn_radio_on_to_off_mtrl_animation (2131230992) and
    // collapse (2131231016), matching its position in the field list.
    close_button = 2131231015;
    // 2131231205 falls just below not_mobeacon at 2131231206, again matching field order.
    next_button = 2131231205;
    // 2131231230 lies between notify_panel_notification_icon_bg (2131231218) and rounded_layout
    // (2131231237).
    prev_button = 2131231230;
  }
}
