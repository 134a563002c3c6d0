/*
 * Builds a horizontal row with an icon-font check mark and an HTML agreement text whose links can
 * be tapped. A tap anywhere on the row flips mChecked, swaps the icon glyph and color, logs a
 * click event through loginUBC and then notifies the optional listener. updateText picks between a
 * default template and a first-login template, based on the BoxOneKeyLoginResult it is given.
 * setColor and setSize restyle the parts, and setColor keeps the icon color in step with the
 * checked state. shake slides the view from side to side and fires a short vibration.
 */
package com.baidu.searchbox.account.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.app.account.BoxAccountContants;
import com.baidu.android.app.account.ILoginContext;
import com.baidu.android.ext.widget.iconfont.IconFontImageView;
import com.baidu.android.util.android.VibrateUtils;
import com.baidu.android.util.devices.DeviceUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用同意协议框
 *
 */
public class AccountAgreementCheckBox extends LinearLayout {

    public static final String SHOW_AB_SWITCH = "liulan_login_andr";

    public static final String AGREEMENT_URL = "https://wappass.baidu.com/passport/agreement";
    public static final String AGREEMENT_PERSONAL_URL = "https://wappass.baidu.com/passport/agreement?personal=1";
    public static final String PRIVACY_URL = "https://s.bdstatic.com/common/agreement/privacy.html";
    public static final String SERVICE_URL = "https://s.bdstatic.com/common/agreement/android.html";

    /**
     * Sizes in dp, turned into pixels with dp2px when the views are built in init.
     */
    public static final int ICON_SIZE = 17;//dp
    public static final int TEXT_SIZE = 12;//dp
    public static final int TEXT_LEFT_MARGIN = 7;//dp

    public static final int SHAKE_DISTANCE = 5;//dp
    /**
     * Per-cycle duration is 270 / 5 = 54 ms; with 5 repeats the animation runs 6 cycles, about 324
     * ms in total.
     */
    public static final long ANIM_TOTAL_DURATION = 270;
    public static final int ANIM_REPEAT_COUNT = 5;

    public IconFontImageView mIcon;
    public TextView mText;
    public boolean mChecked;
    public String mSource;

    /**
     * 0 means no custom color: the checked icon then uses the account_agree_checked_color
     * resource, so a fully transparent color can't be chosen here.
     */
    public int mIconCheckedColor = 0;//图标checked状态颜色

    public AccountAgreementCheckBox(Context context) {
        super(context);
        init();
    }

