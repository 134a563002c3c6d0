package com.quadalor.walletsdk.core;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.walletsdk.R;

/*
 * Holds the nested Color2 class, which exposes wallet colour resource
 * identifiers as constants.
 */
public final class WalletResourceIds {
    /**
     * This field is separate from Color2.$ic; assigning one leaves the other unchanged, so code
     * that sets this field does not change how Color2 is constructed.
     */
    public static Interceptable $ic;

    /**
     * Holds only colour resource identifiers as static constants. Its constructor is private, so
     * only code in this file can create an instance, and callers are expected to read the fields
     * statically.
     */
    public static final class Color2 {
        /**
         * While this stays null, the Color2 constructor does nothing. Once assigned, every later
         * Color2 construction first passes through this object, as the constructor below shows.
         */
        public static Interceptable $ic;
        /**
         * Each constant copies the identifier of the R.color entry with the same name. If a
         * resource is removed from R or renamed, this file stops compiling. Keep each name
         * identical to its R entry so a search finds both. If the R field is itself a constant
         * expression, the compiler inlines the value into code that reads these fields. If it is
         * not, the value is read when Color2 is first initialised. Nothing here checks or fixes
         * the number R assigns. Suffixes that look like colour codes are part of the resource
         * names and must stay exactly as written.
         */
        public static final int dxm_wallet_base_text_red = R.color.dxm_wallet_base_text_red;
        public static final int dxm_wallet_base_text_selector = R.color.dxm_wallet_base_text_selector;
        public static final int dxm_wallet_base_textcolor_adadad = R.color.dxm_wallet_base_textcolor_adadad;
        public static final int dxm_wallet_base_textcolor_e85352 = R.color.dxm_wallet_base_textcolor_e85352;
        public static final int dxm_wallet_base_transparent = R.color.dxm_wallet_base_transparent;
        public static final int dxm_wallet_base_whiteColor = R.color.dxm_wallet_base_whiteColor;
        public static final int dxm_wallet_base_whiteColor_7f = R.color.dxm_wallet_base_whiteColor_7f;
        public static final int dxm_wallet_base_window_bg = R.color.dxm_wallet_base_window_bg;
        public static final int dxm_wallet_base_window_bg2 = R.color.dxm_wallet_base_window_bg2;
        public static final int dxm_wallet_bg_color_gray = R.color.dxm_wallet_bg_color_gray;
        public static final int dxm_wallet_bg_color_gray2 = R.color.dxm_wallet_bg_color_gray2;
        public static final int dxm_wallet_bindcard_ffe5e5 = R.color.dxm_wallet_bindcard_ffe5e5;
        public static final int dxm_wallet_black = R.color.dxm_wallet_black;
        public static final int dxm_wallet_black2 = R.color.dxm_wallet_black2;
        public static final int dxm_wallet_black3 = R.color.dxm_wallet_black3;
        public static final int dxm_wallet_black4 = R.color.dxm_wallet_black4;
        public static final int dxm_wallet_blue = R.color.dxm_wallet_blue;
        public static final int dxm_wallet_circle_blue = R.color.dxm_wallet_circle_blue;
        public static final int dxm_wallet_circle_gray = R.color.dxm_wallet_circle_gray;
        public static final int dxm_wallet_color_base_dialog_bg = R.color.dxm_wallet_color_base_dialog_bg;
        public static final int dxm_wallet_color_f0695a = R.color.dxm_wallet_color_f0695a;
        public static final int dxm_wallet_color_link_text_normal = R.color.dxm_wallet_color_link_text_normal;
        public static final int dxm_wallet_coupon_00439f = R.color.dxm_wallet_coupon_00439f;
        public static final int dxm_wallet_coupon_3883d6 = R.color.dxm_wallet_coupon_3883d6;
        public static final int dxm_wallet_coupon_blue = R.color.dxm_wallet_coupon_blue;
        public static final int dxm_wallet_coupon_btn_txt_blue = R.color.dxm_wallet_coupon_btn_txt_blue;
        public static final int dxm_wallet_coupon_date_message_expire = R.color.dxm_wallet_coupon_date_message_expire;
        public static final int dxm_wallet_coupon_detail_blue = R.color.dxm_wallet_coupon_detail_blue;
        public static final int dxm_wallet_coupon_detail_btn_unuseable = R.color.dxm_wallet_coupon_detail_btn_unuseable;
        public static final int dxm_wallet_coupon_detail_btn_useable = R.color.dxm_wallet_coupon_detail_btn_useable;
        public static final int dxm_wallet_coupon_detail_red = R.color.dxm_wallet_coupon_detail_red;
        public static final int dxm_wallet_coupon_red = R.color.dxm_wallet_coupon_red;
        public static final int dxm_wallet_coupon_txt_222222 = R.color.dxm_wallet_coupon_txt_222222;
        public static final int dxm_wallet_coupon_txt_999999 = R.color.dxm_wallet_coupon_txt_999999;
        public static final int dxm_wallet_coupon_txt_disable = R.color.dxm_wallet_coupon_txt_disable;
        public static final int dxm_wallet_dialog_bg = R.color.dxm_wallet_dialog_bg;
        public static final int dxm_wallet_dialog_btn_highlight_color = R.color.dxm_wallet_dialog_btn_highlight_color;
        public static final int dxm_wallet_dialog_btn_normal_color = R.color.dxm_wallet_dialog_btn_normal_color;
        public static final int dxm_wallet_dialog_btndisable = R.color.dxm_wallet_dialog_btndisable;
        public static final int dxm_wallet_dialog_btnpress_bg = R.color.dxm_wallet_dialog_btnpress_bg;
        public static final int dxm_wallet_dialog_contenttext = R.color.dxm_wallet_dialog_contenttext;
        public static final int dxm_wallet_dialog_lineblue = R.color.dxm_wallet_dialog_lineblue;
        public static final int dxm_wallet_dialog_linegray = R.color.dxm_wallet_dialog_linegray;
        public static final int dxm_wallet_dialog_linegray_d9d9d9 = R.color.dxm_wallet_dialog_linegray_d9d9d9;
        public static final int dxm_wallet_dialog_text_121c32 = R.color.dxm_wallet_dialog_text_121c32;
        public static final int dxm_wallet_dialog_text_868e9e = R.color.dxm_wallet_dialog_text_868e9e;
        public static final int dxm_wallet_dialog_text_999999 = R.color.dxm_wallet_dialog_text_999999;
        public static final int dxm_wallet_dialog_text_e94643 = R.color.dxm_wallet_dialog_text_e94643;
        public static final int dxm_wallet_dialog_titletext = R.color.dxm_wallet_dialog_titletext;
        public static final int dxm_wallet_dialog_titletext_111111 = R.color.dxm_wallet_dialog_titletext_111111;
        public static final int dxm_wallet_dialog_titletext_222222 = R.color.dxm_wallet_dialog_titletext_222222;
        public static final int dxm_wallet_discount_normal = R.color.dxm_wallet_discount_normal;
        public static final int dxm_wallet_discount_selected = R.color.dxm_wallet_discount_selected;
        public static final int dxm_wallet_divide_line_gray = R.color.dxm_wallet_divide_line_gray;
        public static final int dxm_wallet_edittextdialog_textcolor_gray = R.color.dxm_wallet_edittextdialog_textcolor_gray;
        public static final int dxm_wallet_edittextdialog_textcolor_normal = R.color.dxm_wallet_edittextdialog_textcolor_normal;
        public static final int dxm_wallet_extend_base_background1_color = R.color.dxm_wallet_extend_base_background1_color;
        public static final int dxm_wallet_extend_base_whiteColor = R.color.dxm_wallet_extend_base_whiteColor;
        public static final int dxm_wallet_extend_color_actionbar_bg = R.color.dxm_wallet_extend_color_actionbar_bg;
        public static final int dxm_wallet_extend_home_nh_separate_bright = R.color.dxm_wallet_extend_home_nh_separate_bright;
        public static final int dxm_wallet_fastpay_color_text = R.color.dxm_wallet_fastpay_color_text;
        public static final int dxm_wallet_fastpay_color_ubable_line = R.color.dxm_wallet_fastpay_color_ubable_line;
        public static final int dxm_wallet_fastpay_color_unable = R.color.dxm_wallet_fastpay_color_unable;
        public static final int dxm_wallet_fp_boader = R.color.dxm_wallet_fp_boader;
        public static final int dxm_wallet_fp_disable = R.color.dxm_wallet_fp_disable;
        public static final int dxm_wallet_fp_fix_character = R.color.dxm_wallet_fp_fix_character;
        public static final int dxm_wallet_fp_fix_tip = R.color.dxm_wallet_fp_fix_tip;
        public static final int dxm_wallet_fp_history = R.color.dxm_wallet_fp_history;
        public static final int dxm_wallet_fp_history_pressed = R.color.dxm_wallet_fp_history_pressed;
        public static final int dxm_wallet_fp_main_color = R.color.dxm_wallet_fp_main_color;
        public static final int dxm_wallet_fp_promotion_bg = R.color.dxm_wallet_fp_promotion_bg;
        public static final int dxm_wallet_fp_promtion_text = R.color.dxm_wallet_fp_promtion_text;
        public static final int dxm_wallet_fp_promtion_text_new = R.color.dxm_wallet_fp_promtion_text_new;
        public static final int dxm_wallet_fp_record_tip_color_error = R.color.dxm_wallet_fp_record_tip_color_error;
        public static final int dxm_wallet_fp_red_color = R.color.dxm_wallet_fp_red_color;
        public static final int dxm_wallet_fp_select = R.color.dxm_wallet_fp_select;
        public static final int dxm_wallet_fp_text_error = R.color.dxm_wallet_fp_text_error;
        public static final int dxm_wallet_fp_text_white = R.color.dxm_wallet_fp_text_white;
        public static final int dxm_wallet_fp_translucent = R.color.dxm_wallet_fp_translucent;
        public static final int dxm_wallet_fp_translucent1 = R.color.dxm_wallet_fp_translucent1;
        public static final int dxm_wallet_fp_txt_default = R.color.dxm_wallet_fp_txt_default;
        public static final int dxm_wallet_fp_txt_disable = R.color.dxm_wallet_fp_txt_disable;
        public static final int dxm_wallet_fp_txt_select = R.color.dxm_wallet_fp_txt_select;
        public static final int dxm_wallet_gray = R.color.dxm_wallet_gray;
        public static final int dxm_wallet_hce_gray = R.color.dxm_wallet_hce_gray;
        public static final int dxm_wallet_hce_no_connect_qian = R.color.dxm_wallet_hce_no_connect_qian;
        public static final int dxm_wallet_hce_pay_text_color = R.color.dxm_wallet_hce_pay_text_color;
        /**
         * The 4_0 in these names is part of the resource name, not a separate value. Keep it
         * unchanged so the names still match their R.color entries.
         */
        public static final int dxm_wallet_home_4_0_80ffffff = R.color.dxm_wallet_home_4_0_80ffffff;
        public static final int dxm_wallet_home_4_0_a55553 = R.color.dxm_wallet_home_4_0_a55553;
        public static final int dxm_wallet_home_4_0_e85352 = R.color.dxm_wallet_home_4_0_e85352;
        public static final int dxm_wallet_home_4_0_e94643 = R.color.dxm_wallet_home_4_0_e94643;
        public static final int dxm_wallet_home_4_0_eaeaea = R.color.dxm_wallet_home_4_0_eaeaea;
        public static final int dxm_wallet_home_4_0_ebebeb = R.color.dxm_wallet_home_4_0_ebebeb;
        public static final int dxm_wallet_home_4_0_efeff4 = R.color.dxm_wallet_home_4_0_efeff4;
        public static final int dxm_wallet_home_bg = R.color.dxm_wallet_home_bg;
        public static final int dxm_wallet_home_cashback_text_color = R.color.dxm_wallet_home_cashback_text_color;
        public static final int dxm_wallet_home_fiancee_item_pressed_bg = R.color.dxm_wallet_home_fiancee_item_pressed_bg;
        public static final int dxm_wallet_home_inner_separator = R.color.dxm_wallet_home_inner_separator;
        public static final int dxm_wallet_home_item_normal_bg = R.color.dxm_wallet_home_item_normal_bg;
        public static final int dxm_wallet_home_item_pressed_bg = R.color.dxm_wallet_home_item_pressed_bg;
        public static final int dxm_wallet_home_item_pressed_bg2 = R.color.dxm_wallet_home_item_pressed_bg2;
        public static final int dxm_wallet_home_o2o_text_0 = R.color.dxm_wallet_home_o2o_text_0;
        public static final int dxm_wallet_home_o2o_text_1 = R.color.dxm_wallet_home_o2o_text_1;
        public static final int dxm_wallet_home_outer_separator = R.color.dxm_wallet_home_outer_separator;
        public static final int dxm_wallet_home_text_black = R.color.dxm_wallet_home_text_black;
        public static final int dxm_wallet_home_text_black_2 = R.color.dxm_wallet_home_text_black_2;
        public static final int dxm_wallet_home_text_gray = R.color.dxm_wallet_home_text_gray;
        public static final int dxm_wallet_home_text_highlight_dark = R.color.dxm_wallet_home_text_highlight_dark;
        public static final int dxm_wallet_home_user_level_text_yellow = R.color.dxm_wallet_home_user_level_text_yellow;
        public static final int dxm_wallet_home_user_name_text_yellow = R.color.dxm_wallet_home_user_name_text_yellow;
        public static final int dxm_wallet_home_user_title_text_yellow = R.color.dxm_wallet_home_user_title_text_yellow;
        public static final int dxm_wallet_invalid_coupon_detail_000000 = R.color.dxm_wallet_invalid_coupon_detail_000000;
        public static final int dxm_wallet_invalid_coupon_detail_D7D7D7 = R.color.dxm_wallet_invalid_coupon_detail_D7D7D7;
        public static final int dxm_wallet_item_bg_blue = R.color.dxm_wallet_item_bg_blue;
        public static final int dxm_wallet_item_bg_blue_hover = R.color.dxm_wallet_item_bg_blue_hover;
        public static final int dxm_wallet_lightapp_bcbcbc = R.color.dxm_wallet_lightapp_bcbcbc;
        public static final int dxm_wallet_lightapp_title_background_color = R.color.dxm_wallet_lightapp_title_background_color;
        public static final int dxm_wallet_lightapp_title_btntext_sel = R.color.dxm_wallet_lightapp_title_btntext_sel;
        public static final int dxm_wallet_listitem_bg_grey2 = R.color.dxm_wallet_listitem_bg_grey2;
        public static final int dxm_wallet_listitem_bg_pressed = R.color.dxm_wallet_listitem_bg_pressed;
        public static final int dxm_wallet_mytransrecords_queqiao_111111 = R.color.dxm_wallet_mytransrecords_queqiao_111111;
        public static final int dxm_wallet_mytransrecords_queqiao_aaaaaa = R.color.dxm_wallet_mytransrecords_queqiao_aaaaaa;
        public static final int dxm_wallet_pwdfree_faces_default_color = R.color.dxm_wallet_pwdfree_faces_default_color;
        public static final int dxm_wallet_pwdfree_faces_selected_color = R.color.dxm_wallet_pwdfree_faces_selected_color;
        public static final int dxm_wallet_pwdfree_faces_text_color = R.color.dxm_wallet_pwdfree_faces_text_color;
        public static final int dxm_wallet_pwdfree_gray = R.color.dxm_wallet_pwdfree_gray;
        public static final int dxm_wallet_pwdfree_gray2 = R.color.dxm_wallet_pwdfree_gray2;
        public static final int dxm_wallet_pwdfree_protocol_text = R.color.dxm_wallet_pwdfree_protocol_text;
        public static final int dxm_wallet_pwdpay_light_gray = R.color.dxm_wallet_pwdpay_light_gray;
        public static final int dxm_wallet_pwdpay_nopwd_protocol_text = R.color.dxm_wallet_pwdpay_nopwd_protocol_text;
        public static final int dxm_wallet_pwdpay_text_before_channel = R.color.dxm_wallet_pwdpay_text_before_channel;
        public static final int dxm_wallet_pwdpay_text_blue = R.color.dxm_wallet_pwdpay_text_blue;
        public static final int dxm_wallet_pwdpay_title_bg = R.color.dxm_wallet_pwdpay_title_bg;
        public static final int dxm_wallet_red = R.color.dxm_wallet_red;
        public static final int dxm_wallet_safekeyboard_keynum_textcolor = R.color.dxm_wallet_safekeyboard_keynum_textcolor;
        public static final int dxm_wallet_safekeyboard_linegray = R.color.dxm_wallet_safekeyboard_linegray;
        public static final int dxm_wallet_safekeyboard_title_bg = R.color.dxm_wallet_safekeyboard_title_bg;
        public static final int dxm_wallet_safekeyboard_title_textcolor = R.color.dxm_wallet_safekeyboard_title_textcolor;
        public static final int dxm_wallet_text_999999 = R.color.dxm_wallet_text_999999;
        public static final int dxm_wallet_text_banner_bg_color = R.color.dxm_wallet_text_banner_bg_color;
        public static final int dxm_wallet_text_banner_color = R.color.dxm_wallet_text_banner_color;
        public static final int dxm_wallet_text_banner_divider_color = R.color.dxm_wallet_text_banner_divider_color;
        public static final int dxm_wallet_text_e4e4e4 = R.color.dxm_wallet_text_e4e4e4;
        public static final int dxm_wallet_text_gray = R.color.dxm_wallet_text_gray;
        public static final int dxm_wallet_text_gray2 = R.color.dxm_wallet_text_gray2;
        public static final int dxm_wallet_text_gray3 = R.color.dxm_wallet_text_gray3;
        public static final int dxm_wallet_text_gray4 = R.color.dxm_wallet_text_gray4;
        public static final int dxm_wallet_text_press_bg_color = R.color.dxm_wallet_text_press_bg_color;
        public static final int dxm_wallet_traffic_txt_default = R.color.dxm_wallet_traffic_txt_default;
        public static final int dxm_wallet_viewfinder_laser = R.color.dxm_wallet_viewfinder_laser;
        public static final int dxm_wallet_white = R.color.dxm_wallet_white;
        /**
         * Being transient keeps this field out of Java serialization. Nothing in this file reads
         * or writes it, and it is not static, so each instance has its own value.
         */
        public transient FieldHolder $fh;

        /**
         * Apart from the interception check, the body is empty, so an instance carries no state of
         * its own beyond $fh.
         */
        private Color2() {
            // Reading $ic once into a local means a concurrent change to $ic cannot make the null
            // check and the later calls see different objects.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                // Each construction gets a new context, so flags and thisArg from one construction
                // cannot affect another.
                InitContext newInitContext = TitanRuntime.newInitContext();
                // The interceptor sets the context flag during this call. The branch below depends
                // only on that flag, not on any state of the object.
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                // Only the lowest bit of the flag is tested. When it is set, the interceptor runs
                // the initialisation body and the constructor returns straight after. When it is
                // clear, construction falls through to the normal, empty body. Any other bits do
                // not change which path is taken.
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    // thisArg must be set before invokeInitBody, because that call gets the
                    // instance under construction only through the context.
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    // Returning here skips the rest of the constructor. Code added to this
                    // constructor after the interception block would not run for intercepted
                    // constructions.
                    return;
                }
            }
        }
    }
}
