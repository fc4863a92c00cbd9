/*
 * Maps each color name used in the program to a fixed int identifier, held as public static final
 * constants that callers read by name, following the Android R-class convention, so nothing here
 * is computed or changed at runtime.
 */
package com.jalnevo;

/**
 * Every field is a static final int with a constant initializer, so Java treats each as a
 * compile-time constant and copies its value into any class that reads it; changing a number here
 * has no effect on already compiled callers until they are rebuilt, and renaming a field breaks
 * every reference to it by name.
 */
public final class R$color {
    /**
     * The class holds no instance fields, so an instance made through this empty constructor
     * carries nothing; callers reach the constants through the class itself.
     */
    public R$color() {
    }

    /**
     * Values span from 2131361792 (abc_search_url_text_normal) up to 2131361971
     * (tab_editmode_text_color_selector), a range of 180 integers, and the class declares 180
     * constants; declaration order does not follow numeric order, for example primary at
     * 2131361944 comes before red_light at 2131361921, so a field's position says nothing about
     * its value.
     */
    public static final int primary = 2131361944;
    public static final int red_light = 2131361921;
    public static final int orange_light = 2131361923;
    public static final int green_light = 2131361922;
    public static final int blue_light = 2131361924;
    public static final int blue_normal = 2131361914;
    public static final int blue_pressed = 2131361915;
    public static final int red_normal = 2131361916;
    public static final int red_pressed = 2131361917;
    public static final int gray_white = 2131361940;
    /**
     * Names such as icon_layou_set_gray and rippelColor are spelled as shown, and any Java
     * reference must use that exact spelling, since access is by field name.
     */
    public static final int icon_layou_set_gray = 2131361939;
    public static final int rippelColor = 2131361938;
    public static final int white_line = 2131361937;
    /**
     * The three lock pattern view states happen to hold consecutive values, 2131361941 for
     * regular, 2131361942 for success and 2131361943 for error, but nothing in this class ties
     * them to that arithmetic, so each is reached by its own name.
     */
    public static final int lock_pattern_view_regular_color = 2131361941;
    public static final int lock_pattern_view_success_color = 2131361942;
    public static final int lock_pattern_view_error_color = 2131361943;
    public static final int m_widget_title_bg = 2131361934;
    public static final int m_widget_imageview_bg = 2131361935;
    public static final int m_widget_title_text_color = 2131361936;
    public static final int fast_scroll_bar_color = 2131361933;
    public static final int default_list_background_color = 2131361927;
    public static final int vertical_with_category_color_white = 2131361928;
    public static final int sidebar_divider = 2131361926;
    public static final int lo_clock_more_bg = 2131361925;
    public static final int switcher_bg_pressed = 2131361929;
    public static final int sidebar_background_color = 2131361930;
    public static final int sidebar_background_color_full_screen = 2131361931;
    public static final int sidebar_background_color_not_full_screen = 2131361932;
    public static final int fill_color = 2131361910;
    public static final int centerColor = 2131361913;
    public static final int roundColor = 2131361912;
    public static final int title_color = 2131361911;
    public static final int vote_disenable_color = 2131361906;
    public static final int search_list_divider_color = 2131361907;
    public static final int button_olive_green = 2131361908;
    public static final int black_translucent = 2131361909;
    public static final int screenshot_pressed_color = 2131361905;
    public static final int menu_customize_image_bg_color = 2131361903;
    public static final int menu_customize_bg_color = 2131361902;
    public static final int hide_apps_bg_color_grey = 2131361904;
    public static final int default_shadow_color = 2131361901;
    public static final int text_shadow = 2131361900;
    public static final int settings_gesture_button_fg = 2131361899;
    public static final int settings_gesture_button_bg = 2131361898;
    public static final int settings_gesture_view_bg = 2131361897;
    public static final int sidebar_color_transparent = 2131361896;
    public static final int btn_text_on = 2131361895;
    public static final int btn_text_off = 2131361894;
    public static final int switcher_bg_pref = 2131361893;
    public static final int switcher_bg = 2131361892;
    public static final int all_apps_menu_text_color = 2131361891;
    public static final int wallpaper_picker_translucent_gray = 2131361884;
    public static final int apps_customize_icon_text_color = 2131361883;
    public static final int folder_items_text_color = 2131361885;
    public static final int folderapps_icon_text_color = 2131361882;
    public static final int outline_color = 2131361886;
    public static final int first_run_cling_circle_background_color = 2131361887;
    public static final int transparent = 2131361888;
    public static final int half_transparent = 2131361889;
    public static final int setting_view_transparent = 2131361890;
    public static final int bubble_dark_background = 2131361877;
    public static final int appwidget_error_color = 2131361878;
    public static final int workspace_all_apps_and_delete_zone_text_color = 2131361879;
    public static final int workspace_all_apps_and_delete_zone_text_shadow_color = 2131361880;
    public static final int workspace_icon_text_color = 2131361881;
    public static final int delete_target_hover_tint = 2131361874;
    public static final int edit_target_hover_tint = 2131361876;
    public static final int info_target_hover_tint = 2131361875;
    public static final int launcher_theme_color = 2131361873;
    public static final int feedback_tv_color = 2131361867;
    public static final int feedback_et_color = 2131361866;
    public static final int feedback_bg_color = 2131361865;
    public static final int feedback_title_color = 2131361869;
    public static final int feedback_hint_color = 2131361868;
    public static final int feedback_client_message = 2131361870;
    public static final int feedback_server_new_message = 2131361871;
    public static final int feedback_server_message = 2131361872;
    public static final int material_deep_teal_200 = 2131361849;
    public static final int material_deep_teal_500 = 2131361850;
    /**
     * In the grey entries the shade number and the identifier run in opposite directions: grey_900
     * is 2131361842, grey_850 2131361843, grey_800 2131361844, grey_600 2131361845, grey_300
     * 2131361846, grey_100 2131361847 and grey_50 2131361848, so sorting these fields by value
     * puts grey_900 first, unlike their listed order.
     */
    public static final int material_grey_100 = 2131361847;
    public static final int material_grey_300 = 2131361846;
    public static final int material_grey_50 = 2131361848;
    public static final int material_grey_600 = 2131361845;
    public static final int material_grey_800 = 2131361844;
    public static final int material_grey_850 = 2131361843;
    public static final int material_grey_900 = 2131361842;
    public static final int material_blue_grey_800 = 2131361851;
    public static final int material_blue_grey_900 = 2131361852;
    public static final int material_blue_grey_950 = 2131361853;
    public static final int md_btn_selected = 2131361854;
    public static final int md_btn_selected_dark = 2131361855;
    public static final int md_divider_black = 2131361856;
    public static final int md_divider_white = 2131361857;
    public static final int md_material_blue_600 = 2131361858;
    public static final int md_material_blue_800 = 2131361859;
    public static final int md_edittext_error = 2131361860;
    public static final int material_indigo_500 = 2131361861;
    public static final int material_indigo_600 = 2131361862;
    public static final int material_teal_500 = 2131361863;
    public static final int material_red_400 = 2131361864;
    /**
     * The fourteen fields from here through background_floating_material_light take the lowest
     * values, 2131361792 to 2131361805, each one above the previous in the order they are
     * declared.
     */
    public static final int abc_search_url_text_normal = 2131361792;
    public static final int abc_search_url_text_selected = 2131361793;
    public static final int abc_search_url_text_pressed = 2131361794;
    public static final int abc_input_method_navigation_guard = 2131361795;
    public static final int cardview_light_background = 2131361796;
    public static final int cardview_dark_background = 2131361797;
    public static final int cardview_shadow_start_color = 2131361798;
    public static final int cardview_shadow_end_color = 2131361799;
    public static final int foreground_material_dark = 2131361800;
    public static final int foreground_material_light = 2131361801;
    public static final int background_material_dark = 2131361802;
    public static final int background_material_light = 2131361803;
    public static final int background_floating_material_dark = 2131361804;
    public static final int background_floating_material_light = 2131361805;
    /**
     * abc_search_url_text (2131361965) is a separate constant from abc_search_url_text_normal,
     * _selected and _pressed (2131361792 to 2131361794); the four are not interchangeable, and
     * passing the wrong one resolves a different resource.
     */
    public static final int abc_search_url_text = 2131361965;
    public static final int abc_background_cache_hint_selector_material_dark = 2131361959;
    public static final int abc_background_cache_hint_selector_material_light = 2131361960;
    public static final int abc_primary_text_disable_only_material_dark = 2131361961;
    public static final int abc_primary_text_disable_only_material_light = 2131361962;
    public static final int abc_primary_text_material_dark = 2131361963;
    public static final int abc_primary_text_material_light = 2131361964;
    public static final int abc_secondary_text_material_dark = 2131361966;
    public static final int abc_secondary_text_material_light = 2131361967;
    public static final int switch_thumb_normal_material_dark = 2131361816;
    public static final int switch_thumb_normal_material_light = 2131361817;
    public static final int switch_thumb_disabled_material_dark = 2131361818;
    public static final int switch_thumb_disabled_material_light = 2131361819;
    public static final int bright_foreground_disabled_material_dark = 2131361822;
    public static final int bright_foreground_disabled_material_light = 2131361823;
    public static final int bright_foreground_inverse_material_dark = 2131361824;
    public static final int bright_foreground_inverse_material_light = 2131361825;
    /**
     * bright_foreground_material_dark (2131361820) and _light (2131361821) are declared after
     * their disabled and inverse variants yet carry lower values, another place where reading
     * order misleads about numeric order.
     */
    public static final int bright_foreground_material_dark = 2131361820;
    public static final int bright_foreground_material_light = 2131361821;
    public static final int dim_foreground_disabled_material_dark = 2131361828;
    public static final int dim_foreground_disabled_material_light = 2131361829;
    public static final int dim_foreground_material_dark = 2131361826;
    public static final int dim_foreground_material_light = 2131361827;
    public static final int hint_foreground_material_dark = 2131361830;
    public static final int hint_foreground_material_light = 2131361831;
    public static final int highlighted_text_material_dark = 2131361832;
    public static final int highlighted_text_material_light = 2131361833;
    /**
     * These default and disabled text entries list each light variant before its dark one, and
     * each of the four dark entries sits two above its light partner: primary default light
     * 2131361834 against dark 2131361836, secondary default light 2131361835 against dark
     * 2131361837.
     */
    public static final int primary_text_default_material_light = 2131361834;
    public static final int secondary_text_default_material_light = 2131361835;
    public static final int primary_text_disabled_material_light = 2131361838;
    public static final int secondary_text_disabled_material_light = 2131361839;
    public static final int primary_text_default_material_dark = 2131361836;
    public static final int secondary_text_default_material_dark = 2131361837;
    public static final int primary_text_disabled_material_dark = 2131361840;
    public static final int secondary_text_disabled_material_dark = 2131361841;
    public static final int primary_material_dark = 2131361806;
    public static final int primary_material_light = 2131361807;
    public static final int primary_dark_material_dark = 2131361808;
    public static final int primary_dark_material_light = 2131361809;
    public static final int ripple_material_dark = 2131361810;
    public static final int ripple_material_light = 2131361811;
    public static final int button_material_dark = 2131361814;
    public static final int button_material_light = 2131361815;
    /**
     * Here the dark variant is one above the light one in reverse, accent_material_dark 2131361813
     * against accent_material_light 2131361812, while nearby pairs such as primary_material_dark
     * 2131361806 and primary_material_light 2131361807 go the other way, so no variant can be
     * derived from its sibling by adding or subtracting.
     */
    public static final int accent_material_dark = 2131361813;
    public static final int accent_material_light = 2131361812;
    public static final int switch_thumb_material_light = 2131361970;
    public static final int switch_thumb_material_dark = 2131361969;
    public static final int tab_editmode_text_color_selector = 2131361971;
    /**
     * Battery background colors red, yellow and green take 2131361918 to 2131361920, directly
     * below red_light at 2131361921, though they are declared far from it.
     */
    public static final int battery_main_bg_red = 2131361918;
    public static final int battery_main_bg_yellow = 2131361919;
    public static final int battery_main_bg_green = 2131361920;
    public static final int btn_text_color = 2131361968;
    /**
     * The nine entries from here through workspace_edge_effect_color together fill every value
     * from 2131361950 to 2131361958, in a shuffled order relative to their declarations.
     */
    public static final int all_apps_grid_section_text_color = 2131361952;
    public static final int container_fastscroll_thumb_inactive_color = 2131361950;
    public static final int container_fastscroll_thumb_active_color = 2131361951;
    public static final int folder_edge_effect_color = 2131361953;
    public static final int widgets_cell_color = 2131361957;
    public static final int widgets_view_section_text_color = 2131361955;
    public static final int widgets_view_item_text_color = 2131361956;
    public static final int widgets_view_fastscroll_thumb_inactive_color = 2131361954;
    public static final int workspace_edge_effect_color = 2131361958;
    public static final int quantum_panel_text_color = 2131361947;
    public static final int quantum_panel_bg_color = 2131361948;
    public static final int quantum_panel_bg_color_dark = 2131361949;
    /**
     * black (2131361945) and blue (2131361946) sit directly after primary (2131361944) and just
     * below the quantum panel entries at 2131361947 to 2131361949.
     */
    public static final int black = 2131361945;
    public static final int blue = 2131361946;
}
