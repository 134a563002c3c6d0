package com.baidu.searchbox.ui;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that also tells a listener whether each touch landed on a link or beside it, so
 * the text can show a pressed colour.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    /** Hears touches on and beside the links of a text. */
    public interface OnLinkMovementListener {
        void onLinkTouch(TextView widget, MotionEvent event);

        void onNoLinkTouch(TextView widget, MotionEvent event);
    }

    private OnLinkMovementListener mListener;

    public void setOnLinkMovementListener(OnLinkMovementListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (mListener != null) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            ClickableSpan[] links = new ClickableSpan[0];
            if (layout != null) {
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                links = buffer.getSpans(offset, offset, ClickableSpan.class);
            }
            if (links.length > 0) {
                mListener.onLinkTouch(widget, event);
            } else {
                mListener.onNoLinkTouch(widget, event);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
