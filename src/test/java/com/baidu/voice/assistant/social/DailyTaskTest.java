package com.baidu.voice.assistant.social;


import android.view.View;
import android.widget.TextView;

import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.dailytask.DailyTaskFragment;
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseView;
import com.baidu.voice.assistant.ui.signin.controler.SignInManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Daily tasks from the dailytask route: the list of /api/dailytask and collecting a done task's coins. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {
    @Test
    public void dailyTaskRouteListsTasksAndCollectsDoneTaskCoins() {
        Social.home();
        List<Integer> codes = new ArrayList<>();
        SignInManager.Companion.get().signIn(SignInManager.SIGN_TYPE_CLOCK_IN, code -> {
            codes.add(code);
            return kotlin.Unit.INSTANCE;
        });
        App.idleUntil(() -> !codes.isEmpty());

        Social.route("dailytask");
        DailyTaskFragment daily = Social.top(DailyTaskFragment.class);
        View root = daily.requireView();
        App.idleUntil(() -> Social.text(root, "和我聊天3次") != null && Social.text(root, "领取") != null);
        TextView collect = Social.text(root, "领取");
        Social.tap(collect);
        App.idleUntil(() -> App.find(root.getRootView(), ObtainBaseView.class) != null);
    }
}
