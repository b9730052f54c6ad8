package ch.velvotro.musclewear;

public final class R {
    public static final class color {
        public static final int blue=0x7f060000;
        public static final int common_action_bar_splitter=0x7f060001;
        public static final int common_signin_btn_dark_text_default=0x7f060002;
        public static final int common_signin_btn_dark_text_disabled=0x7f060003;
        public static final int common_signin_btn_dark_text_focused=0x7f060004;
        public static final int common_signin_btn_dark_text_pressed=0x7f060005;
        public static final int common_signin_btn_default_background=0x7f060006;
        public static final int common_signin_btn_light_text_default=0x7f060007;
        public static final int common_signin_btn_light_text_disabled=0x7f060008;
        public static final int common_signin_btn_light_text_focused=0x7f060009;
        public static final int common_signin_btn_light_text_pressed=0x7f06000a;
        public static final int common_signin_btn_text_dark=0x7f06000f;
        public static final int common_signin_btn_text_light=0x7f060010;
        public static final int dark=0x7f06000b;
        public static final int gray=0x7f06000c;
        public static final int orange=0x7f06000d;
        public static final int orange_dark=0x7f06000e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int navigation_drawer_width=0x7f070002;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone=0x7f020000;
        public static final int common_ic_googleplayservices=0x7f020001;
        public static final int common_signin_btn_icon_dark=0x7f020002;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020003;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020004;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020005;
        public static final int common_signin_btn_icon_disabled_light=0x7f020006;
        public static final int common_signin_btn_icon_focus_dark=0x7f020007;
        public static final int common_signin_btn_icon_focus_light=0x7f020008;
        public static final int common_signin_btn_icon_light=0x7f020009;
        public static final int common_signin_btn_icon_normal_dark=0x7f02000a;
        public static final int common_signin_btn_icon_normal_light=0x7f02000b;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02000c;
        public static final int common_signin_btn_icon_pressed_light=0x7f02000d;
        public static final int common_signin_btn_text_dark=0x7f02000e;
        public static final int common_signin_btn_text_disabled_dark=0x7f02000f;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f020010;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f020011;
        public static final int common_signin_btn_text_disabled_light=0x7f020012;
        public static final int common_signin_btn_text_focus_dark=0x7f020013;
        public static final int common_signin_btn_text_focus_light=0x7f020014;
        public static final int common_signin_btn_text_light=0x7f020015;
        public static final int common_signin_btn_text_normal_dark=0x7f020016;
        public static final int common_signin_btn_text_normal_light=0x7f020017;
        public static final int common_signin_btn_text_pressed_dark=0x7f020018;
        public static final int common_signin_btn_text_pressed_light=0x7f020019;
        public static final int drawer_shadow=0x7f02001a;
        public static final int ic_action_content_create=0x7f02001b;
        public static final int ic_action_delete=0x7f02001c;
        public static final int ic_action_done=0x7f02001d;
        public static final int ic_drawer=0x7f02001e;
        public static final int ic_launcher=0x7f02001f;
        public static final int ic_plusone_medium_off_client=0x7f020020;
        public static final int ic_plusone_small_off_client=0x7f020021;
        public static final int ic_plusone_standard_off_client=0x7f020022;
        public static final int ic_plusone_tall_off_client=0x7f020023;
        public static final int powered_by_google_dark=0x7f020024;
        public static final int powered_by_google_light=0x7f020025;
    }
    public static final class id {
        public static final int action_add_plan=0x7f0c001d;
        public static final int addExerciseBtn=0x7f0c000b;
        public static final int addMessageBtn=0x7f0c000d;
        public static final int addPauseBtn=0x7f0c000c;
        public static final int adjust_height=0x7f0c0000;
        public static final int adjust_width=0x7f0c0001;
        public static final int container=0x7f0c0008;
        public static final int deleteBtn=0x7f0c001f;
        public static final int drawer_layout=0x7f0c0007;
        public static final int exerciseDescription=0x7f0c0018;
        public static final int exerciseName=0x7f0c0017;
        public static final int hybrid=0x7f0c0003;
        public static final int message=0x7f0c0019;
        public static final int navigation_drawer=0x7f0c0009;
        public static final int none=0x7f0c0002;
        public static final int normal=0x7f0c0004;
        public static final int pause=0x7f0c001a;
        public static final int planDefinition=0x7f0c000e;
        public static final int planName=0x7f0c000a;
        public static final int satellite=0x7f0c0005;
        public static final int saveBtn=0x7f0c001e;
        public static final int section_label=0x7f0c001c;
        public static final int sessionDate=0x7f0c0010;
        public static final int sessionName=0x7f0c000f;
        public static final int sessionSets=0x7f0c0011;
        public static final int statsDuration=0x7f0c0012;
        public static final int statsExercises=0x7f0c0013;
        public static final int statsReps=0x7f0c0015;
        public static final int statsSets=0x7f0c0014;
        public static final int statsWeight=0x7f0c0016;
        public static final int terrain=0x7f0c0006;
        public static final int version=0x7f0c001b;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_plan=0x7f030001;
        public static final int activity_session=0x7f030002;
        public static final int dialog_plan_exercise=0x7f030003;
        public static final int dialog_plan_message=0x7f030004;
        public static final int dialog_plan_pause=0x7f030005;
        public static final int fragment_about=0x7f030006;
        public static final int fragment_main=0x7f030007;
        public static final int fragment_navigation_drawer=0x7f030008;
    }
    public static final class menu {
        public static final int global=0x7f0b0000;
        public static final int main=0x7f0b0001;
        public static final int main_plans=0x7f0b0002;
        public static final int plan=0x7f0b0003;
        public static final int session=0x7f0b0004;
    }
    public static final class string {
        public static final int about_fit=0x7f090000;
        public static final int about_text=0x7f090001;
        public static final int action_add_exercise=0x7f090002;
        public static final int action_add_plan=0x7f090003;
        public static final int action_cancel=0x7f090004;
        public static final int action_delete=0x7f090005;
        public static final int action_save=0x7f090006;
        public static final int add_exercise=0x7f090007;
        public static final int add_message=0x7f090008;
        public static final int add_pause=0x7f090009;
        public static final int app_name=0x7f09000a;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f09000b;
        public static final int auth_google_play_services_client_google_display_name=0x7f09000c;
        public static final int cancel=0x7f09000d;
        public static final int common_android_wear_notification_needs_update_text=0x7f09000e;
        public static final int common_android_wear_update_text=0x7f09000f;
        public static final int common_android_wear_update_title=0x7f090010;
        public static final int common_google_play_services_api_unavailable_text=0x7f090011;
        public static final int common_google_play_services_enable_button=0x7f090012;
        public static final int common_google_play_services_enable_text=0x7f090013;
        public static final int common_google_play_services_enable_title=0x7f090014;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f090015;
        public static final int common_google_play_services_install_button=0x7f090016;
        public static final int common_google_play_services_install_text_phone=0x7f090017;
        public static final int common_google_play_services_install_text_tablet=0x7f090018;
        public static final int common_google_play_services_install_title=0x7f090019;
        public static final int common_google_play_services_invalid_account_text=0x7f09001a;
        public static final int common_google_play_services_invalid_account_title=0x7f09001b;
        public static final int common_google_play_services_needs_enabling_title=0x7f09001c;
        public static final int common_google_play_services_network_error_text=0x7f09001d;
        public static final int common_google_play_services_network_error_title=0x7f09001e;
        public static final int common_google_play_services_notification_needs_update_title=0x7f09001f;
        public static final int common_google_play_services_notification_ticker=0x7f090020;
        public static final int common_google_play_services_sign_in_failed_text=0x7f090021;
        public static final int common_google_play_services_sign_in_failed_title=0x7f090022;
        public static final int common_google_play_services_unknown_issue=0x7f090023;
        public static final int common_google_play_services_unsupported_text=0x7f090024;
        public static final int common_google_play_services_unsupported_title=0x7f090025;
        public static final int common_google_play_services_update_button=0x7f090026;
        public static final int common_google_play_services_update_text=0x7f090027;
        public static final int common_google_play_services_update_title=0x7f090028;
        public static final int common_google_play_services_updating_text=0x7f090029;
        public static final int common_google_play_services_updating_title=0x7f09002a;
        public static final int common_open_on_phone=0x7f09002b;
        public static final int common_signin_button_text=0x7f09002c;
        public static final int common_signin_button_text_long=0x7f09002d;
        public static final int connected_with_googlefit=0x7f09002e;
        public static final int delete_confirm=0x7f09002f;
        public static final int error=0x7f090030;
        public static final int error_fit_not_connected=0x7f090031;
        public static final int error_wear_required=0x7f090032;
        public static final int exercise_description=0x7f090033;
        public static final int exercise_name=0x7f090034;
        public static final int message=0x7f090035;
        public static final int navigation_drawer_close=0x7f090036;
        public static final int navigation_drawer_open=0x7f090037;
        public static final int no=0x7f090038;
        public static final int pause=0x7f090039;
        public static final int plan_definition=0x7f09003a;
        public static final int plan_name=0x7f09003b;
        public static final int retry=0x7f09003c;
        public static final int session_sets=0x7f09003d;
        public static final int session_stats=0x7f09003e;
        public static final int title_about=0x7f09003f;
        public static final int title_activity_exercise=0x7f090040;
        public static final int title_activity_main=0x7f090041;
        public static final int title_activity_plan=0x7f090042;
        public static final int title_activity_session=0x7f090043;
        public static final int title_exercises=0x7f090044;
        public static final int title_plans=0x7f090045;
        public static final int title_sessions=0x7f090046;
        public static final int title_workouts=0x7f090047;
        public static final int version=0x7f090048;
        public static final int yes=0x7f090049;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
    }
    public static final class styleable {
        public static final int[] LoadingImageView={ 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int LoadingImageView_circleCrop=2;
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=0;
        public static final int[] MapAttrs={ 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
        public static final int MapAttrs_cameraBearing=1;
        public static final int MapAttrs_cameraTargetLat=2;
        public static final int MapAttrs_cameraTargetLng=3;
        public static final int MapAttrs_cameraTilt=4;
        public static final int MapAttrs_cameraZoom=5;
        public static final int MapAttrs_liteMode=6;
        public static final int MapAttrs_mapType=0;
        public static final int MapAttrs_uiCompass=7;
        public static final int MapAttrs_uiMapToolbar=15;
        public static final int MapAttrs_uiRotateGestures=8;
        public static final int MapAttrs_uiScrollGestures=9;
        public static final int MapAttrs_uiTiltGestures=10;
        public static final int MapAttrs_uiZoomControls=11;
        public static final int MapAttrs_uiZoomGestures=12;
        public static final int MapAttrs_useViewLifecycle=13;
        public static final int MapAttrs_zOrderOnTop=14;
    }
    public static final class xml {
        public static final int android_wear_micro_apk=0x7f040000;
    }
    public static final class raw {
        public static final int android_wear_micro_apk=0x7f050000;
    }
    public static final class attr {
    	public static final int imageAspectRatioAdjust = 0x7f010000;
    	public static final int imageAspectRatio = 0x7f010001;
    	public static final int circleCrop = 0x7f010002;
    	public static final int mapType = 0x7f010003;
    	public static final int cameraBearing = 0x7f010004;
    	public static final int cameraTargetLat = 0x7f010005;
    	public static final int cameraTargetLng = 0x7f010006;
    	public static final int cameraTilt = 0x7f010007;
    	public static final int cameraZoom = 0x7f010008;
    	public static final int liteMode = 0x7f010009;
    	public static final int uiCompass = 0x7f01000a;
    	public static final int uiRotateGestures = 0x7f01000b;
    	public static final int uiScrollGestures = 0x7f01000c;
    	public static final int uiTiltGestures = 0x7f01000d;
    	public static final int uiZoomControls = 0x7f01000e;
    	public static final int uiZoomGestures = 0x7f01000f;
    	public static final int useViewLifecycle = 0x7f010010;
    	public static final int zOrderOnTop = 0x7f010011;
    	public static final int uiMapToolbar = 0x7f010012;
    }
}
