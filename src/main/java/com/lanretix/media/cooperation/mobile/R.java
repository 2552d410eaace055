package com.lanretix.media.cooperation.mobile;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int select_device_bg_fade_in = 2130771992;
        public static final int select_device_bg_fade_out = 2130771993;
        public static final int select_device_check_off = 2130771994;
        public static final int select_device_check_on = 2130771995;
        public static final int select_device_panel_slide_in = 2130771996;
        public static final int select_device_panel_slide_out = 2130771997;
        public static final int slot_bg_fade_in = 2130771998;
        public static final int slot_in_image = 2130771999;
        public static final int slot_in_shine = 2130772000;
        public static final int slot_over_fade_in = 2130772001;
        public static final int slot_progress = 2130772002;
        public static final int terms_dialog_enter = 2130772003;
        public static final int terms_dialog_exit = 2130772004;

        private anim() {
        }
    }

    public static final class bool {
        public static final int isScreenLarge = 2130968580;

        private bool() {
        }
    }

    public static final class color {
        public static final int select_device_bg = 2131034259;
        public static final int slot_in_bg = 2131034262;
        public static final int white = 2131034284;

        private color() {
        }
    }

    public static final class dimen {
        public static final int btn_link_height_p = 2131099800;
        public static final int btn_link_height_t = 2131099801;
        public static final int btn_link_margin_right_p = 2131099802;
        public static final int btn_link_margin_right_t = 2131099803;
        public static final int btn_link_padding_bottom_p = 2131099804;
        public static final int btn_link_padding_bottom_t = 2131099805;
        public static final int btn_link_width_p = 2131099806;
        public static final int btn_link_width_t = 2131099807;
        public static final int device_item_padding_bottom_p = 2131099819;
        public static final int device_item_padding_bottom_t = 2131099820;
        public static final int device_panel_bg_margin_left_p = 2131099821;
        public static final int device_panel_bg_margin_left_t = 2131099822;
        public static final int device_panel_bg_margin_right_p = 2131099823;
        public static final int device_panel_bg_margin_right_t = 2131099824;
        public static final int device_panel_bg_padding_bottom_p = 2131099825;
        public static final int device_panel_bg_padding_bottom_t = 2131099826;
        public static final int device_panel_bg_padding_left_p = 2131099827;
        public static final int device_panel_bg_padding_left_t = 2131099828;
        public static final int device_panel_bg_padding_right_p = 2131099829;
        public static final int device_panel_bg_padding_right_t = 2131099830;
        public static final int device_panel_font_p = 2131099831;
        public static final int device_panel_font_t = 2131099832;
        public static final int device_panel_img_check_height_p = 2131099833;
        public static final int device_panel_img_check_height_t = 2131099834;
        public static final int device_panel_img_check_width_p = 2131099835;
        public static final int device_panel_img_check_width_t = 2131099836;
        public static final int device_panel_img_type_height_p = 2131099837;
        public static final int device_panel_img_type_height_t = 2131099838;
        public static final int device_panel_img_type_width_p = 2131099839;
        public static final int device_panel_img_type_width_t = 2131099840;
        public static final int device_panel_list_base_margin_left_p = 2131099841;
        public static final int device_panel_list_base_margin_left_t = 2131099842;
        public static final int device_panel_list_base_margin_right_p = 2131099843;
        public static final int device_panel_list_base_margin_right_t = 2131099844;
        public static final int device_panel_title_padding_bottom_p = 2131099845;
        public static final int device_panel_title_padding_bottom_t = 2131099846;
        public static final int hdpi100dp = 2131100258;
        public static final int hdpi10dp = 2131100259;
        public static final int hdpi20dp = 2131100260;
        public static final int hdpi24dp = 2131100261;
        public static final int hdpi30dp = 2131100262;
        public static final int hdpi35dp = 2131100263;
        public static final int hdpi40dp = 2131100264;
        public static final int hdpi50dp = 2131100265;
        public static final int hdpi70dp = 2131100266;
        public static final int hdpi80dp = 2131100267;
        public static final int mdpi100dp = 2131100283;
        public static final int mdpi10dp = 2131100284;
        public static final int mdpi20dp = 2131100285;
        public static final int mdpi24dp = 2131100286;
        public static final int mdpi30dp = 2131100287;
        public static final int mdpi35dp = 2131100288;
        public static final int mdpi40dp = 2131100289;
        public static final int mdpi50dp = 2131100290;
        public static final int mdpi70dp = 2131100291;
        public static final int mdpi80dp = 2131100292;
        public static final int mdpi90dp = 2131100293;
        public static final int slot_flash_height_p = 2131100335;
        public static final int slot_flash_height_t = 2131100336;
        public static final int slot_flash_margin_top_p = 2131100337;
        public static final int slot_flash_margin_top_t = 2131100338;
        public static final int slot_flash_width_p = 2131100339;
        public static final int slot_flash_width_t = 2131100340;
        public static final int slot_height_p = 2131100341;
        public static final int slot_height_t = 2131100342;
        public static final int slot_margin_top_p = 2131100343;
        public static final int slot_margin_top_t = 2131100344;
        public static final int slot_over_height_p = 2131100345;
        public static final int slot_over_height_t = 2131100346;
        public static final int slot_shine_height_p = 2131100347;
        public static final int slot_shine_height_t = 2131100348;
        public static final int slot_shine_margin_top_p = 2131100349;
        public static final int slot_shine_margin_top_t = 2131100350;
        public static final int slot_shine_width_p = 2131100351;
        public static final int slot_shine_width_t = 2131100352;
        public static final int slot_width_p = 2131100353;
        public static final int slot_width_t = 2131100354;
        public static final int tvdpi100px = 2131100366;
        public static final int tvdpi10px = 2131100367;
        public static final int tvdpi20px = 2131100368;
        public static final int tvdpi24px = 2131100369;
        public static final int tvdpi30px = 2131100370;
        public static final int tvdpi35px = 2131100371;
        public static final int tvdpi40px = 2131100372;
        public static final int tvdpi50px = 2131100373;
        public static final int tvdpi70px = 2131100374;
        public static final int tvdpi80px = 2131100375;
        public static final int xhdpi100dp = 2131100378;
        public static final int xhdpi10dp = 2131100379;
        public static final int xhdpi20dp = 2131100380;
        public static final int xhdpi24dp = 2131100381;
        public static final int xhdpi30dp = 2131100382;
        public static final int xhdpi35dp = 2131100383;
        public static final int xhdpi40dp = 2131100384;
        public static final int xhdpi50dp = 2131100385;
        public static final int xhdpi60dp = 2131100386;
        public static final int xhdpi65dp = 2131100387;
        public static final int xhdpi70dp = 2131100388;
        public static final int xhdpi80dp = 2131100389;
        public static final int xhdpi90dp = 2131100390;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_icon = 2131165271;
        public static final int button_link = 2131165767;
        public static final int check = 2131165768;
        public static final int com_arw_r60_off = 2131165777;
        public static final int connect_icon = 2131165950;
        public static final int device_check = 2131166116;
        public static final int link_icon_phone = 2131166211;
        public static final int link_icon_tv = 2131166212;
        public static final int link_on = 2131166213;
        public static final int link_pressed = 2131166214;
        public static final int menu_popup_bg = 2131166241;
        public static final int menu_popup_bg_press = 2131166246;
        public static final int menu_popup_button_selector = 2131166247;
        public static final int panel_background = 2131166281;
        public static final int panel_flip = 2131166282;
        public static final int placeholder = 2131166291;
        public static final int slot_flash = 2131166367;
        public static final int slot_off = 2131166373;
        public static final int slot_shine = 2131166375;

        private drawable() {
        }
    }

    public static final class id {
        public static final int body = 2131230832;
        public static final int btnCancel = 2131230834;
        public static final int btnCansel = 2131230835;
        public static final int btnClose = 2131230836;
        public static final int btnNo = 2131230837;
        public static final int btnOK = 2131230838;
        public static final int btnSearch = 2131230839;
        public static final int btnSetting = 2131230840;
        public static final int btnStart = 2131230841;
        public static final int btnYes = 2131230842;
        public static final int btn_link = 2131230933;
        public static final int button_Close = 2131230962;
        public static final int button_agree = 2131230963;
        public static final int button_disagree = 2131230964;
        public static final int capture_view = 2131230965;
        public static final int connect_play_explain = 2131230983;
        public static final int device_check = 2131231012;
        public static final int device_finder = 2131231013;
        public static final int device_list_item_name = 2131231014;
        public static final int device_list_target_addr = 2131231015;
        public static final int device_panel = 2131231016;
        public static final int device_panel_bg = 2131231017;
        public static final int device_panel_header = 2131231018;
        public static final int device_panel_img_check = 2131231019;
        public static final int device_panel_img_type = 2131231020;
        public static final int device_panel_item_list = 2131231021;
        public static final int device_panel_item_name = 2131231022;
        public static final int device_panel_list_base = 2131231023;
        public static final int device_panel_title = 2131231024;
        public static final int device_title = 2131231025;
        public static final int dialog_Tittle = 2131231026;
        public static final int imageIcon = 2131231077;
        public static final int linearLayout2 = 2131231361;
        public static final int linearLayout3 = 2131231362;
        public static final int message = 2131231441;
        public static final int pre_device_item_name = 2131231468;
        public static final int pre_device_target_addr = 2131231469;
        public static final int progressBar1 = 2131231471;
        public static final int select_device_bg = 2131231535;
        public static final int select_device_layout = 2131231536;
        public static final int slot = 2131231543;
        public static final int slot_bg = 2131231544;
        public static final int slot_flash = 2131231545;
        public static final int slot_in_symbol = 2131231546;
        public static final int slot_in_symbol_bg = 2131231547;
        public static final int slot_in_symbol_layout = 2131231548;
        public static final int slot_layout = 2131231549;
        public static final int slot_over = 2131231550;
        public static final int slot_over_layout = 2131231551;
        public static final int slot_shine = 2131231552;
        public static final int stb_list = 2131231570;
        public static final int sysoutScrollView = 2131231578;
        public static final int target_device_name_over = 2131231588;
        public static final int target_device_name_under = 2131231589;
        public static final int textView1 = 2131231600;
        public static final int textViewNotUrl = 2131231601;
        public static final int text_Tittle = 2131231602;
        public static final int titlle = 2131231629;
        public static final int webView = 2131231837;

        private id() {
        }
    }

    public static final class integer {
        public static final int broadcast_timeout = 2131296258;
        public static final int device_panel_land_width = 2131296261;
        public static final int gtv_finder_reconnect_delay = 2131296263;

        private integer() {
        }
    }

    public static final class layout {
        public static final int app_not_found_dialog = 2131427359;
        public static final int app_not_found_dialog_tab = 2131427360;
        public static final int cp_device_finder_layout = 2131427362;
        public static final int cp_device_finder_layout_tab = 2131427363;
        public static final int device_finder_list_selector = 2131427367;
        public static final int device_list_item_layout = 2131427368;
        public static final int device_list_item_layout_tab = 2131427369;
        public static final int device_panel = 2131427370;
        public static final int device_panel_item = 2131427371;
        public static final int device_panel_item_list = 2131427372;
        public static final int progress_layout = 2131427592;
        public static final int progress_layout_tab = 2131427593;
        public static final int register_auid_dialog = 2131427594;
        public static final int register_auid_end_fail = 2131427595;
        public static final int register_auid_end_fail_tab = 2131427596;
        public static final int register_auid_end_success = 2131427597;
        public static final int register_auid_end_success_tab = 2131427598;
        public static final int register_auid_entry_start = 2131427599;
        public static final int register_auid_entry_start_tab = 2131427600;
        public static final int register_auid_permission_fail = 2131427601;
        public static final int register_auid_permission_fail_tab = 2131427602;
        public static final int remocon_not_found_dialog = 2131427603;
        public static final int remocon_not_found_dialog_tab = 2131427604;
        public static final int slot_in_transition = 2131427622;
        public static final int terms_dialog = 2131427624;
        public static final int terms_dialog_tab = 2131427625;
        public static final int terms_error_dialog = 2131427626;
        public static final int terms_error_dialog_tab = 2131427627;
        public static final int terms_first_dialog = 2131427628;
        public static final int terms_first_dialog_tab = 2131427629;
        public static final int url_intent_not_connected = 2131427630;
        public static final int url_intent_not_connected_tab = 2131427631;
        public static final int url_intent_not_url = 2131427632;
        public static final int url_intent_not_url_tab = 2131427633;
        public static final int wifi_flag_change_dialog = 2131427642;
        public static final int wifi_flag_change_dialog_tab = 2131427643;
        public static final int wifi_on_dialog = 2131427644;
        public static final int wifi_on_dialog_tab = 2131427645;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623984;
        public static final int app_not_found_dialog_message = 2131623985;
        public static final int app_not_found_dialog_titlle = 2131623987;
        public static final int btn_close_text = 2131623996;
        public static final int btn_no_text = 2131623997;
        public static final int btn_setting_text = 2131623999;
        public static final int btn_yes_recommend_text = 2131624000;
        public static final int btn_yes_text = 2131624001;
        public static final int connect_play_explanation_for_neo = 2131624038;
        public static final int connect_play_explanation_for_saku = 2131624039;
        public static final int device_list_item_description = 2131624053;
        public static final int device_panel_item_text = 2131624054;
        public static final int device_panel_title = 2131624055;
        public static final int notification_connection_message = 2131624232;
        public static final int register_auid_end_fail_message = 2131624335;
        public static final int register_auid_end_fail_titlle = 2131624336;
        public static final int register_auid_end_success_message = 2131624337;
        public static final int register_auid_end_success_titlle = 2131624338;
        public static final int register_auid_entry_start_message = 2131624339;
        public static final int register_auid_entry_start_message_tab = 2131624340;
        public static final int register_auid_entry_start_titlle = 2131624341;
        public static final int register_auid_entry_text = 2131624342;
        public static final int register_auid_permissions_fail_message = 2131624343;
        public static final int register_auid_permissions_fail_titlle = 2131624344;
        public static final int remocon_not_found_dialog_message = 2131624345;
        public static final int remocon_not_found_dialog_titlle = 2131624347;
        public static final int request_connection_message = 2131624351;
        public static final int slot_in_transition_text = 2131624370;
        public static final int terms_dialog_text = 2131624389;
        public static final int terms_error_dialog_message = 2131624390;
        public static final int terms_error_dialog_titlle = 2131624391;
        public static final int url_intent_dialog_button_not_connected = 2131624933;
        public static final int url_intent_dialog_button_not_url = 2131624934;
        public static final int url_intent_dialog_message_not_connected = 2131624935;
        public static final int url_intent_dialog_message_not_url = 2131624936;
        public static final int url_intent_dialog_title_not_connected = 2131624938;
        public static final int url_intent_dialog_title_not_url = 2131624939;
        public static final int wifi_flag_change_dialog_message = 2131624945;
        public static final int wifi_on_setting_dialog_message = 2131624947;
        public static final int DisplayType = 2131623936;
        public static final int app_not_found_dialog_message_gp = 2131623986;
        public static final int remocon_not_found_dialog_message_neo = 2131624346;
        public static final int request_connection_change = 2131624350;
        public static final int connect_play_explanation_for_stvb = 2131624040;
        public static final int wifi_on_title = 2131624948;
        public static final int wifi_on_dialog_message = 2131624946;
        public static final int local_device_name = 2131624186;
        public static final int url_intent_dialog_message_not_url_neo = 2131624937;
        public static final int device_type_switch_message = 2131624056;
        public static final int regist_dialog_progress_message = 2131624333;
        public static final int regist_dialog_progress_titlle = 2131624334;
        public static final int cp_notification_content = 2131624048;
        public static final int btn_cancel_text = 2131623995;
        public static final int cp_notification_channel_name = 2131624047;
        public static final int btn_ok_text = 2131623998;
        public static final int unkown_tgt_addr = 2131624925;
        public static final int unkown_tgt_name = 2131624926;

        private string() {
        }
    }

    public static final class style {
        public static final int Animation_FadeDialog = 2131689477;
        public static final int Theme_NoTitleDialog = 2131689803;

        private style() {
        }
    }
}
