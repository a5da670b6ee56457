package com.android.vending.licensing;

public final class R {
    public static final class array {
        public static final int pref_char_encode_choices = 2131165200;
        public static final int pref_char_encode_values = 2131165201;
        public static final int pref_decode_mode_choices = 2131165186;
        public static final int pref_decode_mode_values = 2131165187;
        public static final int pref_font_color_choices = 2131165190;
        public static final int pref_font_color_values = 2131165191;
        public static final int pref_font_size_choices = 2131165188;
        public static final int pref_font_size_values = 2131165189;
        public static final int pref_font_type_choices = 2131165192;
        public static final int pref_font_type_values = 2131165193;
        public static final int pref_seek_interval_choices = 2131165194;
        public static final int pref_seek_interval_values = 2131165195;
        public static final int pref_seekbar_choices = 2131165196;
        public static final int pref_seekbar_values = 2131165197;
        public static final int pref_sub_type_choices = 2131165198;
        public static final int pref_sub_type_values = 2131165199;
        public static final int pref_video_mode_choices = 2131165184;
        public static final int pref_video_mode_values = 2131165185;
    }

    public static final class attr {
        public static final int backgroundColor = 2130771968;
        public static final int keywords = 2130771971;
        public static final int listDragShadowBackground = 2130771973;
        public static final int primaryTextColor = 2130771969;
        public static final int refreshInterval = 2130771972;
        public static final int secondaryTextColor = 2130771970;
    }

    public static final class color {
        public static final int actionbar_background_dark = 2131034113;
        public static final int actionbar_background_light = 2131034112;
    }

    public static final class drawable {
        public static final int alert_dialog_icon = 2130837504;
        public static final int arrow_down = 2130837505;
        public static final int arrow_up = 2130837506;
        public static final int backward = 2130837507;
        public static final int backward_trans = 2130837508;
        public static final int batt_img = 2130837509;
        public static final int batt_img0 = 2130837510;
        public static final int batt_img1 = 2130837511;
        public static final int batt_img2 = 2130837512;
        public static final int bottom_bar = 2130837513;
        public static final int btn_global_search_normal = 2130837514;
        public static final int dialogbg = 2130837515;
        public static final int forward = 2130837516;
        public static final int forward_trans = 2130837517;
        public static final int ic_launcher_folder = 2130837518;
        public static final int ic_launcher_folder_open = 2130837519;
        public static final int ic_launcher_home = 2130837520;
        public static final int ic_launcher_home_small = 2130837521;
        public static final int ic_media_down = 2130837522;
        public static final int ic_media_up = 2130837523;
        public static final int ic_menu_add = 2130837524;
        public static final int ic_menu_back_small = 2130837525;
        public static final int ic_menu_close_clear_cancel = 2130837526;
        public static final int ic_menu_crop = 2130837527;
        public static final int ic_menu_forward_small = 2130837528;
        public static final int ic_menu_info_details = 2130837529;
        public static final int ic_menu_login = 2130837530;
        public static final int ic_menu_manage = 2130837531;
        public static final int ic_menu_rotate = 2130837532;
        public static final int icon = 2130837533;
        public static final int icon_file = 2130837534;
        public static final int icon_jpgfile = 2130837535;
        public static final int lastplay = 2130837536;
        public static final int logo = 2130837537;
        public static final int pause_btn = 2130837538;
        public static final int pause_btn_trans = 2130837539;
        public static final int play_btn = 2130837540;
        public static final int play_btn_trans = 2130837541;
        public static final int play_pause = 2130837542;
        public static final int playicon = 2130837543;
        public static final int progress_horizon1 = 2130837544;
        public static final int progress_horizon2 = 2130837545;
        public static final int progress_horizontal = 2130837546;
        public static final int progressbar_indeterminate1 = 2130837547;
        public static final int progressbar_indeterminate2 = 2130837548;
        public static final int seek_thumb = 2130837549;
        public static final int seek_thumb_normal = 2130837550;
        public static final int seek_thumb_normal1 = 2130837551;
        public static final int seek_thumb_pressed = 2130837552;
        public static final int seek_thumb_selected = 2130837553;
        public static final int speeddown = 2130837554;
        public static final int speeddown2 = 2130837555;
        public static final int speedup = 2130837556;
        public static final int speedup2 = 2130837557;
        public static final int thumb_frame = 2130837558;
        public static final int tvicon_color = 2130837559;
        public static final int tvicon_gray = 2130837560;
        public static final int zoom_in = 2130837561;
        public static final int zoom_out = 2130837562;
    }

