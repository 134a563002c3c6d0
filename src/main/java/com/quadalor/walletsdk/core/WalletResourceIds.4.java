package com.quadalor.walletsdk.core;

import com.baidu.walletsdk.R;

// Constants that mirror the resource ids of the wallet SDK.
public final class WalletResourceIds {

    /**
     * Each field copies the drawable id of the same name from the generated R class. Removing or
     * renaming a drawable therefore breaks compilation here, not at some distant use site. The
     * Java field name must match the resource name exactly, character for character.
     */
    public static final class DrawableIds {
        /**
         * Entries are kept in plain character order of the name. Digits sort before the
         * underscore, and the underscore sorts before lowercase letters. A new entry goes at its
         * sorted position, not at the end of the list.
         */
        public static final int dxm_wallet_base_actionbar_more_selector_white     = R.drawable.dxm_wallet_base_actionbar_more_selector_white;
        public static final int dxm_wallet_base_actionbar_white_back_arrow        = R.drawable.dxm_wallet_base_actionbar_white_back_arrow;
        public static final int dxm_wallet_base_actionbar_white_back_arrow_press  = R.drawable.dxm_wallet_base_actionbar_white_back_arrow_press;
        public static final int dxm_wallet_base_actionbar_white_more              = R.drawable.dxm_wallet_base_actionbar_white_more;
        public static final int dxm_wallet_base_actionbar_white_more_press        = R.drawable.dxm_wallet_base_actionbar_white_more_press;
        public static final int dxm_wallet_base_add_bankcard                      = R.drawable.dxm_wallet_base_add_bankcard;
        public static final int dxm_wallet_base_album                             = R.drawable.dxm_wallet_base_album;
        public static final int dxm_wallet_base_album_btn_n                       = R.drawable.dxm_wallet_base_album_btn_n;
        public static final int dxm_wallet_base_apply_coupon_n                    = R.drawable.dxm_wallet_base_apply_coupon_n;
        public static final int dxm_wallet_base_apply_coupon_p                    = R.drawable.dxm_wallet_base_apply_coupon_p;
        public static final int dxm_wallet_base_arrow_expand_order                = R.drawable.dxm_wallet_base_arrow_expand_order;
        public static final int dxm_wallet_base_ation_bar_icon_safe               = R.drawable.dxm_wallet_base_ation_bar_icon_safe;
        public static final int dxm_wallet_base_authorize_corners_bg              = R.drawable.dxm_wallet_base_authorize_corners_bg;
        public static final int dxm_wallet_base_authorize_wallet_logo             = R.drawable.dxm_wallet_base_authorize_wallet_logo;
        public static final int dxm_wallet_base_auto_bg_input_translucent         = R.drawable.dxm_wallet_base_auto_bg_input_translucent;
        public static final int dxm_wallet_base_b_coupon_apply_btn                = R.drawable.dxm_wallet_base_b_coupon_apply_btn;
        public static final int dxm_wallet_base_b_coupon_background               = R.drawable.dxm_wallet_base_b_coupon_background;
        public static final int dxm_wallet_base_bank_item_bg                      = R.drawable.dxm_wallet_base_bank_item_bg;
        public static final int dxm_wallet_base_bank_item_hover_bg                = R.drawable.dxm_wallet_base_bank_item_hover_bg;
        public static final int dxm_wallet_base_bankcard_add_bg                   = R.drawable.dxm_wallet_base_bankcard_add_bg;
        public static final int dxm_wallet_base_bg_clear_selector                 = R.drawable.dxm_wallet_base_bg_clear_selector;
        public static final int dxm_wallet_base_bg_input_normal                   = R.drawable.dxm_wallet_base_bg_input_normal;
        public static final int dxm_wallet_base_bindcard_box                      = R.drawable.dxm_wallet_base_bindcard_box;
        /**
         * "blue_397be6_..." sorts ahead of "blue_border" because the digit 3 comes before the
         * letter b.
         */
        public static final int dxm_wallet_base_blue_397be6_btn                   = R.drawable.dxm_wallet_base_blue_397be6_btn;
        public static final int dxm_wallet_base_blue_397be6_corner_radius_50_btn_bg = R.drawable.dxm_wallet_base_blue_397be6_corner_radius_50_btn_bg;
        public static final int dxm_wallet_base_blue_397be6_corner_radius_50_btn_disable = R.drawable.dxm_wallet_base_blue_397be6_corner_radius_50_btn_disable;
        public static final int dxm_wallet_base_blue_397be6_corner_radius_50_btn_pressed = R.drawable.dxm_wallet_base_blue_397be6_corner_radius_50_btn_pressed;
        public static final int dxm_wallet_base_blue_border                       = R.drawable.dxm_wallet_base_blue_border;
        public static final int dxm_wallet_base_blue_border_pressed               = R.drawable.dxm_wallet_base_blue_border_pressed;
        public static final int dxm_wallet_base_border_btn_selector               = R.drawable.dxm_wallet_base_border_btn_selector;
        public static final int dxm_wallet_base_bottom_1                          = R.drawable.dxm_wallet_base_bottom_1;
        public static final int dxm_wallet_base_bottom_1_hover                    = R.drawable.dxm_wallet_base_bottom_1_hover;
        /**
         * A bare name sorts before any longer name that extends it. So "btn" precedes
         * "btn_1_normal", and "delete" precedes "delete_normal".
         */
        public static final int dxm_wallet_base_btn                               = R.drawable.dxm_wallet_base_btn;
        public static final int dxm_wallet_base_btn_1_normal                      = R.drawable.dxm_wallet_base_btn_1_normal;
        public static final int dxm_wallet_base_btn_1_press                       = R.drawable.dxm_wallet_base_btn_1_press;
        public static final int dxm_wallet_base_btn_blue                          = R.drawable.dxm_wallet_base_btn_blue;
        public static final int dxm_wallet_base_btn_blue_pressed                  = R.drawable.dxm_wallet_base_btn_blue_pressed;
        public static final int dxm_wallet_base_btn_default_off                   = R.drawable.dxm_wallet_base_btn_default_off;
        public static final int dxm_wallet_base_btn_disable                       = R.drawable.dxm_wallet_base_btn_disable;
        public static final int dxm_wallet_base_btn_gray                          = R.drawable.dxm_wallet_base_btn_gray;
        public static final int dxm_wallet_base_btn_pressed_on                    = R.drawable.dxm_wallet_base_btn_pressed_on;
        public static final int dxm_wallet_base_btn_switch                        = R.drawable.dxm_wallet_base_btn_switch;
        public static final int dxm_wallet_base_camera_back_btn                   = R.drawable.dxm_wallet_base_camera_back_btn;
        /**
         * Sorting splits these related names apart. "flashlight_off_btn" and "flashlight_on_btn"
         * land between the close_n/close_p pair and the open_n/open_p pair, because "off" and "on"
         * sort after "close" and before "open".
         */
        public static final int dxm_wallet_base_camera_flashlight_close_n         = R.drawable.dxm_wallet_base_camera_flashlight_close_n;
        public static final int dxm_wallet_base_camera_flashlight_close_p         = R.drawable.dxm_wallet_base_camera_flashlight_close_p;
        public static final int dxm_wallet_base_camera_flashlight_off_btn         = R.drawable.dxm_wallet_base_camera_flashlight_off_btn;
        public static final int dxm_wallet_base_camera_flashlight_on_btn          = R.drawable.dxm_wallet_base_camera_flashlight_on_btn;
        public static final int dxm_wallet_base_camera_flashlight_open_n          = R.drawable.dxm_wallet_base_camera_flashlight_open_n;
        public static final int dxm_wallet_base_camera_flashlight_open_p          = R.drawable.dxm_wallet_base_camera_flashlight_open_p;
        public static final int dxm_wallet_base_camera_picture_back_n             = R.drawable.dxm_wallet_base_camera_picture_back_n;
        public static final int dxm_wallet_base_camera_picture_back_p             = R.drawable.dxm_wallet_base_camera_picture_back_p;
        public static final int dxm_wallet_base_camera_scan_btn_normal            = R.drawable.dxm_wallet_base_camera_scan_btn_normal;
        public static final int dxm_wallet_base_camera_scan_btn_press             = R.drawable.dxm_wallet_base_camera_scan_btn_press;
        public static final int dxm_wallet_base_camera_scan_btn_selector          = R.drawable.dxm_wallet_base_camera_scan_btn_selector;
        public static final int dxm_wallet_base_cert_select                       = R.drawable.dxm_wallet_base_cert_select;
        public static final int dxm_wallet_base_clear_normal                      = R.drawable.dxm_wallet_base_clear_normal;
        public static final int dxm_wallet_base_clear_pressed                     = R.drawable.dxm_wallet_base_clear_pressed;
        public static final int dxm_wallet_base_clear_white_normal                = R.drawable.dxm_wallet_base_clear_white_normal;
        public static final int dxm_wallet_base_clear_white_pressed               = R.drawable.dxm_wallet_base_clear_white_pressed;
        public static final int dxm_wallet_base_common_empty                      = R.drawable.dxm_wallet_base_common_empty;
        public static final int dxm_wallet_base_common_no_hostory                 = R.drawable.dxm_wallet_base_common_no_hostory;
        public static final int dxm_wallet_base_corners_bg                        = R.drawable.dxm_wallet_base_corners_bg;
        public static final int dxm_wallet_base_corners_coupon_bg                 = R.drawable.dxm_wallet_base_corners_coupon_bg;
        public static final int dxm_wallet_base_coupon_dail_gray                  = R.drawable.dxm_wallet_base_coupon_dail_gray;
        public static final int dxm_wallet_base_coupon_dash_line                  = R.drawable.dxm_wallet_base_coupon_dash_line;
        public static final int dxm_wallet_base_coupon_date_icon                  = R.drawable.dxm_wallet_base_coupon_date_icon;
        public static final int dxm_wallet_base_coupon_item_left_bg               = R.drawable.dxm_wallet_base_coupon_item_left_bg;
        public static final int dxm_wallet_base_coupon_label                      = R.drawable.dxm_wallet_base_coupon_label;
        public static final int dxm_wallet_base_coupon_to                         = R.drawable.dxm_wallet_base_coupon_to;
        /**
         * "dash_btn_selector" sorts before "dashed_shape_normal" because the underscore comes
         * before the letter e. "dashline" comes after both, since l follows e.
         */
        public static final int dxm_wallet_base_dash_btn_selector                 = R.drawable.dxm_wallet_base_dash_btn_selector;
        public static final int dxm_wallet_base_dashed_shape_normal               = R.drawable.dxm_wallet_base_dashed_shape_normal;
        public static final int dxm_wallet_base_dashed_shape_press                = R.drawable.dxm_wallet_base_dashed_shape_press;
        public static final int dxm_wallet_base_dashline                          = R.drawable.dxm_wallet_base_dashline;
        public static final int dxm_wallet_base_delete                            = R.drawable.dxm_wallet_base_delete;
        public static final int dxm_wallet_base_delete_normal                     = R.drawable.dxm_wallet_base_delete_normal;
        public static final int dxm_wallet_base_delete_pressed                    = R.drawable.dxm_wallet_base_delete_pressed;
        /**
         * "dialog2_bg" precedes "dialog_bg" because the digit 2 sorts before the underscore.
         */
        public static final int dxm_wallet_base_dialog2_bg                        = R.drawable.dxm_wallet_base_dialog2_bg;
        public static final int dxm_wallet_base_dialog_bg                         = R.drawable.dxm_wallet_base_dialog_bg;
        public static final int dxm_wallet_base_dialog_btn_selector               = R.drawable.dxm_wallet_base_dialog_btn_selector;
        public static final int dxm_wallet_base_dialog_left_btn_bg                = R.drawable.dxm_wallet_base_dialog_left_btn_bg;
        public static final int dxm_wallet_base_dialog_left_btn_pressed_bg        = R.drawable.dxm_wallet_base_dialog_left_btn_pressed_bg;
        /**
         * "dialog_leftbtn_press" sorts after every "dialog_left_btn_..." entry because the
         * underscore comes before the letter b. The same holds for the right and single groups
         * below.
         */
        public static final int dxm_wallet_base_dialog_leftbtn_press              = R.drawable.dxm_wallet_base_dialog_leftbtn_press;
        public static final int dxm_wallet_base_dialog_leftbtn_selector           = R.drawable.dxm_wallet_base_dialog_leftbtn_selector;
        public static final int dxm_wallet_base_dialog_right_btn_bg               = R.drawable.dxm_wallet_base_dialog_right_btn_bg;
        public static final int dxm_wallet_base_dialog_right_btn_pressed_bg       = R.drawable.dxm_wallet_base_dialog_right_btn_pressed_bg;
        public static final int dxm_wallet_base_dialog_rightbtn_press             = R.drawable.dxm_wallet_base_dialog_rightbtn_press;
        public static final int dxm_wallet_base_dialog_rightbtn_selector          = R.drawable.dxm_wallet_base_dialog_rightbtn_selector;
        public static final int dxm_wallet_base_dialog_single_btn_bg              = R.drawable.dxm_wallet_base_dialog_single_btn_bg;
        public static final int dxm_wallet_base_dialog_single_btn_pressed_bg      = R.drawable.dxm_wallet_base_dialog_single_btn_pressed_bg;
        public static final int dxm_wallet_base_dialog_singlebtn_press            = R.drawable.dxm_wallet_base_dialog_singlebtn_press;
        public static final int dxm_wallet_base_edit_text_board_for_nfc           = R.drawable.dxm_wallet_base_edit_text_board_for_nfc;
        public static final int dxm_wallet_base_emptyview_progress_rotate         = R.drawable.dxm_wallet_base_emptyview_progress_rotate;
        public static final int dxm_wallet_base_first_item_pressed_bg             = R.drawable.dxm_wallet_base_first_item_pressed_bg;
        public static final int dxm_wallet_base_fp_contacts_icon_normal           = R.drawable.dxm_wallet_base_fp_contacts_icon_normal;
        public static final int dxm_wallet_base_fp_contacts_icon_pressed          = R.drawable.dxm_wallet_base_fp_contacts_icon_pressed;
        public static final int dxm_wallet_base_fp_contacts_selector              = R.drawable.dxm_wallet_base_fp_contacts_selector;
        public static final int dxm_wallet_base_gray_border                       = R.drawable.dxm_wallet_base_gray_border;
        public static final int dxm_wallet_base_halfscreen_actionbar_back         = R.drawable.dxm_wallet_base_halfscreen_actionbar_back;
        public static final int dxm_wallet_base_halfscreen_actionbar_close_old    = R.drawable.dxm_wallet_base_halfscreen_actionbar_close_old;
        public static final int dxm_wallet_base_halfscreen_bg                     = R.drawable.dxm_wallet_base_halfscreen_bg;
        /**
         * "history_btn_selector" precedes "historyfix_item_selector" because the underscore sorts
         * before the letter f.
         */
        public static final int dxm_wallet_base_history_btn_selector              = R.drawable.dxm_wallet_base_history_btn_selector;
        public static final int dxm_wallet_base_historyfix_item_selector          = R.drawable.dxm_wallet_base_historyfix_item_selector;
        public static final int dxm_wallet_base_ic_menu_h_line                    = R.drawable.dxm_wallet_base_ic_menu_h_line;
        public static final int dxm_wallet_base_icon_bank_default                 = R.drawable.dxm_wallet_base_icon_bank_default;
        public static final int dxm_wallet_base_icon_exception_no_server          = R.drawable.dxm_wallet_base_icon_exception_no_server;
        public static final int dxm_wallet_base_icon_history_normal               = R.drawable.dxm_wallet_base_icon_history_normal;
        public static final int dxm_wallet_base_icon_history_press                = R.drawable.dxm_wallet_base_icon_history_press;
        public static final int dxm_wallet_base_icon_logo                         = R.drawable.dxm_wallet_base_icon_logo;
        public static final int dxm_wallet_base_icon_logo_scancode                = R.drawable.dxm_wallet_base_icon_logo_scancode;
        public static final int dxm_wallet_base_icon_more                         = R.drawable.dxm_wallet_base_icon_more;
        /**
         * "id_detect_scan" follows the "icon_" block because "ic" sorts before "id".
         */
        public static final int dxm_wallet_base_id_detect_scan                    = R.drawable.dxm_wallet_base_id_detect_scan;
        public static final int dxm_wallet_base_indicator_arrow                   = R.drawable.dxm_wallet_base_indicator_arrow;
        public static final int dxm_wallet_base_indicator_selector                = R.drawable.dxm_wallet_base_indicator_selector;
        public static final int dxm_wallet_base_indicators                        = R.drawable.dxm_wallet_base_indicators;
        public static final int dxm_wallet_base_item_bg                           = R.drawable.dxm_wallet_base_item_bg;
        public static final int dxm_wallet_base_item_normal_not_pressed           = R.drawable.dxm_wallet_base_item_normal_not_pressed;
        public static final int dxm_wallet_base_listview_divider_line             = R.drawable.dxm_wallet_base_listview_divider_line;
        public static final int dxm_wallet_base_loading_dialog_for_light_app_bg   = R.drawable.dxm_wallet_base_loading_dialog_for_light_app_bg;
        /**
         * The two-digit suffixes keep the dots in numeric order. 01, 02 and 03 sort the same way
         * as 1, 2 and 3, and this stays true up to 99.
         */
        public static final int dxm_wallet_base_loading_dot01                     = R.drawable.dxm_wallet_base_loading_dot01;
        public static final int dxm_wallet_base_loading_dot02                     = R.drawable.dxm_wallet_base_loading_dot02;
        public static final int dxm_wallet_base_loading_dot03                     = R.drawable.dxm_wallet_base_loading_dot03;
        public static final int dxm_wallet_base_loading_img                       = R.drawable.dxm_wallet_base_loading_img;
        public static final int dxm_wallet_base_loading_img_gray                  = R.drawable.dxm_wallet_base_loading_img_gray;
        public static final int dxm_wallet_base_loading_logo                      = R.drawable.dxm_wallet_base_loading_logo;
        public static final int dxm_wallet_base_menu_bg                           = R.drawable.dxm_wallet_base_menu_bg;
        public static final int dxm_wallet_base_menu_bg_selector                  = R.drawable.dxm_wallet_base_menu_bg_selector;
        public static final int dxm_wallet_base_menu_bg_white                     = R.drawable.dxm_wallet_base_menu_bg_white;
        public static final int dxm_wallet_base_menu_bg_white_corner              = R.drawable.dxm_wallet_base_menu_bg_white_corner;
        public static final int dxm_wallet_base_menu_first_item_bg                = R.drawable.dxm_wallet_base_menu_first_item_bg;
        public static final int dxm_wallet_base_menu_first_item_normal_bg         = R.drawable.dxm_wallet_base_menu_first_item_normal_bg;
        public static final int dxm_wallet_base_menu_item_bg                      = R.drawable.dxm_wallet_base_menu_item_bg;
        public static final int dxm_wallet_base_menu_item_bg_selector             = R.drawable.dxm_wallet_base_menu_item_bg_selector;
        public static final int dxm_wallet_base_menu_item_normal_bg               = R.drawable.dxm_wallet_base_menu_item_normal_bg;
        public static final int dxm_wallet_base_menu_item_normal_pressed_bg       = R.drawable.dxm_wallet_base_menu_item_normal_pressed_bg;
        public static final int dxm_wallet_base_menu_last_item_bg                 = R.drawable.dxm_wallet_base_menu_last_item_bg;
        public static final int dxm_wallet_base_menu_last_item_normal_bg          = R.drawable.dxm_wallet_base_menu_last_item_normal_bg;
        public static final int dxm_wallet_base_menu_last_item_pressed_bg         = R.drawable.dxm_wallet_base_menu_last_item_pressed_bg;
        public static final int dxm_wallet_base_more_menu_txt_color               = R.drawable.dxm_wallet_base_more_menu_txt_color;
        public static final int dxm_wallet_base_mybankcar_icon                    = R.drawable.dxm_wallet_base_mybankcar_icon;
        public static final int dxm_wallet_base_neg_btn_bg                        = R.drawable.dxm_wallet_base_neg_btn_bg;
        public static final int dxm_wallet_base_neg_btn_normal                    = R.drawable.dxm_wallet_base_neg_btn_normal;
        public static final int dxm_wallet_base_neg_btn_pressed                   = R.drawable.dxm_wallet_base_neg_btn_pressed;
        public static final int dxm_wallet_base_new_six_number_pwd_view_circle    = R.drawable.dxm_wallet_base_new_six_number_pwd_view_circle;
        public static final int dxm_wallet_base_no_net                            = R.drawable.dxm_wallet_base_no_net;
        public static final int dxm_wallet_base_one_menu_item_bg                  = R.drawable.dxm_wallet_base_one_menu_item_bg;
        public static final int dxm_wallet_base_one_menu_item_pressed_bg          = R.drawable.dxm_wallet_base_one_menu_item_pressed_bg;
        public static final int dxm_wallet_base_orderconfirm_bgtop                = R.drawable.dxm_wallet_base_orderconfirm_bgtop;
        public static final int dxm_wallet_base_overflow                          = R.drawable.dxm_wallet_base_overflow;
        public static final int dxm_wallet_base_pay_type_free_amount_border       = R.drawable.dxm_wallet_base_pay_type_free_amount_border;
        public static final int dxm_wallet_base_payresult_progress                = R.drawable.dxm_wallet_base_payresult_progress;
        public static final int dxm_wallet_base_payresult_promot_bg               = R.drawable.dxm_wallet_base_payresult_promot_bg;
        public static final int dxm_wallet_base_paytype_balance                   = R.drawable.dxm_wallet_base_paytype_balance;
        public static final int dxm_wallet_base_paytype_credit                    = R.drawable.dxm_wallet_base_paytype_credit;
        public static final int dxm_wallet_base_paytype_item_right_arrow          = R.drawable.dxm_wallet_base_paytype_item_right_arrow;
        public static final int dxm_wallet_base_personal_mybank_bg                = R.drawable.dxm_wallet_base_personal_mybank_bg;
        public static final int dxm_wallet_base_pp_top_banner_bg                  = R.drawable.dxm_wallet_base_pp_top_banner_bg;
        public static final int dxm_wallet_base_pp_top_banner_x                   = R.drawable.dxm_wallet_base_pp_top_banner_x;
        public static final int dxm_wallet_base_progressbar                       = R.drawable.dxm_wallet_base_progressbar;
        public static final int dxm_wallet_base_promotion_close                   = R.drawable.dxm_wallet_base_promotion_close;
        public static final int dxm_wallet_base_promotion_close_normal            = R.drawable.dxm_wallet_base_promotion_close_normal;
        public static final int dxm_wallet_base_promotion_close_pressed           = R.drawable.dxm_wallet_base_promotion_close_pressed;
        /**
         * "pwd_payway_arrows" precedes the "pwdfree_" entries because the underscore sorts before
         * the letter f.
         */
        public static final int dxm_wallet_base_pwd_payway_arrows                 = R.drawable.dxm_wallet_base_pwd_payway_arrows;
        public static final int dxm_wallet_base_pwdfree_faces_selector            = R.drawable.dxm_wallet_base_pwdfree_faces_selector;
        public static final int dxm_wallet_base_pwdfree_switch_selector           = R.drawable.dxm_wallet_base_pwdfree_switch_selector;
        public static final int dxm_wallet_base_red_border                        = R.drawable.dxm_wallet_base_red_border;
        public static final int dxm_wallet_base_refresh_arrow                     = R.drawable.dxm_wallet_base_refresh_arrow;
        public static final int dxm_wallet_base_refresh_loading                   = R.drawable.dxm_wallet_base_refresh_loading;
        public static final int dxm_wallet_base_refresh_loading_img               = R.drawable.dxm_wallet_base_refresh_loading_img;
        public static final int dxm_wallet_base_refresh_loading_small             = R.drawable.dxm_wallet_base_refresh_loading_small;
        public static final int dxm_wallet_base_refresh_loading_small_img         = R.drawable.dxm_wallet_base_refresh_loading_small_img;
        public static final int dxm_wallet_base_repeat_dashline                   = R.drawable.dxm_wallet_base_repeat_dashline;
        public static final int dxm_wallet_base_result_dash_line                  = R.drawable.dxm_wallet_base_result_dash_line;
        public static final int dxm_wallet_base_result_line                       = R.drawable.dxm_wallet_base_result_line;
        public static final int dxm_wallet_base_result_paying                     = R.drawable.dxm_wallet_base_result_paying;
        public static final int dxm_wallet_base_result_time_axis_check            = R.drawable.dxm_wallet_base_result_time_axis_check;
        /**
         * The "_1" variant sorts directly after its base name "result_time_axis_check" and before
         * "result_time_axis_wait".
         */
        public static final int dxm_wallet_base_result_time_axis_check_1          = R.drawable.dxm_wallet_base_result_time_axis_check_1;
        public static final int dxm_wallet_base_result_time_axis_wait             = R.drawable.dxm_wallet_base_result_time_axis_wait;
        /**
         * This is the last entry only because of sort order. A name that sorts later than this one
         * goes after it; anything else goes at its sorted position above.
         */
        public static final int dxm_wallet_base_safekeyboard_close_default        = R.drawable.dxm_wallet_base_safekeyboard_close_default;

    }

}
