/*
 * Draws a live counter in an EditText, such as "12/50". The counter sits at the right edge, near
 * the top or the bottom. The field can also reject inserted text that holds emoji, or that is made
 * only of spaces. initComponents reads the layout attributes into two Paints and a set of flags,
 * then installs a single TextWatcher. Its beforeTextChanged saves the old text, onTextChanged
 * rolls back a rejected insert, and afterTextChanged cuts text that goes over the limit and
 * refreshes the count. onDraw then paints the count, using the getLimitIndicator* methods to place
 * it.
 */
package com.baidu.searchbox.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.android.common.others.lang.StringUtil;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.common.runtime.AppRuntime;

public class CountDownEditText extends EditText {
    /**
     * Fallback color for both counter paints when the attributes give none.
     */
    public static final int DEFAULT_TEXT_COLOR = -7829368;
    /**
     * Passed to TypedArray.getDimension as its default, which returns it unchanged, so it means 15
     * pixels, not 15 sp.
     */
    public static final int DEFAULT_TEXT_SIZE = 15;
    public static final int RIGHT_BOTTOM = 1;
    public static final int RIGHT_TOP = 0;
    /**
     * Sentinel for "no limit"; the watcher and onDraw compare against the literal -100, so both
     * must change with this value.
     */
    public static final int UNLIMITED = -100;
    public int curremtTextColor;
    public float currentTextSize;
    public int limitTextPositionStyle;
    public int maximumTextColor;
    public float maximumTextSize;
    /**
     * Snapshot of the whole text taken before each edit; it is restored when an insert is
     * rejected.
     */
    public String beforeText;
    /**
     * Weighted length last computed in afterTextChanged; it stays 0 until the first edit, so the
     * counter first shows 0.
     */
    public int currentTextLength;
    public Paint currentTextPaint;
    public boolean emojiEnable;
    public Toast emojiDisableToast;
    /**
     * Set just before the rollback setText, so the watcher calls it triggers skip both the
     * snapshot and the filter check.
     */
    public boolean hasReset;
    public int maximumTextLength;
    public Paint maximumTextPaint;
    public boolean limitTextVisible;
    public boolean spaceEnable;

