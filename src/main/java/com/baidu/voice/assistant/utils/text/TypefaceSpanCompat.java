/*
 * Text span that sets the typeface used to measure and draw the spanned text, given either a
 * concrete Typeface or a font family name. Both paint callbacks share one routine, where a set
 * Typeface takes precedence over the family. A family is resolved at the paint's current style,
 * and any bold or italic the resolved font lacks is simulated on the paint.
 */
package com.baidu.voice.assistant.utils.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpanCompat extends MetricAffectingSpan {
    public String mFamily;

    public Typeface mTypeface;

    public TypefaceSpanCompat(String family) {
        this(family, null);
    }

    public TypefaceSpanCompat(Typeface typeface) {
        this(null, typeface);
    }

    private TypefaceSpanCompat(String family, Typeface typeface) {
        super();
        mFamily = family;
        mTypeface = typeface;
    }

    /**
     * Only the family name is read from the parcel; the typeface stays null, so this span resolves
     * by family.
     */
    public TypefaceSpanCompat(Parcel src) {
        super();
        mFamily = src.readString();
    }

    public String getFamily() {
        return mFamily;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        updateTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        updateTypeface(paint);
    }

    private void updateTypeface(Paint paint) {
        if (mTypeface != null) {
            // The given Typeface replaces the paint's one outright, keeping none of its previous
            // style.
            paint.setTypeface(mTypeface);
        } else if (mFamily != null) {
            applyFontFamily(paint, mFamily);
        }
    }

    private void applyFontFamily(Paint paint, String family) {
        Typeface tf = paint.getTypeface();
        // With no typeface on the paint the style is NORMAL, so nothing is faked.
        int style = tf == null ? Typeface.NORMAL : tf.getStyle();
        tf = Typeface.create(family, style);

        // Emulate style bits the resolved typeface cannot provide itself
        int need = style & ~tf.getStyle();

        // Example: style BOLD_ITALIC (3) with a resolved font that is only BOLD (1) gives need 3 &
        // ~1 = 2, so only italic is faked.
        if ((need & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((need & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs rightward to imitate italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
