package com.baidu.voice.assistant.screens;

import android.view.View;
import android.widget.EditText;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.HomeFragment;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.guide.GuideManager;
import com.baidu.voice.assistant.ui.widget.popupwindow.RegisterPopupWindow;

/** Home's first-use coach marks as a new user takes them: names the assistant, picks a character, then takes or skips the rest. */
final class Guide {
    private Guide() {
    }

    /** Names the assistant and picks its character; answers the manager of the guide, which goes on to its permission step. */
    static GuideManager name(String name) {
        GuideManager guide = HomeFragment.Companion.getHomeFragment().guideManager;
        App.idleUntil(() -> guide.getGuideResult().getCurPopupWindow() instanceof RegisterPopupWindow
                && guide.getGuideResult().getCurPopupWindow().isShowing());
        View popup = guide.getGuideResult().getCurPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_register)).setText(name);
        popup.findViewById(R.id.ll_register_next).performClick();
        App.idleUntil(() -> popup.findViewById(R.id.ll_register_disposition).getVisibility() == View.VISIBLE);
        popup.findViewById(R.id.tv_disposition_ardour).performClick();
        popup.findViewById(R.id.ll_register_next).performClick();
        return guide;
    }

    /** Answers the manager of the guide that has ended (microphone and location permissions given beforehand). */
    static GuideManager nameAndSkip(MainActivity main, String name) {
        GuideManager guide = name(name);
        View skip = main.findViewById(R.id.ll_skip_guide);
        App.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        App.idleUntil(guide::isFinished);
        return guide;
    }
}