    public static final class id {
        public static final int Checkbox = 2131296283;
        public static final int FuncList = 2131296269;
        public static final int PlayList = 2131296284;
        public static final int VideoInfoList = 2131296306;
        public static final int batlevel = 2131296278;
        public static final int brlevel = 2131296276;
        public static final int brleveltxt = 2131296272;
        public static final int btnly01 = 2131296287;
        public static final int btnly02 = 2131296291;
        public static final int button_pick = 2131296260;
        public static final int cancel = 2131296286;
        public static final int clock = 2131296273;
        public static final int currenttime = 2131296296;
        public static final int currenttime2 = 2131296299;
        public static final int curtime = 2131296267;
        public static final int del = 2131296285;
        public static final int dlgconfirm = 2131296307;
        public static final int empty = 2131296261;
        public static final int empty_text = 2131296262;
        public static final int filell = 2131296258;
        public static final int filename = 2131296259;
        public static final int foldername = 2131296257;
        public static final int foldernametext = 2131296256;
        public static final int forward = 2131296290;
        public static final int forward2 = 2131296294;
        public static final int functionly = 2131296274;
        public static final int functiontxt = 2131296275;
        public static final int icon = 2131296264;
        public static final int imgtitle = 2131296281;
        public static final int info = 2131296266;
        public static final int mainview = 2131296271;
        public static final int pause = 2131296289;
        public static final int pause2 = 2131296293;
        public static final int progress1 = 2131296297;
        public static final int progress2 = 2131296300;
        public static final int rewind = 2131296288;
        public static final int rewind2 = 2131296292;
        public static final int scan_progress = 2131296263;
        public static final int screen = 2131296270;
        public static final int seekbarly1 = 2131296295;
        public static final int seekbarly2 = 2131296298;
        public static final int speed_down = 2131296302;
        public static final int speed_down2 = 2131296304;
        public static final int speed_up = 2131296303;
        public static final int speed_up2 = 2131296305;
        public static final int stat_bat = 2131296277;
        public static final int sublay01 = 2131296280;
        public static final int subtitle = 2131296279;
        public static final int text = 2131296265;
        public static final int totaltime = 2131296268;
        public static final int totaltime2 = 2131296301;
        public static final int videoinfo = 2131296282;
    }

    public static final class layout {
        public static final int dialog_new_folder = 2130903040;
        public static final int filelist = 2130903041;
        public static final int filelist_item = 2130903042;
        public static final int funclist = 2130903043;
        public static final int main = 2130903044;
        public static final int playinfo = 2130903045;
        public static final int playlist = 2130903046;
        public static final int system_video_player_common = 2130903047;
        public static final int systemview = 2130903048;
        public static final int video_player_common = 2130903049;
        public static final int videoinfo = 2130903050;
    }

