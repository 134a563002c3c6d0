package com.quadalor.walletsdk.core;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.walletsdk.R;

/**
 * Wallet resource ids, grouped by resource type in nested classes. Each constant mirrors the R
 * field with the same name in the matching R group. If a resource is renamed, this class has to
 * change with it, or it stops compiling.
 */
public final class WalletResourceIds {

    /**
     * Dimension resource ids. Each field holds an id, not a size. To get the actual dimension,
     * resolve it through Resources, for example with getDimension or getDimensionPixelSize,
     * against the current configuration.
     */
    public static final class DimenIds {
        /**
         * This is a static hook slot that only the constructor below reads. It starts out null.
         * Until something assigns it, the class is nothing more than a set of constants.
         */
        public static Interceptable $ic;
        /**
         * There are two cases, depending on R. If the R.dimen fields are not compile-time
         * constants, these initializers run when DimenIds is first initialized, and callers read
         * the current value at run time. If they are constants, javac copies each number into
         * every caller's bytecode, and a caller built against old ids keeps them until it is
         * recompiled.
         */
        public static final int dxm_dxm_wallet_identity_margin_top = R.dimen.dxm_dxm_wallet_identity_margin_top;
        public static final int dxm_ebpay_bt_height = R.dimen.dxm_ebpay_bt_height;
        public static final int dxm_ebpay_text_size_12 = R.dimen.dxm_ebpay_text_size_12;
        public static final int dxm_ebpay_text_size_13 = R.dimen.dxm_ebpay_text_size_13;
        public static final int dxm_ebpay_text_size_14 = R.dimen.dxm_ebpay_text_size_14;
        public static final int dxm_ebpay_text_size_15 = R.dimen.dxm_ebpay_text_size_15;
        public static final int dxm_ebpay_text_size_16 = R.dimen.dxm_ebpay_text_size_16;
        public static final int dxm_ebpay_text_size_17 = R.dimen.dxm_ebpay_text_size_17;
        public static final int dxm_ebpay_text_size_18 = R.dimen.dxm_ebpay_text_size_18;
        public static final int dxm_ebpay_text_size_20 = R.dimen.dxm_ebpay_text_size_20;
        public static final int dxm_ebpay_text_size_25 = R.dimen.dxm_ebpay_text_size_25;
        public static final int dxm_ebpay_text_size_30 = R.dimen.dxm_ebpay_text_size_30;
        public static final int dxm_ebpay_text_size_32 = R.dimen.dxm_ebpay_text_size_32;
        public static final int dxm_ebpay_text_size_35 = R.dimen.dxm_ebpay_text_size_35;
        public static final int dxm_ebpay_text_size_36 = R.dimen.dxm_ebpay_text_size_36;
        public static final int dxm_ebpay_text_size_40 = R.dimen.dxm_ebpay_text_size_40;
        public static final int dxm_ebpay_text_size_50 = R.dimen.dxm_ebpay_text_size_50;
        public static final int dxm_header_footer_left_right_padding = R.dimen.dxm_header_footer_left_right_padding;
        public static final int dxm_header_footer_top_bottom_padding = R.dimen.dxm_header_footer_top_bottom_padding;
        public static final int dxm_indicator_corner_radius = R.dimen.dxm_indicator_corner_radius;
        public static final int dxm_indicator_internal_padding = R.dimen.dxm_indicator_internal_padding;
        public static final int dxm_indicator_right_padding = R.dimen.dxm_indicator_right_padding;
        public static final int dxm_notification_bar_height = R.dimen.dxm_notification_bar_height;
        public static final int dxm_security_text_margin_top = R.dimen.dxm_security_text_margin_top;
        public static final int dxm_security_text_padding_btm = R.dimen.dxm_security_text_padding_btm;
        public static final int dxm_wallet_balance_main_margin_top = R.dimen.dxm_wallet_balance_main_margin_top;
        public static final int dxm_wallet_base_15dp = R.dimen.dxm_wallet_base_15dp;
        public static final int dxm_wallet_base_25dp = R.dimen.dxm_wallet_base_25dp;
        public static final int dxm_wallet_base_57dp = R.dimen.dxm_wallet_base_57dp;
        public static final int dxm_wallet_base_5dp = R.dimen.dxm_wallet_base_5dp;
        public static final int dxm_wallet_base_8dp = R.dimen.dxm_wallet_base_8dp;
        public static final int dxm_wallet_base_cashdesk_progressview_height = R.dimen.dxm_wallet_base_cashdesk_progressview_height;
        public static final int dxm_wallet_base_dialog_background_radius = R.dimen.dxm_wallet_base_dialog_background_radius;
        public static final int dxm_wallet_base_dialog_content_padding = R.dimen.dxm_wallet_base_dialog_content_padding;
        public static final int dxm_wallet_base_dialog_margin_left = R.dimen.dxm_wallet_base_dialog_margin_left;
        public static final int dxm_wallet_base_dialog_margin_right = R.dimen.dxm_wallet_base_dialog_margin_right;
        public static final int dxm_wallet_base_dialog_padding_bottom = R.dimen.dxm_wallet_base_dialog_padding_bottom;
        public static final int dxm_wallet_base_dialog_padding_top = R.dimen.dxm_wallet_base_dialog_padding_top;
        public static final int dxm_wallet_base_dialog_title_content_interval = R.dimen.dxm_wallet_base_dialog_title_content_interval;
        public static final int dxm_wallet_base_empty_view_tip_margin = R.dimen.dxm_wallet_base_empty_view_tip_margin;
        public static final int dxm_wallet_base_footer_height = R.dimen.dxm_wallet_base_footer_height;
        public static final int dxm_wallet_base_header_max_padding = R.dimen.dxm_wallet_base_header_max_padding;
        public static final int dxm_wallet_base_item_height_49dp = R.dimen.dxm_wallet_base_item_height_49dp;
        /**
         * The levelNFont ids run in steps of one from 10 to 36, then jump to 45, 50 and 60. A font
         * level outside that list has no id here.
         */
        public static final int dxm_wallet_base_level10Font = R.dimen.dxm_wallet_base_level10Font;
        public static final int dxm_wallet_base_level11Font = R.dimen.dxm_wallet_base_level11Font;
        public static final int dxm_wallet_base_level12Font = R.dimen.dxm_wallet_base_level12Font;
        public static final int dxm_wallet_base_level13Font = R.dimen.dxm_wallet_base_level13Font;
        public static final int dxm_wallet_base_level14Font = R.dimen.dxm_wallet_base_level14Font;
        public static final int dxm_wallet_base_level15Font = R.dimen.dxm_wallet_base_level15Font;
        public static final int dxm_wallet_base_level16Font = R.dimen.dxm_wallet_base_level16Font;
        public static final int dxm_wallet_base_level17Font = R.dimen.dxm_wallet_base_level17Font;
        public static final int dxm_wallet_base_level18Font = R.dimen.dxm_wallet_base_level18Font;
        public static final int dxm_wallet_base_level19Font = R.dimen.dxm_wallet_base_level19Font;
        public static final int dxm_wallet_base_level20Font = R.dimen.dxm_wallet_base_level20Font;
        public static final int dxm_wallet_base_level21Font = R.dimen.dxm_wallet_base_level21Font;
        public static final int dxm_wallet_base_level22Font = R.dimen.dxm_wallet_base_level22Font;
        public static final int dxm_wallet_base_level23Font = R.dimen.dxm_wallet_base_level23Font;
        public static final int dxm_wallet_base_level24Font = R.dimen.dxm_wallet_base_level24Font;
        public static final int dxm_wallet_base_level25Font = R.dimen.dxm_wallet_base_level25Font;
        public static final int dxm_wallet_base_level26Font = R.dimen.dxm_wallet_base_level26Font;
        public static final int dxm_wallet_base_level27Font = R.dimen.dxm_wallet_base_level27Font;
        public static final int dxm_wallet_base_level28Font = R.dimen.dxm_wallet_base_level28Font;
        public static final int dxm_wallet_base_level29Font = R.dimen.dxm_wallet_base_level29Font;
        public static final int dxm_wallet_base_level30Font = R.dimen.dxm_wallet_base_level30Font;
        public static final int dxm_wallet_base_level31Font = R.dimen.dxm_wallet_base_level31Font;
        public static final int dxm_wallet_base_level32Font = R.dimen.dxm_wallet_base_level32Font;
        public static final int dxm_wallet_base_level33Font = R.dimen.dxm_wallet_base_level33Font;
        public static final int dxm_wallet_base_level34Font = R.dimen.dxm_wallet_base_level34Font;
        public static final int dxm_wallet_base_level35Font = R.dimen.dxm_wallet_base_level35Font;
        public static final int dxm_wallet_base_level36Font = R.dimen.dxm_wallet_base_level36Font;
        public static final int dxm_wallet_base_level45Font = R.dimen.dxm_wallet_base_level45Font;
        public static final int dxm_wallet_base_level50Font = R.dimen.dxm_wallet_base_level50Font;
        public static final int dxm_wallet_base_level60Font = R.dimen.dxm_wallet_base_level60Font;
        public static final int dxm_wallet_base_margin = R.dimen.dxm_wallet_base_margin;
        public static final int dxm_wallet_base_menu_margin = R.dimen.dxm_wallet_base_menu_margin;
        public static final int dxm_wallet_base_sendsms_button_width = R.dimen.dxm_wallet_base_sendsms_button_width;
        public static final int dxm_wallet_base_sendsms_edittext_marginleft = R.dimen.dxm_wallet_base_sendsms_edittext_marginleft;
        public static final int dxm_wallet_base_text_size_27dp = R.dimen.dxm_wallet_base_text_size_27dp;
        public static final int dxm_wallet_base_text_size_normal = R.dimen.dxm_wallet_base_text_size_normal;
        public static final int dxm_wallet_base_textsize_17dp = R.dimen.dxm_wallet_base_textsize_17dp;
        public static final int dxm_wallet_base_toast_background_radius = R.dimen.dxm_wallet_base_toast_background_radius;
        public static final int dxm_wallet_card_detection_line_width = R.dimen.dxm_wallet_card_detection_line_width;
        public static final int dxm_wallet_contact_name_width = R.dimen.dxm_wallet_contact_name_width;
        public static final int dxm_wallet_dialog_bottombutton_height = R.dimen.dxm_wallet_dialog_bottombutton_height;
        public static final int dxm_wallet_dialog_title_height = R.dimen.dxm_wallet_dialog_title_height;
        /**
         * This field refers to a separate resource from dxm_wallet_dialog_title_height. The
         * numeric suffix is part of the resource name, and the value is still an id.
         */
        public static final int dxm_wallet_dialog_title_height_90 = R.dimen.dxm_wallet_dialog_title_height_90;
        public static final int dxm_wallet_empty_view_logo_height = R.dimen.dxm_wallet_empty_view_logo_height;
        public static final int dxm_wallet_empty_view_logo_width = R.dimen.dxm_wallet_empty_view_logo_width;
        public static final int dxm_wallet_fix_line_height_1px = R.dimen.dxm_wallet_fix_line_height_1px;
        public static final int dxm_wallet_fix_line_width_1px = R.dimen.dxm_wallet_fix_line_width_1px;
        public static final int dxm_wallet_footer_height = R.dimen.dxm_wallet_footer_height;
        public static final int dxm_wallet_fp_button_padding_top = R.dimen.dxm_wallet_fp_button_padding_top;
        public static final int dxm_wallet_fp_face_padding_top = R.dimen.dxm_wallet_fp_face_padding_top;
        public static final int dxm_wallet_fp_operator_small_size = R.dimen.dxm_wallet_fp_operator_small_size;
        public static final int dxm_wallet_fp_text_size_fix_tip = R.dimen.dxm_wallet_fp_text_size_fix_tip;
        public static final int dxm_wallet_fp_text_size_history_mobile = R.dimen.dxm_wallet_fp_text_size_history_mobile;
        public static final int dxm_wallet_fp_text_size_history_name = R.dimen.dxm_wallet_fp_text_size_history_name;
        public static final int dxm_wallet_fp_text_size_largest = R.dimen.dxm_wallet_fp_text_size_largest;
        public static final int dxm_wallet_fp_text_size_mobile = R.dimen.dxm_wallet_fp_text_size_mobile;
        public static final int dxm_wallet_fp_text_size_mobile_hint = R.dimen.dxm_wallet_fp_text_size_mobile_hint;
        public static final int dxm_wallet_fp_text_size_msg = R.dimen.dxm_wallet_fp_text_size_msg;
        public static final int dxm_wallet_fp_text_size_small = R.dimen.dxm_wallet_fp_text_size_small;
        public static final int dxm_wallet_hce_pwd_tips_textsize = R.dimen.dxm_wallet_hce_pwd_tips_textsize;
        public static final int dxm_wallet_header_height = R.dimen.dxm_wallet_header_height;
        public static final int dxm_wallet_header_max_padding = R.dimen.dxm_wallet_header_max_padding;
        public static final int dxm_wallet_home_group_gap_width = R.dimen.dxm_wallet_home_group_gap_width;
        public static final int dxm_wallet_home_separator_line_width = R.dimen.dxm_wallet_home_separator_line_width;
        public static final int dxm_wallet_identity_h5_margin_left = R.dimen.dxm_wallet_identity_h5_margin_left;
        public static final int dxm_wallet_identity_height = R.dimen.dxm_wallet_identity_height;
        /**
         * This field and dxm_dxm_wallet_identity_margin_top near the top refer to two separate
         * R.dimen entries. Changing one leaves the other alone, so keep both.
         */
        public static final int dxm_wallet_identity_margin_top = R.dimen.dxm_wallet_identity_margin_top;
        public static final int dxm_wallet_item_padding_left = R.dimen.dxm_wallet_item_padding_left;
        public static final int dxm_wallet_lightapp_titlebar_height = R.dimen.dxm_wallet_lightapp_titlebar_height;
        public static final int dxm_wallet_menu_item_height = R.dimen.dxm_wallet_menu_item_height;
        public static final int dxm_wallet_menu_item_margin = R.dimen.dxm_wallet_menu_item_margin;
        public static final int dxm_wallet_menu_item_margin_drawable = R.dimen.dxm_wallet_menu_item_margin_drawable;
        public static final int dxm_wallet_menu_item_width = R.dimen.dxm_wallet_menu_item_width;
        public static final int dxm_wallet_normal_item_height = R.dimen.dxm_wallet_normal_item_height;
        public static final int dxm_wallet_normal_item_left_margin = R.dimen.dxm_wallet_normal_item_left_margin;
        public static final int dxm_wallet_normal_item_top_margin = R.dimen.dxm_wallet_normal_item_top_margin;
        public static final int dxm_wallet_normal_line_height_1dp = R.dimen.dxm_wallet_normal_line_height_1dp;
        public static final int dxm_wallet_normal_line_height_1px = R.dimen.dxm_wallet_normal_line_height_1px;
        public static final int dxm_wallet_normal_margin_9dp = R.dimen.dxm_wallet_normal_margin_9dp;
        public static final int dxm_wallet_paysetting_item_height = R.dimen.dxm_wallet_paysetting_item_height;
        public static final int dxm_wallet_pwdpay_item_height = R.dimen.dxm_wallet_pwdpay_item_height;
        public static final int dxm_wallet_pwdpay_item_padding_right = R.dimen.dxm_wallet_pwdpay_item_padding_right;
        public static final int dxm_wallet_pwdpay_select_payment_title_height = R.dimen.dxm_wallet_pwdpay_select_payment_title_height;
        public static final int dxm_wallet_safekeyboard_button_height = R.dimen.dxm_wallet_safekeyboard_button_height;
        public static final int dxm_wallet_safekeyboard_button_height_mini = R.dimen.dxm_wallet_safekeyboard_button_height_mini;
        public static final int dxm_wallet_safekeyboard_closebtn_marginright = R.dimen.dxm_wallet_safekeyboard_closebtn_marginright;
        /**
         * The 0_5 and 1 suffixes are part of the resource names. Both fields are ids to resolve
         * through Resources, not widths in any unit.
         */
        public static final int dxm_wallet_safekeyboard_grayline_width_0_5 = R.dimen.dxm_wallet_safekeyboard_grayline_width_0_5;
        public static final int dxm_wallet_safekeyboard_grayline_width_1 = R.dimen.dxm_wallet_safekeyboard_grayline_width_1;
        public static final int dxm_wallet_safekeyboard_keynum_textsize = R.dimen.dxm_wallet_safekeyboard_keynum_textsize;
        public static final int dxm_wallet_safekeyboard_keynum_textsize_mini = R.dimen.dxm_wallet_safekeyboard_keynum_textsize_mini;
        public static final int dxm_wallet_safekeyboard_logo_marginright = R.dimen.dxm_wallet_safekeyboard_logo_marginright;
        public static final int dxm_wallet_safekeyboard_title_height = R.dimen.dxm_wallet_safekeyboard_title_height;
        public static final int dxm_wallet_safekeyboard_title_textsize = R.dimen.dxm_wallet_safekeyboard_title_textsize;
        public static final int dxm_wallet_tab_home_tabhost_height = R.dimen.dxm_wallet_tab_home_tabhost_height;
        public static final int dxm_wallet_tab_indicator_line_height_low = R.dimen.dxm_wallet_tab_indicator_line_height_low;
        public static final int dxm_wallet_tab_indicator_line_height_tall = R.dimen.dxm_wallet_tab_indicator_line_height_tall;
        public static final int dxm_wallet_text_size_large = R.dimen.dxm_wallet_text_size_large;
        public static final int dxm_wallet_text_size_largest = R.dimen.dxm_wallet_text_size_largest;
        public static final int dxm_wallet_text_size_medium = R.dimen.dxm_wallet_text_size_medium;
        public static final int dxm_wallet_text_size_normal = R.dimen.dxm_wallet_text_size_normal;
        public static final int dxm_wallet_text_size_small = R.dimen.dxm_wallet_text_size_small;
        public static final int dxm_wallet_text_size_xsmall = R.dimen.dxm_wallet_text_size_xsmall;
        public static final int dxm_wallet_text_size_xxxlarge = R.dimen.dxm_wallet_text_size_xxxlarge;
        public static final int dxm_wallet_transfer_confirm_money = R.dimen.dxm_wallet_transfer_confirm_money;
        public static final int dxm_wallet_transfer_item_height = R.dimen.dxm_wallet_transfer_item_height;
        public static final int dxm_wallet_transfer_item_margin_horizontal = R.dimen.dxm_wallet_transfer_item_margin_horizontal;
        public static final int dxm_ebpay_dialog_img_height = R.dimen.dxm_ebpay_dialog_img_height;
        public static final int dxm_ebpay_dialog_img_width = R.dimen.dxm_ebpay_dialog_img_width;
        public static final int dxm_ebpay_dialog_width = R.dimen.dxm_ebpay_dialog_width;
        /**
         * The 0dp in the name describes the resource, not this field. The field holds that
         * resource's id, so don't use it as a literal size of zero.
         */
        public static final int dxm_ebpay_dimen_0dp = R.dimen.dxm_ebpay_dimen_0dp;
        public static final int dxm_ebpay_dimen_10dp = R.dimen.dxm_ebpay_dimen_10dp;
        public static final int dxm_ebpay_dimen_15dp = R.dimen.dxm_ebpay_dimen_15dp;
        public static final int dxm_ebpay_dimen_20dp = R.dimen.dxm_ebpay_dimen_20dp;
        public static final int dxm_ebpay_dimen_30dp = R.dimen.dxm_ebpay_dimen_30dp;
        public static final int dxm_ebpay_dimen_50dp = R.dimen.dxm_ebpay_dimen_50dp;
        public static final int dxm_ebpay_dimen_5dp = R.dimen.dxm_ebpay_dimen_5dp;
        public static final int dxm_ebpay_fast_max_width = R.dimen.dxm_ebpay_fast_max_width;
        public static final int dxm_ebpay_line_height_0_5 = R.dimen.dxm_ebpay_line_height_0_5;
        public static final int dxm_ebpay_line_height_47 = R.dimen.dxm_ebpay_line_height_47;
        public static final int dxm_ebpay_line_height_50 = R.dimen.dxm_ebpay_line_height_50;
        public static final int dxm_ebpay_line_height_80 = R.dimen.dxm_ebpay_line_height_80;
        public static final int dxm_ebpay_line_margin_10 = R.dimen.dxm_ebpay_line_margin_10;
        public static final int dxm_ebpay_line_margin_12 = R.dimen.dxm_ebpay_line_margin_12;
        public static final int dxm_ebpay_line_margin_15 = R.dimen.dxm_ebpay_line_margin_15;
        public static final int dxm_ebpay_line_margin_17 = R.dimen.dxm_ebpay_line_margin_17;
        public static final int dxm_ebpay_line_margin_20 = R.dimen.dxm_ebpay_line_margin_20;
        public static final int dxm_ebpay_line_width_0_5 = R.dimen.dxm_ebpay_line_width_0_5;
        public static final int dxm_ebpay_order_padding_bottom = R.dimen.dxm_ebpay_order_padding_bottom;
        public static final int dxm_ebpay_order_padding_top = R.dimen.dxm_ebpay_order_padding_top;
        public static final int dxm_ebpay_order_success_min_height = R.dimen.dxm_ebpay_order_success_min_height;
        public static final int dxm_ebpay_order_text_pitch = R.dimen.dxm_ebpay_order_text_pitch;
        public static final int dxm_ebpay_six_number_cell_width = R.dimen.dxm_ebpay_six_number_cell_width;
        public static final int dxm_ebpay_six_number_layout_height = R.dimen.dxm_ebpay_six_number_layout_height;
        public static final int dxm_ebpay_six_number_pwd_height = R.dimen.dxm_ebpay_six_number_pwd_height;
        public static final int dxm_ebpay_title_heigth = R.dimen.dxm_ebpay_title_heigth;
        public static final int dxm_ebpay_white_line_height = R.dimen.dxm_ebpay_white_line_height;
        public transient FieldHolder $fh;