    private void initComponents(Context context, AttributeSet attrs) {
        this.maximumTextPaint = new Paint();
        this.currentTextPaint = new Paint();
        this.maximumTextLength = -100;
        this.currentTextLength = 0;
        // obtainStyledAttributes accepts a null AttributeSet, as passed by the one-argument
        // constructor; the styleable defaults then apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownEditText);
        if (a != null) {
            this.maximumTextLength = a.getInt(R.styleable.CountDownEditText_limitTextLength, UNLIMITED);
            this.limitTextVisible = a.getBoolean(R.styleable.CountDownEditText_limitTextVisible, true);
            this.emojiEnable = a.getBoolean(R.styleable.CountDownEditText_emojiEnable, false);
            this.spaceEnable = a.getBoolean(R.styleable.CountDownEditText_spaceEnable, true);
            this.maximumTextSize = a.getDimension(R.styleable.CountDownEditText_maxTextSize, DEFAULT_TEXT_SIZE);
            this.maximumTextColor = a.getColor(R.styleable.CountDownEditText_maxTextColor, DEFAULT_TEXT_COLOR);
            this.currentTextSize = a.getDimension(R.styleable.CountDownEditText_curTextSize, DEFAULT_TEXT_SIZE);
            this.curremtTextColor = a.getColor(R.styleable.CountDownEditText_curTextColor, DEFAULT_TEXT_COLOR);
            // Default 1 is RIGHT_BOTTOM.
            this.limitTextPositionStyle = a.getInt(R.styleable.CountDownEditText_limitStyle, 1);
            a.recycle();
        }
        this.maximumTextPaint.setTextSize(this.maximumTextSize);
        this.maximumTextPaint.setColor(this.maximumTextColor);
        this.currentTextPaint.setTextSize(this.currentTextSize);
        this.currentTextPaint.setColor(this.curremtTextColor);
        // super is used so this watcher is attached however addTextChangedListener is overridden.
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasIllegalWords = false;
                if (!CountDownEditText.this.emojiEnable || !CountDownEditText.this.spaceEnable) {
                    // Re-entry from the rollback setText below: clear the flag and accept the
                    // restored text without checking it again.
                    if (CountDownEditText.this.hasReset) {
                        CountDownEditText.this.hasReset = false;
                        return;
                    }
                    // Only the inserted slice is checked, not the whole text; deletions give an
                    // empty slice and are never rejected.
                    String input = s.subSequence(start, start + count).toString();
                    boolean hasEmoji = false;
                    boolean hasOnlySpace = false;
                    if (!CountDownEditText.this.emojiEnable) {
                        hasEmoji = StringUtil.containsEmoji(input);
                    }
                    if (!CountDownEditText.this.spaceEnable && !TextUtils.isEmpty(input)) {
                        // Rejected only when the insert is made entirely of ' ' characters: typing
                        // " " is rolled back, pasting "a b" is kept.
                        hasOnlySpace = TextUtils.isEmpty(input.replaceAll(" ", ""));
                    }
                    if (hasEmoji || hasOnlySpace) {
                        hasIllegalWords = true;
                    }
                    if (hasIllegalWords) {
                        CountDownEditText.this.hasReset = true;
                        // setText calls this watcher again; the flag set just above makes
                        // beforeTextChanged keep the snapshot and onTextChanged return at once.
                        CountDownEditText.this.setText(CountDownEditText.this.beforeText);
                        CountDownEditText.this.setSelection(CountDownEditText.this.beforeText.length());
                        if (!CountDownEditText.this.emojiEnable && hasEmoji) {
                            if (CountDownEditText.this.emojiDisableToast == null) {
                                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.count_down_edittext_disable_emoji_tip).showToast();
                            } else {
                                UniversalToast.makeText(AppRuntime.getAppContext(), R.string.count_down_edittext_disable_emoji_tip).showToast();
                            }
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is taken only while a filter is on and no rollback is running;
                // otherwise beforeText could be overwritten by the text being rolled back.
                if ((!CountDownEditText.this.emojiEnable || !CountDownEditText.this.spaceEnable) && !CountDownEditText.this.hasReset) {
                    CountDownEditText.this.beforeText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit check runs on every edit, including edits caused by rollbacks and
                // cuts; the cut's setText enters this method once more.
                if (CountDownEditText.this.maximumTextLength != -100) {
                    CountDownEditText.this.currentTextLength = StringUtil.countWordsLength(CountDownEditText.this.getText().toString());
                    if (CountDownEditText.this.currentTextLength > CountDownEditText.this.maximumTextLength) {
                        String newStr = s.toString();
                        // The cut keeps the longest prefix whose weighted length stays within the
                        // limit; for example, limit 2 on "abcdé" keeps "abcd".
                        String cutedText = newStr.substring(0, CountDownEditText.this.getCharPosWithWordsLength(newStr, CountDownEditText.this.maximumTextLength));
                        CountDownEditText.this.setText(cutedText);
                        // Any exception from moving the cursor to the end is caught and ignored,
                        // so the cut text stays in place.
                        try {
                            CountDownEditText.this.setSelection(cutedText.length());
                        } catch (Exception e) {
                        }
                    }
                }
                // Redraws so onDraw shows the new count even when nothing was cut.
                CountDownEditText.this.invalidate();
            }
        });
    }

    /**
     * Sums the glyph widths of both strings, then subtracts the total from the right content edge
     * (width plus scrollX minus right padding). The count starts there and runs straight into the
     * "/max" part, so the pair ends flush with the padding.
     */
    public float getLimitIndicatorCurX(String currentString, String maximumString) {
        float with = 0.0f;
        float[] currentInts = new float[(!TextUtils.isEmpty(currentString) ? currentString.length() : 0)];
        this.currentTextPaint.getTextWidths(currentString, currentInts);
        for (float charWidth : currentInts) {
            with += charWidth;
        }
        float[] maximumInts = new float[(!TextUtils.isEmpty(maximumString) ? maximumString.length() : 0)];
        this.maximumTextPaint.getTextWidths(maximumString, maximumInts);
        for (float charWidth : maximumInts) {
            with += charWidth;
        }
        // scrollX is added because the canvas scrolls with the text; without it the counter would
        // move as the text scrolls sideways.
        return (float) getWidth() + getScrollX() - with - getPaddingRight();
    }

