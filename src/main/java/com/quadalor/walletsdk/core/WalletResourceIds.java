/*
 * Exposes the wallet SDK's Android resource ids as static int constants, grouped into one nested
 * class per resource kind: animations, attributes, a boolean, colors, dimensions, drawables, view
 * ids, integers, strings, layouts, styles and styleable data. Almost every constant is copied from
 * the imported R class. A few attribute and view ids are taken from other packages' R classes, so
 * those entries follow that package's definitions instead. StyleableIds adds attribute arrays and
 * index constants that point into them, for use with obtainStyledAttributes, and several of those
 * arrays reuse the same attribute sources as AttrRes. Each class has its own static Interceptable
 * field and a private constructor that hands construction to that interceptor when one is
 * installed and its flag asks for it. In StyleableIds, a class-init interceptor in the static
 * block can also set that field and skip building the arrays.
 */
package com.quadalor.walletsdk.core;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.walletsdk.R;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.InterceptResult;


/**
 * Resource ids of the wallet SDK, grouped by resource type.
 */
public final class WalletResourceIds {
    /**
     * Interceptor consulted by the outer constructor. It is public, static and not final, so code
     * outside this class can install one, and nothing shown here assigns it for the outer class.
     * While it stays null, constructing WalletResourceIds runs no extra code.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Private, so instances can only be made from code inside the body of WalletResourceIds. No
     * instance is needed to read any resource constant, because every resource field in the nested
     * classes below is static.
     */
    private WalletResourceIds() {
        // Hotfix hook: an installed patch may take over the constructor body
        Interceptable interceptable = $ic;
        // With no interceptor the if is skipped and nothing runs beyond the implicit super() call,
        // which leaves an instance with no state of its own.
        if (interceptable != null) {
            // The runtime supplies the context object that carries the interceptor's decision flag
            // and, when the interceptor takes over, the new instance between invokeUnInit and
            // invokeInitBody.
            InitContext context = TitanRuntime.newInitContext();
            // First of two calls that share the same id and context. The interceptor writes its
            // decision into context.flag here, which is why the flag is read only after this call
            // returns and never before it.
            interceptable.invokeUnInit(65536, context);
            // Read once, after invokeUnInit. Only the bit with value 1 changes what this
            // constructor does next.
            int flag = context.flag;
            // Worked cases: a flag of 1 or 3 has the bit with value 1 set, so the interceptor
            // takes over construction. A flag of 0 or 2 does not, so control falls out of the if
            // and the constructor ends normally.
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                // The object under construction reaches the interceptor only through thisArg.
                // Assigning it after the next call would leave the interceptor's body without the
                // instance it is meant to set up.
                context.thisArg = this;
                // Second call, repeating the id given to invokeUnInit, so the interceptor runs its
                // replacement constructor body against the same context it filled in a moment
                // earlier.
                interceptable.invokeInitBody(65536, context);
                // Returning here ends construction. Any statement later added after this if block
                // would not run whenever an interceptor takes over, so such code belongs before
                // the hook or inside the interceptor itself.
                return;
            }
        }
    }

    /**
     * Animation resource ids copied from R.anim. Each value is an id to hand to resource APIs such
     * as AnimationUtils.loadAnimation or Activity.overridePendingTransition, not an Animation
     * object, so nothing here allocates or caches animations.
     */
    public static final class AnimRes {
        /**
         * Interceptor read by the private AnimRes constructor below. It is a separate field from
         * the outer class's $ic, so installing one here does not affect the hooks of the other
         * classes.
         */
        public static Interceptable $ic;

        /**
         * One combined declaration lists all twenty animation ids. Each entry reads the same-named
         * field of the imported R.anim, so renaming or deleting an animation resource breaks
         * compilation here rather than failing later at run time.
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

        public transient FieldHolder $fh;

        /**
         * Private, so code outside WalletResourceIds cannot instantiate AnimRes. Its ids are read
         * statically, for example as AnimRes.dxm_fast_fade_in.
         */
        private AnimRes() {
            // Takes a local copy of AnimRes.$ic rather than the outer class's field. Each nested
            // class checks only its own hook.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // The id passed here is the same literal used by invokeInitBody below and by the
                // outer constructor. Keep the two calls in this constructor identical if either is
                // edited.
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // When the bit with value 1 is set, the interceptor handles construction and the
                // method returns early. When it is clear, the empty default body completes and the
                // instance is returned unchanged.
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
     * Attribute ids (R.attr values) for custom XML attributes. Several reappear as elements of the
     * StyleableIds arrays, and in those cases both places read the same R class: border_color, for
     * example, comes from the share package's R in both.
     */
    public static final class AttrRes {
        /**
         * Hook for the AttrRes constructor, independent of the hooks in the sibling classes.
         */
        public static Interceptable $ic;

        /**
         * Most entries come from the imported R.attr. border_color and border_width are read from
         * the share package's R, and columnCount from the androidx gridlayout R. Switching an
         * entry to another R class can change the id it holds and break comparisons with the
         * StyleableIds arrays. Worked example: AttrRes.scan_bg and
         * StyleableIds.LaserScannerForScan[0] both read the imported R's scan_bg, so they hold the
         * same id.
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
         * Same interception pattern as the outer constructor, but it reads AttrRes.$ic. With no
         * hook installed it finishes without side effects.
         */
        private AttrRes() {
            Interceptable interceptable = $ic;
            // A null hook is the normal case. The branch below only matters once something has
            // assigned AttrRes.$ic.
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // Example: a flag of 1 routes construction through the interceptor, while a flag
                // of 0 skips straight past the if to the end of the constructor.
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    // The context already carries this instance in thisArg when this call is made,
                    // so the interceptor can initialise the object it was given.
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Holds a single boolean resource id. The int is the resource id, not the boolean, so it must
     * be resolved with Resources.getBoolean before it is used as a switch; testing the field
     * itself would only test an id.
     */
    public static final class BoolRes {
        public static Interceptable $ic;

        /**
         * Example: BoolRes.dxm_wallet_switch_global_debug holds the same kind of id whether the
         * resource is true or false, so
         * getResources().getBoolean(BoolRes.dxm_wallet_switch_global_debug) is the way to learn
         * its value. That value may also differ between resource qualifiers such as configuration
         * folders.
         */
        public final static int dxm_wallet_switch_global_debug = R.bool.dxm_wallet_switch_global_debug;

        public transient FieldHolder $fh;

        /**
         * Private constructor guarded by BoolRes.$ic. The single id is read statically, so nothing
         * in this class depends on whether an instance exists.
         */
        private BoolRes() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // Lets the interceptor set the flag in the context before this constructor decides
                // anything.
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    // The instance is stored in the context just before control passes to the
                    // interceptor's body.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Color resource ids from R.color. Each value is an id, not an ARGB color. Resolve it with
     * ContextCompat.getColor or Resources.getColor, or with getColorStateList for state lists,
     * before passing it to APIs such as TextView.setTextColor(int), which would otherwise treat
     * the id as a color.
     */
    public static final class Color2 {
        /**
         * Interceptor for the Color2 constructor only.
         */
        public static Interceptable $ic;

        /**
         * The first part of the list shares one declaration. Names ending in hex-like digits, such
         * as dxm_ebpay_blue_3c76ff, still hold resource ids whose numbers have no relation to
         * those digits. dxm_wallet_base_color_5591FA and dxm_wallet_base_color_5591fa are two
         * separate fields, because Java and R names are case-sensitive, and each reads its own
         * resource.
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
        /**
         * From here the class uses one declaration per field. "static final" and "final static"
         * are the same modifiers, so these fields behave exactly like those in the combined list
         * above.
         */
        public static final int dxm_wallet_base_text_red = R.color.dxm_wallet_base_text_red;
        public static final int dxm_wallet_base_text_selector = R.color.dxm_wallet_base_text_selector;
        public static final int dxm_wallet_base_textcolor_adadad = R.color.dxm_wallet_base_textcolor_adadad;
        public static final int dxm_wallet_base_textcolor_e85352 = R.color.dxm_wallet_base_textcolor_e85352;
        /**
         * dxm_wallet_base_transparent and dxm_ebpay_transparent in the list above are separate
         * resources. Picking either compiles, but they are resolved independently and may hold
         * different values.
         */
        public static final int dxm_wallet_base_transparent = R.color.dxm_wallet_base_transparent;
        public static final int dxm_wallet_base_whiteColor = R.color.dxm_wallet_base_whiteColor;
        public static final int dxm_wallet_base_whiteColor_7f = R.color.dxm_wallet_base_whiteColor_7f;
        public static final int dxm_wallet_base_window_bg = R.color.dxm_wallet_base_window_bg;
        public static final int dxm_wallet_base_window_bg2 = R.color.dxm_wallet_base_window_bg2;
        public static final int dxm_wallet_bg_color_gray = R.color.dxm_wallet_bg_color_gray;
        public static final int dxm_wallet_bg_color_gray2 = R.color.dxm_wallet_bg_color_gray2;
        public static final int dxm_wallet_bindcard_ffe5e5 = R.color.dxm_wallet_bindcard_ffe5e5;
        /**
         * The numbered black variants here are separate resources. The trailing digit is part of
         * the name, not an index, and dxm_wallet_black + 1 is not dxm_wallet_black2.
         */
        public static final int dxm_wallet_black = R.color.dxm_wallet_black;
        public static final int dxm_wallet_black2 = R.color.dxm_wallet_black2;
        public static final int dxm_wallet_black3 = R.color.dxm_wallet_black3;
        public static final int dxm_wallet_black4 = R.color.dxm_wallet_black4;
        public static final int dxm_wallet_blue = R.color.dxm_wallet_blue;
        public static final int dxm_wallet_circle_blue = R.color.dxm_wallet_circle_blue;
        public static final int dxm_wallet_circle_gray = R.color.dxm_wallet_circle_gray;
        /**
         * dxm_wallet_color_base_dialog_bg and dxm_wallet_dialog_bg further down are distinct
         * fields reading distinct R.color entries, despite their similar names.
         */
        public static final int dxm_wallet_color_base_dialog_bg = R.color.dxm_wallet_color_base_dialog_bg;
        /**
         * A name such as dxm_wallet_color_f0695a says nothing reliable about the color. The value
         * delivered at run time is whatever the resource defines for the current configuration.
         */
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
        /**
         * Spellings such as fp_boader and fp_promtion are kept exactly as in R.color. Changing the
         * spelling here alone would no longer compile.
         */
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
        /**
         * ContextCompat.getColor returns the full ARGB int, including any alpha the resource
         * defines. A translucent color therefore keeps its alpha when applied with
         * setBackgroundColor or Paint.setColor.
         */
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
         * Digits inside a name, as in dxm_wallet_home_4_0_80ffffff, are only part of the
         * identifier. Look the color up through the resource system rather than parsing the field
         * name.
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
        /**
         * Last color id. New entries can go anywhere in the class, because the order of these
         * static finals only decides the order in which R fields are read.
         */
        public static final int dxm_wallet_white = R.color.dxm_wallet_white;
        public transient FieldHolder $fh;

        /**
         * Same interception as the other constructors, with shorter local names: newInitContext is
         * the context and i is the flag the interceptor leaves in it.
         */
        private Color2() {
            // Reads Color2.$ic exactly once, so a concurrent reassignment of the field cannot
            // split the check from the calls below.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext newInitContext = TitanRuntime.newInitContext();
                // The interceptor records its decision in newInitContext.flag during this call.
                // The value is copied into i on the next line.
                interceptable.invokeUnInit(65536, newInitContext);
                int i = newInitContext.flag;
                // Example: i = 1 or i = 3 hands construction to the interceptor. i = 0 or i = 2
                // lets the empty body finish.
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    // Publishes this instance to the interceptor before invokeInitBody runs.
                    newInitContext.thisArg = this;
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    /**
     * Dimension resource ids from R.dimen. Resources.getDimension returns a float,
     * getDimensionPixelSize rounds and gives at least one pixel for a nonzero value, and
     * getDimensionPixelOffset truncates. The same id can therefore produce different pixel counts
     * depending on which method is called.
     */
    public static final class DimenIds {
        public static Interceptable $ic;
        /**
         * dxm_dxm_wallet_identity_margin_top and dxm_wallet_identity_margin_top further down are
         * distinct fields reading distinct R.dimen entries. The doubled prefix is part of the name
         * as it stands.
         */
        public static final int dxm_dxm_wallet_identity_margin_top = R.dimen.dxm_dxm_wallet_identity_margin_top;
        public static final int dxm_ebpay_bt_height = R.dimen.dxm_ebpay_bt_height;
        /**
         * For text sizes, a pixel value from getDimension belongs in
         * TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px). setTextSize(float) treats its
         * argument as sp and scales it again. Example: with a font scale of 3, a 36 px value
         * passed as sp becomes 108 px.
         */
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
        /**
         * Each of these ids stands alone. Code that needs several dimensions reads each one
         * separately rather than deriving one from another.
         */
        public static final int dxm_notification_bar_height = R.dimen.dxm_notification_bar_height;
        public static final int dxm_security_text_margin_top = R.dimen.dxm_security_text_margin_top;
        public static final int dxm_security_text_padding_btm = R.dimen.dxm_security_text_padding_btm;
        public static final int dxm_wallet_balance_main_margin_top = R.dimen.dxm_wallet_balance_main_margin_top;
        /**
         * The name is not the value. If dxm_wallet_base_15dp defines 15dp, getDimensionPixelSize
         * on a screen with density 3.0 returns 45, but only the resource file decides what is
         * actually returned.
         */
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
         * The levelNNFont ids run without gaps from level10Font to level36Font, then jump to 45,
         * 50 and 60. A name built at run time such as "dxm_wallet_base_level37Font" has no
         * resource behind it, and Resources.getIdentifier returns 0 for it.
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
        /**
         * dxm_wallet_base_text_size_normal and dxm_wallet_text_size_normal further down read two
         * different R.dimen entries. Choosing between them is a choice between resources, not
         * between spellings.
         */
        public static final int dxm_wallet_base_text_size_normal = R.dimen.dxm_wallet_base_text_size_normal;
        public static final int dxm_wallet_base_textsize_17dp = R.dimen.dxm_wallet_base_textsize_17dp;
        public static final int dxm_wallet_base_toast_background_radius = R.dimen.dxm_wallet_base_toast_background_radius;
        public static final int dxm_wallet_card_detection_line_width = R.dimen.dxm_wallet_card_detection_line_width;
        public static final int dxm_wallet_contact_name_width = R.dimen.dxm_wallet_contact_name_width;
        public static final int dxm_wallet_dialog_bottombutton_height = R.dimen.dxm_wallet_dialog_bottombutton_height;
        public static final int dxm_wallet_dialog_title_height = R.dimen.dxm_wallet_dialog_title_height;
        /**
         * dxm_wallet_dialog_title_height and dxm_wallet_dialog_title_height_90 are separate
         * resources. The numeric suffix selects a different entry and is not an amount added to
         * the first.
         */
        public static final int dxm_wallet_dialog_title_height_90 = R.dimen.dxm_wallet_dialog_title_height_90;
        public static final int dxm_wallet_empty_view_logo_height = R.dimen.dxm_wallet_empty_view_logo_height;
        public static final int dxm_wallet_empty_view_logo_width = R.dimen.dxm_wallet_empty_view_logo_width;
        /**
         * If these 1px entries are declared in px units, their pixel size stays the same at every
         * density, unlike dp-based entries such as dxm_wallet_normal_line_height_1dp, which scale
         * with the screen.
         */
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
        /**
         * Full and _mini pairs, such as the button height and keynum text size entries, are
         * separate resources. Code that switches to a compact keyboard should switch every paired
         * id together so the two sizes are not mixed.
         */
        public static final int dxm_wallet_safekeyboard_button_height = R.dimen.dxm_wallet_safekeyboard_button_height;
        public static final int dxm_wallet_safekeyboard_button_height_mini = R.dimen.dxm_wallet_safekeyboard_button_height_mini;
        public static final int dxm_wallet_safekeyboard_closebtn_marginright = R.dimen.dxm_wallet_safekeyboard_closebtn_marginright;
        /**
         * Fractional widths round differently depending on the method. A 0.5dp value at density
         * 1.5 is 0.75 px: getDimensionPixelSize turns it into 1 and getDimensionPixelOffset into
         * 0, so the method for a hairline divider needs to be chosen deliberately.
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
        /**
         * An alphabetical run of dxm_ebpay_ names starts again here. Declaration order has no
         * effect on the values, which come only from R.dimen.
         */
        public static final int dxm_ebpay_dialog_img_height = R.dimen.dxm_ebpay_dialog_img_height;
        public static final int dxm_ebpay_dialog_img_width = R.dimen.dxm_ebpay_dialog_img_width;
        public static final int dxm_ebpay_dialog_width = R.dimen.dxm_ebpay_dialog_width;
        /**
         * If this resource is 0dp, every getDimension variant returns 0. The one-pixel minimum of
         * getDimensionPixelSize applies only to nonzero values.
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
        /**
         * dxm_ebpay_title_heigth keeps the spelling of its R.dimen field. The two must match
         * exactly or this line does not compile.
         */
        public static final int dxm_ebpay_title_heigth = R.dimen.dxm_ebpay_title_heigth;
        public static final int dxm_ebpay_white_line_height = R.dimen.dxm_ebpay_white_line_height;
        public transient FieldHolder $fh;

        /**
         * Private constructor. Ids are read statically, for example DimenIds.dxm_wallet_base_5dp,
         * so callers never need an instance.
         */
        private DimenIds() {
            // Lets a Titan hotfix patch intercept construction
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                // Obtains the context that will carry both the flag and, in the take-over case,
                // this instance.
                InitContext newInitContext = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, newInitContext);
                // i is the flag the interceptor left in the context. A value of 1 or 3 means the
                // interceptor builds the object; 0 or 2 means it does not.
                int i = newInitContext.flag;
                if ((i & 1) != 0) {
                    int i2 = i & 2;
                    newInitContext.thisArg = this;
                    // Runs the interceptor's constructor body with the same id passed to
                    // invokeUnInit two lines up.
                    interceptable.invokeInitBody(65536, newInitContext);
                    return;
                }
            }
        }
    }

    /**
     * Drawable resource ids from R.drawable. Each ContextCompat.getDrawable call returns a new
     * Drawable whose constant state may be shared with other drawables loaded from the same id.
     * Call mutate() before changing its tint, alpha or bounds-related state if other views use the
     * same resource.
     */
    public static final class DrawableIds {
        public static Interceptable $ic;
        /**
         * Like every entry in this class, this holds an id only. Nothing is decoded or cached
         * until a caller asks the resource system for the drawable.
         */
        public static final int dxm_btn_all_corner_radius22_line397be6 = R.drawable.dxm_btn_all_corner_radius22_line397be6;
        public static final int dxm_right_arrow = R.drawable.dxm_right_arrow;
        public static final int dxm_wallet_base_actionbar_back_arrow = R.drawable.dxm_wallet_base_actionbar_back_arrow;
        public static final int dxm_wallet_base_actionbar_back_arrow_press = R.drawable.dxm_wallet_base_actionbar_back_arrow_press;
        public static final int dxm_wallet_base_actionbar_back_selector = R.drawable.dxm_wallet_base_actionbar_back_selector;
        public static final int dxm_wallet_base_actionbar_back_selector_white = R.drawable.dxm_wallet_base_actionbar_back_selector_white;
        public static final int dxm_wallet_base_actionbar_close_selector = R.drawable.dxm_wallet_base_actionbar_close_selector;
        public static final int dxm_wallet_base_actionbar_close_selector_white = R.drawable.dxm_wallet_base_actionbar_close_selector_white;
        public static final int dxm_wallet_base_actionbar_more = R.drawable.dxm_wallet_base_actionbar_more;
        public static final int dxm_wallet_base_actionbar_more_press = R.drawable.dxm_wallet_base_actionbar_more_press;
        public static final int dxm_wallet_base_actionbar_more_selector = R.drawable.dxm_wallet_base_actionbar_more_selector;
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
        public static final int dxm_wallet_base_blue_397be6_btn                   = R.drawable.dxm_wallet_base_blue_397be6_btn;
        /**
         * The corner_radius_50 background, disable and pressed entries are three separate
         * drawables. A selector drawable that combines them is a resource of its own and is not
         * built by this class.
         */
        public static final int dxm_wallet_base_blue_397be6_corner_radius_50_btn_bg = R.drawable.dxm_wallet_base_blue_397be6_corner_radius_50_btn_bg;
        public static final int dxm_wallet_base_blue_397be6_corner_radius_50_btn_disable = R.drawable.dxm_wallet_base_blue_397be6_corner_radius_50_btn_disable;
        public static final int dxm_wallet_base_blue_397be6_corner_radius_50_btn_pressed = R.drawable.dxm_wallet_base_blue_397be6_corner_radius_50_btn_pressed;
        public static final int dxm_wallet_base_blue_border                       = R.drawable.dxm_wallet_base_blue_border;
        public static final int dxm_wallet_base_blue_border_pressed               = R.drawable.dxm_wallet_base_blue_border_pressed;
        public static final int dxm_wallet_base_border_btn_selector               = R.drawable.dxm_wallet_base_border_btn_selector;
        public static final int dxm_wallet_base_bottom_1                          = R.drawable.dxm_wallet_base_bottom_1;
        public static final int dxm_wallet_base_bottom_1_hover                    = R.drawable.dxm_wallet_base_bottom_1_hover;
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
        public static final int dxm_wallet_base_dash_btn_selector                 = R.drawable.dxm_wallet_base_dash_btn_selector;
        public static final int dxm_wallet_base_dashed_shape_normal               = R.drawable.dxm_wallet_base_dashed_shape_normal;
        public static final int dxm_wallet_base_dashed_shape_press                = R.drawable.dxm_wallet_base_dashed_shape_press;
        public static final int dxm_wallet_base_dashline                          = R.drawable.dxm_wallet_base_dashline;
        public static final int dxm_wallet_base_delete                            = R.drawable.dxm_wallet_base_delete;
        public static final int dxm_wallet_base_delete_normal                     = R.drawable.dxm_wallet_base_delete_normal;
        public static final int dxm_wallet_base_delete_pressed                    = R.drawable.dxm_wallet_base_delete_pressed;
        public static final int dxm_wallet_base_dialog2_bg                        = R.drawable.dxm_wallet_base_dialog2_bg;
        public static final int dxm_wallet_base_dialog_bg                         = R.drawable.dxm_wallet_base_dialog_bg;
        public static final int dxm_wallet_base_dialog_btn_selector               = R.drawable.dxm_wallet_base_dialog_btn_selector;
        public static final int dxm_wallet_base_dialog_left_btn_bg                = R.drawable.dxm_wallet_base_dialog_left_btn_bg;
        public static final int dxm_wallet_base_dialog_left_btn_pressed_bg        = R.drawable.dxm_wallet_base_dialog_left_btn_pressed_bg;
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
        public static final int dxm_wallet_base_id_detect_scan                    = R.drawable.dxm_wallet_base_id_detect_scan;
        public static final int dxm_wallet_base_indicator_arrow                   = R.drawable.dxm_wallet_base_indicator_arrow;
        public static final int dxm_wallet_base_indicator_selector                = R.drawable.dxm_wallet_base_indicator_selector;
        public static final int dxm_wallet_base_indicators                        = R.drawable.dxm_wallet_base_indicators;
        public static final int dxm_wallet_base_item_bg                           = R.drawable.dxm_wallet_base_item_bg;
        public static final int dxm_wallet_base_item_normal_not_pressed           = R.drawable.dxm_wallet_base_item_normal_not_pressed;
        public static final int dxm_wallet_base_listview_divider_line             = R.drawable.dxm_wallet_base_listview_divider_line;
        public static final int dxm_wallet_base_loading_dialog_for_light_app_bg   = R.drawable.dxm_wallet_base_loading_dialog_for_light_app_bg;
        /**
         * The three loading-dot ids are separate resources whose numbers are not guaranteed to be
         * consecutive. Code that cycles through them should list all three explicitly rather than
         * add an offset to dxm_wallet_base_loading_dot01.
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
        public static final int dxm_wallet_base_result_time_axis_check_1          = R.drawable.dxm_wallet_base_result_time_axis_check_1;
        public static final int dxm_wallet_base_result_time_axis_wait             = R.drawable.dxm_wallet_base_result_time_axis_wait;
        public static final int dxm_wallet_base_safekeyboard_close_default        = R.drawable.dxm_wallet_base_safekeyboard_close_default;
        public transient FieldHolder $fh;

        /**
         * The constructor sits in the middle of the drawable list, and more ids follow it. Its
         * position has no effect, because static fields are initialised in textual order and each
         * one only reads R.
         */
        private DrawableIds() {
            Interceptable interceptable = $ic;
            // Uses DrawableIds.$ic, so a hook installed for any other resource class does not
            // reach this constructor.
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                // Example: a flag of 3 contains the bit with value 1 and leads to the
                // interceptor's body, while a flag of 2 does not.
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    // The instance is attached to the context before the interceptor's body
                    // receives it.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        /**
         * Fields declared after the constructor are still static constants of DrawableIds and are
         * initialised together with the rest of the class.
         */
        public static final int dxm_wallet_dash_line_e8e8e8 = R.drawable.dxm_wallet_dash_line_e8e8e8;

        //NavBar
        public static final int dxm_wallet_base_titlebar_right_up_bg = R.drawable.dxm_wallet_base_titlebar_right_up_bg;
        public static final int dxm_wallet_base_titlebar_rightup_normal = R.drawable.dxm_wallet_base_titlebar_rightup_normal;
        public static final int dxm_wallet_base_titlebar_rightup_pressed = R.drawable.dxm_wallet_base_titlebar_rightup_pressed;
        public static final int dxm_wallet_base_safekeyboard_lock = R.drawable.dxm_wallet_base_safekeyboard_lock;
        public static final int dxm_wallet_base_welcome_loading = R.drawable.dxm_wallet_base_welcome_loading; //率先加载logo转圈圈
        public static final int dxm_wallet_base_white_item_selector = R.drawable.dxm_wallet_base_white_item_selector;

        //Toast
        public static final int dxm_wallet_base_toast_background = R.drawable.dxm_wallet_base_toast_background;
        public static final int dxm_wallet_base_toast_bg = R.drawable.dxm_wallet_base_toast_bg;

        //Tip.java
        public static final int dxm_wallet_base_tip_bg = R.drawable.dxm_wallet_base_tip_bg;

        /**
         * dxm_wallet_base_shape_indic_normal and _selected, and the dxm_wallet_shape_indic_ pair
         * declared further down, are four distinct fields backed by four distinct R.drawable
         * entries. Using the wrong prefix compiles but loads a different resource.
         */
        public static final int dxm_wallet_base_shape_indic_normal = R.drawable.dxm_wallet_base_shape_indic_normal;
        public static final int dxm_wallet_base_shape_indic_selected = R.drawable.dxm_wallet_base_shape_indic_selected;

        public static final int dxm_wallet_base_shape_scrollbar = R.drawable.dxm_wallet_base_shape_scrollbar;
        public static final int dxm_wallet_base_trans_tip = R.drawable.dxm_wallet_base_trans_tip;
        public static final int dxm_wallet_base_trans_default_icon = R.drawable.dxm_wallet_base_trans_default_icon;

        public static final int dxm_wallet_base_tab_bar_bg = R.drawable.dxm_wallet_base_tab_bar_bg;

        public static final int dxm_wallet_cashdesk_pay_result_gray_bar = R.drawable.dxm_wallet_cashdesk_pay_result_gray_bar;

        public static final int dxm_wallet_shape_indic_normal = R.drawable.dxm_wallet_shape_indic_normal;
        public static final int dxm_wallet_shape_indic_selected = R.drawable.dxm_wallet_shape_indic_selected;

        public static final int dxm_wallet_cashdesk_fp_succ = R.drawable.dxm_wallet_cashdesk_fp_succ;
        public static final int dxm_wallet_cashdesk_item_coupon_bg = R.drawable.dxm_wallet_cashdesk_item_coupon_bg;
        public static final int dxm_wallet_cashdesk_coupon_icon = R.drawable.dxm_wallet_cashdesk_coupon_icon;

        public static final int dxm_wallet_cashdesk_item_select_old = R.drawable.dxm_wallet_cashdesk_item_select_old;
        public static final int dxm_wallet_cashdesk_base_item_selector_old = R.drawable.dxm_wallet_cashdesk_base_item_selector_old;

        public static final int dxm_wallet_fp_divier_line = R.drawable.dxm_wallet_fp_divier_line;
        //密码面板
        public static final int dxm_wallet_base_safekeyboard_six_number_rect_black = R.drawable.dxm_wallet_base_safekeyboard_six_number_rect_black;
        public static final int dxm_wallet_base_safekeyboard_six_number_circle_black = R.drawable.dxm_wallet_base_safekeyboard_six_number_circle_black;
        public static final int dxm_wallet_base_safekeyboard_logo = R.drawable.dxm_wallet_base_safekeyboard_logo;
        public static final int dxm_wallet_base_safekeyboard_hide = R.drawable.dxm_wallet_base_safekeyboard_hide;
        public static final int dxm_wallet_base_safekeyboard_delete_icon = R.drawable.dxm_wallet_base_safekeyboard_delete_icon;
        public static final int dxm_wallet_base_safekeyboard_delkey_selector = R.drawable.dxm_wallet_base_safekeyboard_delkey_selector;
        public static final int dxm_wallet_base_safekeyboard_confirm_color_selector = R.drawable.dxm_wallet_base_safekeyboard_confirm_color_selector;
        public static final int dxm_wallet_base_safekeyboard_numkey_selector = R.drawable.dxm_wallet_base_safekeyboard_numkey_selector;

        public static final int dxm_wallet_base_view_record = R.drawable.dxm_wallet_base_view_record;

        //人脸
        public static final int dxm_wallet_pwdfree_faces_image_icon_selected = R.drawable.dxm_wallet_pwdfree_faces_image_icon_selected;
        public static final int dxm_wallet_pwdfree_faces_image_icon_default = R.drawable.dxm_wallet_pwdfree_faces_image_icon_default;

        public static final int dxm_wallet_base_text6color_selector = R.drawable.dxm_wallet_base_text6color_selector;
        public static final int dxm_wallet_cashdesk_rating_gray = R.drawable.dxm_wallet_cashdesk_rating_gray;
        public static final int dxm_wallet_cashdesk_rating_gold = R.drawable.dxm_wallet_cashdesk_rating_gold;

        public static final int dxm_wallet_base_setting_txt_color = R.drawable.dxm_wallet_base_setting_txt_color;
        public static final int dxm_wallet_personal_refund_arrow_rectangle = R.drawable.dxm_wallet_personal_refund_arrow_rectangle;
        public static final int dxm_wallet_base_sendsms_btn_selector = R.drawable.dxm_wallet_base_sendsms_btn_selector;

        public static final int dxm_wallet_base_service_squared_item_bg = R.drawable.dxm_wallet_base_service_squared_item_bg;
        public static final int dxm_wallet_base_select_bank_item_selector = R.drawable.dxm_wallet_base_select_bank_item_selector;
        public static final int dxm_wallet_base_sel_bank_corners_bg = R.drawable.dxm_wallet_base_sel_bank_corners_bg;
        public static final int dxm_wallet_base_scancode_close = R.drawable.dxm_wallet_base_scancode_close;

        /**
         * The _mini delete and hide icons sit beside full-size counterparts declared earlier. Each
         * is its own resource, so switching to the compact keyboard means changing each id, not
         * appending a suffix at run time.
         */
        public static final int dxm_wallet_base_safekeyboard_delete_icon_mini = R.drawable.dxm_wallet_base_safekeyboard_delete_icon_mini;
        public static final int dxm_wallet_base_safekeyboard_hide_mini = R.drawable.dxm_wallet_base_safekeyboard_hide_mini;
        public static final int dxm_wallet_base_textview_bg_selector = R.drawable.dxm_wallet_base_textview_bg_selector;

        public static final int dxm_wallet_base_title = R.drawable.dxm_wallet_base_title;
    }

    /**
     * View ids from R.id, used with findViewById on an inflated hierarchy. The lookup returns null
     * when the hierarchy has no view with that id, so a layout change that drops an id shows up as
     * a null result at run time rather than a compile error.
     */
    public static final class ViewIds {
        /**
         * Hook for the ViewIds constructor. Assigning it has no effect on reading the ids.
         */
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * The constructor comes before the id list. Like the others, it only runs the Titan hook
         * and leaves every field to static initialisation.
         */
        private ViewIds() {
            Interceptable interceptable = $ic;
            // A null hook, the ordinary state, makes this constructor a no-op.
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // Only the bit with value 1 of the flag hands construction to the interceptor.
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        /**
         * Each id in this class is declared after the constructor. That order has no bearing on
         * the values.
         */
        public static final int front = R.id.front;
        public static final int root = R.id.root;
        public static final int bdactionbar = R.id.bdactionbar;
        public static final int actionbar_statusbar_top = R.id.actionbar_statusbar_top;
        public static final int title_left_imgzone2 = R.id.title_left_imgzone2;
        public static final int title_left_imgzone2_img = R.id.title_left_imgzone2_img;
        public static final int title_left_imgzone2_notify = R.id.title_left_imgzone2_notify;
        public static final int title_center_zone = R.id.title_center_zone;
        public static final int title_center_text = R.id.title_center_text;
        public static final int title_center_safe_layout = R.id.title_center_safe_layout;
        public static final int safe_icon = R.id.safe_icon;
        public static final int title_center_safe_tip = R.id.title_center_safe_tip;
        public static final int title_right_imgzone1 = R.id.title_right_imgzone1;
        public static final int title_right_imgzone2 = R.id.title_right_imgzone2;
        public static final int title_right_imgzone2_img = R.id.title_right_imgzone2_img;
        public static final int title_right_imgzone2_notify = R.id.title_right_imgzone2_notify;
        public static final int title_right_imgzone2_notify_zone = R.id.title_right_imgzone2_notify_zone;
        public static final int title_right_imgzone2_notify_triangle = R.id.title_right_imgzone2_notify_triangle;
        public static final int title_right_imgzone2_dot = R.id.title_right_imgzone2_dot;
        public static final int title_right_imgzone2_img1 = R.id.title_right_imgzone2_img1;
        public static final int title_right_imgzone2_dot1 = R.id.title_right_imgzone2_dot1;
        public static final int title_right_imgzone2_notify1 = R.id.title_right_imgzone2_notify1;
        public static final int title_bottom_seperator = R.id.title_bottom_seperator;
        public static final int content_frame_layout = R.id.content_frame_layout;
        public static final int gridview = R.id.gridview;
        /**
         * back is read from the payment package's R, not the imported one. It only finds a view
         * declared with that same id, so the line needs checking if a layout or an id moves
         * between packages.
         */
        public static final int back = com.baidu.payment.R.id.back;
        public static final int empty_image = R.id.empty_image;
        public static final int empty_tip_1 = R.id.empty_tip_1;
        public static final int empty_tip_2 = R.id.empty_tip_2;
        public static final int empty_banner = R.id.empty_banner;
        public static final int title_close = R.id.title_close;
        public static final int wallet_titlebar_left_imgzone2_close = R.id.wallet_titlebar_left_imgzone2_close;
        public static final int webview = R.id.webview;

        public static final int dxm_wallet_auto_focus = R.id.dxm_wallet_auto_focus;

        public static final int dxm_cust_webview = R.id.dxm_cust_webview;

        public static final int scrollview = R.id.scrollview;

        public static final int layout = R.id.layout;
        public static final int brand_text = R.id.brand_text;
        public static final int bd_ab_ic_close = R.id.bd_ab_ic_close; // 窗口关闭按钮,在titlebar中
        public static final int exception_text_view = R.id.exception_text_view;
        public static final int exception_try_again = R.id.exception_try_again;
        public static final int tracking = R.id.tracking; // 网络异常诊断
        public static final int content_view = R.id.content_view;
        public static final int dialog_content_layout = R.id.dialog_content_layout;
        public static final int dialog_right_title = R.id.dialog_right_title;
        /**
         * top_divider comes from the map package's R. Like back, its value follows that package's
         * id definitions rather than the imported R.
         */
        public static final int top_divider = com.baidu.swan.map.R.id.top_divider;
        public static final int dialog_msg = R.id.dialog_msg;
        public static final int wallet_name = R.id.wallet_name;
        public static final int wallet_name_fix = R.id.wallet_name_fix;
        public static final int wallet_mobile_layout = R.id.wallet_mobile_layout;
        /**
         * btn0 through btn9 are ten separate ids with no guaranteed arithmetic relation between
         * them. Code that maps a digit to its button should use a lookup table such as int[]{btn0,
         * btn1, ..., btn9} indexed by the digit, so digit 7 picks btn7.
         */
        public static final int btn0 = R.id.btn0;
        public static final int btn1 = R.id.btn1;
        public static final int btn2 = R.id.btn2;
        public static final int btn3 = R.id.btn3;
        public static final int btn4 = R.id.btn4;
        public static final int btn5 = R.id.btn5;
        public static final int btn6 = R.id.btn6;
        public static final int btn7 = R.id.btn7;
        public static final int btn8 = R.id.btn8;
        public static final int btn9 = R.id.btn9;
        public static final int dialog_button_layout = R.id.dialog_button_layout;
        public static final int wallet_phone = R.id.wallet_phone;
        public static final int wallet_phone_fix = R.id.wallet_phone_fix;
        public static final int wallet_mobile_fix_layout = R.id.wallet_mobile_fix_layout;
        public static final int wallet_mobile_fix_msg = R.id.wallet_mobile_fix_msg;
        public static final int wallet_mobile_fix_select = R.id.wallet_mobile_fix_select;
        public static final int wallet_mobile_fix_line1 = R.id.wallet_mobile_fix_line1;
        public static final int wallet_mobile_divide_line1 = R.id.wallet_mobile_divide_line1;
        public static final int wallet_mobile_divide_line2 = R.id.wallet_mobile_divide_line2;
        public static final int wallet_mobile_fix_list = R.id.wallet_mobile_fix_list;

        public static final int dialog_title_close = R.id.dialog_title_close;
        public static final int dialog_text_msg = R.id.dialog_text_msg;
        public static final int dialog_image = R.id.dialog_image;
        public static final int dialog_image_tip = R.id.dialog_image_tip;
        public static final int dialog_image_tip_1 = R.id.dialog_image_tip_1;
        public static final int dialog_btns = R.id.dialog_btns;

        /**
         * normal is the androidx core library's R.id.normal. findViewById matches ids by number,
         * so a view is found only when its layout's id resolves to this same value.
         */
        public static final int normal = androidx.core.R.id.normal;

        //钱包安全键盘
        public static final int btn_del = R.id.btn_del;
        /**
         * This is a view id from R.id and is unrelated to
         * DrawableIds.dxm_wallet_base_safekeyboard_hide, which names a drawable.
         * wallet_base_logo_layout below and LayoutIds.dxm_wallet_base_logo_layout differ in the
         * same way, even where the names look alike.
         */
        public static final int wallet_base_safekeyboard_hide = R.id.wallet_base_safekeyboard_hide;
        public static final int btn_line = R.id.btn_line;
        public static final int btn_x = R.id.btn_x;
        public static final int middle_line = R.id.middle_line;

        public static final int wallet_base_logo_layout = R.id.wallet_base_logo_layout;

        public static final int plugin_image = R.id.plugin_image;
        public static final int plugin_detail_layout = R.id.plugin_detail_layout;
        public static final int plugin_download_tips = R.id.plugin_download_tips;
        public static final int progress_layout = R.id.progress_layout;
        public static final int download_speed = R.id.download_speed;
        public static final int plugin_name = R.id.plugin_name;
        public static final int download_info = R.id.download_info;
        public static final int reload_layout = R.id.reload_layout;

        public static final int bd_wallet_loadmore_text = R.id.bd_wallet_loadmore_text; //加载更多提示文字
        public static final int bd_wallet_progress_bar = R.id.bd_wallet_progress_bar; //正在加载圆圈条
        public static final int bd_wallet_progress_footer = R.id.bd_wallet_progress_footer; //进度条里包含的布局
        public static final int bd_wallet_pull_up_view = R.id.bd_wallet_pull_up_view;
        /**
         * progress_bar comes from the payment package's R, while progress on the next line comes
         * from the imported R. They are different ids and cannot be swapped for each other.
         */
        public static final int progress_bar = com.baidu.payment.R.id.progress_bar;
        public static final int progress = R.id.progress;
        public static final int bd_wallet_refresh_bar = R.id.bd_wallet_refresh_bar; //刷新提示条(小蜜蜂)
        public static final int bd_wallet_coupon_useless = R.id.bd_wallet_coupon_useless;
        public static final int bd_wallet_logo_layout = R.id.bd_wallet_logo_layout;

        public static final int bd_wallet_tip_img = R.id.bd_wallet_tip_img;
        public static final int bd_wallet_tip_title = R.id.bd_wallet_tip_title;
        public static final int bd_wallet_tip_time = R.id.bd_wallet_tip_time;

        /**
         * Used as a key for View.setTag(int, Object), this works because it is an application
         * resource id. setTag with an arbitrary int key throws IllegalArgumentException.
         */
        public static final int dxm_tag_pos = R.id.dxm_tag_pos;
        public static final int i_konw_btn = R.id.i_konw_btn;

        public static final int surfaceview = R.id.surfaceview;

        /**
         * dialog_title is taken from the share package's R, whereas ebpay_dialog_title below uses
         * the imported R written out in full. Each matches only views declared with its own id.
         */
        public static final int dialog_title = com.baidu.share.R.id.dialog_title;

        public static final int dialog_text_content = R.id.dialog_text_content;
        /**
         * negative_btn, positive_btn and the first, second and third button ids are five separate
         * ids. A layout supplies whichever of them it declares, and findViewById returns null for
         * the rest.
         */
        public static final int negative_btn = R.id.negative_btn;
        public static final int positive_btn = R.id.positive_btn;
        public static final int first_btn = R.id.first_btn;
        public static final int second_btn = R.id.second_btn;
        public static final int third_btn = R.id.third_btn;
        /**
         * title and icon come from the androidx work library's R, so their values follow that
         * library rather than the imported R.
         */
        public static final int title = androidx.work.R.id.title;	//添加了title标签的自定义布局
        public static final int icon = androidx.work.R.id.icon;	//添加了icon标签的自定义布局

        //通用输入支付密码
        public static final int pwd_input = R.id.pwd_input;

        /**
         * pwd_iv_N, pwd_iv_N_line and pwd_iv_N_line_view form three parallel sets of six. Index
         * them through arrays rather than adding offsets to the first id: password position 3 maps
         * to pwd_iv_3, pwd_iv_3_line and pwd_iv_3_line_view.
         */
        public static final int pwd_iv_1 = R.id.pwd_iv_1;
        public static final int pwd_iv_2 = R.id.pwd_iv_2;
        public static final int pwd_iv_3 = R.id.pwd_iv_3;
        public static final int pwd_iv_4 = R.id.pwd_iv_4;
        public static final int pwd_iv_5 = R.id.pwd_iv_5;
        public static final int pwd_iv_6 = R.id.pwd_iv_6;
        public static final int pwd_iv_1_line = R.id.pwd_iv_1_line;
        public static final int pwd_iv_2_line = R.id.pwd_iv_2_line;
        public static final int pwd_iv_3_line = R.id.pwd_iv_3_line;
        public static final int pwd_iv_4_line = R.id.pwd_iv_4_line;
        public static final int pwd_iv_5_line = R.id.pwd_iv_5_line;
        public static final int pwd_iv_6_line = R.id.pwd_iv_6_line;

        //密码控件，圆点背景色
        public static final int pwd_iv_1_line_view = R.id.pwd_iv_1_line_view;
        public static final int pwd_iv_2_line_view = R.id.pwd_iv_2_line_view;
        public static final int pwd_iv_3_line_view = R.id.pwd_iv_3_line_view;
        public static final int pwd_iv_4_line_view = R.id.pwd_iv_4_line_view;
        public static final int pwd_iv_5_line_view = R.id.pwd_iv_5_line_view;
        public static final int pwd_iv_6_line_view = R.id.pwd_iv_6_line_view;
        public static final int ebpay_dialog_content_layout = R.id.ebpay_dialog_content_layout;

        public static final int six_circle = R.id.six_circle;

        public static final int wallet_base_safekeyboard_confirm = R.id.wallet_base_safekeyboard_confirm;
        public static final int wallet_personal_record_reload_view = R.id.wallet_personal_record_reload_view;
        public static final int ebpay_logout = R.id.ebpay_logout;
        public static final int ebpay_dialog_title_close = R.id.ebpay_dialog_title_close;
        /**
         * Although written with a fully qualified R, this is the same class as the imported R, so
         * the value equals an unqualified R.id.ebpay_dialog_title.
         */
        public static final int ebpay_dialog_title = com.baidu.walletsdk.R.id.ebpay_dialog_title;
        public static final int ebpay_cancel = R.id.ebpay_cancel;

        public static final int wallet_base_toast_icon = R.id.wallet_base_toast_icon;
        public static final int wallet_base_toast_message = R.id.wallet_base_toast_message;

        //金额晒单
        public static final int wallet_promotion_txt = R.id.wallet_promotion_txt;
        public static final int wallet_promotion_img = R.id.wallet_promotion_img;

        public static final int img_logo = R.id.img_logo;	//率先加载页-logo
        public static final int welcome_page = R.id.welcome_page;	//率先加载页-布局
        public static final int network_type_tips = R.id.network_type_tips;	//网络诊断提示
        public static final int wallet_charge_promotion_img = R.id.wallet_charge_promotion_img;   //充值推广图片
        public static final int wallet_light_app_menu_item = R.id.wallet_light_app_menu_item; //轻应用菜单

        //代金券Cashier层
        public static final int coupon_banner_hascoupon = R.id.coupon_banner_hascoupon;
        public static final int img_anim = R.id.img_anim;
        /**
         * pwd_warp1 to pwd_warp6 are six more independent ids with no digit underscore, unlike
         * pwd_iv_1. Both spellings must stay exactly as the R.id names, and the same lookup-table
         * rule applies when indexing them by position.
         */
        public static final int pwd_warp1 = R.id.pwd_warp1;
        public static final int pwd_warp2 = R.id.pwd_warp2;
        public static final int pwd_warp3 = R.id.pwd_warp3;
        public static final int pwd_warp4 = R.id.pwd_warp4;
        public static final int pwd_warp5 = R.id.pwd_warp5;
        public static final int pwd_warp6 = R.id.pwd_warp6;
        public static final int reload_btn = R.id.reload_btn;

        //钱包遮罩广告
        public static final int wallet_promotion_big_image = R.id.wallet_promotion_big_image;
        public static final int wallet_promotion_all = R.id.wallet_promotion_all;
        public static final int wallet_promotion_image_del = R.id.wallet_promotion_image_del;
        public static final int wallet_charge_promotion_image_del = R.id.wallet_charge_promotion_image_del;


        //人脸支付图标
        public static final int wallet_pwdfree_faces_text = R.id.wallet_pwdfree_faces_text;
        public static final int wallet_pwdfree_faces_imagebutton = R.id.wallet_pwdfree_faces_imagebutton;

        //recycler view net work err
        public static final int wallet_text_no_net = R.id.wallet_text_no_net;
        public static final int wallet_image_no_net = R.id.wallet_image_no_net;

        //account -- 失败原因和错误码
        public static final int failure_cause = R.id.failure_cause;
        /**
         * failure_cause and failure_cause_errcode are distinct ids. A layout that shows both must
         * declare both for each lookup to succeed.
         */
        public static final int failure_cause_errcode = R.id.failure_cause_errcode;
    }

    /**
     * Integer resource ids from R.integer. Each field is the id, so read the number with
     * Resources.getInteger before using it as a count or limit.
     */
    public static final class IntegerIds {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        /**
         * Guarded by IntegerIds.$ic, independently of the hooks in the sibling classes.
         */
        private IntegerIds(){
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // Gives the interceptor its chance to set the flag before the check below.
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initFlag = flag & 2;
                    context.thisArg = this;
                    // Passes construction to the interceptor with this instance already placed in
                    // the context.
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }

        /**
         * The _maxems and _maxems_1 entries are two resources. The suffix selects a different
         * R.integer entry and is not an offset added to the first value.
         */
        public static final int dxm_wallet_base_titlebar_centertext_maxems = R.integer.dxm_wallet_base_titlebar_centertext_maxems;
        public static final int dxm_wallet_base_titlebar_centertext_maxems_1 = R.integer.dxm_wallet_base_titlebar_centertext_maxems_1;
        public static final int dxm_wallet_base_lightapp_menu_maxems = R.integer.dxm_wallet_base_lightapp_menu_maxems;
    }
    /**
     * String resource ids from R.string, resolved with Context.getString or getText. When a string
     * contains format specifiers, use getString(id, args); getString(id) alone returns the
     * specifiers unformatted.
     */
    public static final class StringIds {
        public static Interceptable $ic;
        /**
         * dxm_walet_base_card_num_prefix keeps the spelling of its R field. Correcting the name
         * here alone would no longer compile.
         */
        public static final int dxm_walet_base_card_num_prefix = R.string.dxm_walet_base_card_num_prefix;
        public static final int dxm_wallet_balance_charge_records = R.string.dxm_wallet_balance_charge_records;
        public static final int dxm_wallet_balance_pwd_setting_tip2 = R.string.dxm_wallet_balance_pwd_setting_tip2;
        public static final int dxm_wallet_balance_withdraw_records = R.string.dxm_wallet_balance_withdraw_records;
        public static final int dxm_wallet_base_actual_payment = R.string.dxm_wallet_base_actual_payment;
        public static final int dxm_wallet_base_bind_for_pay_actual_payment = R.string.dxm_wallet_base_bind_for_pay_actual_payment;
        public static final int dxm_wallet_base_buscard_setting_tip = R.string.dxm_wallet_base_buscard_setting_tip;
        public static final int dxm_wallet_base_loading = R.string.dxm_wallet_base_loading;
        public static final int dxm_wallet_base_loading_new = R.string.dxm_wallet_base_loading_new;
        public static final int dxm_wallet_base_loading_new_for_la = R.string.dxm_wallet_base_loading_new_for_la;
        public static final int dxm_wallet_base_no_storage_permission = R.string.dxm_wallet_base_no_storage_permission;
        public static final int dxm_wallet_base_payresult_goto_next = R.string.dxm_wallet_base_payresult_goto_next;
        public static final int dxm_wallet_base_multi_window_close = R.string.dxm_wallet_base_multi_window_close;
        public static final int dxm_wallet_base_multi_window_tips = R.string.dxm_wallet_base_multi_window_tips;
        public static final int dxm_wallet_base_open_bduss_network_error = R.string.dxm_wallet_base_open_bduss_network_error;
        public static final int dxm_wallet_base_open_bduss_network_resolve_error = R.string.dxm_wallet_base_open_bduss_network_resolve_error;
        public static final int dxm_wallet_base_open_bduss_network_ssl_error = R.string.dxm_wallet_base_open_bduss_network_ssl_error;
        public static final int dxm_wallet_base_open_bduss_system_error = R.string.dxm_wallet_base_open_bduss_system_error;
        public static final int dxm_wallet_base_open_bduss_system_error_login = R.string.dxm_wallet_base_open_bduss_system_error_login;
        public static final int dxm_wallet_base_open_bduss_system_error_retry = R.string.dxm_wallet_base_open_bduss_system_error_retry;
        public static final int dxm_wallet_base_permission_dialog_access_camera = R.string.dxm_wallet_base_permission_dialog_access_camera;
        public static final int dxm_wallet_base_permission_dialog_access_fine_location = R.string.dxm_wallet_base_permission_dialog_access_fine_location;
        public static final int dxm_wallet_base_permission_dialog_external_storage = R.string.dxm_wallet_base_permission_dialog_external_storage;
        public static final int dxm_wallet_base_permission_dialog_read_contacts = R.string.dxm_wallet_base_permission_dialog_read_contacts;
        public static final int dxm_wallet_base_permission_dialog_record_audio = R.string.dxm_wallet_base_permission_dialog_record_audio;
        public static final int dxm_wallet_base_permission_negative = R.string.dxm_wallet_base_permission_negative;
        public static final int dxm_wallet_base_permission_positive = R.string.dxm_wallet_base_permission_positive;
        public static final int dxm_wallet_base_permission_title = R.string.dxm_wallet_base_permission_title;
        public static final int dxm_wallet_base_phone_not_surport_nfc = R.string.dxm_wallet_base_phone_not_surport_nfc;
        public static final int dxm_wallet_base_refresh_loading = R.string.dxm_wallet_base_refresh_loading;
        public static final int dxm_wallet_base_refresh_pull_down = R.string.dxm_wallet_base_refresh_pull_down;
        public static final int dxm_wallet_base_refresh_release = R.string.dxm_wallet_base_refresh_release;
        public static final int dxm_wallet_base_string_service_forbidden = R.string.dxm_wallet_base_string_service_forbidden;
        public static final int dxm_wallet_base_third_login_bindphone = R.string.dxm_wallet_base_third_login_bindphone;
        public static final int dxm_wallet_base_third_login_giveup = R.string.dxm_wallet_base_third_login_giveup;
        public static final int dxm_wallet_base_third_login_negative = R.string.dxm_wallet_base_third_login_negative;
        public static final int dxm_wallet_base_third_login_normalize = R.string.dxm_wallet_base_third_login_normalize;
        public static final int dxm_wallet_base_third_login_passauth = R.string.dxm_wallet_base_third_login_passauth;
        public static final int dxm_wallet_base_third_login_positive = R.string.dxm_wallet_base_third_login_positive;
        public static final int dxm_wallet_base_third_login_title = R.string.dxm_wallet_base_third_login_title;
        public static final int dxm_wallet_base_unit = R.string.dxm_wallet_base_unit;
        public static final int dxm_wallet_change_pay_type = R.string.dxm_wallet_change_pay_type;
        public static final int dxm_wallet_complete_info = R.string.dxm_wallet_complete_info;
        public static final int dxm_wallet_do_auth = R.string.dxm_wallet_do_auth;
        public static final int dxm_wallet_download_prompt = R.string.dxm_wallet_download_prompt;
        public static final int dxm_wallet_fail_tips = R.string.dxm_wallet_fail_tips;
        public static final int dxm_wallet_finance_brand = R.string.dxm_wallet_finance_brand;
        public static final int dxm_wallet_fp_fix_sure = R.string.dxm_wallet_fp_fix_sure;
        public static final int dxm_wallet_fp_history_clear = R.string.dxm_wallet_fp_history_clear;
        public static final int dxm_wallet_fp_mobile_not_in_contacts = R.string.dxm_wallet_fp_mobile_not_in_contacts;
        public static final int dxm_wallet_fp_no_permision_or_null = R.string.dxm_wallet_fp_no_permision_or_null;
        public static final int dxm_ebpay_add_bankcard = R.string.dxm_ebpay_add_bankcard;
        public static final int dxm_ebpay_auto_fill_sms_no_permission = R.string.dxm_ebpay_auto_fill_sms_no_permission;
        public static final int dxm_ebpay_bank_phone_title = R.string.dxm_ebpay_bank_phone_title;
        public static final int dxm_ebpay_bind_card_result = R.string.dxm_ebpay_bind_card_result;
        public static final int dxm_ebpay_bind_card_success = R.string.dxm_ebpay_bind_card_success;
        public static final int dxm_ebpay_cancel = R.string.dxm_ebpay_cancel;
        public static final int dxm_ebpay_complete_pass = R.string.dxm_ebpay_complete_pass;
        public static final int dxm_ebpay_confirm = R.string.dxm_ebpay_confirm;
        public static final int dxm_ebpay_exit = R.string.dxm_ebpay_exit;
        public static final int dxm_ebpay_img = R.string.dxm_ebpay_img;
        public static final int dxm_ebpay_know = R.string.dxm_ebpay_know;
        public static final int dxm_ebpay_loading = R.string.dxm_ebpay_loading;
        public static final int dxm_ebpay_no_network = R.string.dxm_ebpay_no_network;
        public static final int dxm_ebpay_not_exit = R.string.dxm_ebpay_not_exit;
        public static final int dxm_ebpay_pay_next = R.string.dxm_ebpay_pay_next;
        public static final int dxm_ebpay_resolve_error = R.string.dxm_ebpay_resolve_error;
        public static final int dxm_ebpay_result_btn_success = R.string.dxm_ebpay_result_btn_success;
        public static final int dxm_ebpay_safe_handle = R.string.dxm_ebpay_safe_handle;
        public static final int dxm_ebpay_setting = R.string.dxm_ebpay_setting;
        public static final int dxm_ebpay_ssl = R.string.dxm_ebpay_ssl;
        public static final int dxm_ebpay_tip = R.string.dxm_ebpay_tip;
        public static final int dxm_ebpay_update_info_tips = R.string.dxm_ebpay_update_info_tips;
        public static final int dxm_ebpay_update_version_tips = R.string.dxm_ebpay_update_version_tips;
        public static final int dxm_ebpay_verify_pass = R.string.dxm_ebpay_verify_pass;
        public static final int dxm_ebpay_wallet = R.string.dxm_ebpay_wallet;
        public static final int dxm_ebpay_wallet_base_coupon_info = R.string.dxm_ebpay_wallet_base_coupon_info;
        public static final int dxm_ebpay_wallet_base_coupon_no_more = R.string.dxm_ebpay_wallet_base_coupon_no_more;
        public static final int dxm_ebpay_wallet_base_coupon_tocheck = R.string.dxm_ebpay_wallet_base_coupon_tocheck;
        public static final int dxm_ebpay_wallet_base_coupon_tosee = R.string.dxm_ebpay_wallet_base_coupon_tosee;
        public static final int dxm_fp_get_data_fail = R.string.dxm_fp_get_data_fail;
        public static final int dxm_fp_img = R.string.dxm_fp_img;
        public static final int dxm_fp_not_login = R.string.dxm_fp_not_login;
        /**
         * If dxm_price_format holds a pattern such as %1$s, getString(StringIds.dxm_price_format,
         * "12.50") substitutes the argument. Passing too few arguments for the pattern makes the
         * underlying String.format throw MissingFormatArgumentException.
         */
        public static final int dxm_price_format = R.string.dxm_price_format;
        public static final int dxm_save_format = R.string.dxm_save_format;
        public static final int dxm_wallet_auth_card_need_detail = R.string.dxm_wallet_auth_card_need_detail;
        public static final int dxm_wallet_auth_check_xieyi = R.string.dxm_wallet_auth_check_xieyi;
        public static final int dxm_wallet_auth_sel_bank_card_tip = R.string.dxm_wallet_auth_sel_bank_card_tip;
        public static final int dxm_wallet_bank_info_change = R.string.dxm_wallet_bank_info_change;
        public static final int dxm_wallet_base_bdaction_more = R.string.dxm_wallet_base_bdaction_more;
        public static final int dxm_wallet_base_bdaction_return = R.string.dxm_wallet_base_bdaction_return;
        public static final int dxm_wallet_base_close = R.string.dxm_wallet_base_close;
        public static final int dxm_wallet_base_contacts_not_up = R.string.dxm_wallet_base_contacts_not_up;
        public static final int dxm_wallet_base_delete = R.string.dxm_wallet_base_delete;
        public static final int dxm_wallet_base_fp_fix_sure = R.string.dxm_wallet_base_fp_fix_sure;
        public static final int dxm_wallet_base_fp_fix_tip = R.string.dxm_wallet_base_fp_fix_tip;
        public static final int dxm_wallet_base_help_phone_no_dial = R.string.dxm_wallet_base_help_phone_no_dial;
        public static final int dxm_wallet_base_logout = R.string.dxm_wallet_base_logout;
        public static final int dxm_wallet_base_no_more = R.string.dxm_wallet_base_no_more;
        public static final int dxm_wallet_base_no_network = R.string.dxm_wallet_base_no_network;
        public static final int dxm_wallet_base_no_network_error_code = R.string.dxm_wallet_base_no_network_error_code;
        public static final int dxm_wallet_base_no_network_reason = R.string.dxm_wallet_base_no_network_reason;
        public static final int dxm_wallet_base_please_login = R.string.dxm_wallet_base_please_login;
        public static final int dxm_wallet_base_pull_refresh_pull_tips = R.string.dxm_wallet_base_pull_refresh_pull_tips;
        public static final int dxm_wallet_base_pull_refresh_tips = R.string.dxm_wallet_base_pull_refresh_tips;
        /**
         * The eleven safekeyboard key strings, digits 0 to 9 and X, are separate resources. A
         * keypad that maps a digit to its label should index an array of these ids rather than add
         * the digit to dxm_wallet_base_safekeyboard_key_0.
         */
        public static final int dxm_wallet_base_safekeyboard_key_0 = R.string.dxm_wallet_base_safekeyboard_key_0;
        public static final int dxm_wallet_base_safekeyboard_key_1 = R.string.dxm_wallet_base_safekeyboard_key_1;
        public static final int dxm_wallet_base_safekeyboard_key_2 = R.string.dxm_wallet_base_safekeyboard_key_2;
        public static final int dxm_wallet_base_safekeyboard_key_3 = R.string.dxm_wallet_base_safekeyboard_key_3;
        public static final int dxm_wallet_base_safekeyboard_key_4 = R.string.dxm_wallet_base_safekeyboard_key_4;
        public static final int dxm_wallet_base_safekeyboard_key_5 = R.string.dxm_wallet_base_safekeyboard_key_5;
        public static final int dxm_wallet_base_safekeyboard_key_6 = R.string.dxm_wallet_base_safekeyboard_key_6;
        public static final int dxm_wallet_base_safekeyboard_key_7 = R.string.dxm_wallet_base_safekeyboard_key_7;
        public static final int dxm_wallet_base_safekeyboard_key_8 = R.string.dxm_wallet_base_safekeyboard_key_8;
        public static final int dxm_wallet_base_safekeyboard_key_9 = R.string.dxm_wallet_base_safekeyboard_key_9;
        public static final int dxm_wallet_base_safekeyboard_key_X = R.string.dxm_wallet_base_safekeyboard_key_X;
        public static final int dxm_wallet_base_safekeyboard_title = R.string.dxm_wallet_base_safekeyboard_title;
        public static final int dxm_wallet_base_security_pp_top_banner = R.string.dxm_wallet_base_security_pp_top_banner;
        public static final int dxm_wallet_base_select_phone_fail = R.string.dxm_wallet_base_select_phone_fail;
        public static final int dxm_wallet_base_set_pwd_click = R.string.dxm_wallet_base_set_pwd_click;
        public static final int dxm_wallet_base_set_pwd_tips = R.string.dxm_wallet_base_set_pwd_tips;
        public static final int dxm_wallet_base_sms_not_up = R.string.dxm_wallet_base_sms_not_up;
        public static final int dxm_wallet_base_to_input_pay_pwd = R.string.dxm_wallet_base_to_input_pay_pwd;
        public static final int dxm_wallet_base_to_retry = R.string.dxm_wallet_base_to_retry;
        public static final int dxm_wallet_base_verify_phone_no = R.string.dxm_wallet_base_verify_phone_no;
        public static final int dxm_wallet_blank = R.string.dxm_wallet_blank;
        public static final int dxm_wallet_camera_blank = R.string.dxm_wallet_camera_blank;
        public static final int dxm_wallet_camera_decode_bitmap_failed = R.string.dxm_wallet_camera_decode_bitmap_failed;
        public static final int dxm_wallet_camera_error = R.string.dxm_wallet_camera_error;
        public static final int dxm_wallet_cancel = R.string.dxm_wallet_cancel;
        public static final int dxm_wallet_cancel_bind_title = R.string.dxm_wallet_cancel_bind_title;
        public static final int dxm_wallet_card_detection_carmera_failed = R.string.dxm_wallet_card_detection_carmera_failed;
        public static final int dxm_wallet_card_detection_compare_confirm = R.string.dxm_wallet_card_detection_compare_confirm;
        public static final int dxm_wallet_card_detection_compare_text1 = R.string.dxm_wallet_card_detection_compare_text1;
        public static final int dxm_wallet_card_detection_compare_text2 = R.string.dxm_wallet_card_detection_compare_text2;
        public static final int dxm_wallet_card_detection_description1 = R.string.dxm_wallet_card_detection_description1;
        public static final int dxm_wallet_card_detection_description2 = R.string.dxm_wallet_card_detection_description2;
        public static final int dxm_wallet_coupon_money_unit = R.string.dxm_wallet_coupon_money_unit;
        public static final int dxm_wallet_couponlist_empty_tip = R.string.dxm_wallet_couponlist_empty_tip;
        public static final int dxm_wallet_add_new_card = R.string.dxm_wallet_add_new_card;
        public static final int dxm_wallet_alipay_jd_wx_pay_tips = R.string.dxm_wallet_alipay_jd_wx_pay_tips;
        public static final int dxm_wallet_fp_phone_no_contact_permission_btn_ok = R.string.dxm_wallet_fp_phone_no_contact_permission_btn_ok;
        public static final int dxm_wallet_fp_phone_no_contact_permission_content = R.string.dxm_wallet_fp_phone_no_contact_permission_content;
        public static final int dxm_wallet_fp_phone_no_contact_permission_title = R.string.dxm_wallet_fp_phone_no_contact_permission_title;
        public static final int dxm_wallet_fp_phone_not_correct = R.string.dxm_wallet_fp_phone_not_correct;
        public static final int dxm_wallet_fp_select_wrong_number = R.string.dxm_wallet_fp_select_wrong_number;
        public static final int dxm_wallet_gathering_failed = R.string.dxm_wallet_gathering_failed;
        public static final int dxm_wallet_home_feedback = R.string.dxm_wallet_home_feedback;
        public static final int dxm_wallet_home_find_more = R.string.dxm_wallet_home_find_more;
        public static final int dxm_wallet_lightapp_close = R.string.dxm_wallet_lightapp_close;
        public static final int dxm_wallet_lightapp_contact_no_contact = R.string.dxm_wallet_lightapp_contact_no_contact;
        public static final int dxm_wallet_lightapp_contact_please_select_phone = R.string.dxm_wallet_lightapp_contact_please_select_phone;
        public static final int dxm_wallet_lightapp_contact_title = R.string.dxm_wallet_lightapp_contact_title;
        public static final int dxm_wallet_lightapp_no_title = R.string.dxm_wallet_lightapp_no_title;
        public static final int dxm_wallet_lightapp_refresh = R.string.dxm_wallet_lightapp_refresh;
        public static final int dxm_wallet_lightapp_return = R.string.dxm_wallet_lightapp_return;
        public static final int dxm_wallet_lightapp_share = R.string.dxm_wallet_lightapp_share;
        public static final int dxm_wallet_lightapp_url_outer = R.string.dxm_wallet_lightapp_url_outer;
        public static final int dxm_wallet_load_complete_tips = R.string.dxm_wallet_load_complete_tips;
        public static final int dxm_wallet_load_fail = R.string.dxm_wallet_load_fail;
        public static final int dxm_wallet_load_fail_tips = R.string.dxm_wallet_load_fail_tips;
        public static final int dxm_wallet_login_now = R.string.dxm_wallet_login_now;
        public static final int dxm_wallet_logo_text = R.string.dxm_wallet_logo_text;
        public static final int dxm_wallet_logout = R.string.dxm_wallet_logout;
        public static final int dxm_wallet_next_update_tips = R.string.dxm_wallet_next_update_tips;
        public static final int dxm_wallet_non_wifi_info = R.string.dxm_wallet_non_wifi_info;
        public static final int dxm_wallet_not_include_tips = R.string.dxm_wallet_not_include_tips;
        public static final int dxm_wallet_pay_pwd_free_pp = R.string.dxm_wallet_pay_pwd_free_pp;
        public static final int dxm_wallet_personal_bank_card_tip_info = R.string.dxm_wallet_personal_bank_card_tip_info;
        public static final int dxm_wallet_personal_coupon_detail_btn_txt = R.string.dxm_wallet_personal_coupon_detail_btn_txt;
        public static final int dxm_wallet_plugin_downloading = R.string.dxm_wallet_plugin_downloading;
        public static final int dxm_wallet_plugin_network_style_tips = R.string.dxm_wallet_plugin_network_style_tips;
        public static final int dxm_wallet_plugin_title = R.string.dxm_wallet_plugin_title;
        public static final int dxm_wallet_plugin_update_content_tips = R.string.dxm_wallet_plugin_update_content_tips;
        public static final int dxm_wallet_plugin_update_tips = R.string.dxm_wallet_plugin_update_tips;
        public static final int dxm_wallet_plugin_updateing_tips = R.string.dxm_wallet_plugin_updateing_tips;
        public static final int dxm_wallet_promote_limit = R.string.dxm_wallet_promote_limit;
        public static final int dxm_wallet_qrscancode_safe_tips = R.string.dxm_wallet_qrscancode_safe_tips;
        public static final int dxm_wallet_query_limit = R.string.dxm_wallet_query_limit;
        public static final int dxm_wallet_query_process = R.string.dxm_wallet_query_process;
        public static final int dxm_wallet_recommend_tag = R.string.dxm_wallet_recommend_tag;
        public static final int dxm_wallet_refresh_loading = R.string.dxm_wallet_refresh_loading;
        public static final int dxm_wallet_refresh_no_more = R.string.dxm_wallet_refresh_no_more;
        public static final int dxm_wallet_refresh_pull_down = R.string.dxm_wallet_refresh_pull_down;
        public static final int dxm_wallet_refresh_release = R.string.dxm_wallet_refresh_release;
        public static final int dxm_wallet_refresh_time = R.string.dxm_wallet_refresh_time;
        public static final int dxm_wallet_reload = R.string.dxm_wallet_reload;
        /**
         * Names ending in _tab_nmae are kept exactly as spelled in R.string, like every other
         * entry here.
         */
        public static final int dxm_wallet_tab_home_finance_tab_nmae = R.string.dxm_wallet_tab_home_finance_tab_nmae;
        public static final int dxm_wallet_tab_home_lifeservice_tab_nmae = R.string.dxm_wallet_tab_home_lifeservice_tab_nmae;
        public static final int dxm_wallet_tab_home_umoney_tab_nmae = R.string.dxm_wallet_tab_home_umoney_tab_nmae;
        public static final int dxm_wallet_tab_pull_to_refresh_from_bottom_pull_label = R.string.dxm_wallet_tab_pull_to_refresh_from_bottom_pull_label;
        public static final int dxm_wallet_tab_pull_to_refresh_from_bottom_refreshing_label = R.string.dxm_wallet_tab_pull_to_refresh_from_bottom_refreshing_label;
        public static final int dxm_wallet_tab_pull_to_refresh_from_bottom_release_label = R.string.dxm_wallet_tab_pull_to_refresh_from_bottom_release_label;
        public static final int dxm_wallet_title_for_finance = R.string.dxm_wallet_title_for_finance;
        public static final int dxm_wallet_transfer_record = R.string.dxm_wallet_transfer_record;
        public static final int dxm_wallet_unbind_card_success = R.string.dxm_wallet_unbind_card_success;
        public static final int dxm_wallet_update_again_btn = R.string.dxm_wallet_update_again_btn;
        public static final int dxm_wallet_update_btn = R.string.dxm_wallet_update_btn;
        public static final int dxm_wallet_update_ret_home_index_btn = R.string.dxm_wallet_update_ret_home_index_btn;
        public static final int dxm_wallet_varify_quick = R.string.dxm_wallet_varify_quick;
        public static final int dxm_wallet_withhold_protocal_title = R.string.dxm_wallet_withhold_protocal_title;
        public static final int dxm_wallet_withhold_success = R.string.dxm_wallet_withhold_success;
        public static final int dxm_wallet_yuan = R.string.dxm_wallet_yuan;
        public transient FieldHolder $fh;

        /**
         * Private constructor checked against StringIds.$ic. The strings themselves are reachable
         * without an instance.
         */
        private StringIds() {
            Interceptable interceptable = $ic;
            // Nothing beyond the implicit super() call runs when no hook is installed.
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // A flag of 1 or 3 hands construction to the interceptor, which receives this
                // instance via thisArg.
                if ((flag & 1) != 0) {
                    int initMode = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Layout resource ids from R.layout, passed to LayoutInflater.inflate or setContentView.
     * inflate(id, parent, false) applies the parent's layout params without attaching the view,
     * whereas a null parent drops the root element's layout_ attributes.
     */
    public static final class LayoutIds {
        public static Interceptable $ic;
        /**
         * Code that inflates one of these layouts and then looks up a ViewIds entry gets null from
         * findViewById if that layout does not declare the id, so layouts and lookups must be
         * changed together.
         */
        public static final int dxm_wallet_base_action_bar = R.layout.dxm_wallet_base_action_bar;
        public static final int dxm_wallet_base_dialog_logout = R.layout.dxm_wallet_base_dialog_logout;
        public static final int dxm_wallet_base_dialog_notitle = R.layout.dxm_wallet_base_dialog_notitle;
        public static final int dxm_wallet_base_empty_layout = R.layout.dxm_wallet_base_empty_layout;
        public static final int dxm_wallet_base_fix_item = R.layout.dxm_wallet_base_fix_item;
        public static final int dxm_wallet_base_history_item = R.layout.dxm_wallet_base_history_item;
        public static final int dxm_wallet_base_layout_chargebtns = R.layout.dxm_wallet_base_layout_chargebtns;
        public static final int dxm_wallet_base_layout_common_dialog = R.layout.dxm_wallet_base_layout_common_dialog;
        public static final int dxm_wallet_base_layout_common_dialog_btn = R.layout.dxm_wallet_base_layout_common_dialog_btn;
        public static final int dxm_wallet_base_layout_common_dialog_multibtn = R.layout.dxm_wallet_base_layout_common_dialog_multibtn;
        public static final int dxm_wallet_base_layout_common_dialog_singlebtn = R.layout.dxm_wallet_base_layout_common_dialog_singlebtn;
        public static final int dxm_wallet_base_layout_content_dialog = R.layout.dxm_wallet_base_layout_content_dialog;
        public static final int dxm_wallet_base_layout_dialog = R.layout.dxm_wallet_base_layout_dialog;
        public static final int dxm_wallet_base_layout_dialog_base = R.layout.dxm_wallet_base_layout_dialog_base;
        public static final int dxm_wallet_base_layout_edit_dialog = R.layout.dxm_wallet_base_layout_edit_dialog;
        public static final int dxm_wallet_base_layout_image_dialog = R.layout.dxm_wallet_base_layout_image_dialog;
        public static final int dxm_wallet_base_layout_loading = R.layout.dxm_wallet_base_layout_loading;
        public static final int dxm_wallet_base_layout_multibtn_dialog = R.layout.dxm_wallet_base_layout_multibtn_dialog;
        public static final int dxm_wallet_base_layout_no_title_content_dialog = R.layout.dxm_wallet_base_layout_no_title_content_dialog;
        public static final int dxm_wallet_base_layout_tip_dialog = R.layout.dxm_wallet_base_layout_tip_dialog;
        public static final int dxm_wallet_base_load_more = R.layout.dxm_wallet_base_load_more;
        public static final int dxm_wallet_base_loading_dialog_for_light_app = R.layout.dxm_wallet_base_loading_dialog_for_light_app;
        public static final int dxm_wallet_base_logo_layout = R.layout.dxm_wallet_base_logo_layout;
        public static final int dxm_wallet_base_menu_item_view = R.layout.dxm_wallet_base_menu_item_view;
        public static final int dxm_wallet_base_menu_item_web_view = R.layout.dxm_wallet_base_menu_item_web_view;
        public static final int dxm_wallet_base_mobile_phone_history_fix = R.layout.dxm_wallet_base_mobile_phone_history_fix;
        /**
         * dxm_wallet_base_new_view_six_pwd and dxm_wallet_base_view_six_pwd further down are
         * separate layouts. The one passed to the inflater decides which views and ids exist.
         */
        public static final int dxm_wallet_base_new_view_six_pwd = R.layout.dxm_wallet_base_new_view_six_pwd;
        public static final int dxm_wallet_base_no_net_error_layout = R.layout.dxm_wallet_base_no_net_error_layout;
        public static final int dxm_wallet_base_outer_horizontal_seperator = R.layout.dxm_wallet_base_outer_horizontal_seperator;
        public static final int dxm_wallet_base_personal_coupon_list_banner = R.layout.dxm_wallet_base_personal_coupon_list_banner;
        public static final int dxm_wallet_base_plugin = R.layout.dxm_wallet_base_plugin;
        public static final int dxm_wallet_base_pluginl_detail = R.layout.dxm_wallet_base_pluginl_detail;
        public static final int dxm_wallet_base_promotion_layout = R.layout.dxm_wallet_base_promotion_layout;
        public static final int dxm_wallet_base_promotion_view = R.layout.dxm_wallet_base_promotion_view;
        public static final int dxm_wallet_base_pwdfree_face_item = R.layout.dxm_wallet_base_pwdfree_face_item;
        public static final int dxm_wallet_base_records_content = R.layout.dxm_wallet_base_records_content;
        public static final int dxm_wallet_base_refresh_bar = R.layout.dxm_wallet_base_refresh_bar;
        /**
         * The four safekeyboard popup layouts, plain, _mini, _new and _new_mini, are independent
         * resources. Each may declare its own set of view ids, so lookups should be checked
         * against the layout actually inflated.
         */
        public static final int dxm_wallet_base_safekeyboard_popupwindow = R.layout.dxm_wallet_base_safekeyboard_popupwindow;
        public static final int dxm_wallet_base_safekeyboard_popupwindow_mini = R.layout.dxm_wallet_base_safekeyboard_popupwindow_mini;
        public static final int dxm_wallet_base_safekeyboard_popupwindow_new = R.layout.dxm_wallet_base_safekeyboard_popupwindow_new;
        public static final int dxm_wallet_base_safekeyboard_popupwindow_new_mini = R.layout.dxm_wallet_base_safekeyboard_popupwindow_new_mini;
        public static final int dxm_wallet_base_title_activity = R.layout.dxm_wallet_base_title_activity;
        public static final int dxm_wallet_base_toast = R.layout.dxm_wallet_base_toast;
        public static final int dxm_wallet_base_update_layout_dialog_base = R.layout.dxm_wallet_base_update_layout_dialog_base;
        public static final int dxm_wallet_base_view_six_pwd = R.layout.dxm_wallet_base_view_six_pwd;
        public static final int dxm_wallet_base_webview_layout = R.layout.dxm_wallet_base_webview_layout;
        public static final int dxm_wallet_camera_detection = R.layout.dxm_wallet_camera_detection;
        public static final int dxm_wallet_coupon_useless_layout1 = R.layout.dxm_wallet_coupon_useless_layout1;
        public static final int dxm_wallet_login_sapi_exception = R.layout.dxm_wallet_login_sapi_exception;
        public static final int dxm_wallet_login_sapi_exception_layout = R.layout.dxm_wallet_login_sapi_exception_layout;
        public static final int dxm_wallet_ui_refresh_bar = R.layout.dxm_wallet_ui_refresh_bar;
        public transient FieldHolder $fh;

        /**
         * Private. LayoutIds is read only through its static ids.
         */
        private LayoutIds() {
            // Titan hot-fix hook: an installed patch may replace the constructor body
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // Same id as the other sibling constructors, repeated in invokeInitBody below. The
                // two must stay equal within this constructor.
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int superInitFlag = flag & 2;
                    // Stores this instance in the context so the interceptor's body can work on
                    // it.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Style and theme resource ids from R.style, applied through setTheme, a Dialog or
     * ContextThemeWrapper constructor, or as a defStyleRes. setTheme has to run before the content
     * view is inflated for the theme to affect those views.
     */
    public static final class StyleIds {
        public static Interceptable $ic;
        /**
         * DxmCameraMist and DxmCameraMistForSystem26 are two separate styles, and nothing in this
         * class chooses between them. The caller passes whichever id it needs.
         */
        public static final int DxmCameraMist = R.style.DxmCameraMist;
        public static final int DxmCameraMistForSystem26 = R.style.DxmCameraMistForSystem26;
        public static final int DxmDialogWindowAnim = R.style.DxmDialogWindowAnim;
        public static final int DxmEbpayActivityAnim = R.style.DxmEbpayActivityAnim;
        public static final int DxmEbpayActivityAnim2 = R.style.DxmEbpayActivityAnim2;
        public static final int DxmEbpayPromptDialog = R.style.DxmEbpayPromptDialog;
        /**
         * The DxmEbpayThemeActivit entries are spelled as in R.style. The three variants starting
         * with that name are distinct themes.
         */
        public static final int DxmEbpayThemeActivit = R.style.DxmEbpayThemeActivit;
        public static final int DxmEbpayThemeActivitTranslucent = R.style.DxmEbpayThemeActivitTranslucent;
        public static final int DxmEbpayThemeActivitTranslucentForSystem26 = R.style.DxmEbpayThemeActivitTranslucentForSystem26;
        public static final int DxmEbpayThemeActivityBase = R.style.DxmEbpayThemeActivityBase;
        public static final int DxmEbpayThemeActivityWelcome = R.style.DxmEbpayThemeActivityWelcome;
        public static final int DxmEbpayThemeActivityWelcomeDialogForSystem26 = R.style.DxmEbpayThemeActivityWelcomeDialogForSystem26;
        public static final int DxmEbpayThemeActivityWelcomeForSystem26 = R.style.DxmEbpayThemeActivityWelcomeForSystem26;
        public static final int DxmEbpayThemeActivityWelcome_CustomAnimation = R.style.DxmEbpayThemeActivityWelcome_CustomAnimation;
        public static final int DxmEbpayThemeActivityWelcome_Dialog = R.style.DxmEbpayThemeActivityWelcome_Dialog;
        public static final int DxmEbpayTranslucentActivityAnim = R.style.DxmEbpayTranslucentActivityAnim;
        public static final int DxmEditCommonStyle = R.style.DxmEditCommonStyle;
        public static final int DxmIdcardDetectStyle = R.style.DxmIdcardDetectStyle;
        public static final int DxmLoadingDialog = R.style.DxmLoadingDialog;
        public static final int DxmVoicePrint = R.style.DxmVoicePrint;
        public static final int DxmWalletTheme = R.style.DxmWalletTheme;
        public static final int DxmWalletTheme_Translucent = R.style.DxmWalletTheme_Translucent;
        public static final int DxmWalletTheme_TranslucentDialog = R.style.DxmWalletTheme_TranslucentDialog;
        public static final int dxmFreeAmount = R.style.dxmFreeAmount;
        public static final int dxmItemLineStyle = R.style.dxmItemLineStyle;
        public static final int dxm_title_center_safe_icon = R.style.dxm_title_center_safe_icon;
        public static final int dxm_wallet_base_borderButton_style = R.style.dxm_wallet_base_borderButton_style;
        public static final int dxm_wallet_base_bottom_dialog_anim = R.style.dxm_wallet_base_bottom_dialog_anim;
        public static final int dxm_wallet_base_commonButton_style = R.style.dxm_wallet_base_commonButton_style;
        public static final int dxm_wallet_base_text_222222_28px = R.style.dxm_wallet_base_text_222222_28px;
        public static final int dxm_wallet_base_text_222222_28px_singline = R.style.dxm_wallet_base_text_222222_28px_singline;
        public static final int dxm_wallet_base_text_222222_32px = R.style.dxm_wallet_base_text_222222_32px;
        public static final int dxm_wallet_base_text_222222_32px_singline = R.style.dxm_wallet_base_text_222222_32px_singline;
        public static final int dxm_wallet_base_text_222222_36px = R.style.dxm_wallet_base_text_222222_36px;
        public static final int dxm_wallet_base_text_222222_36px_singline = R.style.dxm_wallet_base_text_222222_36px_singline;
        public static final int dxm_wallet_base_text_666666_30px = R.style.dxm_wallet_base_text_666666_30px;
        public static final int dxm_wallet_base_text_666666_30px_singline = R.style.dxm_wallet_base_text_666666_30px_singline;
        public static final int dxm_wallet_base_text_666666_32px = R.style.dxm_wallet_base_text_666666_32px;
        public static final int dxm_wallet_base_text_666666_32px_singline = R.style.dxm_wallet_base_text_666666_32px_singline;
        public static final int dxm_wallet_base_text_666666_34px = R.style.dxm_wallet_base_text_666666_34px;
        public static final int dxm_wallet_base_text_666666_34px_singline = R.style.dxm_wallet_base_text_666666_34px_singline;
        public static final int dxm_wallet_base_text_999999_24px = R.style.dxm_wallet_base_text_999999_24px;
        public static final int dxm_wallet_base_text_999999_24px_singline = R.style.dxm_wallet_base_text_999999_24px_singline;
        public static final int dxm_wallet_base_text_999999_36px = R.style.dxm_wallet_base_text_999999_36px;
        public static final int dxm_wallet_base_text_999999_36px_singline = R.style.dxm_wallet_base_text_999999_36px_singline;
        public static final int dxm_wallet_base_text_adadad_28px = R.style.dxm_wallet_base_text_adadad_28px;
        public static final int dxm_wallet_base_text_adadad_28px_singline = R.style.dxm_wallet_base_text_adadad_28px_singline;
        public static final int dxm_wallet_base_text_cccccc_28px = R.style.dxm_wallet_base_text_cccccc_28px;
        public static final int dxm_wallet_base_text_cccccc_28px_singline = R.style.dxm_wallet_base_text_cccccc_28px_singline;
        /**
         * The three bindcard edittext styles are separate resources. In code, a style is applied
         * at view construction, for example through a constructor that takes a defStyleRes,
         * because a style cannot be swapped onto an already inflated view.
         */
        public static final int dxm_wallet_bindcard_edittext_common_style = R.style.dxm_wallet_bindcard_edittext_common_style;
        public static final int dxm_wallet_bindcard_edittext_style = R.style.dxm_wallet_bindcard_edittext_style;
        public static final int dxm_wallet_bindcard_unable_edittext_style = R.style.dxm_wallet_bindcard_unable_edittext_style;
        public static final int dxm_wallet_custom_dialog_theme = R.style.dxm_wallet_custom_dialog_theme;
        public static final int dxm_wallet_divier_left_margin = R.style.dxm_wallet_divier_left_margin;
        public static final int dxm_wallet_divier_long = R.style.dxm_wallet_divier_long;
        public static final int dxm_wallet_divier_short = R.style.dxm_wallet_divier_short;
        public static final int dxm_wallet_next_btn = R.style.dxm_wallet_next_btn;
        public static final int dxm_wallet_plugin_update_progressbar = R.style.dxm_wallet_plugin_update_progressbar;
        public static final int dxm_wallet_safekeyboard_popwindown_anim = R.style.dxm_wallet_safekeyboard_popwindown_anim;
        public static final int dxm_wallet_style_base_dialog = R.style.dxm_wallet_style_base_dialog;
        public static final int dxm_wallet_style_dialog_content = R.style.dxm_wallet_style_dialog_content;
        public static final int dxm_wallet_style_dialog_no_title_content = R.style.dxm_wallet_style_dialog_no_title_content;
        public static final int dxm_wallet_style_dialog_title = R.style.dxm_wallet_style_dialog_title;
        public static final int dxm_wallet_title = R.style.dxm_wallet_title;
        public static final int dxm_wallet_title_bar_title = R.style.dxm_wallet_title_bar_title;
        public static final int dxm_wallet_titlebar_bottom_seperator = R.style.dxm_wallet_titlebar_bottom_seperator;
        public static final int dxm_wallet_titlebar_center_safe_tip = R.style.dxm_wallet_titlebar_center_safe_tip;
        public static final int dxm_wallet_titlebar_center_text = R.style.dxm_wallet_titlebar_center_text;
        public static final int dxm_wallet_titlebar_left_close_img = R.style.dxm_wallet_titlebar_left_close_img;
        public static final int dxm_wallet_titlebar_left_close_text = R.style.dxm_wallet_titlebar_left_close_text;
        public static final int dxm_wallet_titlebar_left_imgzone2 = R.style.dxm_wallet_titlebar_left_imgzone2;
        public static final int dxm_wallet_titlebar_left_imgzone2_img = R.style.dxm_wallet_titlebar_left_imgzone2_img;
        public static final int dxm_wallet_titlebar_left_imgzone2_notify = R.style.dxm_wallet_titlebar_left_imgzone2_notify;
        public static final int dxm_wallet_titlebar_right_imgzone2 = R.style.dxm_wallet_titlebar_right_imgzone2;
        public static final int dxm_wallet_titlebar_right_imgzone2_notify = R.style.dxm_wallet_titlebar_right_imgzone2_notify;
        public transient FieldHolder $fh;

        /**
         * Same hook, read from StyleIds.$ic.
         */
        private StyleIds() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // The interceptor fills in context.flag during this call. The value is read only
                // after the call returns.
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int initMode = flag & 2;
                    // The instance goes into the context before the interceptor's body runs.
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    /**
     * Attribute arrays for custom views, together with the indexes into them. A view passes an
     * array, for example DxmGridLayout, to obtainStyledAttributes and then reads each value with
     * the matching index constant. DxmGridLayout_verticalSpacing = 2 addresses the third element,
     * verticalSpacing, so an array and its indexes must change together.
     */
    public static final class StyleableIds {
        /**
         * The CircleImageView_ indexes 0 to 5 follow the order of the six-element CircleImageView
         * array: index 2 is edge_color and index 5 is fill_color. These are compile-time
         * constants, so javac inlines them and reading one does not initialise StyleableIds or run
         * its static block.
         */
        public static final int CircleImageView_border_color = 0;
        public static final int CircleImageView_border_width = 1;
        public static final int CircleImageView_edge_color = 2;
        public static final int CircleImageView_edge_overlay = 3;
        public static final int CircleImageView_edge_width = 4;
        public static final int CircleImageView_fill_color = 5;
        /**
         * The DxmGridLayout_ indexes 0 to 2 match columnCount, horizontalSpacing and
         * verticalSpacing in the DxmGridLayout array. Inserting an attribute anywhere but the end
         * shifts every later index.
         */
        public static final int DxmGridLayout_columnCount = 0;
        public static final int DxmGridLayout_horizontalSpacing = 1;
        public static final int DxmGridLayout_verticalSpacing = 2;
        /**
         * Nineteen DxmPullToRefresh_ indexes, 0 to 18, mirror the nineteen entries of the
         * DxmPullToRefresh array in the same order. For example, index 13 reads dxmPtrOverScroll.
         */
        public static final int DxmPullToRefresh_dxmPtrAdapterViewBackground = 0;
        public static final int DxmPullToRefresh_dxmPtrAnimationStyle = 1;
        public static final int DxmPullToRefresh_dxmPtrDrawable = 2;
        public static final int DxmPullToRefresh_dxmPtrDrawableBottom = 3;
        public static final int DxmPullToRefresh_dxmPtrDrawableEnd = 4;
        public static final int DxmPullToRefresh_dxmPtrDrawableStart = 5;
        public static final int DxmPullToRefresh_dxmPtrDrawableTop = 6;
        public static final int DxmPullToRefresh_dxmPtrHeaderBackground = 7;
        public static final int DxmPullToRefresh_dxmPtrHeaderSubTextColor = 8;
        public static final int DxmPullToRefresh_dxmPtrHeaderTextAppearance = 9;
        public static final int DxmPullToRefresh_dxmPtrHeaderTextColor = 10;
        public static final int DxmPullToRefresh_dxmPtrListViewExtrasEnabled = 11;
        public static final int DxmPullToRefresh_dxmPtrLoadingDimension = 12;
        public static final int DxmPullToRefresh_dxmPtrOverScroll = 13;
        public static final int DxmPullToRefresh_dxmPtrRefreshableViewBackground = 14;
        public static final int DxmPullToRefresh_dxmPtrRotateDrawableWhilePulling = 15;
        public static final int DxmPullToRefresh_dxmPtrScrollingWhileRefreshingEnabled = 16;
        public static final int DxmPullToRefresh_dxmPtrShowIndicator = 17;
        public static final int DxmPullToRefresh_dxmPtrSubHeaderTextAppearance = 18;
        /**
         * LaserScannerForScan holds one attribute, so its only valid index is 0.
         */
        public static final int LaserScannerForScan_scan_bg = 0;
        /**
         * The SurfaceViewForScan_ indexes 0 and 1 read camera_mode_scan and camera_position, in
         * that order.
         */
        public static final int SurfaceViewForScan_camera_mode_scan = 0;
        public static final int SurfaceViewForScan_camera_position = 1;
        // Not final: the static initializer may skip their assignment when Titan intercepts it.
        public static int[] CircleImageView;
        /**
         * Each array is assigned once, in the static block below, during class initialisation.
         * Unlike the inlined index constants, reading one of these arrays is a use of the class
         * that triggers that initialisation.
         */
        public static int[] DxmGridLayout;
        public static int[] DxmPullToRefresh;
        public static int[] LaserScannerForScan;
        public static int[] SurfaceViewForScan;
        /**
         * The one $ic in this file that the code shown here can set. When the class-init
         * interceptor returns a non-null interceptor, it is stored here before any StyleableIds
         * constructor can read it.
         */
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        static {
            // Read once during class initialisation. An interceptor stored in
            // ClassClinitInterceptorStorage after StyleableIds has been initialised has no effect
            // here, because the JVM runs a class's static block only once.
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            // The labelled block gives a single exit: break init skips the array assignments,
            // while falling through runs them.
            init: {
                // Without a class-init interceptor, control falls straight through to building the
                // five arrays.
                if (interceptable != null) {
                    // The id and descriptor string passed here are repeated unchanged in
                    // invokePostClinit below. Keep the two calls identical.
                    InterceptResult result = interceptable.invokeClinit(1120439342, "Lcom/quadalor/walletsdk/core/a$l;");
                    // A null result is treated as no interception, so the arrays are still built.
                    if (result != null) {
                        Interceptable interceptor = result.interceptor;
                        // Only a non-null interceptor replaces $ic. A null one leaves the field
                        // with whatever value it already had.
                        if (interceptor != null) {
                            $ic = interceptor;
                        }
                        // Worked cases: flags of 1 or 3 have the bit with value 1 set, so the
                        // post-init call runs and the arrays are skipped. Flags of 0 or 2 fall
                        // through and the arrays are assigned.
                        if ((result.flags & 1) != 0) {
                            // Called only on the skip path, after $ic may have been updated and
                            // before leaving the block.
                            interceptable.invokePostClinit(1120439342, "Lcom/quadalor/walletsdk/core/a$l;");
                            // Leaving the labelled block here means the five arrays keep the
                            // default null. Any reader sees null unless another assignment has
                            // been made.
                            break init;
                        }
                    }
                }
                // Six attributes in index order: border_color and border_width from the share
                // package's R, the same sources AttrRes uses, then edge_color, edge_overlay,
                // edge_width and fill_color from a further package's R. Example:
                // CircleImageView[CircleImageView_border_width] is element 1, the share R's
                // border_width, equal to AttrRes.border_width.
                CircleImageView = new int[]{com.baidu.share.R.attr.border_color, com.baidu.share.R.attr.border_width, com.baidu.voice.assistant.R.attr.edge_color, com.baidu.voice.assistant.R.attr.edge_overlay, com.baidu.voice.assistant.R.attr.edge_width, com.baidu.voice.assistant.R.attr.fill_color};
                // columnCount comes from the androidx gridlayout R, matching AttrRes.columnCount.
                // The spacing attributes come from the imported R written out in full, so
                // DxmGridLayout[1] equals AttrRes.horizontalSpacing.
                DxmGridLayout = new int[]{androidx.gridlayout.R.attr.columnCount, com.baidu.walletsdk.R.attr.horizontalSpacing, com.baidu.walletsdk.R.attr.verticalSpacing};
                // Nineteen entries whose positions are the DxmPullToRefresh_ constants. The last,
                // dxmPtrSubHeaderTextAppearance, sits at 18, matching
                // DxmPullToRefresh_dxmPtrSubHeaderTextAppearance, and each element equals the
                // same-named AttrRes field.
                DxmPullToRefresh = new int[]{com.baidu.walletsdk.R.attr.dxmPtrAdapterViewBackground, com.baidu.walletsdk.R.attr.dxmPtrAnimationStyle, com.baidu.walletsdk.R.attr.dxmPtrDrawable, com.baidu.walletsdk.R.attr.dxmPtrDrawableBottom, com.baidu.walletsdk.R.attr.dxmPtrDrawableEnd, com.baidu.walletsdk.R.attr.dxmPtrDrawableStart, com.baidu.walletsdk.R.attr.dxmPtrDrawableTop, com.baidu.walletsdk.R.attr.dxmPtrHeaderBackground, com.baidu.walletsdk.R.attr.dxmPtrHeaderSubTextColor, com.baidu.walletsdk.R.attr.dxmPtrHeaderTextAppearance, com.baidu.walletsdk.R.attr.dxmPtrHeaderTextColor, com.baidu.walletsdk.R.attr.dxmPtrListViewExtrasEnabled, com.baidu.walletsdk.R.attr.dxmPtrLoadingDimension, com.baidu.walletsdk.R.attr.dxmPtrOverScroll, com.baidu.walletsdk.R.attr.dxmPtrRefreshableViewBackground, com.baidu.walletsdk.R.attr.dxmPtrRotateDrawableWhilePulling, com.baidu.walletsdk.R.attr.dxmPtrScrollingWhileRefreshingEnabled, com.baidu.walletsdk.R.attr.dxmPtrShowIndicator, com.baidu.walletsdk.R.attr.dxmPtrSubHeaderTextAppearance};
                // One-element array; LaserScannerForScan[0] equals AttrRes.scan_bg.
                LaserScannerForScan = new int[]{com.baidu.walletsdk.R.attr.scan_bg};
                // camera_mode_scan at 0 and camera_position at 1, matching the SurfaceViewForScan_
                // constants and the AttrRes fields of the same names.
                SurfaceViewForScan = new int[]{com.baidu.walletsdk.R.attr.camera_mode_scan, com.baidu.walletsdk.R.attr.camera_position};
            }
        }

        /**
         * Unlike the sibling classes, StyleableIds can have its $ic set by its own static block.
         * This hook can therefore be active as soon as the class is initialised.
         */
        private StyleableIds() {
            // Reads the possibly class-init-assigned $ic once into a local.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                // This constructor passes 65537, not the 65536 used by the sibling constructors.
                // Keep the same value in invokeInitBody below.
                interceptable.invokeUnInit(65537, context);
                int flag = context.flag;
                // Example: a flag of 1 leads into the interceptor's body with this instance, while
                // a flag of 0 leaves the constructor with nothing done.
                if ((flag & 1) != 0) {
                    int initMode = flag & 2;
                    context.thisArg = this;
                    // Second call with the same id and context as invokeUnInit; the return right
                    // after it ends construction.
                    interceptable.invokeInitBody(65537, context);
                    return;
                }
            }
        }
    }
}
