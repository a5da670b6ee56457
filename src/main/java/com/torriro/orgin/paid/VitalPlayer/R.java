package com.torriro.orgin.paid.VitalPlayer;

public final class R {
    public static final class array {
        public static final int pref_char_encode_choices=0x7f070010;
        public static final int pref_char_encode_values=0x7f070011;
        public static final int pref_decode_mode_choices=0x7f070002;
        public static final int pref_decode_mode_values=0x7f070003;
        public static final int pref_font_color_choices=0x7f070006;
        public static final int pref_font_color_values=0x7f070007;
        public static final int pref_font_size_choices=0x7f070004;
        public static final int pref_font_size_values=0x7f070005;
        public static final int pref_font_type_choices=0x7f070008;
        public static final int pref_font_type_values=0x7f070009;
        public static final int pref_seek_interval_choices=0x7f07000a;
        public static final int pref_seek_interval_values=0x7f07000b;
        public static final int pref_seekbar_choices=0x7f07000c;
        public static final int pref_seekbar_values=0x7f07000d;
        public static final int pref_sub_type_choices=0x7f07000e;
        public static final int pref_sub_type_values=0x7f07000f;
        public static final int pref_video_mode_choices=0x7f070000;
        public static final int pref_video_mode_values=0x7f070001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int listDragShadowBackground=0x7f010005;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int actionbar_background_dark=0x7f050001;
        public static final int actionbar_background_light=0x7f050000;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int arrow_down=0x7f020001;
        public static final int arrow_up=0x7f020002;
        public static final int backward=0x7f020003;
        public static final int backward_trans=0x7f020004;
        public static final int batt_img=0x7f020005;
        public static final int batt_img0=0x7f020006;
        public static final int batt_img1=0x7f020007;
        public static final int batt_img2=0x7f020008;
        public static final int bottom_bar=0x7f020009;
        public static final int btn_global_search_normal=0x7f02000a;
        public static final int dialogbg=0x7f02000b;
        public static final int forward=0x7f02000c;
        public static final int forward_trans=0x7f02000d;
        public static final int ic_launcher_folder=0x7f02000e;
        public static final int ic_launcher_folder_open=0x7f02000f;
        public static final int ic_launcher_home=0x7f020010;
        public static final int ic_launcher_home_small=0x7f020011;
        public static final int ic_media_down=0x7f020012;
        public static final int ic_media_up=0x7f020013;
        public static final int ic_menu_add=0x7f020014;
        public static final int ic_menu_back_small=0x7f020015;
        public static final int ic_menu_close_clear_cancel=0x7f020016;
        public static final int ic_menu_crop=0x7f020017;
        public static final int ic_menu_forward_small=0x7f020018;
        public static final int ic_menu_info_details=0x7f020019;
        public static final int ic_menu_login=0x7f02001a;
        public static final int ic_menu_manage=0x7f02001b;
        public static final int ic_menu_rotate=0x7f02001c;
        public static final int icon=0x7f02001d;
        public static final int icon_file=0x7f02001e;
        public static final int icon_jpgfile=0x7f02001f;
        public static final int lastplay=0x7f020020;
        public static final int logo=0x7f020021;
        public static final int pause_btn=0x7f020022;
        public static final int pause_btn_trans=0x7f020023;
        public static final int play_btn=0x7f020024;
        public static final int play_btn_trans=0x7f020025;
        public static final int play_pause=0x7f020026;
        public static final int playicon=0x7f020027;
        public static final int progress_horizon1=0x7f020028;
        public static final int progress_horizon2=0x7f020029;
        public static final int progress_horizontal=0x7f02002a;
        public static final int progressbar_indeterminate1=0x7f02002b;
        public static final int progressbar_indeterminate2=0x7f02002c;
        public static final int seek_thumb=0x7f02002d;
        public static final int seek_thumb_normal=0x7f02002e;
        public static final int seek_thumb_normal1=0x7f02002f;
        public static final int seek_thumb_pressed=0x7f020030;
        public static final int seek_thumb_selected=0x7f020031;
        public static final int speeddown=0x7f020032;
        public static final int speeddown2=0x7f020033;
        public static final int speedup=0x7f020034;
        public static final int speedup2=0x7f020035;
        public static final int thumb_frame=0x7f020036;
        public static final int tvicon_color=0x7f020037;
        public static final int tvicon_gray=0x7f020038;
        public static final int zoom_in=0x7f020039;
        public static final int zoom_out=0x7f02003a;
    }
    public static final class id {
        public static final int Checkbox=0x7f09001b;
        public static final int FuncList=0x7f09000d;
        public static final int PlayList=0x7f09001c;
        public static final int VideoInfoList=0x7f090032;
        public static final int batlevel=0x7f090016;
        public static final int brlevel=0x7f090014;
        public static final int brleveltxt=0x7f090010;
        public static final int btnly01=0x7f09001f;
        public static final int btnly02=0x7f090023;
        public static final int button_pick=0x7f090004;
        public static final int cancel=0x7f09001e;
        public static final int clock=0x7f090011;
        public static final int currenttime=0x7f090028;
        public static final int currenttime2=0x7f09002b;
        public static final int curtime=0x7f09000b;
        public static final int del=0x7f09001d;
        public static final int dlgconfirm=0x7f090033;
        public static final int empty=0x7f090005;
        public static final int empty_text=0x7f090006;
        public static final int filell=0x7f090002;
        public static final int filename=0x7f090003;
        public static final int foldername=0x7f090001;
        public static final int foldernametext=0x7f090000;
        public static final int forward=0x7f090022;
        public static final int forward2=0x7f090026;
        public static final int functionly=0x7f090012;
        public static final int functiontxt=0x7f090013;
        public static final int icon=0x7f090008;
        public static final int imgtitle=0x7f090019;
        public static final int info=0x7f09000a;
        public static final int mainview=0x7f09000f;
        public static final int pause=0x7f090021;
        public static final int pause2=0x7f090025;
        public static final int progress1=0x7f090029;
        public static final int progress2=0x7f09002c;
        public static final int rewind=0x7f090020;
        public static final int rewind2=0x7f090024;
        public static final int scan_progress=0x7f090007;
        public static final int screen=0x7f09000e;
        public static final int seekbarly1=0x7f090027;
        public static final int seekbarly2=0x7f09002a;
        public static final int speed_down=0x7f09002e;
        public static final int speed_down2=0x7f090030;
        public static final int speed_up=0x7f09002f;
        public static final int speed_up2=0x7f090031;
        public static final int stat_bat=0x7f090015;
        public static final int sublay01=0x7f090018;
        public static final int subtitle=0x7f090017;
        public static final int text=0x7f090009;
        public static final int totaltime=0x7f09000c;
        public static final int totaltime2=0x7f09002d;
        public static final int videoinfo=0x7f09001a;
    }
    public static final class layout {
        public static final int dialog_new_folder=0x7f030000;
        public static final int filelist=0x7f030001;
        public static final int filelist_item=0x7f030002;
        public static final int funclist=0x7f030003;
        public static final int main=0x7f030004;
        public static final int playinfo=0x7f030005;
        public static final int playlist=0x7f030006;
        public static final int system_video_player_common=0x7f030007;
        public static final int systemview=0x7f030008;
        public static final int video_player_common=0x7f030009;
        public static final int videoinfo=0x7f03000a;
    }
    public static final class string {
        public static final int app_name=0x7f060004;
        public static final int application_not_available=0x7f060031;
        public static final int buy_button=0x7f06006f;
        public static final int connecplay=0x7f060035;
        public static final int copied_file_name=0x7f060020;
        public static final int copy_button=0x7f06001f;
        public static final int copy_title=0x7f06001e;
        public static final int create_new_folder=0x7f06000f;
        public static final int default_sdcard_path=0x7f06006c;
        public static final int default_value_decode_mode=0x7f060044;
        public static final int default_value_pref_char_encode=0x7f060067;
        public static final int default_value_pref_font_color=0x7f06004d;
        public static final int default_value_pref_font_size=0x7f060048;
        public static final int default_value_pref_font_type=0x7f060059;
        public static final int default_value_pref_seek_interval=0x7f060054;
        public static final int default_value_pref_seekbar=0x7f060058;
        public static final int default_value_pref_sub_type=0x7f06005d;
        public static final int default_value_video_mode=0x7f060040;
        public static final int durationformatlong=0x7f060001;
        public static final int durationformatshort=0x7f060000;
        public static final int error_copying_file=0x7f06002a;
        public static final int error_creating_new_folder=0x7f060023;
        public static final int error_deleting_child_file=0x7f06002d;
        public static final int error_deleting_file=0x7f060024;
        public static final int error_deleting_folder=0x7f060025;
        public static final int error_file_does_not_exists=0x7f06002b;
        public static final int error_generic=0x7f06002e;
        public static final int error_media_scan=0x7f06002f;
        public static final int error_moving_file=0x7f060028;
        public static final int error_moving_folder=0x7f060029;
        public static final int error_renaming_file=0x7f060026;
        public static final int error_renaming_folder=0x7f060027;
        public static final int error_sdcard_path_not_exists=0x7f06002c;
        public static final int file_copied=0x7f06001b;
        public static final int file_deleted=0x7f060015;
        public static final int file_moved=0x7f060019;
        public static final int file_name=0x7f060011;
        public static final int file_renamed=0x7f060017;
        public static final int folder_deleted=0x7f060016;
        public static final int folder_moved=0x7f06001a;
        public static final int folder_name=0x7f060010;
        public static final int folder_renamed=0x7f060018;
        public static final int font_color=0x7f060074;
        public static final int font_size=0x7f060073;
        public static final int font_type=0x7f060072;
        public static final int functions=0x7f06003b;
        public static final int media_scan_excluded=0x7f060022;
        public static final int media_scan_included=0x7f060021;
        public static final int menu_copy=0x7f06000c;
        public static final int menu_delete=0x7f060006;
        public static final int menu_exclude_from_media_scan=0x7f06000e;
        public static final int menu_include_in_media_scan=0x7f06000d;
        public static final int menu_move=0x7f06000b;
        public static final int menu_new_folder=0x7f060005;
        public static final int menu_open=0x7f06000a;
        public static final int menu_rename=0x7f060007;
        public static final int menu_send=0x7f060009;
        public static final int menu_softcodec=0x7f060008;
        public static final int move_button=0x7f06001d;
        public static final int move_title=0x7f06001c;
        public static final int playinfo=0x7f060038;
        public static final int playlist=0x7f06003c;
        public static final int playsetting=0x7f060039;
        public static final int pref_char_encode_dialogtitle=0x7f060066;
        public static final int pref_char_encode_summary=0x7f060065;
        public static final int pref_char_encode_title=0x7f060064;
        public static final int pref_decode_mode_dialogtitle=0x7f060043;
        public static final int pref_decode_mode_summary=0x7f060042;
        public static final int pref_decode_mode_title=0x7f060041;
        public static final int pref_font_color_dialogtitle=0x7f06004c;
        public static final int pref_font_color_summary=0x7f06004b;
        public static final int pref_font_color_title=0x7f06004a;
        public static final int pref_font_hide_summary=0x7f06005f;
        public static final int pref_font_hide_title=0x7f06005e;
        public static final int pref_font_size_dialogtitle=0x7f060047;
        public static final int pref_font_size_summary=0x7f060046;
        public static final int pref_font_size_title=0x7f060045;
        public static final int pref_font_type_dialogtitle=0x7f060050;
        public static final int pref_font_type_summary=0x7f06004f;
        public static final int pref_font_type_title=0x7f06004e;
        public static final int pref_hardware_codec_summary=0x7f060069;
        public static final int pref_hardware_codec_title=0x7f060068;
        public static final int pref_seek_interval_dialogtitle=0x7f060053;
        public static final int pref_seek_interval_summary=0x7f060052;
        public static final int pref_seek_interval_title=0x7f060051;
        public static final int pref_seekbar_dialogtitle=0x7f060057;
        public static final int pref_seekbar_summary=0x7f060056;
        public static final int pref_seekbar_title=0x7f060055;
        public static final int pref_show_hidden_file_summary=0x7f060063;
        public static final int pref_show_hidden_file_title=0x7f060062;
        public static final int pref_show_media_file_summary=0x7f060061;
        public static final int pref_show_media_file_title=0x7f060060;
        public static final int pref_sub_type_dialogtitle=0x7f06005c;
        public static final int pref_sub_type_summary=0x7f06005b;
        public static final int pref_sub_type_title=0x7f06005a;
        public static final int pref_video_mode_dialogtitle=0x7f06003f;
        public static final int pref_video_mode_summary=0x7f06003e;
        public static final int pref_video_mode_title=0x7f06003d;
        public static final int pref_vital_category=0x7f060049;
        public static final int preferences_label=0x7f060033;
        public static final int quit_button=0x7f060070;
        public static final int really_addlist=0x7f060014;
        public static final int really_delete=0x7f060013;
        public static final int scrcapture=0x7f06003a;
        public static final int screen_color=0x7f060071;
        public static final int screen_orien=0x7f060076;
        public static final int sdcard_path_summary=0x7f06006b;
        public static final int sdcard_path_title=0x7f06006a;
        public static final int seek_interval=0x7f060075;
        public static final int send_not_available=0x7f060030;
        public static final int this_folder_is_empty=0x7f060012;
        public static final int thumbclear=0x7f060036;
        public static final int unlicensed_dialog_body=0x7f06006e;
        public static final int unlicensed_dialog_title=0x7f06006d;
        public static final int up_one_level=0x7f060032;
        public static final int vital10=0x7f060002;
        public static final int vital10_msg=0x7f060003;
        public static final int vitallock=0x7f060037;
        public static final int vitalsettings=0x7f060034;
    }
    public static final class style {
        public static final int ActionBar=0x7f080000;
        public static final int ActionBar_Dark=0x7f080001;
        public static final int AppTheme_Dark=0x7f080002;
        public static final int SeekBar=0x7f080003;
    }
    public static final class styleable {
        public static final int[] AppTheme={
            0x7f010005
        };
        public static final int AppTheme_listDragShadowBackground=0;
        public static final int[] ProgressBar={
            0x0101011f, 0x01010120, 0x01010136, 0x01010137,
            0x01010138, 0x0101013c, 0x0101013f, 0x01010140
        };
        public static final int ProgressBar_android_max=2;
        public static final int ProgressBar_android_maxHeight=1;
        public static final int ProgressBar_android_maxWidth=0;
        public static final int ProgressBar_android_minHeight=7;
        public static final int ProgressBar_android_minWidth=6;
        public static final int ProgressBar_android_progress=3;
        public static final int ProgressBar_android_progressDrawable=5;
        public static final int ProgressBar_android_secondaryProgress=4;
        public static final int[] SeekBar={
            0x01010142, 0x01010143
        };
        public static final int SeekBar_android_thumb=0;
        public static final int SeekBar_android_thumbOffset=1;
        public static final int[] Theme={
            0x01010033
        };
        public static final int Theme_android_disabledAlpha=0;
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_primaryTextColor=1;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor=2;
    }
    public static final class xml {
        public static final int mimetypes=0x7f040000;
        public static final int vital_preferences=0x7f040001;
    }
}
