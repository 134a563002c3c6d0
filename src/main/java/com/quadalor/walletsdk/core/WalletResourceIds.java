package com.quadalor.walletsdk.core;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.walletsdk.R;

/**
 * Resource ids of the wallet SDK, grouped by resource type.
 */
public final class WalletResourceIds {
    /**
     * Patch entry point for the outer class. It is static, each nested holder declares its own,
     * and nothing in this file assigns it.
     */
    public static Interceptable $ic;
    /**
     * Per-instance holder for the patch runtime. Because it is transient, default Java
     * serialization leaves it out.
     */
    public transient FieldHolder $fh;

    /**
     * Private, so the class is never created from outside; it serves only as a namespace for the
     * nested holders.
     */
    private WalletResourceIds() {
        // Hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        // When $ic is null the whole block is skipped, and construction costs one null check.
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // context.flag is read only after this call, so the patch's decision is whatever the
            // call leaves there. The code 65536 is the same in both calls and in every constructor
            // in this file.
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // If bit 1 is set, the patch takes over. The body runs through invokeInitBody, and the
            // return skips anything after it. If bit 1 is clear, or $ic is null, the constructor
            // falls through and does nothing.
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                // This must be set before invokeInitBody, because that call gets only the context
                // and finds the instance under construction there.
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * Animation resource ids taken from the wallet SDK's R.anim.
     */
    public static final class AnimRes {
        public static Interceptable $ic;

        /**
         * Each field copies an id from the generated R class, so renaming or removing a resource
         * breaks compilation here instead of failing at lookup. The values are plain int ids for
         * Android resource APIs such as AnimationUtils.loadAnimation.
         */
        public final static int
                dxm_ebpay_slide_from_down = R.anim.dxm_ebpay_slide_from_down,
                dxm_ebpay_slide_from_up = R.anim.dxm_ebpay_slide_from_up,
                dxm_fast_fade_in = R.anim.dxm_fast_fade_in,
                dxm_fast_fade_out = R.anim.dxm_fast_fade_out,
                dxm_wallet_base_bottom_dialog_from_down = R.anim.dxm_wallet_base_bottom_dialog_from_down,
                dxm_wallet_base_bottom_dialog_to_down = R.anim.dxm_wallet_base_bottom_dialog_to_down,
                dxm_wallet_base_dismiss_dialog_anim = R.anim.dxm_wallet_base_dismiss_dialog_anim,
                dxm_wallet_base_new_six_number_pwd_view_line = R.anim.dxm_wallet_base_new_six_number_pwd_view_line,
                dxm_wallet_base_pop_in = R.anim.dxm_wallet_base_pop_in,
                dxm_wallet_base_pop_out = R.anim.dxm_wallet_base_pop_out,
                dxm_wallet_base_rotate_down = R.anim.dxm_wallet_base_rotate_down,
                dxm_wallet_base_rotate_up = R.anim.dxm_wallet_base_rotate_up,
                dxm_wallet_base_safekeyboard_slide_from_down = R.anim.dxm_wallet_base_safekeyboard_slide_from_down,
                dxm_wallet_base_safekeyboard_slide_to_down = R.anim.dxm_wallet_base_safekeyboard_slide_to_down,
                dxm_wallet_base_show_dialog_anim = R.anim.dxm_wallet_base_show_dialog_anim,
                dxm_wallet_base_six_number_pwd_view_circle = R.anim.dxm_wallet_base_six_number_pwd_view_circle,
                dxm_wallet_base_slide_from_left = R.anim.dxm_wallet_base_slide_from_left,
                dxm_wallet_base_slide_from_right = R.anim.dxm_wallet_base_slide_from_right,
                dxm_wallet_base_slide_to_left = R.anim.dxm_wallet_base_slide_to_left,
                dxm_wallet_base_slide_to_right = R.anim.dxm_wallet_base_slide_to_right;

        /**
         * Same role as the outer class's $fh.
         */
        public transient FieldHolder $fh;

        /**
         * Same patch hook as the outer constructor, with the same code 65536 and the same flag
         * rules.
         */
        private AnimRes() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Attribute resource ids gathered from more than one library.
     */
    public static final class AttrRes {
        public static Interceptable $ic;

        /**
         * Attributes come from three R classes: border_color and border_width from
         * com.baidu.share, columnCount from androidx.gridlayout, and the rest from the wallet SDK.
         * Pointing one at another R class compiles only if that class declares a field of the same
         * name, and the id it yields can differ.
         */
        public final static int
                border_color = com.baidu.share.R.attr.border_color,
                border_width = com.baidu.share.R.attr.border_width,
                camera_mode_scan = R.attr.camera_mode_scan,
                camera_position = R.attr.camera_position,
                columnCount = androidx.gridlayout.R.attr.columnCount,
                dxmPtrAdapterViewBackground = R.attr.dxmPtrAdapterViewBackground,
                dxmPtrAnimationStyle = R.attr.dxmPtrAnimationStyle,
                dxmPtrDrawable = R.attr.dxmPtrDrawable,
                dxmPtrDrawableBottom = R.attr.dxmPtrDrawableBottom,
                dxmPtrDrawableEnd = R.attr.dxmPtrDrawableEnd,
                dxmPtrDrawableStart = R.attr.dxmPtrDrawableStart,
                dxmPtrDrawableTop = R.attr.dxmPtrDrawableTop,
                dxmPtrHeaderBackground = R.attr.dxmPtrHeaderBackground,
                dxmPtrHeaderSubTextColor = R.attr.dxmPtrHeaderSubTextColor,
                dxmPtrHeaderTextAppearance = R.attr.dxmPtrHeaderTextAppearance,
                dxmPtrHeaderTextColor = R.attr.dxmPtrHeaderTextColor,
                dxmPtrListViewExtrasEnabled = R.attr.dxmPtrListViewExtrasEnabled,
                dxmPtrLoadingDimension = R.attr.dxmPtrLoadingDimension,
                dxmPtrOverScroll = R.attr.dxmPtrOverScroll,
                dxmPtrRefreshableViewBackground = R.attr.dxmPtrRefreshableViewBackground,
                dxmPtrRotateDrawableWhilePulling = R.attr.dxmPtrRotateDrawableWhilePulling,
                dxmPtrScrollingWhileRefreshingEnabled = R.attr.dxmPtrScrollingWhileRefreshingEnabled,
                dxmPtrShowIndicator = R.attr.dxmPtrShowIndicator,
                dxmPtrSubHeaderTextAppearance = R.attr.dxmPtrSubHeaderTextAppearance,
                horizontalSpacing = R.attr.horizontalSpacing,
                scan_bg = R.attr.scan_bg,
                verticalSpacing = R.attr.verticalSpacing;

        public transient FieldHolder $fh;

        /**
         * Same patch hook as the outer constructor; a patch setting bit 1 replaces the empty body.
         */
        private AttrRes() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Holder for boolean resource ids.
     */
    public static final class BoolRes {
        public static Interceptable $ic;

        /**
         * This is the id of the boolean resource, not the flag itself. Read the value with
         * Resources.getBoolean, which resolves it for the current configuration.
         */
        public final static int dxm_wallet_switch_global_debug = R.bool.dxm_wallet_switch_global_debug;

        public transient FieldHolder $fh;

        /**
         * Same patch hook as the outer constructor, with the same code 65536.
         */
        private BoolRes() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Unlike the other holders, this class declares no constructor and no $fh. The compiler
     * therefore supplies a public no-argument constructor that has no patch hook.
     */
    public static final class Color2 {
        public static Interceptable $ic;

        /**
         * Field names match the resource names exactly, including names that differ only in letter
         * case, such as dxm_wallet_base_color_5591FA and dxm_wallet_base_color_5591fa. Java treats
         * these as separate fields, each bound to its own resource, so merging them changes which
         * color a caller gets.
         */
        public final static int
                dxm_camera_bottom_black = R.color.dxm_camera_bottom_black,
                dxm_camera_mask = R.color.dxm_camera_mask,
                dxm_ebpay_33_fffff = R.color.dxm_ebpay_33_fffff,
                dxm_ebpay_F9644E = R.color.dxm_ebpay_F9644E,
                dxm_ebpay_action_bar_line_ccccccc = R.color.dxm_ebpay_action_bar_line_ccccccc,
                dxm_ebpay_bg_fafafafa = R.color.dxm_ebpay_bg_fafafafa,
                dxm_ebpay_black = R.color.dxm_ebpay_black,
                dxm_ebpay_black_20 = R.color.dxm_ebpay_black_20,
                dxm_ebpay_black_transparent = R.color.dxm_ebpay_black_transparent,
                dxm_ebpay_blue = R.color.dxm_ebpay_blue,
                dxm_ebpay_blue_3c76ff = R.color.dxm_ebpay_blue_3c76ff,
                dxm_ebpay_blue_fafdff = R.color.dxm_ebpay_blue_fafdff,
                dxm_ebpay_button_disable_ec6d6b = R.color.dxm_ebpay_button_disable_ec6d6b,
                dxm_ebpay_button_red = R.color.dxm_ebpay_button_red,
                dxm_ebpay_color_dddddd = R.color.dxm_ebpay_color_dddddd,
                dxm_ebpay_color_f8f8f8 = R.color.dxm_ebpay_color_f8f8f8,
                dxm_ebpay_color_gray_494949 = R.color.dxm_ebpay_color_gray_494949,
                dxm_ebpay_dash_rect_line_normal = R.color.dxm_ebpay_dash_rect_line_normal,
                dxm_ebpay_dash_rect_line_press = R.color.dxm_ebpay_dash_rect_line_press,
                dxm_ebpay_gray = R.color.dxm_ebpay_gray,
                dxm_ebpay_gray2 = R.color.dxm_ebpay_gray2,
                dxm_ebpay_gray3 = R.color.dxm_ebpay_gray3,
                dxm_ebpay_gray_999999 = R.color.dxm_ebpay_gray_999999,
                dxm_ebpay_gray_disable = R.color.dxm_ebpay_gray_disable,
                dxm_ebpay_gray_pressed = R.color.dxm_ebpay_gray_pressed,
                dxm_ebpay_item_divider_d9d9d9 = R.color.dxm_ebpay_item_divider_d9d9d9,
                dxm_ebpay_item_divider_e5e5e5 = R.color.dxm_ebpay_item_divider_e5e5e5,
                dxm_ebpay_list_ffe09f = R.color.dxm_ebpay_list_ffe09f,
                dxm_ebpay_new_err_six_number_pwd_line_fb5555 = R.color.dxm_ebpay_new_err_six_number_pwd_line_fb5555,
                dxm_ebpay_new_six_number_pwd_line_54576a = R.color.dxm_ebpay_new_six_number_pwd_line_54576a,
                dxm_ebpay_new_six_number_pwd_line_d0d3d9 = R.color.dxm_ebpay_new_six_number_pwd_line_d0d3d9,
                dxm_ebpay_red_dark = R.color.dxm_ebpay_red_dark,
                dxm_ebpay_scroll_bar = R.color.dxm_ebpay_scroll_bar,
                dxm_ebpay_six_number_pwd_9f9f9f = R.color.dxm_ebpay_six_number_pwd_9f9f9f,
                dxm_ebpay_six_number_pwd_cccccc = R.color.dxm_ebpay_six_number_pwd_cccccc,
                dxm_ebpay_sub_text_color = R.color.dxm_ebpay_sub_text_color,
                dxm_ebpay_text_111111 = R.color.dxm_ebpay_text_111111,
                dxm_ebpay_text_121c32 = R.color.dxm_ebpay_text_121c32,
                dxm_ebpay_text_222222 = R.color.dxm_ebpay_text_222222,
                dxm_ebpay_text_333 = R.color.dxm_ebpay_text_333,
                dxm_ebpay_text_333333 = R.color.dxm_ebpay_text_333333,
                dxm_ebpay_text_3883d6 = R.color.dxm_ebpay_text_3883d6,
                dxm_ebpay_text_666666 = R.color.dxm_ebpay_text_666666,
                dxm_ebpay_text_999999 = R.color.dxm_ebpay_text_999999,
                dxm_ebpay_text_adadad = R.color.dxm_ebpay_text_adadad,
                dxm_ebpay_text_blue = R.color.dxm_ebpay_text_blue,
                dxm_ebpay_text_blue2 = R.color.dxm_ebpay_text_blue2,
                dxm_ebpay_text_blue3 = R.color.dxm_ebpay_text_blue3,
                dxm_ebpay_text_blue_withdraw = R.color.dxm_ebpay_text_blue_withdraw,
                dxm_ebpay_text_btn_disable = R.color.dxm_ebpay_text_btn_disable,
                dxm_ebpay_text_btn_enable = R.color.dxm_ebpay_text_btn_enable,
                dxm_ebpay_text_cashback_red = R.color.dxm_ebpay_text_cashback_red,
                dxm_ebpay_text_copyright = R.color.dxm_ebpay_text_copyright,
                dxm_ebpay_text_e85352 = R.color.dxm_ebpay_text_e85352,
                dxm_ebpay_text_gray = R.color.dxm_ebpay_text_gray,
                dxm_ebpay_text_hint = R.color.dxm_ebpay_text_hint,
                dxm_ebpay_text_link_hover = R.color.dxm_ebpay_text_link_hover,
                dxm_ebpay_text_link_nomal = R.color.dxm_ebpay_text_link_nomal,
                dxm_ebpay_text_negative = R.color.dxm_ebpay_text_negative,
                dxm_ebpay_text_normal = R.color.dxm_ebpay_text_normal,
                dxm_ebpay_text_orange = R.color.dxm_ebpay_text_orange,
                dxm_ebpay_text_orange1 = R.color.dxm_ebpay_text_orange1,
                dxm_ebpay_text_re3 = R.color.dxm_ebpay_text_re3,
                dxm_ebpay_text_red = R.color.dxm_ebpay_text_red,
                dxm_ebpay_text_red2 = R.color.dxm_ebpay_text_red2,
                dxm_ebpay_text_red_queqiao = R.color.dxm_ebpay_text_red_queqiao,
                dxm_ebpay_textcolor_scancode_logo_text = R.color.dxm_ebpay_textcolor_scancode_logo_text,
                dxm_ebpay_title_bg = R.color.dxm_ebpay_title_bg,
                dxm_ebpay_toast_bg = R.color.dxm_ebpay_toast_bg,
                dxm_ebpay_translucence_color = R.color.dxm_ebpay_translucence_color,
                dxm_ebpay_transparent = R.color.dxm_ebpay_transparent,
                dxm_ebpay_white = R.color.dxm_ebpay_white,
                dxm_ebpay_white_7f = R.color.dxm_ebpay_white_7f,
                dxm_extend_bankcardlist_bg1 = R.color.dxm_extend_bankcardlist_bg1,
                dxm_extend_bankcardlist_bg2 = R.color.dxm_extend_bankcardlist_bg2,
                dxm_extend_wallet_text_gray4 = R.color.dxm_extend_wallet_text_gray4,
                dxm_wallet_alpha50_white = R.color.dxm_wallet_alpha50_white,
                dxm_wallet_bank_card_999999 = R.color.dxm_wallet_bank_card_999999,
                dxm_wallet_bank_card_add_btntext_color_selector = R.color.dxm_wallet_bank_card_add_btntext_color_selector,
                dxm_wallet_bank_card_bg = R.color.dxm_wallet_bank_card_bg,
                dxm_wallet_bank_card_cbcbcb = R.color.dxm_wallet_bank_card_cbcbcb,
                dxm_wallet_bank_card_e6e6e6 = R.color.dxm_wallet_bank_card_e6e6e6,
                dxm_wallet_bank_card_f8f8f8 = R.color.dxm_wallet_bank_card_f8f8f8,
                dxm_wallet_bankcard_textcolorhint_cccccc = R.color.dxm_wallet_bankcard_textcolorhint_cccccc,
                dxm_wallet_base_6c = R.color.dxm_wallet_base_6c,
                dxm_wallet_base_actionbar_color = R.color.dxm_wallet_base_actionbar_color,
                dxm_wallet_base_background1_color = R.color.dxm_wallet_base_background1_color,
                dxm_wallet_base_background1_color_7f = R.color.dxm_wallet_base_background1_color_7f,
                dxm_wallet_base_bank_card_cert_code_color_selector = R.color.dxm_wallet_base_bank_card_cert_code_color_selector,
                dxm_wallet_base_blue = R.color.dxm_wallet_base_blue,
                dxm_wallet_base_border_btn_color_selector = R.color.dxm_wallet_base_border_btn_color_selector,
                dxm_wallet_base_bottom_btns_color = R.color.dxm_wallet_base_bottom_btns_color,
                dxm_wallet_base_btn_send_sms_normal = R.color.dxm_wallet_base_btn_send_sms_normal,
                dxm_wallet_base_btntext_color_selector = R.color.dxm_wallet_base_btntext_color_selector,
                dxm_wallet_base_click_text1_color_selector = R.color.dxm_wallet_base_click_text1_color_selector,
                dxm_wallet_base_click_text2color_selector = R.color.dxm_wallet_base_click_text2color_selector,
                dxm_wallet_base_click_text3color_selector = R.color.dxm_wallet_base_click_text3color_selector,
                dxm_wallet_base_click_text_color = R.color.dxm_wallet_base_click_text_color,
                dxm_wallet_base_color_333440 = R.color.dxm_wallet_base_color_333440,
                dxm_wallet_base_color_3E9BF2 = R.color.dxm_wallet_base_color_3E9BF2,
                dxm_wallet_base_color_5591FA = R.color.dxm_wallet_base_color_5591FA,
                dxm_wallet_base_color_5591fa = R.color.dxm_wallet_base_color_5591fa,
                dxm_wallet_base_color_7fdb5353 = R.color.dxm_wallet_base_color_7fdb5353,
                dxm_wallet_base_color_D8D8D8 = R.color.dxm_wallet_base_color_D8D8D8,
                dxm_wallet_base_color_clickable = R.color.dxm_wallet_base_color_clickable,
                dxm_wallet_base_color_db5353 = R.color.dxm_wallet_base_color_db5353,
                dxm_wallet_base_color_e85352 = R.color.dxm_wallet_base_color_e85352,
                dxm_wallet_base_color_eef6fc = R.color.dxm_wallet_base_color_eef6fc,
                dxm_wallet_base_color_f4586a = R.color.dxm_wallet_base_color_f4586a,
                dxm_wallet_base_color_f4c73c = R.color.dxm_wallet_base_color_f4c73c,
                dxm_wallet_base_dialog_btntext_color_selector = R.color.dxm_wallet_base_dialog_btntext_color_selector,
                dxm_wallet_base_f4b2b1 = R.color.dxm_wallet_base_f4b2b1,
                dxm_wallet_base_font_121c32 = R.color.dxm_wallet_base_font_121c32,
                dxm_wallet_base_font_9198a7 = R.color.dxm_wallet_base_font_9198a7,
                dxm_wallet_base_font_b2b7c2 = R.color.dxm_wallet_base_font_b2b7c2,
                dxm_wallet_base_font_text10Color = R.color.dxm_wallet_base_font_text10Color,
                dxm_wallet_base_font_text1Color = R.color.dxm_wallet_base_font_text1Color,
                dxm_wallet_base_font_text1Color_50 = R.color.dxm_wallet_base_font_text1Color_50,
                dxm_wallet_base_font_text2Color = R.color.dxm_wallet_base_font_text2Color,
                dxm_wallet_base_font_text3Color = R.color.dxm_wallet_base_font_text3Color,
                dxm_wallet_base_font_text4Color = R.color.dxm_wallet_base_font_text4Color,
                dxm_wallet_base_font_text5Color = R.color.dxm_wallet_base_font_text5Color,
                dxm_wallet_base_font_text6Color = R.color.dxm_wallet_base_font_text6Color,
                dxm_wallet_base_font_text6Color_7f = R.color.dxm_wallet_base_font_text6Color_7f,
                dxm_wallet_base_font_text6Color_half = R.color.dxm_wallet_base_font_text6Color_half,
                dxm_wallet_base_font_text8Color = R.color.dxm_wallet_base_font_text8Color,
                dxm_wallet_base_font_text9Color = R.color.dxm_wallet_base_font_text9Color,
                dxm_wallet_base_mainColor = R.color.dxm_wallet_base_mainColor,
                dxm_wallet_base_mainColor1 = R.color.dxm_wallet_base_mainColor1,
                dxm_wallet_base_menu_item_pressed_color = R.color.dxm_wallet_base_menu_item_pressed_color,
                dxm_wallet_base_menu_item_separateColor = R.color.dxm_wallet_base_menu_item_separateColor,
                dxm_wallet_base_pay_type_free_amount = R.color.dxm_wallet_base_pay_type_free_amount,
                dxm_wallet_base_pressedColor = R.color.dxm_wallet_base_pressedColor,
                dxm_wallet_base_promotion_bg = R.color.dxm_wallet_base_promotion_bg,
                dxm_wallet_base_safekeyboard_confirm_text_color_selector = R.color.dxm_wallet_base_safekeyboard_confirm_text_color_selector,
                dxm_wallet_base_separate2Color = R.color.dxm_wallet_base_separate2Color,
                dxm_wallet_base_separate2Color1 = R.color.dxm_wallet_base_separate2Color1,
                dxm_wallet_base_separateColor = R.color.dxm_wallet_base_separateColor,
                dxm_wallet_base_text_blue = R.color.dxm_wallet_base_text_blue;
    }
}
