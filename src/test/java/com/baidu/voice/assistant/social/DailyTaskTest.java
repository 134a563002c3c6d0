/*
 * Drives the daily-task screen end to end. The account signs in through SignInManager and chats
 * three times on the server. The dailytask route then opens, and twice a 领取 button is tapped, the
 * coin popup closed and the activity counter awaited, at 10 and then at 20. The stages row is then
 * expected to hold three stages with the first one unlocked: tapping that stage claims its gift,
 * and tapping the second opens its detail popup.
 */
package com.baidu.voice.assistant.social;


import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.dailytask.DailyTaskFragment;
import com.baidu.voice.assistant.ui.dailytask.popup.RewardDetailPopupWindow;
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseView;
import com.baidu.voice.assistant.ui.signin.controler.SignInManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Daily tasks from the dailytask route: the list of /api/dailytask, collecting done tasks' coins and a stage's gift, a stage's detail. */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskTest {
    /** Taps the coin popup's button, which marks the task collected and adds its coins to the stages' progress. */
    static void closeCoinPop(View root, String progress) {
        // The popup is found from the root view, not the fragment's view, because it is not inside
        // the fragment's layout.
        App.tap(App.find(root.getRootView(), ObtainBaseView.class).findViewById(R.id.obtain_btn_above));
        TextView activity = root.findViewById(R.id.tv_activity_num);
        // Waits both for the popup to be gone and for the counter to read the expected total, "10"
        // after the first task and "20" after the second.
        App.idleUntil(() -> App.find(root.getRootView(), ObtainBaseView.class) == null && activity.getText().toString().equals(progress));
    }

    @Test
    public void dailyTaskRouteListsTasksAndCollectsDoneTaskCoinsWhichOpenAStageRewardAndOthersShowTheirDetail() throws Exception {
        Social.home();
        List<Integer> codes = new ArrayList<>();
        // The sign-in's result code is only waited for, not checked.
        SignInManager.Companion.get().signIn(SignInManager.SIGN_TYPE_CLOCK_IN, code -> {
            codes.add(code);
            return kotlin.Unit.INSTANCE;
        });
        App.idleUntil(() -> !codes.isEmpty());
        // Three chats complete the 和我聊天3次 task, so it offers a 领取 button.
        LevelTest.chat(3);

        Social.route("dailytask");
        DailyTaskFragment daily = Social.top(DailyTaskFragment.class);
        View root = daily.requireView();
        App.idleUntil(() -> Social.text(root, "和我聊天3次") != null && Social.text(root, "领取") != null);
        App.tap(Social.text(root, "领取"));
        App.idleUntil(() -> App.find(root.getRootView(), ObtainBaseView.class) != null);
        closeCoinPop(root, "10");
        // The same text is looked up again after the first collection, so it must now find the
        // other task's button.
        App.tap(Social.text(root, "领取"));
        App.idleUntil(() -> App.find(root.getRootView(), ObtainBaseView.class) != null);
        closeCoinPop(root, "20");

        // the two tasks' 20 coins reach the first stage: its gift is claimed (/api/dailytaskreward); the next one's shows what it holds
        ViewGroup stages = root.findViewById(R.id.fl_rewards);
        // A visible lav_reward_mask on the first stage marks its gift as ready to claim.
        App.idleUntil(() -> stages.getChildCount() == 3 && stages.getChildAt(0).findViewById(R.id.lav_reward_mask).getVisibility() == View.VISIBLE);
        App.tap(stages.getChildAt(0).findViewById(R.id.iv_reward_icon));
        App.idleUntil(() -> Social.text(root.getRootView(), "礼包已放进你的仓库") != null);
        App.tap(stages.getChildAt(1).findViewById(R.id.iv_reward_icon));
        // The latest popup must be a RewardDetailPopupWindow and must also be showing, not just
        // created.
        App.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof RewardDetailPopupWindow
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
