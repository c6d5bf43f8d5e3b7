package com.telritix;

public final class R {
    public static final class anim {
        public static final int sapi_cycle_interpolator = 0x7f04000d;
        public static final int sapi_push_bottom_in = 0x7f04000e;
        public static final int sapi_push_bottom_out = 0x7f04000f;
        public static final int sapi_rotate_90_degrees_anticlockwise = 0x7f040010;
        public static final int sapi_rotate_90_degrees_clockwise = 0x7f040011;
    }
    public static final class attr {
        public static final int centered = 0x7f010000;
        public static final int fillColor = 0x7f01000d;
        public static final int pageColor = 0x7f01000e;
        public static final int radius = 0x7f01000f;
        public static final int snap = 0x7f010010;
        public static final int strokeColor = 0x7f010011;
        public static final int selectedColor = 0x7f010001;
        public static final int strokeWidth = 0x7f010002;
        public static final int unselectedColor = 0x7f010003;
        public static final int vpiCirclePageIndicatorStyle = 0x7f010040;
        public static final int vpiIconPageIndicatorStyle = 0x7f010041;
        public static final int vpiLinePageIndicatorStyle = 0x7f010042;
        public static final int vpiTabPageIndicatorStyle = 0x7f010044;
        public static final int vpiTitlePageIndicatorStyle = 0x7f010043;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010045;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered = 0x7f0a0001;
        public static final int default_circle_indicator_snap = 0x7f0a0002;
    }
    public static final class color {
        public static final int default_circle_indicator_fill_color = 0x7f0b007c;
        public static final int default_circle_indicator_page_color = 0x7f0b007d;
        public static final int default_circle_indicator_stroke_color = 0x7f0b007e;
        public static final int possible_result_points = 0x7f0b00e3;
        public static final int result_points = 0x7f0b00e6;
        public static final int result_view = 0x7f0b00e7;
        public static final int sapi_alert_dialog_bg_grey = 0x7f0b00e8;
        public static final int sapi_alert_dialog_bg_white = 0x7f0b00e9;
        public static final int sapi_alert_dialog_btn_pressed_bg = 0x7f0b00ea;
        public static final int sapi_alert_dialog_btn_text = 0x7f0b00eb;
        public static final int sapi_alert_dialog_content_text = 0x7f0b00ec;
        public static final int sapi_alert_dialog_title_text = 0x7f0b00ed;
        public static final int sapi_background_color = 0x7f0b00ee;
        public static final int sapi_btn_text_color = 0x7f0b00ef;
        public static final int sapi_edit_hint_color = 0x7f0b00f0;
        public static final int sapi_edit_neting_color = 0x7f0b00f1;
        public static final int sapi_edit_text_color = 0x7f0b00f2;
        public static final int sapi_error_text_color = 0x7f0b00f3;
        public static final int sapi_image_recommend_background_grey = 0x7f0b00f4;
        public static final int sapi_image_recommend_background_white = 0x7f0b00f5;
        public static final int sapi_image_recommend_list_scroll_bar = 0x7f0b00f6;
        public static final int sapi_qr_scan_tip_text_color = 0x7f0b00f7;
        public static final int sapi_qr_tips_background = 0x7f0b00f8;
        public static final int sapi_show_text_color = 0x7f0b00f9;
        public static final int sapi_show_text_color_disabled = 0x7f0b00fa;
        public static final int sapi_tab_item_background_color_checked = 0x7f0b00fb;
        public static final int sapi_tab_item_background_color_unchecked = 0x7f0b00fc;
        public static final int sapi_tab_normal_color = 0x7f0b00fd;
        public static final int sapi_tab_pressed_color = 0x7f0b00fe;
        public static final int sapi_tip_text_color = 0x7f0b00ff;
        public static final int sapi_title_text_color = 0x7f0b0100;
        public static final int sapi_transparent = 0x7f0b0101;
        public static final int sapi_voice_pwd_intro_text_color = 0x7f0b0102;
        public static final int viewfinder_laser = 0x7f0b010a;
        public static final int viewfinder_mask = 0x7f0b010b;
        public static final int vpi__background_holo_dark = 0x7f0b010e;
        public static final int vpi__background_holo_light = 0x7f0b010f;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f0b0110;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f0b0111;
        public static final int vpi__bright_foreground_holo_dark = 0x7f0b0112;
        public static final int vpi__bright_foreground_holo_light = 0x7f0b0113;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f0b0114;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f0b0115;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius = 0x7f070065;
        public static final int default_circle_indicator_stroke_width = 0x7f070066;
        public static final int half_padding = 0x7f07009e;
        public static final int sapi_action_item_horizontal_margin = 0x7f0700b7;
        public static final int sapi_action_item_vertical_margin = 0x7f0700b8;
        public static final int sapi_image_recommend_alert_corner = 0x7f0700b9;
        public static final int sapi_margin_top = 0x7f0700ba;
        public static final int sapi_standard_margin = 0x7f0700bb;
        public static final int sapi_text_hint_size = 0x7f0700bc;
        public static final int sapi_text_size = 0x7f0700bd;
        public static final int sapi_text_tip_size = 0x7f0700be;
        public static final int sapi_verifycodeimg_height = 0x7f0700bf;
        public static final int sapi_verifycodeimg_width = 0x7f0700c0;
        public static final int standard_padding = 0x7f0700c4;
    }
    public static final class drawable {
        public static final int sapi_bg_scan_mask = 0x7f02013e;
        public static final int sapi_btn_back = 0x7f02013f;
        public static final int sapi_btn_disabled = 0x7f020140;
        public static final int sapi_btn_normal = 0x7f020141;
        public static final int sapi_btn_pressed = 0x7f020142;
        public static final int sapi_btn_recording_icon_normal = 0x7f020143;
        public static final int sapi_btn_recording_icon_pressed = 0x7f020144;
        public static final int sapi_btn_selector = 0x7f020145;
        public static final int sapi_clear_btn_normal = 0x7f020146;
        public static final int sapi_clear_btn_pressed = 0x7f020147;
        public static final int sapi_clear_btn_selector = 0x7f020148;
        public static final int sapi_dialog_background_opaque = 0x7f020149;
        public static final int sapi_dialog_background_transparent = 0x7f02014a;
        public static final int sapi_icon_account = 0x7f02014b;
        public static final int sapi_icon_baidu_logo = 0x7f02014c;
        public static final int sapi_icon_connection_failed = 0x7f02014d;
        public static final int sapi_icon_loading_spinner = 0x7f02014e;
        public static final int sapi_icon_mic = 0x7f02014f;
        public static final int sapi_icon_network_unavailable = 0x7f020150;
        public static final int sapi_icon_progress_indicator_step1 = 0x7f020151;
        public static final int sapi_icon_progress_indicator_step2 = 0x7f020152;
        public static final int sapi_icon_progress_indicator_step3 = 0x7f020153;
        public static final int sapi_icon_recycle_bin = 0x7f020154;
        public static final int sapi_icon_right = 0x7f020155;
        public static final int sapi_icon_voice_pwd_intro_1 = 0x7f020156;
        public static final int sapi_icon_voice_pwd_intro_2 = 0x7f020157;
        public static final int sapi_icon_voice_pwd_intro_3 = 0x7f020158;
        public static final int sapi_icon_warn = 0x7f020159;
        public static final int sapi_input = 0x7f02015a;
        public static final int sapi_loading_spinner_animator = 0x7f02015b;
        public static final int sapi_negative_btn_normal = 0x7f02015c;
        public static final int sapi_negative_btn_pressed = 0x7f02015d;
        public static final int sapi_negative_btn_selector = 0x7f02015e;
        public static final int sapi_positive_btn_normal = 0x7f02015f;
        public static final int sapi_positive_btn_pressed = 0x7f020160;
        public static final int sapi_positive_btn_selector = 0x7f020161;
        public static final int sapi_qrcode_scan_line = 0x7f020162;
        public static final int sapi_title_bg = 0x7f020163;
    }
    public static final class id {
        public static final int auto_focus = 0x7f0c0000;
        public static final int decode = 0x7f0c0001;
        public static final int decode_failed = 0x7f0c0002;
        public static final int decode_succeeded = 0x7f0c0003;
        public static final int launch_product_query = 0x7f0c0012;
        public static final int quit = 0x7f0c0013;
        public static final int restart_preview = 0x7f0c0014;
        public static final int return_scan_result = 0x7f0c0015;
        public static final int preview_view = 0x7f0c0209;
        public static final int viewfinder_view = 0x7f0c020a;
        public static final int qrcode_scan_tip_text = 0x7f0c020b;
        public static final int msg_text = 0x7f0c020c;
        public static final int negative_btn = 0x7f0c020e;
        public static final int neutral_btn = 0x7f0c0210;
        public static final int positive_btn = 0x7f0c020f;
        public static final int view_switcher = 0x7f0c020d;
        public static final int btn_finish = 0x7f0c0220;
        public static final int btn_finish_text = 0x7f0c0221;
        public static final int btn_license = 0x7f0c0225;
        public static final int btn_setup = 0x7f0c0222;
        public static final int btn_setup_text = 0x7f0c0223;
        public static final int license_checkbox = 0x7f0c0224;
        public static final int page_indicator = 0x7f0c0227;
        public static final int view_pager = 0x7f0c0226;
        public static final int btn_recording = 0x7f0c022b;
        public static final int btn_recording_text = 0x7f0c022c;
        public static final int btn_network_settings = 0x7f0c0212;
        public static final int layout_recording_btn_move_tip = 0x7f0c0213;
        public static final int layout_recording_btn_up_tip = 0x7f0c0214;
        public static final int sapi_title_layout = 0x7f0c0215;
        public static final int title_btn_left = 0x7f0c0216;
        public static final int title = 0x7f0c0217;
        public static final int title_btn_right = 0x7f0c0218;
        public static final int toast_abstract_line = 0x7f0c0219;
        public static final int toast_detail_line = 0x7f0c021a;
        public static final int progress_indicator = 0x7f0c022d;
        public static final int account_layout = 0x7f0c021b;
        public static final int account = 0x7f0c021c;
        public static final int clear_account = 0x7f0c021d;
        public static final int layout_current_account = 0x7f0c021e;
        public static final int account_name = 0x7f0c021f;
        public static final int sign_up_text = 0x7f0c022e;
        public static final int verify_text = 0x7f0c022a;
        public static final int sapi_webview = 0x7f0c022f;
        public static final int btn_retry = 0x7f0c0211;
        public static final int intro_icon = 0x7f0c0228;
        public static final int intro_text = 0x7f0c0229;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation = 0x7f0d0000;
        public static final int sapi_capture_mask_tip_margin = 0x7f0d0001;
    }
    public static final class layout {
        public static final int layout_sapi_capture = 0x7f030070;
        public static final int layout_sapi_dialog_alert = 0x7f030071;
        public static final int layout_sapi_dialog_loading = 0x7f030072;
        public static final int layout_sapi_loading_timeout = 0x7f030073;
        public static final int layout_sapi_network_unavailable = 0x7f030074;
        public static final int layout_sapi_recording_btn_move_tip = 0x7f030075;
        public static final int layout_sapi_recording_btn_up_tip = 0x7f030076;
        public static final int layout_sapi_title_bar = 0x7f030077;
        public static final int layout_sapi_toast = 0x7f030078;
        public static final int layout_sapi_voice_pwd_check = 0x7f030079;
        public static final int layout_sapi_voice_pwd_guide = 0x7f03007a;
        public static final int layout_sapi_voice_pwd_intro = 0x7f03007b;
        public static final int layout_sapi_voice_pwd_intro_item = 0x7f03007c;
        public static final int layout_sapi_voice_pwd_login = 0x7f03007d;
        public static final int layout_sapi_voice_pwd_setup = 0x7f03007e;
        public static final int layout_sapi_webview = 0x7f03007f;
        public static final int layout_sapi_webview_with_title_bar = 0x7f030080;
    }
    public static final class raw {
        public static final int beep = 0x7f060005;
    }
    public static final class string {
        public static final int button_ok = 0x7f0900ea;
        public static final int msg_camera_framework_bug = 0x7f090220;
        public static final int sapi_app_name = 0x7f09024d;
        public static final int sapi_main_activity_title_about = 0x7f0902a9;
        public static final int sapi_main_activity_tab_title_login = 0x7f0902a6;
        public static final int sapi_main_activity_tab_title_register = 0x7f0902a8;
        public static final int sapi_main_activity_tab_title_account_manager = 0x7f0902a5;
        public static final int sapi_smscode_resent_after_60s = 0x7f0902d3;
        public static final int sapi_smscode_sent_again = 0x7f0902d4;
        public static final int sapi_smscode_resent = 0x7f0902d2;
        public static final int sapi_getting_smscode = 0x7f090286;
        public static final int sapi_username_not_exists = 0x7f090306;
        public static final int sapi_username_cannot_use = 0x7f0902ff;
        public static final int sapi_username_over_length = 0x7f090308;
        public static final int sapi_username_format_error = 0x7f090302;
        public static final int sapi_username_exist = 0x7f090301;
        public static final int sapi_smscode_tip = 0x7f0902d6;
        public static final int sapi_username_limit = 0x7f090304;
        public static final int sapi_username_tip = 0x7f09030a;
        public static final int sapi_login_fail_over_limit = 0x7f0902a0;
        public static final int sapi_not_get_smscode = 0x7f0902af;
        public static final int sapi_smscode_over_buget = 0x7f0902d1;
        public static final int sapi_dynamic_login_title = 0x7f090268;
        public static final int sapi_dynamic_pwd_expired_error = 0x7f09026a;
        public static final int sapi_dynamic_login_link = 0x7f090267;
        public static final int sapi_dynamic_pwd_sms_ask_frequently = 0x7f09026d;
        public static final int sapi_dynamic_login_btn_sendsms = 0x7f090266;
        public static final int sapi_dynamic_pwd_sms_send_success = 0x7f09026e;
        public static final int sapi_dynamic_smscode_empty_error = 0x7f09026f;
        public static final int sapi_dynamic_smscode_hint = 0x7f090270;
        public static final int sapi_dynamic_phone_empty_error = 0x7f090269;
        public static final int sapi_password_limit = 0x7f0902b3;
        public static final int sapi_verifycode_input_error = 0x7f09030d;
        public static final int sapi_password_format_error2 = 0x7f0902b2;
        public static final int sapi_password_title = 0x7f0902b6;
        public static final int sapi_password_tip = 0x7f0902b5;
        public static final int sapi_password_format_error = 0x7f0902b1;
        public static final int sapi_password_wrong = 0x7f0902b7;
        public static final int sapi_password_over_length = 0x7f0902b4;
        public static final int sapi_weak_password = 0x7f090349;
        public static final int sapi_forget_password_title = 0x7f090284;
        public static final int sapi_digits = 0x7f090263;
        public static final int sapi_verifycode_tip = 0x7f09030f;
        public static final int sapi_email_tip = 0x7f090274;
        public static final int sapi_login_success = 0x7f0902a2;
        public static final int sapi_regist_btn_text = 0x7f0902c5;
        public static final int sapi_regist_success = 0x7f0902c6;
        public static final int sapi_verifycode_input_error2 = 0x7f09030e;
        public static final int sapi_phone_format_error2 = 0x7f0902ba;
        public static final int sapi_phone_hint = 0x7f0902bb;
        public static final int sapi_regist_baidu_account = 0x7f0902c4;
        public static final int sapi_phone_tip = 0x7f0902bf;
        public static final int sapi_smscode_sent_to = 0x7f0902d5;
        public static final int sapi_change = 0x7f090257;
        public static final int sapi_cheat = 0x7f090259;
        public static final int sapi_smscode_expired = 0x7f0902d0;
        public static final int sapi_error_text = 0x7f090276;
        public static final int sapi_smscode = 0x7f0902cd;
        public static final int sapi_smscode_too_much = 0x7f0902d7;
        public static final int sapi_modify_password_title = 0x7f0902ac;
        public static final int sapi_device_login_error = 0x7f090261;
        public static final int sapi_network_fail = 0x7f0902ad;
        public static final int sapi_phone_registed = 0x7f0902be;
        public static final int sapi_phone_format_error = 0x7f0902b9;
        public static final int sapi_phone_not_exists = 0x7f0902bd;
        public static final int sapi_username_registed = 0x7f090309;
        public static final int sapi_status_regist = 0x7f0902e1;
        public static final int sapi_login = 0x7f09029a;
        public static final int sapi_share_label = 0x7f0902cb;
        public static final int sapi_voice_upload_success_msg = 0x7f090348;
        public static final int sapi_logout = 0x7f0902a4;
        public static final int sapi_change_pwd_success = 0x7f090258;
        public static final int sapi_status_logon = 0x7f0902e0;
        public static final int sapi_suggest_title = 0x7f0902e6;
        public static final int sapi_show = 0x7f0902cc;
        public static final int sapi_status_title = 0x7f0902e2;
        public static final int sapi_main_activity_title_display_name = 0x7f0902aa;
        public static final int sapi_loga = 0x7f090299;
        public static final int sapi_logining = 0x7f0902a3;
        public static final int sapi_status_unregist = 0x7f0902e4;
        public static final int sapi_image_recommend_default_text = 0x7f090292;
        public static final int sapi_agree_tip = 0x7f09024b;
        public static final int sapi_sure = 0x7f0902e7;
        public static final int sapi_agree_link = 0x7f09024a;
        public static final int sapi_unite_verify = 0x7f0902eb;
        public static final int sapi_status_unlogin = 0x7f0902e3;
        public static final int sapi_phoneNumber_title = 0x7f0902b8;
        public static final int sapi_common_loading_timeout = 0x7f09025d;
        public static final int sapi_version_too_old = 0x7f090310;
        public static final int sapi_common_invalid_params = 0x7f09025c;
        public static final int sapi_unite_bind = 0x7f0902ea;
        public static final int sapi_regist = 0x7f0902c3;
        public static final int sapi_ptoken_title = 0x7f0902c0;
        public static final int sapi_sex_tip = 0x7f0902c9;
        public static final int sapi_login_dialog_delete_account_message = 0x7f09029f;
        public static final int sapi_login_dialog_delete_account_btn_ok = 0x7f09029e;
        public static final int sapi_login_account_tip = 0x7f09029b;
        public static final int sapi_account_mgr_add_account = 0x7f090243;
        public static final int sapi_alert_dialog_default_msg_text = 0x7f09024c;
        public static final int sapi_common_setting_btn_text = 0x7f090260;
        public static final int sapi_common_retry_btn_text = 0x7f09025f;
        public static final int sapi_common_network_unavailable = 0x7f09025e;
        public static final int sapi_common_back_btn_text = 0x7f09025b;
        public static final int sapi_social_other_login_ways = 0x7f0902de;
        public static final int sapi_FastReg_agree_baidu_rules = 0x7f090225;
        public static final int sapi_FastReg_btn_reg = 0x7f090226;
        public static final int sapi_FastReg_main_tips = 0x7f090227;
        public static final int sapi_FastReg_not_agree_rules = 0x7f090228;
        public static final int sapi_FastReg_other_tips = 0x7f090229;
        public static final int sapi_FastReg_overseas_reg = 0x7f09022a;
        public static final int sapi_FastReg_sms_ask_frequently = 0x7f09022b;
        public static final int sapi_FastReg_sms_format_error = 0x7f09022c;
        public static final int sapi_FastReg_sms_frequently = 0x7f09022d;
        public static final int sapi_FastReg_sms_mobile_exist_error = 0x7f09022e;
        public static final int sapi_FastReg_sms_not_exist_error = 0x7f09022f;
        public static final int sapi_FastReg_sms_reg_error = 0x7f090230;
        public static final int sapi_Fastreg_SIM_absent = 0x7f090231;
        public static final int sapi_Fastreg_SIM_locked = 0x7f090232;
        public static final int sapi_Fastreg_SIM_unknown = 0x7f090233;
        public static final int sapi_Fastreg_permission_deny = 0x7f090234;
        public static final int sapi_QR_btn_retry = 0x7f090235;
        public static final int sapi_QR_capture_tips = 0x7f090236;
        public static final int sapi_QR_error_bduss_invalid = 0x7f090237;
        public static final int sapi_QR_error_cannot_login = 0x7f090238;
        public static final int sapi_QR_error_normalize_invalid = 0x7f090239;
        public static final int sapi_QR_error_qr_bduss_empty = 0x7f09023a;
        public static final int sapi_QR_error_qr_info_error = 0x7f09023b;
        public static final int sapi_QR_error_qr_invalid = 0x7f09023c;
        public static final int sapi_QR_from_tips = 0x7f09023d;
        public static final int sapi_QR_has_account_error = 0x7f09023e;
        public static final int sapi_QR_no_account_error = 0x7f09023f;
        public static final int sapi_QR_use_account_login_tips = 0x7f090240;
        public static final int sapi_QR_use_account_login_title = 0x7f090241;
        public static final int sapi_account_hint = 0x7f090242;
        public static final int sapi_account_mgr_btn_unbind = 0x7f090244;
        public static final int sapi_account_mgr_edit_btn_label = 0x7f090245;
        public static final int sapi_account_mgr_finish_btn_label = 0x7f090246;
        public static final int sapi_account_mgr_title_label = 0x7f090247;
        public static final int sapi_account_not_activate = 0x7f090248;
        public static final int sapi_account_tip = 0x7f090249;
        public static final int sapi_auth_widget_title_text = 0x7f09024e;
        public static final int sapi_back = 0x7f09024f;
        public static final int sapi_bduss_title = 0x7f090250;
        public static final int sapi_cannot_login = 0x7f090251;
        public static final int sapi_cannot_regist = 0x7f090252;
        public static final int sapi_capture_tip_text = 0x7f090253;
        public static final int sapi_capture_title_text = 0x7f090254;
        public static final int sapi_capture_turn_off_flash_light = 0x7f090255;
        public static final int sapi_capture_turn_on_flash_light = 0x7f090256;
        public static final int sapi_check_token_fail = 0x7f09025a;
        public static final int sapi_device_login_title = 0x7f090262;
        public static final int sapi_displayname_title = 0x7f090264;
        public static final int sapi_done = 0x7f090265;
        public static final int sapi_dynamic_pwd_phone_empty_error = 0x7f09026b;
        public static final int sapi_dynamic_pwd_phone_format_error = 0x7f09026c;
        public static final int sapi_email = 0x7f090271;
        public static final int sapi_email_format_error = 0x7f090272;
        public static final int sapi_email_login = 0x7f090273;
        public static final int sapi_email_title = 0x7f090275;
        public static final int sapi_face_check_guide_dialog_msg_text = 0x7f090277;
        public static final int sapi_face_check_guide_dialog_negative_btn_text = 0x7f090278;
        public static final int sapi_face_check_guide_dialog_positive_btn_text = 0x7f090279;
        public static final int sapi_face_login_login_title = 0x7f09027a;
        public static final int sapi_face_login_modify_title = 0x7f09027b;
        public static final int sapi_face_login_reg_title = 0x7f09027c;
        public static final int sapi_female = 0x7f09027d;
        public static final int sapi_filling = 0x7f09027e;
        public static final int sapi_filluname = 0x7f09027f;
        public static final int sapi_filluname_tip = 0x7f090280;
        public static final int sapi_filluprofile = 0x7f090281;
        public static final int sapi_force_offline_failed = 0x7f090282;
        public static final int sapi_forget_password = 0x7f090283;
        public static final int sapi_getSuggestName = 0x7f090285;
        public static final int sapi_hide = 0x7f090287;
        public static final int sapi_image_crop_btn_cancel = 0x7f090288;
        public static final int sapi_image_crop_btn_select = 0x7f090289;
        public static final int sapi_image_picker_btn_cancel_text = 0x7f09028a;
        public static final int sapi_image_picker_btn_pick_photo_text = 0x7f09028b;
        public static final int sapi_image_picker_btn_popular_photo_text = 0x7f09028c;
        public static final int sapi_image_picker_btn_take_photo_text = 0x7f09028d;
        public static final int sapi_image_picker_pick_photo_text = 0x7f09028e;
        public static final int sapi_image_picker_recommend_photo_text = 0x7f09028f;
        public static final int sapi_image_picker_take_photo_text = 0x7f090290;
        public static final int sapi_image_picker_title_text = 0x7f090291;
        public static final int sapi_image_recommend_dialog_content_text = 0x7f090293;
        public static final int sapi_image_recommend_dialog_negative_button_text = 0x7f090294;
        public static final int sapi_image_recommend_dialog_positive_button_text = 0x7f090295;
        public static final int sapi_image_recommend_network_unavailable = 0x7f090296;
        public static final int sapi_image_recommend_right_button_text = 0x7f090297;
        public static final int sapi_image_recommend_title_text = 0x7f090298;
        public static final int sapi_login_baidu_account = 0x7f09029c;
        public static final int sapi_login_dialog_delete_account_btn_cancel = 0x7f09029d;
        public static final int sapi_login_phone_tip = 0x7f0902a1;
        public static final int sapi_main_activity_tab_title_portrait = 0x7f0902a7;
        public static final int sapi_male = 0x7f0902ab;
        public static final int sapi_normal_login = 0x7f0902ae;
        public static final int sapi_operation_record_title = 0x7f0902b0;
        public static final int sapi_phone_login = 0x7f0902bc;
        public static final int sapi_recording_btn_move_tip_text = 0x7f0902c1;
        public static final int sapi_recording_btn_up_tip_text = 0x7f0902c2;
        public static final int sapi_registing = 0x7f0902c7;
        public static final int sapi_relogin_failed = 0x7f0902c8;
        public static final int sapi_share_description = 0x7f0902ca;
        public static final int sapi_smscode_error = 0x7f0902ce;
        public static final int sapi_smscode_error_too_much = 0x7f0902cf;
        public static final int sapi_social_desc = 0x7f0902d8;
        public static final int sapi_social_fillprofile_start_title = 0x7f0902d9;
        public static final int sapi_social_loading = 0x7f0902da;
        public static final int sapi_social_loading_error_refresh = 0x7f0902db;
        public static final int sapi_social_loading_refresh = 0x7f0902dc;
        public static final int sapi_social_loading_web = 0x7f0902dd;
        public static final int sapi_social_start_title = 0x7f0902df;
        public static final int sapi_stoken_title = 0x7f0902e5;
        public static final int sapi_tpl_not_permit = 0x7f0902e8;
        public static final int sapi_uid_title = 0x7f0902e9;
        public static final int sapi_unknown_error = 0x7f0902ec;
        public static final int sapi_user_has_username = 0x7f0902ed;
        public static final int sapi_user_offline = 0x7f0902ee;
        public static final int sapi_user_profile_click_to_fill_username = 0x7f0902ef;
        public static final int sapi_user_profile_download_failed = 0x7f0902f0;
        public static final int sapi_user_profile_downloading = 0x7f0902f1;
        public static final int sapi_user_profile_face_li_title = 0x7f0902f2;
        public static final int sapi_user_profile_failed_pick_portrait = 0x7f0902f3;
        public static final int sapi_user_profile_fill_username_success = 0x7f0902f4;
        public static final int sapi_user_profile_no_network = 0x7f0902f5;
        public static final int sapi_user_profile_portrait_info_unavailable = 0x7f0902f6;
        public static final int sapi_user_profile_portrait_li_title = 0x7f0902f7;
        public static final int sapi_user_profile_sdcard_unavailable = 0x7f0902f8;
        public static final int sapi_user_profile_title_label = 0x7f0902f9;
        public static final int sapi_user_profile_upload_no_network = 0x7f0902fa;
        public static final int sapi_user_profile_upload_success = 0x7f0902fb;
        public static final int sapi_user_profile_uploading = 0x7f0902fc;
        public static final int sapi_user_profile_username_li_title = 0x7f0902fd;
        public static final int sapi_user_profile_voice_li_title = 0x7f0902fe;
        public static final int sapi_username_email = 0x7f090300;
        public static final int sapi_username_format_error2 = 0x7f090303;
        public static final int sapi_username_login_link = 0x7f090305;
        public static final int sapi_username_not_support = 0x7f090307;
        public static final int sapi_username_title = 0x7f09030b;
        public static final int sapi_verifycode_hint = 0x7f09030c;
        public static final int sapi_voice_pwd_check_account_input_hint = 0x7f090311;
        public static final int sapi_voice_pwd_check_btn_finish_text = 0x7f090312;
        public static final int sapi_voice_pwd_check_confirm_account_dialog_msg_text = 0x7f090313;
        public static final int sapi_voice_pwd_check_confirm_account_dialog_negative_btn_text = 0x7f090314;
        public static final int sapi_voice_pwd_check_confirm_account_dialog_positive_btn_text = 0x7f090315;
        public static final int sapi_voice_pwd_check_detect_noisy_msg_text = 0x7f090316;
        public static final int sapi_voice_pwd_check_guide_dialog_msg_text = 0x7f090317;
        public static final int sapi_voice_pwd_check_guide_dialog_negative_btn_text = 0x7f090318;
        public static final int sapi_voice_pwd_check_guide_dialog_positive_btn_text = 0x7f090319;
        public static final int sapi_voice_pwd_check_op_desc = 0x7f09031a;
        public static final int sapi_voice_pwd_check_op_label = 0x7f09031b;
        public static final int sapi_voice_pwd_check_title_text = 0x7f09031c;
        public static final int sapi_voice_pwd_check_username_not_exist_tip = 0x7f09031d;
        public static final int sapi_voice_pwd_guide_account_label = 0x7f09031e;
        public static final int sapi_voice_pwd_guide_btn_setup_text = 0x7f09031f;
        public static final int sapi_voice_pwd_guide_detect_noisy_msg_text = 0x7f090320;
        public static final int sapi_voice_pwd_guide_dialog_btn_confirm = 0x7f090321;
        public static final int sapi_voice_pwd_guide_license_btn_text = 0x7f090322;
        public static final int sapi_voice_pwd_guide_noise_detecting_text = 0x7f090323;
        public static final int sapi_voice_pwd_guide_op_desc = 0x7f090324;
        public static final int sapi_voice_pwd_guide_op_label = 0x7f090325;
        public static final int sapi_voice_pwd_guide_right_title_btn_text = 0x7f090326;
        public static final int sapi_voice_pwd_guide_title_text = 0x7f090327;
        public static final int sapi_voice_pwd_intro_desc_1 = 0x7f090328;
        public static final int sapi_voice_pwd_intro_desc_2 = 0x7f090329;
        public static final int sapi_voice_pwd_intro_desc_3 = 0x7f09032a;
        public static final int sapi_voice_pwd_intro_title_text = 0x7f09032b;
        public static final int sapi_voice_pwd_license_title_text = 0x7f09032c;
        public static final int sapi_voice_pwd_login_loading_dialog_msg_text = 0x7f09032d;
        public static final int sapi_voice_pwd_login_login_failure = 0x7f09032e;
        public static final int sapi_voice_pwd_login_login_loading_msg_text = 0x7f09032f;
        public static final int sapi_voice_pwd_login_login_success = 0x7f090330;
        public static final int sapi_voice_pwd_login_title_text = 0x7f090331;
        public static final int sapi_voice_pwd_login_verify_failed = 0x7f090332;
        public static final int sapi_voice_pwd_setup_auth_expired = 0x7f090333;
        public static final int sapi_voice_pwd_setup_btn_recording_pressed_text = 0x7f090334;
        public static final int sapi_voice_pwd_setup_btn_recording_text = 0x7f090335;
        public static final int sapi_voice_pwd_setup_loading_dialog_msg_text = 0x7f090336;
        public static final int sapi_voice_pwd_setup_op_hint = 0x7f090337;
        public static final int sapi_voice_pwd_setup_quit_confirm_dialog_msg_text = 0x7f090338;
        public static final int sapi_voice_pwd_setup_quit_confirm_dialog_negative_btn_text = 0x7f090339;
        public static final int sapi_voice_pwd_setup_quit_confirm_dialog_positive_btn_text = 0x7f09033a;
        public static final int sapi_voice_pwd_setup_reg_failure = 0x7f09033b;
        public static final int sapi_voice_pwd_setup_reg_failure_dialog_negative_btn_text = 0x7f09033c;
        public static final int sapi_voice_pwd_setup_reg_failure_dialog_positive_btn_text = 0x7f09033d;
        public static final int sapi_voice_pwd_setup_reg_loading_msg_text = 0x7f09033e;
        public static final int sapi_voice_pwd_setup_success_dialog_btn_text = 0x7f09033f;
        public static final int sapi_voice_pwd_setup_success_dialog_msg_text = 0x7f090340;
        public static final int sapi_voice_pwd_setup_title_text = 0x7f090341;
        public static final int sapi_voice_pwd_setup_upload_progress_msg_text = 0x7f090342;
        public static final int sapi_voice_pwd_setup_voice_desc = 0x7f090343;
        public static final int sapi_voice_upload_failure_msg = 0x7f090344;
        public static final int sapi_voice_upload_failure_server_error = 0x7f090345;
        public static final int sapi_voice_upload_failure_speech_text_not_match = 0x7f090346;
        public static final int sapi_voice_upload_failure_speech_too_short = 0x7f090347;
        public static final int sapi_zxing_title = 0x7f09034a;
    }
    public static final class style {
        public static final int AnimBottom = 0x7f080001;
        public static final int BeautyDialog = 0x7f080003;
        public static final int FullHeightDialog = 0x7f08000d;
        public static final int SapiImagePicker = 0x7f08000e;
        public static final int SapiTheme = 0x7f08000f;
    }
    public static final class styleable {
        /**  Attributes that can be used with a CirclePageIndicator.
             @see #CirclePageIndicator_android_background
            @see #CirclePageIndicator_android_orientation
            @see #CirclePageIndicator_centered
            @see #CirclePageIndicator_fillColor
            @see #CirclePageIndicator_pageColor
            @see #CirclePageIndicator_radius
            @see #CirclePageIndicator_snap
            @see #CirclePageIndicator_strokeColor
            @see #CirclePageIndicator_strokeWidth
         */
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010000, 0x7f010002,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
            0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr name android:background
        */
        public static final int CirclePageIndicator_android_background = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #CirclePageIndicator} array.