    /**
     * Same right-edge measure, but only "/max" is subtracted, so the two parts meet where the
     * count ends.
     */
    public float getLimitIndicatorMaxX(String maximumString) {
        float with = 0.0f;
        float[] maximumInts = new float[(!TextUtils.isEmpty(maximumString) ? maximumString.length() : 0)];
        this.maximumTextPaint.getTextWidths(maximumString, maximumInts);
        for (float charWidth : maximumInts) {
            with += charWidth;
        }
        return (float) getWidth() + getScrollX() - with - getPaddingRight();
    }

    public float getLimitIndicatorY() {
        switch (this.limitTextPositionStyle) {
            case 0:
                // RIGHT_TOP: the baseline sits below the top padding by the larger of the two text
                // sizes, so the taller glyphs are not cut off at the top.
                return getScrollY() + getPaddingTop() + (this.maximumTextSize > this.currentTextSize ? this.maximumTextSize : this.currentTextSize);
            case 1:
                // RIGHT_BOTTOM and any unknown style put the baseline on the bottom padding edge;
                // scrollY keeps it fixed to the visible area.
                return (getScrollY() + getHeight()) - getPaddingBottom();
            default:
                return (getScrollY() + getHeight()) - getPaddingBottom();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when there is no limit or when the counter is hidden, although the text
        // is still cut at the limit.
        if (this.maximumTextLength != -100 && this.limitTextVisible) {
            String currentString = String.valueOf(this.currentTextLength);
            String maximumString = "/" + this.maximumTextLength;
            float currentX = getLimitIndicatorCurX(currentString, maximumString);
            float maxX = getLimitIndicatorMaxX(maximumString);
            float y = getLimitIndicatorY();
            canvas.drawText(currentString, currentX, y, this.currentTextPaint);
            canvas.drawText(maximumString, maxX, y, this.maximumTextPaint);
        }
    }

    public CountDownEditText(Context context) {
        super(context);
        // Defaults are set before initComponents runs, which may then override them from
        // attributes.
        this.emojiEnable = false;
        this.spaceEnable = true;
        this.limitTextVisible = true;
        this.hasReset = false;
        this.emojiDisableToast = null;
        initComponents(context, null);
    }

    public CountDownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.emojiEnable = false;
        this.spaceEnable = true;
        this.limitTextVisible = true;
        this.hasReset = false;
        this.emojiDisableToast = null;
        initComponents(context, attrs);
    }

    public CountDownEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.emojiEnable = false;
        this.spaceEnable = true;
        this.limitTextVisible = true;
        this.hasReset = false;
        this.emojiDisableToast = null;
        initComponents(context, attrs);
    }

    // ASCII characters count as half a word, all others as a whole word.
    public int getCharPosWithWordsLength(String inputText, int length) {
        // A limit of 0 keeps nothing. Each char weighs at most 1, so a limit at least as long as
        // the string keeps all of it without a scan.
        if (TextUtils.isEmpty(inputText) || length == 0) {
            return 0;
        }
        if (length >= inputText.length()) {
            return inputText.length();
        }
        char[] chars = inputText.toCharArray();
        float currentLength = 0.0f;
        int pos = 0;
        for (char c : chars) {
            // Char 0 and every char from 127 up weigh 1.
            if (c <= 0 || c >= 127) {
                currentLength += 1.0f;
            } else {
                currentLength += 0.5f;
            }
            // Returns the index of the first char that pushes the total over the limit: for "你好ab"
            // with limit 1, 你 reaches 1 and 好 reaches 2, so the result is 1.
            if (currentLength > length) {
                return pos;
            }
            pos++;
        }
        return pos;
    }

    public void setMaxTextColor(int maxTextColor) {
        // Only the paint changes, not maximumTextColor; the new color shows on the next redraw.
        this.maximumTextPaint.setColor(maxTextColor);
    }

    public void setCurTextColor(int curTextColor) {
        // Like setMaxTextColor, this changes only the paint, so the new color appears when the
        // view next draws.
        this.currentTextPaint.setColor(curTextColor);
    }
}