    public static final class string {
        public static final int app_name = 2131099652;
        public static final int application_not_available = 2131099697;
        public static final int buy_button = 2131099759;
        public static final int connecplay = 2131099701;
        public static final int copied_file_name = 2131099680;
        public static final int copy_button = 2131099679;
        public static final int copy_title = 2131099678;
        public static final int create_new_folder = 2131099663;
        public static final int default_sdcard_path = 2131099756;
        public static final int default_value_decode_mode = 2131099716;
        public static final int default_value_pref_char_encode = 2131099751;
        public static final int default_value_pref_font_color = 2131099725;
        public static final int default_value_pref_font_size = 2131099720;
        public static final int default_value_pref_font_type = 2131099737;
        public static final int default_value_pref_seek_interval = 2131099732;
        public static final int default_value_pref_seekbar = 2131099736;
        public static final int default_value_pref_sub_type = 2131099741;
        public static final int default_value_video_mode = 2131099712;
        public static final int durationformatlong = 2131099649;
        public static final int durationformatshort = 2131099648;
        public static final int error_copying_file = 2131099690;
        public static final int error_creating_new_folder = 2131099683;
        public static final int error_deleting_child_file = 2131099693;
        public static final int error_deleting_file = 2131099684;
        public static final int error_deleting_folder = 2131099685;
        public static final int error_file_does_not_exists = 2131099691;
        public static final int error_generic = 2131099694;
        public static final int error_media_scan = 2131099695;
        public static final int error_moving_file = 2131099688;
        public static final int error_moving_folder = 2131099689;
        public static final int error_renaming_file = 2131099686;
        public static final int error_renaming_folder = 2131099687;
        public static final int error_sdcard_path_not_exists = 2131099692;
        public static final int file_copied = 2131099675;
        public static final int file_deleted = 2131099669;
        public static final int file_moved = 2131099673;
        public static final int file_name = 2131099665;
        public static final int file_renamed = 2131099671;
        public static final int folder_deleted = 2131099670;
        public static final int folder_moved = 2131099674;
        public static final int folder_name = 2131099664;
        public static final int folder_renamed = 2131099672;
        public static final int font_color = 2131099764;
        public static final int font_size = 2131099763;
        public static final int font_type = 2131099762;
        public static final int functions = 2131099707;
        public static final int media_scan_excluded = 2131099682;
        public static final int media_scan_included = 2131099681;
        public static final int menu_copy = 2131099660;
        public static final int menu_delete = 2131099654;
        public static final int menu_exclude_from_media_scan = 2131099662;
        public static final int menu_include_in_media_scan = 2131099661;
        public static final int menu_move = 2131099659;
        public static final int menu_new_folder = 2131099653;
        public static final int menu_open = 2131099658;
        public static final int menu_rename = 2131099655;
        public static final int menu_send = 2131099657;
        public static final int menu_softcodec = 2131099656;
        public static final int move_button = 2131099677;
        public static final int move_title = 2131099676;
        public static final int playinfo = 2131099704;
        public static final int playlist = 2131099708;
        public static final int playsetting = 2131099705;
        public static final int pref_char_encode_dialogtitle = 2131099750;
        public static final int pref_char_encode_summary = 2131099749;
        public static final int pref_char_encode_title = 2131099748;
        public static final int pref_decode_mode_dialogtitle = 2131099715;
        public static final int pref_decode_mode_summary = 2131099714;
        public static final int pref_decode_mode_title = 2131099713;
        public static final int pref_font_color_dialogtitle = 2131099724;
        public static final int pref_font_color_summary = 2131099723;
        public static final int pref_font_color_title = 2131099722;
        public static final int pref_font_hide_summary = 2131099743;
        public static final int pref_font_hide_title = 2131099742;
        public static final int pref_font_size_dialogtitle = 2131099719;
        public static final int pref_font_size_summary = 2131099718;
        public static final int pref_font_size_title = 2131099717;
        public static final int pref_font_type_dialogtitle = 2131099728;
        public static final int pref_font_type_summary = 2131099727;
        public static final int pref_font_type_title = 2131099726;
        public static final int pref_hardware_codec_summary = 2131099753;
        public static final int pref_hardware_codec_title = 2131099752;
        public static final int pref_seek_interval_dialogtitle = 2131099731;
        public static final int pref_seek_interval_summary = 2131099730;
        public static final int pref_seek_interval_title = 2131099729;
        public static final int pref_seekbar_dialogtitle = 2131099735;
        public static final int pref_seekbar_summary = 2131099734;
        public static final int pref_seekbar_title = 2131099733;
        public static final int pref_show_hidden_file_summary = 2131099747;
        public static final int pref_show_hidden_file_title = 2131099746;
        public static final int pref_show_media_file_summary = 2131099745;
        public static final int pref_show_media_file_title = 2131099744;
        public static final int pref_sub_type_dialogtitle = 2131099740;
        public static final int pref_sub_type_summary = 2131099739;
        public static final int pref_sub_type_title = 2131099738;
        public static final int pref_video_mode_dialogtitle = 2131099711;
        public static final int pref_video_mode_summary = 2131099710;
        public static final int pref_video_mode_title = 2131099709;
        public static final int pref_vital_category = 2131099721;
        public static final int preferences_label = 2131099699;
        public static final int quit_button = 2131099760;
        public static final int really_addlist = 2131099668;
        public static final int really_delete = 2131099667;
        public static final int scrcapture = 2131099706;
        public static final int screen_color = 2131099761;
        public static final int screen_orien = 2131099766;
        public static final int sdcard_path_summary = 2131099755;
        public static final int sdcard_path_title = 2131099754;
        public static final int seek_interval = 2131099765;
        public static final int send_not_available = 2131099696;
        public static final int this_folder_is_empty = 2131099666;
        public static final int thumbclear = 2131099702;
        public static final int unlicensed_dialog_body = 2131099758;
        public static final int unlicensed_dialog_title = 2131099757;
        public static final int up_one_level = 2131099698;
        public static final int vital10 = 2131099650;
        public static final int vital10_msg = 2131099651;
        public static final int vitallock = 2131099703;
        public static final int vitalsettings = 2131099700;
    }

    public static final class style {
        public static final int ActionBar = 2131230720;
        public static final int ActionBar_Dark = 2131230721;
        public static final int AppTheme_Dark = 2131230722;
        public static final int SeekBar = 2131230723;
    }

    public static final class styleable {
        public static final int AppTheme_listDragShadowBackground = 0;
        public static final int ProgressBar_android_max = 2;
        public static final int ProgressBar_android_maxHeight = 1;
        public static final int ProgressBar_android_maxWidth = 0;
        public static final int ProgressBar_android_minHeight = 7;
        public static final int ProgressBar_android_minWidth = 6;
        public static final int ProgressBar_android_progress = 3;
        public static final int ProgressBar_android_progressDrawable = 5;
        public static final int ProgressBar_android_secondaryProgress = 4;
        public static final int SeekBar_android_thumb = 0;
        public static final int SeekBar_android_thumbOffset = 1;
        public static final int Theme_android_disabledAlpha = 0;
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int[] AppTheme = {R.attr.listDragShadowBackground};
        public static final int[] ProgressBar = {16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072};
        public static final int[] SeekBar = {16843074, 16843075};
        public static final int[] Theme = {16842803};
        public static final int[] com_admob_android_ads_AdView = {R.attr.backgroundColor, R.attr.primaryTextColor, R.attr.secondaryTextColor, R.attr.keywords, R.attr.refreshInterval};
    }

    public static final class xml {
        public static final int mimetypes = 2130968576;
        public static final int vital_preferences = 2130968577;
    }
}