        /**
         * The constructor is private, so callers can't make instances and use only the static ids.
         * The body exists only for the patch hook.
         */
        private DimenIds() {
            // Lets a Titan hotfix patch intercept construction
            Interceptable interceptable = $ic;
            // While no patch has set $ic, it stays null and construction runs nothing at all.
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                // The hook sets the flag during invokeUnInit, so the flag is read only after that
                // call returns. Both calls pass the same id, so the patch treats them as one
                // constructor.
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                // With bit 1 set, the patch takes over the constructor body. It runs inside
                // invokeInitBody, and the return skips the normal body. With the bit clear,
                // control falls through, and this constructor does nothing else.
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    // invokeInitBody reaches the new instance only through the context, so thisArg
                    // has to be set before that call.
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    /**
     * Drawable resource ids, built the same way as DimenIds. Each constant mirrors the R.drawable
     * field with the same name. Pass it to a drawable lookup such as ContextCompat.getDrawable or
     * Resources.getDrawable, or to setImageResource; it is not an image in itself.
     */
    public static final class DrawableIds {
        public static Interceptable $ic;
        /**
         * The trailing part of this name belongs to the resource name in R.drawable. It must stay
         * exactly as it is for the reference to compile.
         */
        public static final int dxm_btn_all_corner_radius22_line397be6 = R.drawable.dxm_btn_all_corner_radius22_line397be6;
        public static final int dxm_right_arrow = R.drawable.dxm_right_arrow;
        public static final int dxm_wallet_base_actionbar_back_arrow = R.drawable.dxm_wallet_base_actionbar_back_arrow;
        /**
         * This id and dxm_wallet_base_actionbar_back_arrow above are two distinct drawables. Each
         * can be referenced on its own.
         */
        public static final int dxm_wallet_base_actionbar_back_arrow_press = R.drawable.dxm_wallet_base_actionbar_back_arrow_press;
        public static final int dxm_wallet_base_actionbar_back_selector = R.drawable.dxm_wallet_base_actionbar_back_selector;
        public static final int dxm_wallet_base_actionbar_back_selector_white = R.drawable.dxm_wallet_base_actionbar_back_selector_white;
        /**
         * The white variant on the next line is a separate drawable id. Swapping one for the other
         * changes only which resource is loaded.
         */
        public static final int dxm_wallet_base_actionbar_close_selector = R.drawable.dxm_wallet_base_actionbar_close_selector;
        public static final int dxm_wallet_base_actionbar_close_selector_white = R.drawable.dxm_wallet_base_actionbar_close_selector_white;
        public static final int dxm_wallet_base_actionbar_more = R.drawable.dxm_wallet_base_actionbar_more;
        public static final int dxm_wallet_base_actionbar_more_press = R.drawable.dxm_wallet_base_actionbar_more_press;
        public static final int dxm_wallet_base_actionbar_more_selector = R.drawable.dxm_wallet_base_actionbar_more_selector;
    }
}
