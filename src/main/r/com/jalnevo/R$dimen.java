/*
 * Maps each named dimension entry to a 32-bit integer identifier, held as a public static final
 * int on one final class with no methods and no mutable state. Every value shares the upper half
 * 0x7f0b, and only the lower 16 bits tell entries apart, from 0x0000 up to 0x0159. Code that needs
 * a dimension refers to a field by name and passes the integer to whatever lookup resolves it.
 * Nothing here holds a size itself, only the key for one. Each field is a constant variable, so
 * javac copies its value into every class that reads it, and callers must be recompiled along with
 * this class whenever a value changes.
 */
package com.jalnevo;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but an instance would
 * carry no fields because every member is static. The class is final, so no subclass can add or
 * hide entries. Declaration order has no effect on the values. Entries are listed by name, not by
 * number, and the numbers jump about from one line to the next.
 */
public final class R$dimen {
    /**
     * Worked reading of one value: 0x7f0b002d splits into upper half 0x7f0b and lower half 0x002d,
     * which is 45. In decimal the whole value is 2131427373, because 0x7f0b times 65536 is
     * 2131427328 and 45 is added. Under the Android resource identifier layout, the top byte 0x7f
     * marks the app's own package and the next byte 0x0b marks the resource type, which every
     * field here shares.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0b002d;
    /**
     * Sits next to the previous field by name but holds 0x002a, three lower. Code must not assume
     * that neighbouring fields differ by one or that numbers rise in declaration order.
     */
    public static final int abc_action_bar_default_height_material = 0x7f0b002a;
    public static final int abc_action_bar_default_padding_end_material = 0x7f0b002c;
    public static final int abc_action_bar_default_padding_start_material = 0x7f0b002b;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0b002e;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0b0033;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f0b0032;
    /**
     * Each value is a compile-time int constant, so it can be compared with ==, used as a map key
     * or placed in a switch case label. Two fields whose numbers are close need not be related in
     * any way.
     */
    public static final int abc_action_bar_progress_bar_size = 0x7f0b0008;
    public static final int abc_action_bar_stacked_max_height = 0x7f0b0007;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f0b0006;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f0b0030;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0b002f;
    public static final int abc_action_button_min_height_material = 0x7f0b0036;
    public static final int abc_action_button_min_width_material = 0x7f0b0035;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0b0034;
    public static final int abc_alert_dialog_button_bar_height = 0x7f0b0020;
    public static final int abc_button_inset_horizontal_material = 0x7f0b0014;
    public static final int abc_button_inset_vertical_material = 0x7f0b0013;
    public static final int abc_button_padding_horizontal_material = 0x7f0b0016;
    public static final int abc_button_padding_vertical_material = 0x7f0b0015;
    public static final int abc_config_prefDialogWidth = 0x7f0b0005;
    public static final int abc_control_corner_material = 0x7f0b0019;
    public static final int abc_control_inset_material = 0x7f0b0017;
    public static final int abc_control_padding_material = 0x7f0b0018;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f0b0021;
    public static final int abc_dialog_min_width_major = 0x7f0b0022;
    public static final int abc_dialog_min_width_minor = 0x7f0b0023;
    public static final int abc_dialog_padding_material = 0x7f0b001e;
    public static final int abc_dialog_padding_top_material = 0x7f0b001f;
    /**
     * The top byte 0x7f leaves the sign bit clear, so every value in this class is a positive int.
     * None of them equals 0 or any negative number, and a check such as id > 0 holds for each one.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0b004a;
    public static final int abc_disabled_alpha_material_light = 0x7f0b0049;
    public static final int abc_dropdownitem_icon_width = 0x7f0b000e;
    public static final int abc_dropdownitem_text_padding_left = 0x7f0b000c;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0b000d;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0b001c;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0b001a;
    public static final int abc_edit_text_inset_top_material = 0x7f0b001b;
    public static final int abc_floating_window_z = 0x7f0b0048;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0b0031;
    public static final int abc_panel_menu_list_width = 0x7f0b0009;
    public static final int abc_search_view_preferred_width = 0x7f0b000b;
    public static final int abc_search_view_text_min_width = 0x7f0b000a;
    public static final int abc_switch_padding = 0x7f0b001d;
    public static final int abc_text_size_body_1_material = 0x7f0b0042;
    public static final int abc_text_size_body_2_material = 0x7f0b0041;
    public static final int abc_text_size_button_material = 0x7f0b0044;
    public static final int abc_text_size_caption_material = 0x7f0b0043;
    public static final int abc_text_size_display_1_material = 0x7f0b003a;
    public static final int abc_text_size_display_2_material = 0x7f0b0039;
    public static final int abc_text_size_display_3_material = 0x7f0b0038;
    public static final int abc_text_size_display_4_material = 0x7f0b0037;
    public static final int abc_text_size_headline_material = 0x7f0b003b;
    public static final int abc_text_size_large_material = 0x7f0b0045;
    public static final int abc_text_size_medium_material = 0x7f0b0046;
    public static final int abc_text_size_menu_material = 0x7f0b0040;
    public static final int abc_text_size_small_material = 0x7f0b0047;
    public static final int abc_text_size_subhead_material = 0x7f0b003d;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0b003f;
    public static final int abc_text_size_title_material = 0x7f0b003c;
    public static final int abc_text_size_title_material_toolbar = 0x7f0b003e;
    /**
     * From here on the names drop the abc_ prefix, but the numbering does not follow that split.
     * The abc_ fields span 0x0005 to 0x004a, and other names such as cardview_default_radius at
     * 0x0027 and notification_large_icon_width at 0x0024 fall inside that span.
     */
    public static final int activity_horizontal_margin = 0x7f0b0071;
    public static final int activity_vertical_margin = 0x7f0b0072;
    public static final int alert_dialog_button_bar_height = 0x7f0b00bd;
    public static final int all_apps_grid_section_text_size = 0x7f0b012c;
    public static final int all_apps_grid_section_y_offset = 0x7f0b012b;
    public static final int all_apps_grid_view_start_margin = 0x7f0b012a;
    public static final int all_apps_icon_top_bottom_padding = 0x7f0b012f;
    public static final int all_apps_icon_width_gap = 0x7f0b0130;
    public static final int all_apps_list_top_bottom_padding = 0x7f0b0133;
    public static final int all_apps_prediction_icon_bottom_padding = 0x7f0b0132;
    public static final int all_apps_prediction_icon_top_padding = 0x7f0b0131;
    public static final int all_apps_search_bar_height = 0x7f0b012d;
    public static final int all_apps_search_bar_prediction_bar_padding = 0x7f0b012e;
    public static final int app_icon_size = 0x7f0b009a;
    /**
     * app_icon_size and app_icon_size_large are two independent constants, 0x009a and 0x009b.
     * Nothing in this class chooses between them, so whichever code reads them must pick the
     * variant it wants.
     */
    public static final int app_icon_size_large = 0x7f0b009b;
    public static final int app_widget_preview_label_margin_left = 0x7f0b00ae;
    public static final int app_widget_preview_label_margin_right = 0x7f0b00af;
    public static final int app_widget_preview_label_margin_top = 0x7f0b00ad;
    public static final int app_widget_preview_padding_left = 0x7f0b00aa;
    public static final int app_widget_preview_padding_right = 0x7f0b00ab;
    public static final int app_widget_preview_padding_top = 0x7f0b00ac;
    /**
     * The apps_customize_pageLayout entries take 0x0151 to 0x0154, while the other apps_customize_
     * entries sit between 0x0096 and 0x00c4. A shared prefix therefore does not mean a shared
     * block of numbers.
     */
    public static final int apps_customize_pageLayoutHeightGap = 0x7f0b0152;
    public static final int apps_customize_pageLayoutPaddingBottom = 0x7f0b0154;
    public static final int apps_customize_pageLayoutPaddingTop = 0x7f0b0153;
    public static final int apps_customize_pageLayoutWidthGap = 0x7f0b0151;
    public static final int apps_customize_page_indicator_height = 0x7f0b00a2;
    public static final int apps_customize_page_indicator_margin = 0x7f0b00a3;
    public static final int apps_customize_page_indicator_offset = 0x7f0b00a4;
    public static final int apps_customize_page_rulerview_width = 0x7f0b00c4;
    public static final int apps_customize_tab_bar_bg_height = 0x7f0b0098;
    public static final int apps_customize_tab_bar_height = 0x7f0b0097;
    public static final int apps_customize_tab_bar_margin_top = 0x7f0b009d;
    public static final int apps_customize_tab_bar_padding = 0x7f0b0099;
    public static final int apps_customize_tab_horizontalscrollview_margin = 0x7f0b0096;
    public static final int apps_select_cell_height = 0x7f0b00bb;
    /**
     * The _large variants of the apps_select cell sizes sit far from their base entries: height is
     * 0x00bb but its large form is 0x0158. Code cannot derive one variant's value from another's
     * by adding an offset.
     */
    public static final int apps_select_cell_height_large = 0x7f0b0158;
    public static final int apps_select_cell_width = 0x7f0b00ba;
    public static final int apps_select_cell_width_large = 0x7f0b0157;
    public static final int apps_select_icon_gap = 0x7f0b00bc;
    public static final int apps_select_view_padding = 0x7f0b00b9;
    public static final int battery_widget_in_size = 0x7f0b0114;
    public static final int battery_widget_layout_size = 0x7f0b0112;
    public static final int battery_widget_out_size = 0x7f0b0113;
    public static final int blur_size_click_shadow = 0x7f0b0136;
    public static final int blur_size_medium_outline = 0x7f0b0135;
    public static final int blur_size_thin_outline = 0x7f0b0134;
    public static final int cardview_compat_inset_shadow = 0x7f0b0029;
    public static final int cardview_default_elevation = 0x7f0b0028;
    public static final int cardview_default_radius = 0x7f0b0027;
    public static final int circle_textSize = 0x7f0b00f6;
    public static final int circular_progress_border = 0x7f0b006f;
    public static final int clear_circle_margin = 0x7f0b0138;
    public static final int clear_circle_strokeWidth = 0x7f0b013a;
    public static final int clear_strokeWidth = 0x7f0b0139;
    public static final int clear_textSize = 0x7f0b013b;
    public static final int clear_textview_land_margin_top = 0x7f0b0117;
    public static final int clear_view_land_margin_top = 0x7f0b0116;
    public static final int clear_widget_layout_padding = 0x7f0b0115;
    public static final int click_shadow_high_shift = 0x7f0b0137;
    /**
     * Names here mix camelCase and snake_case, and the Java field name is the only handle on each
     * entry. Renaming a field breaks every reference to it at compile time. Changing only its
     * value breaks nothing at compile time, but callers keep the old inlined number until they are
     * recompiled.
     */
    public static final int clingPunchThroughGraphicCenterRadius = 0x7f0b0081;
    public static final int cling_text_block_offset_x = 0x7f0b0083;
    public static final int cling_text_block_offset_y = 0x7f0b0084;
    /**
     * The eight container_ fields fill 0x0122 through 0x0129 with no gaps, though not in
     * declaration order. For example, thumb_min_width takes 0x0124 while the popup_size listed
     * before it takes 0x0128.
     */
    public static final int container_bounds_inset = 0x7f0b0122;
    public static final int container_bounds_minus_quantum_panel_padding_inset = 0x7f0b0123;
    public static final int container_fastscroll_popup_size = 0x7f0b0128;
    public static final int container_fastscroll_popup_text_size = 0x7f0b0129;
    public static final int container_fastscroll_thumb_height = 0x7f0b0126;
    public static final int container_fastscroll_thumb_max_width = 0x7f0b0125;
    public static final int container_fastscroll_thumb_min_width = 0x7f0b0124;
    public static final int container_fastscroll_thumb_touch_inset = 0x7f0b0127;
    public static final int customEntry = 0x7f0b004c;
    public static final int customTitle = 0x7f0b004b;
    public static final int desktop_search_bar_extra_h = 0x7f0b014a;
    public static final int dialog_fixed_height_major = 0x7f0b0011;
    public static final int dialog_fixed_height_minor = 0x7f0b0012;
    public static final int dialog_fixed_width_major = 0x7f0b000f;
    public static final int dialog_fixed_width_minor = 0x7f0b0010;
    public static final int digital_clock_date_text_size = 0x7f0b0118;
    public static final int disabled_alpha_material_dark = 0x7f0b0001;
    /**
     * Holds the lowest lower half in the table, 0x0000, so the smallest value overall is
     * 0x7f0b0000, or 2131427328 in decimal. The whole set of values therefore lies between
     * 2131427328 and 2131427673.
     */
    public static final int disabled_alpha_material_light = 0x7f0b0000;
    public static final int down_search_margin = 0x7f0b00a0;
    public static final int dragViewOffsetX = 0x7f0b00a7;
    public static final int dragViewOffsetY = 0x7f0b00a8;
    public static final int dragViewScale = 0x7f0b00a9;
    public static final int drag_grip_ridge_gap = 0x7f0b00c7;
    public static final int drag_grip_ridge_size = 0x7f0b00c6;
    public static final int drag_handle_height = 0x7f0b00c5;
    public static final int drawer_list_padding_left_right = 0x7f0b00e0;
    public static final int drawer_list_padding_top_bottom = 0x7f0b00e1;
    public static final int drawer_list_text_margin_left = 0x7f0b00df;
    public static final int drawer_list_text_size = 0x7f0b00e2;
    public static final int drop_target_drag_padding = 0x7f0b00a5;
    public static final int dynamic_folder_bg_extra = 0x7f0b007d;
    public static final int dynamic_grid_edge_margin = 0x7f0b0075;
    public static final int dynamic_grid_icon_drawable_padding = 0x7f0b0076;
    public static final int dynamic_grid_page_indicator_height = 0x7f0b007c;
    public static final int dynamic_grid_search_bar_height = 0x7f0b0078;
    public static final int dynamic_grid_search_bar_max_width = 0x7f0b0077;
    public static final int dynamic_grid_search_widget_bart_heigh = 0x7f0b0079;
    public static final int dynamic_grid_search_widget_bart_img_padding = 0x7f0b007a;
    public static final int dynamic_grid_search_widget_bart_padding = 0x7f0b007b;
    public static final int dynamic_hotseat_page_indicator_height = 0x7f0b00b8;
    public static final int edit_icon_size = 0x7f0b009f;
    public static final int edit_mode_widget_padding = 0x7f0b0119;
    public static final int editmode_setting_panel_buttonSpacing = 0x7f0b008f;
    /**
     * The overview_ entries here break the alphabetical run: they come after editmode_ and before
     * fastscroll_. Where a field is placed in the text changes neither its value nor how it is
     * looked up.
     */
    public static final int overview_dele_panel_height = 0x7f0b0090;
    public static final int overview_dele_panel_offset = 0x7f0b0091;
    public static final int overview_edit_mode_page_height = 0x7f0b008e;
    public static final int overview_edit_mode_page_offset = 0x7f0b008d;
    public static final int overview_mode_page_offset = 0x7f0b008c;
    /**
     * Holds the highest lower half, 0x0159 or 345, which makes 0x7f0b0159 the largest value. With
     * 0x0000 at the low end, every entry falls within a range of 346 possible numbers.
     */
    public static final int overview_mode_translation_y_scale = 0x7f0b0159;
    public static final int fastscroll_overlay_size = 0x7f0b011c;
    public static final int feedback_message_size = 0x7f0b0074;
    public static final int feedback_time_size = 0x7f0b0073;
    public static final int folderClingMarginTop = 0x7f0b0082;
    public static final int folder_action_bar_padding = 0x7f0b00b5;
    public static final int folder_name_padding = 0x7f0b00b4;
    public static final int folder_preview_padding = 0x7f0b00b3;
    public static final int function_cleanData = 0x7f0b00f5;
    public static final int function_textSize = 0x7f0b00f4;
    public static final int group_h = 0x7f0b00f3;
    public static final int hide_app_button_height = 0x7f0b00d5;
    public static final int hide_app_content_port_height = 0x7f0b00d6;
    public static final int hide_app_content_port_height_small = 0x7f0b00d7;
    public static final int hide_app_title_height = 0x7f0b00d3;
    public static final int hide_app_title_height_small = 0x7f0b00d4;
    public static final int hide_apps_select_icon_gap = 0x7f0b00d2;
    public static final int highlight_alpha_material_colored = 0x7f0b0004;
    public static final int highlight_alpha_material_dark = 0x7f0b0003;
    public static final int highlight_alpha_material_light = 0x7f0b0002;
    public static final int home_target_icon_size = 0x7f0b009c;
    public static final int icon_list_preference_preview_width = 0x7f0b00ca;
    public static final int list_padding = 0x7f0b00c1;
    /**
     * Fields prefixed lo_ lie between 0x00ee and 0x0104. They are interleaved with tool_box_,
     * group_h, memory and storge entries, so sorting by number would not keep the lo_ names
     * together.
     */
    public static final int lo_clock_gird_size = 0x7f0b0103;
    public static final int lo_clock_margin_offset = 0x7f0b0101;
    public static final int lo_clock_size = 0x7f0b0102;
    public static final int lo_freewidget_add_itrm_size = 0x7f0b00ff;
    public static final int lo_switchwidget_settings_dragview_margin = 0x7f0b00f0;
    public static final int lo_switchwidget_settings_padding = 0x7f0b00ef;
    public static final int lo_switchwidget_text_size = 0x7f0b00ee;
    public static final int lo_tool_box_img_size = 0x7f0b0104;
    public static final int lo_tool_box_more_icon_size = 0x7f0b0100;
    public static final int lock_pattern_dot_line_width = 0x7f0b011f;
    public static final int lock_pattern_dot_size = 0x7f0b0120;
    public static final int lock_pattern_dot_size_activated = 0x7f0b0121;
    public static final int m_widget_padding = 0x7f0b011b;
    public static final int md_action_corner_radius = 0x7f0b006a;
    public static final int md_bg_corner_radius = 0x7f0b006e;
    public static final int md_button_frame_vertical_padding = 0x7f0b005f;
    public static final int md_button_height = 0x7f0b0060;
    public static final int md_button_inset_horizontal = 0x7f0b0057;
    public static final int md_button_inset_vertical = 0x7f0b0056;
    public static final int md_button_min_width = 0x7f0b0055;
    public static final int md_button_padding_frame_side = 0x7f0b005c;
    public static final int md_button_padding_horizontal = 0x7f0b0059;
    public static final int md_button_padding_horizontal_internalexternal = 0x7f0b005b;
    public static final int md_button_padding_vertical = 0x7f0b005a;
    public static final int md_button_textpadding_horizontal = 0x7f0b0058;
    public static final int md_button_textsize = 0x7f0b0063;
    public static final int md_content_padding_bottom = 0x7f0b005e;
    public static final int md_content_padding_top = 0x7f0b0053;
    public static final int md_content_textsize = 0x7f0b0062;
    /**
     * The md_ group runs from 0x0050 to 0x0070, and circular_progress_border at 0x006f sits among
     * them. As elsewhere, the numbers say nothing about which names belong together.
     */
    public static final int md_default_dialog_width = 0x7f0b0070;
    public static final int md_dialog_frame_margin = 0x7f0b0050;
    public static final int md_divider_height = 0x7f0b006b;
    public static final int md_icon_margin = 0x7f0b0067;
    public static final int md_icon_max_size = 0x7f0b0068;
    public static final int md_listitem_control_margin = 0x7f0b0066;
    public static final int md_listitem_height = 0x7f0b0065;
    public static final int md_listitem_margin_left = 0x7f0b0069;
    public static final int md_listitem_textsize = 0x7f0b0064;
    public static final int md_neutral_button_margin = 0x7f0b005d;
    public static final int md_notitle_vertical_padding = 0x7f0b0052;
    public static final int md_simplelist_icon = 0x7f0b006c;
    public static final int md_simplelist_icon_margin = 0x7f0b006d;
    public static final int md_simplelistitem_padding_top = 0x7f0b0054;
    public static final int md_title_frame_margin_bottom = 0x7f0b0051;
    public static final int md_title_textsize = 0x7f0b0061;
    /**
     * Short names such as memory and storge are constants like all the others, each holding only a
     * 32-bit number. The class groups entries only through their names, never through structure or
     * type.
     */
    public static final int memory = 0x7f0b00fb;
    public static final int memory_circle = 0x7f0b00fc;
    public static final int memory_circle_roundWidth = 0x7f0b00fe;
    public static final int memory_circle_textSize = 0x7f0b00fd;
    public static final int menu_customize_padding = 0x7f0b009e;
    public static final int navigation_bar_height = 0x7f0b00bf;
    public static final int notification_large_icon_height = 0x7f0b0025;
    public static final int notification_large_icon_width = 0x7f0b0024;
    public static final int notification_subtext_size = 0x7f0b0026;
    public static final int overview_panel_bottom_padding = 0x7f0b0088;
    public static final int overview_panel_buttonSpacing = 0x7f0b0089;
    public static final int overview_panel_mutil_buttonSpacing = 0x7f0b008a;
    public static final int overview_panel_mutil_buttonSpacing_small = 0x7f0b008b;
    public static final int pick_first_img_margin_left = 0x7f0b00da;
    public static final int pick_first_img_margin_right = 0x7f0b00db;
    public static final int pin_button_height = 0x7f0b00de;
    public static final int pin_button_width = 0x7f0b00dd;
    public static final int preference_fragment_padding_bottom = 0x7f0b004e;
    public static final int preference_fragment_padding_side = 0x7f0b004f;
    public static final int profile_badge_margin = 0x7f0b013d;
    public static final int profile_badge_minimum_top = 0x7f0b013e;
    public static final int profile_badge_size = 0x7f0b013c;
    public static final int qa_arrow_padding_left = 0x7f0b00b6;
    public static final int qa_arrow_padding_right = 0x7f0b00b7;
    public static final int rate_image_height = 0x7f0b014c;
    public static final int rate_image_widht = 0x7f0b014b;
    public static final int ruler_font_size = 0x7f0b00c3;
    public static final int sample_button_spacing = 0x7f0b004d;
    public static final int scroll_zone = 0x7f0b00a6;
    public static final int search_bar_padding = 0x7f0b0149;
    public static final int shadow_width = 0x7f0b00c2;
    public static final int shortcut_preview_padding_left = 0x7f0b00b0;
    public static final int shortcut_preview_padding_right = 0x7f0b00b1;
    public static final int shortcut_preview_padding_top = 0x7f0b00b2;
    public static final int sidebar_app_icon_size = 0x7f0b00e8;
    public static final int sidebar_clean_padding_bottom = 0x7f0b00cf;
    public static final int sidebar_clean_padding_left = 0x7f0b00cc;
    public static final int sidebar_clean_padding_left_not_full_screen = 0x7f0b00d0;
    public static final int sidebar_clean_padding_right = 0x7f0b00ce;
    public static final int sidebar_clean_padding_right_not_full_screen = 0x7f0b00d1;
    public static final int sidebar_clean_padding_top = 0x7f0b00cd;
    public static final int sidebar_favorite_list_height = 0x7f0b00e6;
    public static final int sidebar_icon_lotool_paddingtop = 0x7f0b010e;
    public static final int sidebar_icon_paddingtop = 0x7f0b010d;
    public static final int sidebar_list_height = 0x7f0b00e3;
    public static final int sidebar_list_shortcut_height = 0x7f0b00e4;
    public static final int sidebar_lotool_settign_img_size = 0x7f0b00ea;
    public static final int sidebar_lotools_list_height = 0x7f0b00e7;
    public static final int sidebar_margin_size = 0x7f0b00a1;
    public static final int sidebar_menu_margin = 0x7f0b0110;
    public static final int sidebar_menu_margin_not_full_screen = 0x7f0b0111;
    public static final int sidebar_setting_img_size = 0x7f0b00eb;
    public static final int sidebar_shortcut_img_size = 0x7f0b00e9;
    public static final int sidebar_shortcut_right_arrow_img_padding = 0x7f0b00ec;
    public static final int sidebar_shortcut_right_arrow_padding = 0x7f0b00e5;
    public static final int sidebar_text_size = 0x7f0b00ed;
    public static final int slidingmenu_offset = 0x7f0b00c0;
    /**
     * status_bar_height and navigation_bar_height are ordinary entries at 0x00be and 0x00bf. They
     * are held exactly like any other field, with no special handling or default in this class.
     */
    public static final int status_bar_height = 0x7f0b00be;
    public static final int storge = 0x7f0b00f7;
    public static final int storge_circle = 0x7f0b00f8;
    public static final int storge_circle_roundWidth = 0x7f0b00fa;
    public static final int storge_circle_textSize = 0x7f0b00f9;
    public static final int switch_widget_setting_checkbox_margin_right = 0x7f0b014e;
    public static final int switch_widget_setting_margin_left = 0x7f0b014f;
    public static final int switch_widget_setting_margin_right = 0x7f0b0150;
    public static final int switcher_drag_swipe_height = 0x7f0b011e;
    public static final int switcher_drag_swipe_width = 0x7f0b011d;
    public static final int theme_indicator_width = 0x7f0b00d9;
    public static final int theme_install_choose_list_wigth = 0x7f0b010f;
    public static final int theme_list_img_height = 0x7f0b010a;
    /**
     * Each _small variant is its own field with its own number. Here the small height is 0x010c
     * against 0x010a for the regular height, and no rule in this class maps one to the other.
     */
    public static final int theme_list_img_height_small = 0x7f0b010c;
    public static final int theme_list_img_widget = 0x7f0b0109;
    public static final int theme_list_img_widget_small = 0x7f0b010b;
    public static final int theme_list_themeonline_img_height = 0x7f0b0106;
    public static final int theme_list_themeonline_img_height_small = 0x7f0b0108;
    public static final int theme_list_themeonline_img_widget = 0x7f0b0105;
    public static final int theme_list_themeonline_img_widget_small = 0x7f0b0107;
    public static final int thumbnail_height = 0x7f0b00c9;
    public static final int thumbnail_width = 0x7f0b00c8;
    public static final int toast_text_size = 0x7f0b011a;
    public static final int tool_box_icon_height = 0x7f0b00f2;
    public static final int tool_box_icon_widht = 0x7f0b00f1;
    public static final int toolbar_button_horizontal_padding = 0x7f0b0093;
    public static final int toolbar_button_vertical_padding = 0x7f0b0092;
    public static final int toolbar_external_icon_height = 0x7f0b0095;
    public static final int toolbar_external_icon_width = 0x7f0b0094;
    public static final int user_guide_page_indicator_height = 0x7f0b00dc;
    public static final int vote_edit_margin = 0x7f0b00d8;
    public static final int wallpaperItemIconSize = 0x7f0b0080;
    public static final int wallpaperThumbnailHeight = 0x7f0b007f;
    public static final int wallpaperThumbnailWidth = 0x7f0b007e;
    /**
     * Any new entry needs a lower half not already in use. If two fields held the same number,
     * such as 0x0155, code comparing values could not tell the two names apart at runtime.
     */
    public static final int wallpaper_chooser_grid_height = 0x7f0b0156;
    public static final int wallpaper_chooser_grid_width = 0x7f0b0155;
    public static final int weather_clock_size = 0x7f0b00cb;
    public static final int widget_container_inset = 0x7f0b013f;
    public static final int widget_preview_horizontal_padding = 0x7f0b0142;
    public static final int widget_preview_label_horizontal_padding = 0x7f0b0141;
    public static final int widget_preview_label_vertical_padding = 0x7f0b0140;
    public static final int widget_row_divider = 0x7f0b0148;
    public static final int widget_row_padding = 0x7f0b0147;
    public static final int widget_section_height = 0x7f0b0143;
    public static final int widget_section_horizontal_padding = 0x7f0b0146;
    public static final int widget_section_icon_size = 0x7f0b0144;
    public static final int widget_section_vertical_padding = 0x7f0b0145;
    /**
     * The workspace_ fields are spread across 0x0085 to 0x014d. Reading one of them in a class
     * compiled against this one uses the inlined number and does not initialise this class.
     */
    public static final int workspace_max_gap = 0x7f0b0085;
    public static final int workspace_overscroll_drawable_padding = 0x7f0b0086;
    public static final int workspace_page_spacing = 0x7f0b014d;
    /**
     * The last field by name holds 0x0087, not the largest value. Like every field, it is a
     * constant, so switch labels and annotations that use it see the number fixed at compile time.
     */
    public static final int workspace_spring_loaded_page_spacing = 0x7f0b0087;
}
