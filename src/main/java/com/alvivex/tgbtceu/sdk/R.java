package com.alvivex.tgbtceu.sdk;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131099724;
        public static int gray = 2131099780;
        public static int orange = 2131099813;
        public static int transparent = 2131099839;
        public static int txt_gray = 2131099852;
        public static int white = 2131099853;
        public static int whiteClear = 2131099854;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher = 2131231090;
        public static int ic_launcher_round = 2131231091;
        public static int ku_agree_bg_dialog = 2131231092;
        public static int ku_arrow_down = 2131231093;
        public static int ku_arrow_up = 2131231094;
        public static int ku_back = 2131231095;
        public static int ku_bg_border_et = 2131231096;
        public static int ku_bg_dialog = 2131231097;
        public static int ku_bg_facebookbutton = 2131231098;
        public static int ku_bg_googlebutton = 2131231099;
        public static int ku_bg_gray_et = 2131231100;
        public static int ku_bg_ly = 2131231101;
        public static int ku_bg_red = 2131231102;
        public static int ku_bg_spinner = 2131231103;
        public static int ku_bg_tip = 2131231104;
        public static int ku_bg_twittwebutton = 2131231105;
        public static int ku_bg_userbutton = 2131231106;
        public static int ku_bg_white_activity_login = 2131231107;
        public static int ku_bind_account_border = 2131231108;
        public static int ku_bind_gray_border = 2131231109;
        public static int ku_btn_blue_bg = 2131231110;
        public static int ku_btn_border_bg = 2131231111;
        public static int ku_btn_border_grep = 2131231112;
        public static int ku_btn_gray_bg_gray_border = 2131231113;
        public static int ku_btn_green_bg = 2131231114;
        public static int ku_btn_orange_bg = 2131231115;
        public static int ku_btn_white_bg_blue_border = 2131231116;
        public static int ku_btn_white_bg_green_border = 2131231117;
        public static int ku_btn_white_bg_yellow_border = 2131231118;
        public static int ku_bubangding = 2131231119;
        public static int ku_change_pwd_border = 2131231120;
        public static int ku_close = 2131231121;
        public static int ku_game_back = 2131231122;
        public static int ku_game_close = 2131231123;
        public static int ku_game_gou = 2131231124;
        public static int ku_game_goukuang = 2131231125;
        public static int ku_game_qvxiao = 2131231126;
        public static int ku_game_suo_n = 2131231127;
        public static int ku_game_suo_s = 2131231128;
        public static int ku_game_yonghu = 2131231129;
        public static int ku_game_zhanghu_n = 2131231130;
        public static int ku_game_zhanghu_s = 2131231131;
        public static int ku_game_zhankai = 2131231132;
        public static int ku_iccn_zhanghao = 2131231133;
        public static int ku_icon_close = 2131231134;
        public static int ku_icon_disagree = 2131231135;
        public static int ku_icon_eye_close = 2131231136;
        public static int ku_icon_eye_open = 2131231137;
        public static int ku_icon_facebook = 2131231138;
        public static int ku_icon_fb = 2131231139;
        public static int ku_icon_fb_small = 2131231140;
        public static int ku_icon_google = 2131231141;
        public static int ku_icon_google_small = 2131231142;
        public static int ku_icon_line = 2131231143;
        public static int ku_icon_line_small = 2131231144;
        public static int ku_icon_m = 2131231145;
        public static int ku_icon_m_small = 2131231146;
        public static int ku_icon_tourist = 2131231147;
        public static int ku_icon_tourist_small = 2131231148;
        public static int ku_icon_warning = 2131231149;
        public static int ku_line_gray_solid = 2131231150;
        public static int ku_line_gray_solid_list = 2131231151;
        public static int ku_lock = 2131231152;
        public static int ku_login_m2_border = 2131231153;
        public static int ku_login_m2_good = 2131231154;
        public static int ku_logo_big = 2131231155;
        public static int ku_logo_little = 2131231156;
        public static int ku_no_agree_bg_dialog = 2131231157;
        public static int ku_p_chk_dia_selecter = 2131231158;
        public static int ku_privacy_broder = 2131231159;
        public static int ku_privacy_y = 2131231160;
        public static int ku_rocket = 2131231161;
        public static int ku_sdk_but_bg = 2131231162;
        public static int ku_sdk_dialog_bg = 2131231163;
        public static int ku_sdk_dialog_bg1 = 2131231164;
        public static int ku_sdk_dialog_bottom_bg = 2131231165;
        public static int ku_sdk_diban = 2131231166;
        public static int ku_sdk_facebook = 2131231167;
        public static int ku_sdk_fb_but_bg = 2131231168;
        public static int ku_sdk_forpsw = 2131231169;
        public static int ku_sdk_google = 2131231170;
        public static int ku_sdk_google_but_bg = 2131231171;
        public static int ku_sdk_greplock = 2131231172;
        public static int ku_sdk_login_facebook = 2131231173;
        public static int ku_sdk_login_google = 2131231174;
        public static int ku_sdk_login_guest = 2131231175;
        public static int ku_sdk_login_twitter = 2131231176;
        public static int ku_sdk_twitter = 2131231177;
        public static int ku_sdk_zhanghao = 2131231178;
        public static int ku_title_delete = 2131231179;
        public static int ku_title_delete2 = 2131231180;
        public static int ku_webview_bg_dialog = 2131231181;
        public static int sdk_logo = 2131231261;

        private drawable() {}
    }

    public static final class id {
        public static int ban_account_btn = 2131362195;
        public static int ban_account_msg = 2131362196;
        public static int imgacconut = 2131362343;
        public static int imgfacebook = 2131362344;
        public static int imggoogle = 2131362345;
        public static int ku_account_bind_account_text = 2131362357;
        public static int ku_account_bind_activity_bind_btn = 2131362358;
        public static int ku_bind_account_activity_confirm_et = 2131362359;
        public static int ku_bind_activity_back = 2131362360;
        public static int ku_bind_pwd_activity_back_iv = 2131362361;
        public static int ku_bind_pwd_activity_back_iv1 = 2131362362;
        public static int ku_bind_pwd_activity_pwd_confirm_et = 2131362363;
        public static int ku_bind_pwd_activity_pwd_confirm_et1 = 2131362364;
        public static int ku_bind_pwd_activity_title_tv = 2131362365;
        public static int ku_change_pwd_activity_back_iv = 2131362366;
        public static int ku_change_pwd_activity_back_iv1 = 2131362367;
        public static int ku_change_pwd_activity_pwd_change_btn = 2131362368;
        public static int ku_change_pwd_activity_pwd_confirm_et = 2131362369;
        public static int ku_change_pwd_activity_pwd_new_et = 2131362370;
        public static int ku_change_pwd_activity_pwd_old_et = 2131362371;
        public static int ku_change_pwd_activity_title_tv = 2131362372;
        public static int ku_facebook_bind_facebook_text = 2131362373;
        public static int ku_game_account_text = 2131362374;
        public static int ku_game_private_policy_activity_policy_title_tv = 2131362375;
        public static int ku_game_private_policy_activity_policy_title_tv1 = 2131362376;
        public static int ku_game_private_policy_activity_policy_wb = 2131362377;
        public static int ku_game_pwd = 2131362378;
        public static int ku_google_bind_google_text = 2131362379;
        public static int ku_login_ku2_activity_account_iv = 2131362380;
        public static int ku_login_ku2_activity_account_ll = 2131362381;
        public static int ku_login_ku2_activity_account_spinner_iv = 2131362382;
        public static int ku_login_ku2_activity_account_tv = 2131362383;
        public static int ku_login_ku2_activity_login_btn = 2131362384;
        public static int ku_login_ku2_activity_pwd_iv = 2131362385;
        public static int ku_login_ku2_activity_pwd_tv = 2131362386;
        public static int ku_sdk_agree = 2131362387;
        public static int ku_sdk_login_account = 2131362388;
        public static int ku_sdk_login_facebook = 2131362389;
        public static int ku_sdk_login_google = 2131362390;
        public static int ku_sdk_login_guest = 2131362391;
        public static int ku_sdk_login_line = 2131362392;
        public static int ku_sdk_no_agree = 2131362393;
        public static int rs_ll_login_account = 2131362591;

        private id() {}
    }

    public static final class layout {
        public static int ku_sdk_acconut_ban = 2131558566;
        public static int ku_sdk_acconut_bind = 2131558567;
        public static int ku_sdk_acconut_login = 2131558568;
        public static int ku_sdk_account_pop_list_item_layout = 2131558569;
        public static int ku_sdk_account_pop_list_layout = 2131558570;
        public static int ku_sdk_bind_account_activity_layout = 2131558571;
        public static int ku_sdk_change_pwd_activity_layout = 2131558572;
        public static int ku_sdk_login_ku2_activity_layout = 2131558573;
        public static int ku_sdk_login_kuthird_platform_activity_layout = 2131558574;
        public static int ku_sdk_login_third_platform2_activity_layout = 2131558575;
        public static int ku_sdk_private_policy_activity_layout = 2131558576;
        public static int ku_sdk_register_ku_activity_layout = 2131558577;
        public static int ku_sdk_splash_layout = 2131558578;
        public static int ku_sdk_tip_dialog_layout = 2131558579;
        public static int ku_sdk_update_dialog_layout = 2131558580;
        public static int ku_sdk_user_login = 2131558581;
        public static int ku_sdk_webcommon_layout = 2131558582;
        public static int ku_sdk_webcommon_layout2 = 2131558583;

        private layout() {}
    }

    public static final class raw {
        public static int ku_splash = 2131820551;

        private raw() {}
    }

    public static final class string {
        public static int filterAccount = 2131886376;
        public static int ku_api_init_tip = 2131886385;
        public static int ku_api_loading_tip = 2131886386;
        public static int ku_api_login_tip = 2131886387;
        public static int ku_api_pay_notify_tip = 2131886388;
        public static int ku_api_pay_tip = 2131886389;
        public static int ku_api_register_tip = 2131886390;
        public static int ku_change_pwd_fail_dialog_msg_txt = 2131886391;
        public static int ku_change_pwd_success_dialog_msg_txt = 2131886392;
        public static int ku_game_account_banned_from_login_please_contact_support = 2131886393;
        public static int ku_game_account_bind_activity_account_txt = 2131886394;
        public static int ku_game_account_bind_activity_bind_confirm_txt = 2131886395;
        public static int ku_game_account_bind_activity_pwd_txt = 2131886396;
        public static int ku_game_account_bind_activity_title_txt = 2131886397;
        public static int ku_game_account_bind_failed_tip = 2131886398;
        public static int ku_game_account_bind_success_tip = 2131886399;
        public static int ku_game_account_bind_tip = 2131886400;
        public static int ku_game_bind_tittle = 2131886401;
        public static int ku_game_bind_zt_b = 2131886402;
        public static int ku_game_bind_zt_w = 2131886403;
        public static int ku_game_change_pwd = 2131886404;
        public static int ku_game_change_pwd_activity_changepwd_txt = 2131886405;
        public static int ku_game_change_pwd_activity_newpwd_again_txt = 2131886406;
        public static int ku_game_change_pwd_activity_newpwd_txt = 2131886407;
        public static int ku_game_change_pwd_activity_oldpwd_txt = 2131886408;
        public static int ku_game_change_pwd_activity_pwd_tip = 2131886409;
        public static int ku_game_change_pwd_activity_title_txt = 2131886410;
        public static int ku_game_change_pwd_empty_pwd_tip = 2131886411;
        public static int ku_game_change_pwd_fail_dialog_old_pwd_tip = 2131886412;
        public static int ku_game_change_pwd_register_new_pwd_tip = 2131886413;
        public static int ku_game_change_pwd_success_tip = 2131886414;
        public static int ku_game_change_pwd_two_pwd_diff_tip = 2131886415;
        public static int ku_game_delete_the_account = 2131886416;
        public static int ku_game_exit_btn1_txt = 2131886417;
        public static int ku_game_exit_btn2_txt = 2131886418;
        public static int ku_game_exit_msg_txt = 2131886419;
        public static int ku_game_exit_title_txt = 2131886420;
        public static int ku_game_guest_register_failed_tip = 2131886421;
        public static int ku_game_guest_register_success_tip = 2131886422;
        public static int ku_game_login_account = 2131886423;
        public static int ku_game_login_account_1 = 2131886424;
        public static int ku_game_login_account_not_exist_tip = 2131886425;
        public static int ku_game_login_and_txt = 2131886426;
        public static int ku_game_login_facebook_txt = 2131886427;
        public static int ku_game_login_failed_tip = 2131886428;
        public static int ku_game_login_google_txt = 2131886429;
        public static int ku_game_login_guest_1 = 2131886430;
        public static int ku_game_login_have_account_txt = 2131886431;
        public static int ku_game_login_k_activity_forget_pwd_tip = 2131886432;
        public static int ku_game_login_line_txt = 2131886433;
        public static int ku_game_login_login_txt = 2131886434;
        public static int ku_game_login_m2_activity_binding_txt = 2131886435;
        public static int ku_game_login_m2_activity_change_account_txt = 2131886436;
        public static int ku_game_login_m2_activity_change_pwd_txt = 2131886437;
        public static int ku_game_login_m2_activity_startgame_txt = 2131886438;
        public static int ku_game_login_m2_activity_welcome_back_txt = 2131886439;
        public static int ku_game_login_m_activity_account_invalid_txt = 2131886440;
        public static int ku_game_login_m_activity_login_other_txt = 2131886441;
        public static int ku_game_login_m_activity_login_txt = 2131886442;
        public static int ku_game_login_m_activity_pwd_invalid_txt = 2131886443;
        public static int ku_game_login_m_activity_register_txt = 2131886444;
        public static int ku_game_login_m_policy_tip = 2131886445;
        public static int ku_game_login_private_policy_txt = 2131886446;
        public static int ku_game_login_read_txt = 2131886447;
        public static int ku_game_login_service_txt = 2131886448;
        public static int ku_game_login_success_tip = 2131886449;
        public static int ku_game_login_tittle = 2131886450;
        public static int ku_game_login_tourist_txt = 2131886451;
        public static int ku_game_no = 2131886452;
        public static int ku_game_pay_frequent_time_tip = 2131886453;
        public static int ku_game_pay_gp_all_consume_tip = 2131886454;
        public static int ku_game_pay_gp_as_all_consume_tip = 2131886455;
        public static int ku_game_pay_gp_as_consume_tip = 2131886456;
        public static int ku_game_pay_gp_as_pay_tip = 2131886457;
        public static int ku_game_pay_gp_as_query_tip = 2131886458;
        public static int ku_game_pay_gp_consume_tip = 2131886459;
        public static int ku_game_pay_gp_init_failed_tip = 2131886460;
        public static int ku_game_pay_gp_pay_success_tip = 2131886461;
        public static int ku_game_pay_gp_query_failed_tip = 2131886462;
        public static int ku_game_pay_gp_try_again_tip = 2131886463;
        public static int ku_game_pay_gp_un_support_tip = 2131886464;
        public static int ku_game_policy_tittle = 2131886465;
        public static int ku_game_policy_tittle_agg = 2131886466;
        public static int ku_game_policy_tittle_deleteaccounttips = 2131886467;
        public static int ku_game_policy_tittle_noagg = 2131886468;
        public static int ku_game_private_policy_activity_title_txt = 2131886469;
        public static int ku_game_privatepolicy_agree_txt = 2131886470;
        public static int ku_game_register_m_activity_account_tip = 2131886471;
        public static int ku_game_register_m_activity_account_txt = 2131886472;
        public static int ku_game_register_m_activity_agree_policy_tip = 2131886473;
        public static int ku_game_register_m_activity_new_old_pwd_tip = 2131886474;
        public static int ku_game_register_m_activity_pwd_confirm_txt = 2131886475;
        public static int ku_game_register_m_activity_pwd_length_tip = 2131886476;
        public static int ku_game_register_m_activity_pwd_txt = 2131886477;
        public static int ku_game_register_m_activity_register_txt = 2131886478;
        public static int ku_game_register_m_activity_title_txt = 2131886479;
        public static int ku_game_register_pwd_activity_pwd_tip = 2131886480;
        public static int ku_game_register_succ_tip = 2131886481;
        public static int ku_game_share_cancel = 2131886482;
        public static int ku_game_share_cancel_tip = 2131886483;
        public static int ku_game_share_error = 2131886484;
        public static int ku_game_share_fail_tip = 2131886485;
        public static int ku_game_share_success_tip = 2131886486;
        public static int ku_game_the_corresponding_application_was_detected_please_install_it_before_the_payment = 2131886487;
        public static int ku_game_third_platfrom2_activity_account_bind_txt = 2131886488;
        public static int ku_game_third_platfrom2_activity_account_switch_txt = 2131886489;
        public static int ku_game_third_platfrom2_activity_bind_txt = 2131886490;
        public static int ku_game_third_platfrom2_activity_login_txt = 2131886491;
        public static int ku_game_third_platfrom2_activity_title_txt = 2131886492;
        public static int ku_game_third_platfrom_activity_login_other_txt = 2131886493;
        public static int ku_game_third_platfrom_activity_login_txt = 2131886494;
        public static int ku_game_third_platfrom_activity_pwd_txt = 2131886495;
        public static int ku_game_third_platfrom_activity_register_txt = 2131886496;
        public static int ku_game_tip = 2131886497;
        public static int ku_game_update_downbtn_txt = 2131886498;
        public static int ku_game_update_err_msg = 2131886499;
        public static int ku_game_update_size_txt = 2131886500;
        public static int ku_game_update_title_txt = 2131886501;
        public static int ku_game_update_version_txt = 2131886502;
        public static int ku_game_yes = 2131886503;
        public static int ku_inf_exit_error = 2131886504;
        public static int ku_inf_init_error = 2131886505;
        public static int ku_inf_login_error = 2131886506;
        public static int ku_inf_logout_error = 2131886507;
        public static int ku_inf_pay_error = 2131886508;
        public static int ku_inf_showfloat_error = 2131886509;
        public static int ku_inf_submitinfo_error = 2131886510;
        public static int ku_init_filed = 2131886511;
        public static int ku_init_success = 2131886512;
        public static int ku_msg_agree = 2131886513;
        public static int ku_msg_bind_cancel = 2131886514;
        public static int ku_msg_bind_failed = 2131886515;
        public static int ku_msg_cancel = 2131886516;
        public static int ku_msg_check_net = 2131886517;
        public static int ku_msg_login_cancel = 2131886518;
        public static int ku_msg_login_failed = 2131886519;
        public static int ku_msg_login_init_failed = 2131886520;
        public static int ku_msg_net_connect_failed = 2131886521;
        public static int ku_msg_request_api_failed = 2131886522;
        public static int ku_msg_request_error = 2131886523;
        public static int ku_msg_request_net_failed = 2131886524;

        private string() {}
    }

    public static final class style {
        public static int Animation = 2131951618;
        public static int AppTheme = 2131951656;
        public static int ku_main_activity_theme = 2131952105;
        public static int ku_main_dialog_theme = 2131952106;
        public static int ku_splash_activity_theme = 2131952107;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2132082694;

        private xml() {}
    }
}
