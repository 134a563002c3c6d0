/*
 * Displays text with a non-breaking space after every character except between two ASCII letters.
 * Each inserted space is scaled horizontally by (spacing + 1) / 10 to set the gap width, while
 * getText returns the text as given.
 */
package com.baidu.searchbox.account.view;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChangeTextViewSpace extends TextView {

	public class Spacing {
		/**
		 * With the default spacing of 0, the scale factor is (0 + 1) / 10 = 0.1.
		 */
		final static float NORMAL = 0.0f;
	}

	private float spacing = Spacing.NORMAL;
	/**
	 * Keeping the unspaced text lets setSpacing rebuild from it instead of from already spaced
	 * text.
	 */
	private CharSequence originalText;

	public ChangeTextViewSpace(Context context) {
		super(context);
	}

	public ChangeTextViewSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChangeTextViewSpace(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public float getSpacing() {
		return this.spacing;
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
		applySpacing();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		this.originalText = text;
		applySpacing();
	}

	@Override
	public CharSequence getText() {
		return this.originalText;
	}

	private void applySpacing() {
		if (this == null || this.originalText == null) {
			return;
		}

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < originalText.length(); i++) {
			builder.append(originalText.charAt(i));
						
			// For example, "ab1" becomes "ab", a non-breaking space, then "1": the pair a,b gets
			// no space, while b,1 does.
			if (((i + 1) < originalText.length())
					&& !((isEnglish("" + originalText.charAt(i)) && isEnglish(""+ originalText.charAt(i + 1))))) { 
				builder.append("\u00A0");
			}
		}

		SpannableString finalText = new SpannableString(builder.toString());
		if (builder.toString().length() > 1) {
			// pos follows the index in the built string: each original character moves it by one
			// onto the inserted space, and after the span it moves past that space; for "ab1" the
			// span lands at 2 to 3.
			int pos = 0;
			for (int i = 0; (i + 1) < originalText.length(); i++) {
				pos++;
				if (!(isEnglish("" + originalText.charAt(i)) && isEnglish("" + originalText.charAt(i + 1)))) {
					// A spacing of 9 gives a scale of 1.0, the full width of a normal non-breaking
					// space.
					finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), pos,
							pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					pos++;
				}
			}
		}
		super.setText(finalText, BufferType.SPANNABLE);
	}

	public static boolean isEnglish(String charaString) {
		// The pattern also matches an empty string; for a single character it is true only for
		// ASCII letters.
		return charaString.matches("^[a-zA-Z]*");
	}

}
