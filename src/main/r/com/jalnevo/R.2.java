package com.jalnevo;

/**
 * Resource identifiers packaged in the .apk file.
 */
public final class R {
    /**
     * Container for animation resources.
     */
    public static final class anim {
        /**
         * Fade in.
         */
        public static final int abc_fade_in=0x7f050000;
        /**
         * Fade out.
         */
        public static final int abc_fade_out=0x7f050001;
        /**
         * Grow fade in from bottom.
         */
        public static final int abc_grow_fade_in_from_bottom=0x7f050002;
        /**
         * Popup enter.
         */
        public static final int abc_popup_enter=0x7f050003;
        /**
         * Popup exit.
         */
        public static final int abc_popup_exit=0x7f050004;
        /**
         * Shrink fade out from bottom.
         */
        public static final int abc_shrink_fade_out_from_bottom=0x7f050005;
        /**
         * Slide in bottom.
         */
        public static final int abc_slide_in_bottom=0x7f050006;
        /**
         * Slide in top.
         */
        public static final int abc_slide_in_top=0x7f050007;
        /**
         * Slide out bottom.
         */
        public static final int abc_slide_out_bottom=0x7f050008;
        /**
         * Slide out top.
         */
        public static final int abc_slide_out_top=0x7f050009;
        /**
         * Left to right enter.
         */
        public static final int activity_left_to_right_enter=0x7f05000a;
        /**
         * Left to right exit.
         */
        public static final int activity_left_to_right_exit=0x7f05000b;
        /**
         * Right to left enter.
         */
        public static final int activity_right_to_left_enter=0x7f05000c;
        /**
         * Right to left exit.
         */
        public static final int activity_right_to_left_exit=0x7f05000d;
        public static final int app_open_animation_slide_up_in=0x7f05000e;
        public static final int app_open_animation_slide_up_out=0x7f05000f;
        public static final int cleaner_toast_enter=0x7f050010;
        public static final int cleaner_toast_exit=0x7f050011;
        /**
         * Decelerate curve.
         */
        public static final int decelerate_cubic=0x7f050012;
        public static final int edit_mode_scale=0x7f050013;
        /**
         * Fade in fast.
         */
        public static final int fade_in_fast=0x7f050014;
        /**
         * Fade out fast.
         */
        public static final int fade_out_fast=0x7f050015;
        /**
         * Fade out normal.
         */
        public static final int fade_out_normal=0x7f050016;
        public static final int guestures_dock_down=0x7f050017;
        public static final int guestures_dock_up=0x7f050018;
        public static final int in_and_toup=0x7f050019;
        public static final int menu_customize_hide=0x7f05001a;
        public static final int menu_customize_icon_down=0x7f05001b;
        public static final int menu_customize_icon_up=0x7f05001c;
        public static final int menu_customize_show=0x7f05001d;
        public static final int picks_anim=0x7f05001e;
        /**
         * Popup enter.
         */
        public static final int popup_enter=0x7f05001f;
        /**
         * Popup exit.
         */
        public static final int popup_exit=0x7f050020;
        /**
         * Quick action enter above.
         */
        public static final int quickaction_above_enter=0x7f050021;
        /**
         * Quick action exit above.
         */
        public static final int quickaction_above_exit=0x7f050022;
        /**
         * Quick action enter below.
         */
        public static final int quickaction_below_enter=0x7f050023;
        /**
         * Quick action exit below.
         */
        public static final int quickaction_below_exit=0x7f050024;
        public static final int rate_down_change_big=0x7f050025;
        public static final int rate_down_change_big_nodelay=0x7f050026;
        public static final int rate_down_change_small=0x7f050027;
        public static final int sidebar_cling_anim=0x7f050028;
        public static final int teaching_scale_gesture_right=0x7f050029;
        public static final int teaching_scale_longclick=0x7f05002a;
        public static final int widget_weather_tween_rotate=0x7f05002b;
        public static final int widget_weather_tween_updown=0x7f05002c;
    }
    /**
     * Container for various array definitions.
     */
    public static final class array {
        public static final int config_virtualKeyVibePattern=0x7f100037;
        public static final int dock_number_array=0x7f100004;
        public static final int dock_pages_entries=0x7f100007;
        public static final int folder_max_grid_size=0x7f100043;
        public static final int folder_nice_tool_box_commend_title=0x7f10003f;
        public static final int folder_nice_tool_box_commend_uri=0x7f100040;
        public static final int folder_nice_tool_box_tools_title=0x7f100041;
        public static final int folder_nice_tool_box_tools_uri=0x7f100042;
        public static final int kidzone_config_internet_connection_entries=0x7f10003b;
        public static final int kidzone_config_internet_connection_values=0x7f10003c;
        public static final int kidzone_config_time_duration_entries=0x7f10003d;
        public static final int kidzone_config_time_duration_values=0x7f10003e;
        public static final int pref_apps_sort_new_entries=0x7f100038;
        public static final int pref_apps_sort_new_primes=0x7f10003a;
        public static final int pref_apps_sort_new_values=0x7f100039;
        public static final int pref_default_desktop_grid_size=0x7f100003;
        public static final int pref_default_home_screen_entries=0x7f100005;
        public static final int pref_default_home_screen_values=0x7f100006;
        public static final int pref_desktop_editmode_style_entries=0x7f100031;
        public static final int pref_desktop_editmode_style_primes=0x7f100034;
        public static final int pref_desktop_editmode_style_summarys=0x7f100033;
        public static final int pref_desktop_editmode_style_values=0x7f100032;
        public static final int pref_desktop_grid_column=0x7f100002;
        public static final int pref_desktop_grid_row=0x7f100001;
        public static final int pref_desktop_margin_entries=0x7f100008;
        public static final int pref_desktop_margin_values=0x7f100009;
        public static final int pref_desktop_search_bar_style_entries=0x7f100044;
        public static final int pref_desktop_search_bar_style_values=0x7f100045;
        public static final int pref_desktop_style_to_select_wallpaper_entries=0x7f100026;
        public static final int pref_desktop_style_to_select_wallpaper_values=0x7f100027;
        public static final int pref_desktop_transition_effect_entries=0x7f10000b;
        public static final int pref_desktop_transition_effect_icons=0x7f10000e;
        public static final int pref_desktop_transition_effect_primes=0x7f10000d;
        public static final int pref_desktop_transition_effect_values=0x7f10000c;
        public static final int pref_desktop_widget_padding_entries=0x7f10002f;
        public static final int pref_desktop_widget_padding_values=0x7f100030;
        public static final int pref_dock_height_entries=0x7f10002b;
        public static final int pref_dock_height_values=0x7f10002c;
        public static final int pref_dock_width_margin_entries=0x7f10002d;
        public static final int pref_dock_width_margin_values=0x7f10002e;
        public static final int pref_drawer_slide_orientation_entries=0x7f100023;
        public static final int pref_drawer_slide_orientation_icons=0x7f100025;
        public static final int pref_drawer_slide_orientation_values=0x7f100024;
        public static final int pref_drawer_transition_animation_entries=0x7f100013;
        public static final int pref_drawer_transition_animation_icons=0x7f100014;
        public static final int pref_drawer_transition_animation_values=0x7f100015;
        public static final int pref_drawer_transition_effect_entries=0x7f10000f;
        public static final int pref_drawer_transition_effect_icons=0x7f100012;
        public static final int pref_drawer_transition_effect_primes=0x7f100011;
        public static final int pref_drawer_transition_effect_values=0x7f100010;
        public static final int pref_entries_folder_preview_background=0x7f10001c;
        public static final int pref_entries_folder_preview_style=0x7f100017;
        public static final int pref_guesture_action_entries=0x7f10000a;
        public static final int pref_icons_folder_preview_background=0x7f10001b;
        public static final int pref_icons_folder_preview_style=0x7f100016;
        public static final int pref_sidebar_style_entries=0x7f100035;
        public static final int pref_sidebar_style_values=0x7f100036;
        public static final int pref_theme_app_open_animation_entries=0x7f100019;
        public static final int pref_theme_app_open_animation_values=0x7f10001a;
        public static final int pref_theme_screen_orientation_entries=0x7f100020;
        public static final int pref_theme_screen_orientation_icons=0x7f100022;
        public static final int pref_theme_screen_orientation_values=0x7f100021;
        public static final int pref_theme_scroll_speed_entries=0x7f10001e;
        public static final int pref_theme_scroll_speed_values=0x7f10001f;
        public static final int pref_theme_ui_size_mode_entries=0x7f100028;
        public static final int pref_theme_ui_size_mode_icons=0x7f10002a;
        public static final int pref_theme_ui_size_mode_values=0x7f100029;
        public static final int pref_values_folder_preview_background=0x7f10001d;
        public static final int pref_values_folder_preview_style=0x7f100018;
        public static final int preference_values=0x7f100000;
        public static final int wallpapers=0x7f100046;
    }
}