    public AccountAgreementCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountAgreementCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);

        // The icon starts with the unchecked glyph and the same GC5 color as the text.
        mIcon = new IconFontImageView(getContext());
        mIcon.setFontPath(R.string.account_iconfont_path);
        mIcon.setIconFont(R.string.account_agree_unchecked);
        mIcon.setIconFontColor(getResources().getColor(R.color.GC5));
        int iconSizePx = DeviceUtils.ScreenInfo.dp2px(getContext(), ICON_SIZE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSizePx, iconSizePx);
        params.rightMargin = DeviceUtils.ScreenInfo.dp2px(getContext(), TEXT_LEFT_MARGIN);
        mIcon.setLayoutParams(params);
        addView(mIcon);

        mText = new TextView(getContext());
        // Adds 2 px of extra spacing between lines and keeps the line height multiplier at 1.
        mText.setLineSpacing(2.0f, 1);
        mText.setTextColor(getResources().getColor(R.color.GC5));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE);
        // A null result selects the default agreement template.
        updateText(null);
        addView(mText);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips first, so the glyph, the logged value and the listener all see
                // the new state.
                mChecked = !mChecked;
                mIcon.setIconFont(mChecked ? R.string.account_agree_checked : R.string.account_agree_unchecked);

                // Checking logs "liulan_agree" and unchecking logs "liulan_cancel", both under id
                // 727 with mSource as the source.
                if (mChecked) {
                    loginUBC("727", "account", "click", "liulan_agree", mSource);

                    if (mIconCheckedColor == 0) {
                        mIcon.setIconFontColor(getResources().getColor(R.color.account_agree_checked_color));
                    } else {
                        mIcon.setIconFontColor(mIconCheckedColor);
                    }
                } else {
                    loginUBC("727", "account", "click", "liulan_cancel", mSource);
                    // When unchecked, the icon takes the text's current color, so it follows any
                    // text color set through setColor.
                    mIcon.setIconFontColor(mText.getCurrentTextColor());
                }

                // The listener runs after the visuals are updated; with no listener set, the tap
                // only changes the view.
                if (mCheckedChangeListener != null) {
                    mCheckedChangeListener.onCheckedChanged(mChecked);
                }
            }
        });
    }

    public OnCheckedChangeListener mCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void updateText(BoxOneKeyLoginResult result) {
        String agreementLinkText = getResources().getString(
                R.string.account_agreement_text,
                BoxAccountContants.easyBrowserScheme + PRIVACY_URL);

        // The first-login template is used only when a result is given and reports no history. Its
        // arguments, in order, are the privacy, personal agreement and agreement links, then the
        // result's own agreement url, each prefixed with easyBrowserScheme, and finally the
        // result's agreement text.
        if (result != null && !result.getHasHistory()) {
            agreementLinkText = getResources().getString(
                    R.string.account_first_onekey_agreement_text,
                    BoxAccountContants.easyBrowserScheme + PRIVACY_URL,
                    BoxAccountContants.easyBrowserScheme + AGREEMENT_PERSONAL_URL,
                    BoxAccountContants.easyBrowserScheme + AGREEMENT_URL,
                    BoxAccountContants.easyBrowserScheme + result.getAgreeUrl(),
                    result.getAgreeText());
        }


        // The cast needs fromHtml to return a mutable spannable, because setSpan is called on it
        // below.
        Spannable sp = (Spannable) Html.fromHtml(agreementLinkText);
        URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
        // Over each link's range, adds a span that clears the underline flag when it draws.
        for (URLSpan urlSpan : urls) {
            sp.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), 0);
        }

        mText.setText(sp);
        // The transparent highlight hides the tap highlight on links, and LinkMovementMethod
        // routes taps on the text to its URL spans.
        mText.setHighlightColor(Color.TRANSPARENT);
        mText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * textColor applies at once. checkColor is stored for later taps and also applied now if the
     * box is checked, with 0 falling back to the resource color.
     */
    public void setColor(int textColor, int checkColor) {
        mText.setTextColor(textColor);
        mIconCheckedColor = checkColor;

        if (mChecked) {
            if (checkColor == 0) {
                mIcon.setIconFontColor(getResources().getColor(R.color.account_agree_checked_color));
            } else {
                mIcon.setIconFontColor(checkColor);
            }
        } else {
            mIcon.setIconFontColor(mText.getCurrentTextColor());
        }
    }


    /**
     * Both values are in pixels, not dp. The icon gets new layout params in place of those from
     * init, so its right margin goes back to 0.
     */
    public void setSize(float textSize, float iconSize) {
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mIcon.setLayoutParams(new LinearLayout.LayoutParams((int) iconSize, (int) iconSize));
    }

    public boolean isChecked() {
        return mChecked;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    public void shake() {
        int distance = DeviceUtils.ScreenInfo.dp2px(getContext(), SHAKE_DISTANCE);

        // Keyframes 0, -d, 0, d. With 5 dp at density 2, d is 10 px, so the view moves 0 → -10 → 0
        // → 10 px, and REVERSE mode plays this backward on every other cycle.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -distance, 0, distance);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AccountAgreementCheckBox.this.setTranslationX((float) animation.getAnimatedValue());
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 执行完毕后回归正确位置
                AccountAgreementCheckBox.this.setTranslationX(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled shake also resets the offset, so an interrupted animation leaves no
                // sideways shift.
                AccountAgreementCheckBox.this.setTranslationX(0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(ANIM_TOTAL_DURATION / ANIM_REPEAT_COUNT);
        animator.setRepeatCount(ANIM_REPEAT_COUNT);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();

        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // A single 30 ms vibration fires alongside the animation.
        new VibrateUtils.Builder(vibrator, new long[] {30L}, getContext()).build().vibrateStart();
    }


    /**
     * Builds the event map with from, type, value (only when source is non-empty) and source
     * (sourceForm as given). The page key follows the login state: a guest in browser mode gets
     * "guest_liulan", a guest alone "guest", browser mode alone "liulan", and neither gets no page
     * key.
     */
    public static void loginUBC(String id, String from, String type, String source, String sourceForm) {
        UBCManager ubcManager = ServiceManager.getService(UBCManager.SERVICE_REFERENCE);
        Map<String, String> value = new HashMap<>();
        value.put("from", from);
        value.put("type", type);
        if (!TextUtils.isEmpty(source)) {
            value.put("value", source);
        }
        value.put("source", sourceForm);

        BoxAccountManager  accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        boolean isAccountGuest = accountManager.isGuestLogin();
        boolean isBrowserMode = ILoginContext.Impl.get().isBrowserMode();

        if (isAccountGuest && isBrowserMode) {
            value.put("page", "guest_liulan");
        } else if (isAccountGuest) {
            value.put("page", "guest");
        } else if (isBrowserMode) {
            value.put("page", "liulan");
        }

        ubcManager.onEvent(id, value);
        // In debug builds the event id and the map are written to the log after sending.
        if (AppConfig.isDebug()) {
            Log.d("AgreementCheckBox", id + value.toString());
        }
    }
}
