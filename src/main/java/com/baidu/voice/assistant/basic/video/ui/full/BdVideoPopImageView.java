/*
 * A fixed square box centred over the video, holding an icon above a line of white text. Callers
 * set the icon and the text as a gesture changes a value.
 */
package com.baidu.voice.assistant.basic.video.ui.full;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils;

/**
 * A box in the middle of the video with an icon and a value (volume or brightness while sliding).
 */
public class BdVideoPopImageView extends FrameLayout {
    private final ImageView mIcon;
    private final TextView mMsg;

    public BdVideoPopImageView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // The box's background comes from a drawable resource; the icon and text are stacked and
        // centred on top of it.
        box.setBackgroundResource(R.drawable.bg_video_gesture);
        mIcon = new ImageView(context);
        mMsg = new TextView(context);
        mMsg.setTextColor(Color.WHITE);
        box.addView(mIcon);
        box.addView(mMsg);
        // The box is 110dp on each side and centred in this frame, whatever its content.
        int size = InvokerUtils.dip2pix(110);
        addView(box, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setIcon(int res) {
        mIcon.setImageResource(res);
    }

    public void setMsg(String msg) {
        mMsg.setText(msg);
    }
}
