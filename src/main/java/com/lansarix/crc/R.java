package com.lansarix.crc;

public final class R {
    public static final class anim {
        public static final int animfadein=0x7f040000;
        public static final int animfadeout=0x7f040001;
        public static final int animtranslatedown=0x7f040002;
        public static final int animtranslatedowninitial=0x7f040003;
        public static final int animtranslateup=0x7f040004;
    }
    public static final class array {
        public static final int country_list=0x7f080000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int green=0x7f070002;
        public static final int grey=0x7f070001;
        public static final int red=0x7f070003;
        public static final int translucent=0x7f070000;
    }
    public static final class drawable {
        public static final int bigbutton_airhorn=0x7f020000;
        public static final int bigbutton_bang=0x7f020001;
        public static final int bigbutton_clapper=0x7f020002;
        public static final int bigbutton_cowbell=0x7f020003;
        public static final int bigbutton_foghorn=0x7f020004;
        public static final int bigbutton_klaxon=0x7f020005;
        public static final int bigbutton_metalbar=0x7f020006;
        public static final int bigbutton_siren=0x7f020007;
        public static final int bigbutton_vuvuzela=0x7f020008;
        public static final int button_airhorn=0x7f020009;
        public static final int button_bang=0x7f02000a;
        public static final int button_calendar=0x7f02000b;
        public static final int button_clapper=0x7f02000c;
        public static final int button_cowbell=0x7f02000d;
        public static final int button_facebook=0x7f02000e;
        public static final int button_foghorn=0x7f02000f;
        public static final int button_klaxon=0x7f020010;
        public static final int button_metalbar=0x7f020011;
        public static final int button_optin=0x7f020012;
        public static final int button_siren=0x7f020013;
        public static final int button_twitter=0x7f020014;
        public static final int button_vuvuzela=0x7f020015;
        public static final int button_website=0x7f020016;
        public static final int edittextback=0x7f020017;
        public static final int events_button=0x7f020018;
        public static final int events_button_push=0x7f020019;
        public static final int form_bg=0x7f02001a;
        public static final int form_button=0x7f02001b;
        public static final int form_logo=0x7f02001c;
        public static final int ic_action_search=0x7f02001d;
        public static final int ic_launcher=0x7f02001e;
        public static final int icon=0x7f02001f;
        public static final int roundedcorners=0x7f020020;
        public static final int share_bg=0x7f020021;
        public static final int share_bg_push=0x7f020022;
        public static final int share_button_facebook=0x7f020023;
        public static final int share_button_facebook_push=0x7f020024;
        public static final int share_button_twitter=0x7f020025;
        public static final int share_button_twitter_push=0x7f020026;
        public static final int share_button_website=0x7f020027;
        public static final int share_button_website_push=0x7f020028;
        public static final int sound_bg=0x7f020029;
        public static final int soundboard_1_airhorn=0x7f02002a;
        public static final int soundboard_1_airhorn_push=0x7f02002b;
        public static final int soundboard_2_foghorn=0x7f02002c;
        public static final int soundboard_2_foghorn_push=0x7f02002d;
        public static final int soundboard_3_vuvuzela=0x7f02002e;
        public static final int soundboard_3_vuvuzela_push=0x7f02002f;
        public static final int soundboard_4_cowbell=0x7f020030;
        public static final int soundboard_4_cowbell_push=0x7f020031;
        public static final int soundboard_5_klaxon=0x7f020032;
        public static final int soundboard_5_klaxon_push=0x7f020033;
        public static final int soundboard_6_metalbar=0x7f020034;
        public static final int soundboard_6_metalbar_push=0x7f020035;
        public static final int soundboard_7_bang=0x7f020036;
        public static final int soundboard_7_bang_push=0x7f020037;
        public static final int soundboard_8_siren=0x7f020038;
        public static final int soundboard_8_siren_push=0x7f020039;
        public static final int soundboard_9_clapper=0x7f02003a;
        public static final int soundboard_9_clapper_push=0x7f02003b;
        public static final int soundlarge_1_airhorn=0x7f02003c;
        public static final int soundlarge_1_airhorn_push=0x7f02003d;
        public static final int soundlarge_2_foghorn=0x7f02003e;
        public static final int soundlarge_2_foghorn_push=0x7f02003f;
        public static final int soundlarge_3_vuvuzela=0x7f020040;
        public static final int soundlarge_3_vuvuzela_push=0x7f020041;
        public static final int soundlarge_4_cowbell=0x7f020042;
        public static final int soundlarge_4_cowbell_push=0x7f020043;
        public static final int soundlarge_5_bang=0x7f020044;
        public static final int soundlarge_5_bang_push=0x7f020045;
        public static final int soundlarge_5_klaxon=0x7f020046;
        public static final int soundlarge_5_klaxon_push=0x7f020047;
        public static final int soundlarge_6_metalbar=0x7f020048;
        public static final int soundlarge_6_metalbar_push=0x7f020049;
        public static final int soundlarge_7_bang=0x7f02004a;
        public static final int soundlarge_7_bang_push=0x7f02004b;
        public static final int soundlarge_8_siren=0x7f02004c;
        public static final int soundlarge_8_siren_push=0x7f02004d;
        public static final int soundlarge_9_clapper=0x7f02004e;
        public static final int soundlarge_9_clapper_push=0x7f02004f;
        public static final int text_form_country=0x7f020050;
        public static final int text_form_email=0x7f020051;
        public static final int text_form_name=0x7f020052;
        public static final int text_form_optin=0x7f020053;
        public static final int text_sound_hold=0x7f020054;
        public static final int text_sound_push=0x7f020055;
        public static final int text_sound_shake=0x7f020056;
    }
    public static final class id {
        public static final int btn_calendar=0x7f0b0011;
        public static final int btn_facebook=0x7f0b0012;
        public static final int btn_options1=0x7f0b000d;
        public static final int btn_options2=0x7f0b000f;
        public static final int btn_playsound=0x7f0b000b;
        public static final int btn_signup=0x7f0b0007;
        public static final int btn_twitter=0x7f0b0013;
        public static final int btn_web=0x7f0b0010;
        public static final int et_email=0x7f0b0004;
        public static final int et_name=0x7f0b0003;
        public static final int intro=0x7f0b0014;
        public static final int lay_loginpanel=0x7f0b0002;
        public static final int lay_motherview=0x7f0b0001;
        public static final int lay_socialtab=0x7f0b000e;
        public static final int lay_sound=0x7f0b0009;
        public static final int menu_settings=0x7f0b0015;
        public static final int soundboardgrid=0x7f0b000c;
        public static final int sp_country=0x7f0b0005;
        public static final int tb_optin=0x7f0b0006;
        public static final int tv_country=0x7f0b0000;
        public static final int tv_soundid=0x7f0b000a;
        public static final int web_socialview=0x7f0b0008;
    }
    public static final class layout {
        public static final int countryspinneritem=0x7f030000;
        public static final int signup=0x7f030001;
        public static final int socialview=0x7f030002;
        public static final int soundactionview=0x7f030003;
        public static final int soundboard=0x7f030004;
        public static final int splash=0x7f030005;
    }
    public static final class menu {
        public static final int soundboard=0x7f0a0000;
    }
    public static final class raw {
        public static final int air_horn=0x7f050000;
        public static final int banner_clap_whistle=0x7f050001;
        public static final int bike_frame=0x7f050002;
        public static final int cowbell=0x7f050003;
        public static final int fog_horn=0x7f050004;
        public static final int introhq=0x7f050005;
        public static final int introlq=0x7f050006;
        public static final int klazon=0x7f050007;
        public static final int rattle=0x7f050008;
        public static final int siren=0x7f050009;
        public static final int vuvuzela=0x7f05000a;
    }
    public static final class string {
        public static final int app_name=0x7f060002;
        public static final int btn_calendar_content=0x7f060011;
        public static final int btn_facebook_content=0x7f060012;
        public static final int btn_form_logo_content=0x7f060015;
        public static final int btn_playsound_content=0x7f060010;
        public static final int btn_soundid_content=0x7f06000f;
        public static final int btn_twitter_content=0x7f060013;
        public static final int btn_web_content=0x7f060014;
        public static final int error_allfields=0x7f06000c;
        public static final int error_email=0x7f06000d;
        public static final int error_optin=0x7f06000e;
        public static final int form_logo_content=0x7f060006;
        public static final int google_analytics_pagetrack=0x7f060001;
        public static final int google_analytics_ua=0x7f060000;
        public static final int hello_world=0x7f060003;
        public static final int menu_settings=0x7f060004;
        public static final int text_form_button_content=0x7f06000a;
        public static final int text_form_country_content=0x7f060009;
        public static final int text_form_email_content=0x7f060008;
        public static final int text_form_name_content=0x7f060007;
        public static final int title_activity_main=0x7f060005;
        public static final int url_api=0x7f06000b;
        public static final int url_calendar=0x7f060019;
        public static final int url_facebook=0x7f060016;
        public static final int url_twitter=0x7f060017;
        public static final int url_web=0x7f060018;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
    }
}