          @attr name android:orientation
        */
        public static final int CirclePageIndicator_android_orientation = 0;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#centered}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

          @attr name com.telritix:centered
        */
        public static final int CirclePageIndicator_centered = 2;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#fillColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

          @attr name com.telritix:fillColor
        */
        public static final int CirclePageIndicator_fillColor = 4;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#pageColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

          @attr name com.telritix:pageColor
        */
        public static final int CirclePageIndicator_pageColor = 5;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#radius}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

          @attr name com.telritix:radius
        */
        public static final int CirclePageIndicator_radius = 6;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#snap}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

          @attr name com.telritix:snap
        */
        public static final int CirclePageIndicator_snap = 7;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#strokeColor}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

          @attr name com.telritix:strokeColor
        */
        public static final int CirclePageIndicator_strokeColor = 8;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#strokeWidth}
          attribute's value can be found in the {@link #CirclePageIndicator} array.

          @attr name com.telritix:strokeWidth
        */
        public static final int CirclePageIndicator_strokeWidth = 3;
        /**  Attributes that can be used with a ViewPagerIndicator.
             @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
            @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
            @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
            @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
            @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
            @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
         */
        public static final int[] ViewPagerIndicator = {
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
            0x7f010044, 0x7f010045
        };
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#vpiCirclePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.

          @attr name com.telritix:vpiCirclePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#vpiIconPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.

          @attr name com.telritix:vpiIconPageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#vpiLinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.

          @attr name com.telritix:vpiLinePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#vpiTabPageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.

          @attr name com.telritix:vpiTabPageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#vpiTitlePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.

          @attr name com.telritix:vpiTitlePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        /**
          <p>This symbol is the offset where the {@link com.telritix.R.attr#vpiUnderlinePageIndicatorStyle}
          attribute's value can be found in the {@link #ViewPagerIndicator} array.

          @attr name com.telritix:vpiUnderlinePageIndicatorStyle
        */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    };
}
