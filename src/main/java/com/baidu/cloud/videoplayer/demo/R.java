package com.baidu.cloud.videoplayer.demo;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int resolution_selector = 2131230991;
        public static final int rl_top_bar = 2131231017;
        public static final int rl_header_bar = 2131231012;
        public static final int rl_normalscreen_header = 2131231015;
        public static final int rl_fullscreen_header = 2131231011;
        public static final int tv_top_title = 2131231124;
        public static final int view_image = 2131231135;
        public static final int view_holder = 2131231134;
        public static final int root = 2131231028;
        public static final int pb_progress = 2131230970;
        public static final int media_controller_bar = 2131230944;
        public static final int rl_control_bar_info = 2131231009;
        public static final int title_divider = 2131231100;
        public static final int rl_seekbar = 2131231016;
        public static final int rl_back = 2131231007;
        public static final int rl_cachelist_empty = 2131231008;
        public static final int tv_cache_no_icon = 2131231114;
        public static final int shape_id = 2131231055;
        public static final int lv_paramset = 2131230940;
        public static final int btn_fitmode = 2131230771;
        public static final int ll_control_bar = 2131230934;
        public static final int seekbar = 2131231052;
        public static final int sound_seekbar = 2131231066;
        public static final int time_view = 2131231097;
        public static final int lv_video_list = 2131230941;
        public static final int rl_main = 2131231013;
        public static final int preview_holder = 2131230973;
        public static final int render_view = 2131230989;
        public static final int btn_play = 2131230785;
        public static final int rl_fullscreen_controller = 2131231010;
        public static final int ibtn_play = 2131230897;
        public static final int ibtn_previous = 2131230898;
        public static final int ibtn_next = 2131230896;
        public static final int ibtn_screen_control = 2131230899;
        public static final int tv_position = 2131231121;
        public static final int tv_duration = 2131231115;
        public static final int tv_netspeed = 2131231119;
        public static final int ibtn_snapshot = 2131230900;
        public static final int rl_normalscreen_controller = 2131231014;
        public static final int btn_resolution = 2131230786;
        public static final int tvMsg = 2131231113;
        public static final int btn_confirm = 2131230767;
        public static final int tv_remind_clip = 2131231122;
        public static final int ibtn_download = 2131230893;
        public static final int ibtn_back = 2131230892;
        public static final int tv_resolution = 2131231123;
        public static final int rb_setting_controlbar_advanced = 2131230978;
        public static final int rb_setting_controlbar_simple = 2131230979;
        public static final int rg_setting_orientation = 2131230996;
        public static final int rb_setting_hori = 2131230980;
        public static final int rb_setting_verti = 2131230981;
        public static final int rg_setting_controlbar = 2131230995;
        public static final int et_pop_add_title = 2131230868;
        public static final int et_pop_add_url = 2131230869;
        public static final int btCancel = 2131230763;
        public static final int btOk = 2131230764;
        public static final int ll_more_addnew = 2131230935;
        public static final int ll_more_cachelist = 2131230936;
        public static final int ll_more_settings = 2131230937;
        public static final int tv_pop_close = 2131231120;
        public static final int iv_item_icon = 2131230916;
        public static final int tv_item_title = 2131231118;
        public static final int tv_item_desc = 2131231116;
        public static final int tv_item_speed = 2131231117;
        public static final int ibtn_item_download = 2131230895;
        public static final int ibtn_item_delete = 2131230894;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623975;

        private string() {
        }
    }

    public static final class raw {
        public static final int video_480x360_h264 = 2131558401;

        private raw() {
        }
    }

    public static final class layout {
        public static final int item_of_list_video = 2131361860;
        public static final int pop_window_add = 2131361878;
        public static final int pop_window_more = 2131361879;
        public static final int activity_main = 2131361825;
        public static final int activity_simple_video_playing = 2131361827;
        public static final int activity_splash = 2131361828;
        public static final int bar_simple_media_controller = 2131361833;
        public static final int item_of_list_cache = 2131361858;
        public static final int activity_cache_list = 2131361820;
        public static final int pop_window_paramset_list = 2131361880;
        public static final int pop_window_resolutionlist = 2131361881;
        public static final int item_of_list_resolution_item = 2131361859;
        public static final int pop_window_settings = 2131361882;
        public static final int pop_window_sound = 2131361883;
        public static final int alert_window_black_theme = 2131361831;
        public static final int bar_advanced_media_controller = 2131361832;
        public static final int activity_advanced_video_playing = 2131361819;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg_splash = 2131165279;
        public static final int icon_no_list = 2131165384;
        public static final int more_addnew = 2131165390;
        public static final int more_download = 2131165391;
        public static final int more_settings = 2131165392;
        public static final int more_triangle = 2131165393;
        public static final int rounded_corners_white = 2131165425;
        public static final int btn_back_white = 2131165281;
        public static final int edit_border = 2131165380;
        public static final int icon_close = 2131165383;
        public static final int alert_button = 2131165273;
        public static final int btn_cache_in_play = 2131165282;
        public static final int radio_unselected = 2131165415;
        public static final int radio_selected = 2131165414;
        public static final int radio = 2131165413;
        public static final int item_default_icon = 2131165386;
        public static final int rl_param_background = 2131165423;
        public static final int btn_param_normal = 2131165290;
        public static final int btn_param_selected = 2131165291;
        public static final int btn_param_fitmode = 2131165289;
        public static final int btn_confirm = 2131165283;
        public static final int btn_more = 2131165285;
        public static final int cache_item_progress = 2131165305;
        public static final int item_download = 2131165388;
        public static final int item_pause = 2131165389;
        public static final int item_delete = 2131165387;
        public static final int item_continue = 2131165385;
        public static final int seekbar_holo_light = 2131165426;
        public static final int seekbar_ratio = 2131165427;
        public static final int btn_play_normal = 2131165292;
        public static final int btn_play_selected = 2131165293;
        public static final int btn_play_selector = 2131165294;
        public static final int toggle_btn_play = 2131165591;
        public static final int toggle_btn_pause = 2131165590;
        public static final int btn_previous_normal = 2131165295;
        public static final int btn_previous_selected = 2131165296;
        public static final int btn_previous_selector = 2131165297;
        public static final int btn_next_normal = 2131165286;
        public static final int btn_next_selected = 2131165287;
        public static final int btn_next_selector = 2131165288;
        public static final int btn_snapshot_normal = 2131165298;
        public static final int btn_snapshot_selected = 2131165299;
        public static final int btn_snapshot_selector = 2131165300;
        public static final int btn_to_fullscreen = 2131165303;
        public static final int btn_to_mini = 2131165304;
        public static final int btn_sound_normal = 2131165301;
        public static final int btn_sound_selected = 2131165302;
        public static final int rounded_corners_black = 2131165424;
        public static final int btn_back_grey = 2131165280;
        public static final int btn_download = 2131165284;


        private drawable() {
        }
    }
}
