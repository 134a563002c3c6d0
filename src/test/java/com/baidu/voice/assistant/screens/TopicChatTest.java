package com.baidu.voice.assistant.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.speech.EventManager;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.chat.ChatFeedBackView;
import com.baidu.voice.assistant.ui.topicchat.TopicChatInteractionView;
import com.baidu.voice.assistant.ui.topicchat.TopicChatManager;
import com.baidu.voice.assistant.ui.topicchat.video.camera.OldCameraManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.List;

/** Topic chats: voice chat from its route speaks the server's topic with its guide words above the feedback bar (offline taps only show the tip; after the bar's first-use hint 换个话题 tapped goes on in the chat, 不聊了 tapped ends it back to Home), video chat speaks its first line once the camera window gives a frame and saying 不聊了 ends it, and the quit button closes a chat; babysitting asks the age once and quits through the sum (a wrong sum keeps it), paused in its topic asks for no new topic, closes its guides on a tap of their single skill, and from its route without the camera goes on once the user answers the camera request. */
@RunWith(RobolectricTestRunner.class)
public class TopicChatTest {
    private static final List<String> VIDEO_LINES = List.of("我看到你啦，今天看起来精神不错", "给我看看你身边有什么", "这个东西真有意思");
    private static final List<String> VOICE_LINES = List.of("我们来聊聊你今天过得怎么样", "最近有什么开心的事吗", "你喜欢什么样的天气");
    private static final List<String> BABYSIT_LINES = List.of("小朋友你好，我们来唱首儿歌吧", "一闪一闪亮晶晶，满天都是小星星", "我们来数数：一二三四五");

    @Test
    public void voiceAndVideoChatRoutesSpeakTheServersTopic() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        Guide.nameAndSkip(main, "小明");
        List<String> spoken = App.spoken();
        TopicChatInteractionView view = main.findViewById(R.id.v_topic_chat_interaction);

        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/voiceChat");
        App.idleUntil(() -> view.getVisibility() == View.VISIBLE && spoken.stream().anyMatch(VOICE_LINES::contains));
        assertEquals("voice_chat", TopicChatManager.Companion.get().getCurrMode());
        // The answer offers sharing: its entry shows.
        App.idleUntil(() -> view.findViewById(R.id.ll_topic_chat_share).getVisibility() == View.VISIBLE);
        // While it is spoken, its guide words and the feedback bar both show, neither over the other.
        View words = view.findViewById(R.id.cv_topic_chat_rec_bubble);
        View feedback = view.findViewById(R.id.cv_topic_chat_feedback);
        App.idleUntil(() -> words.getVisibility() == View.VISIBLE && feedback.getVisibility() == View.VISIBLE
                && words.getHeight() > 0 && feedback.getHeight() > 0 && !view.isLayoutRequested());
        assertTrue(words.getBottom() + " over " + feedback.getTop(), words.getBottom() <= feedback.getTop());

        // Offline, a tap on the listening wave only shows the no-network tip.
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        int state = TopicChatManager.Companion.get().getCurrStat();
        view.findViewById(R.id.lav_listen_state).performClick();
        assertTrue(view.getNoWifiPopWindow().isShowing());
        assertEquals(state, TopicChatManager.Companion.get().getCurrStat());
        shadowOf(network).setActiveNetworkInfo(online);

        // After the feedback bar's first-use hint, the guide word 换个话题 tapped is shown as heard and answered in the chat (its next line spoken).
        App.idleUntil(() -> spoken.contains("觉得我说得好不好，点下面告诉我吧") && !ChatFeedBackView.Companion.getGuiding());
        App.idleUntil(() -> words.getVisibility() == View.VISIBLE && App.find(words, "换个话题") != null);
        int before = spoken.size();
        App.find(words, "换个话题").performClick();
        assertEquals("换个话题", ((TextView) view.findViewById(R.id.tv_recognition_result)).getText().toString());
        App.idleUntil(() -> spoken.subList(before, spoken.size()).stream().anyMatch(VOICE_LINES::contains));
        assertEquals("voice_chat", TopicChatManager.Companion.get().getCurrMode());
        // The guide word 不聊了 tapped ends the chat: its farewell is spoken and the chat closes back to Home.
        App.idleUntil(() -> words.getVisibility() == View.VISIBLE && App.find(words, "不聊了") != null);
        App.find(words, "不聊了").performClick();
        App.idleUntil(() -> spoken.contains("下次再聊哦") && view.getVisibility() == View.GONE);

        // Video chat opens the camera window; once the front camera's preview is ready, its first frame asks for the first line.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/videoChat");
        App.idleUntil(() -> view.getVisibility() == View.VISIBLE && view.getHasCameraWindow());
        assertEquals("video_chat", TopicChatManager.Companion.get().getCurrMode());
        // Robolectric draws no TextureView: the preview's surface is handed over as the system would.
        TextureView preview = view.findViewById(R.id.rctv_camera_preview);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        Field opened = OldCameraManager.class.getDeclaredField("mCamera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(null);
        Camera.Size size = camera.getParameters().getPreviewSize();
        App.idleUntil(() -> {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            return spoken.stream().anyMatch(VIDEO_LINES::contains);
        });
        // Saying 不聊了 in video chat ends it the same way.
        int heard = spoken.size();
        EventManager.hearSpeech("不聊了");
        App.idleUntil(() -> spoken.subList(heard, spoken.size()).contains("下次再聊哦") && view.getVisibility() == View.GONE);

        // The quit button closes a chat too.
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/voiceChat");
        App.idleUntil(() -> view.getVisibility() == View.VISIBLE);
        view.findViewById(R.id.iv_chat_quit).performClick();
        App.idleUntil(() -> view.getVisibility() == View.GONE);
    }

    @Test
    public void babysitAsksTheAgeOnceAndQuitsThroughTheSum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        Guide.nameAndSkip(main, "小明");
        TopicChatInteractionView view = main.findViewById(R.id.v_topic_chat_interaction);

        // Asked by its words, the server answers open_babysit with no age known yet: the age popup shows.
        command("带娃");
        App.idleUntil(() -> view.getBabysitAgePopupWindow().isShowing());
        view.getBabysitAgePopupWindow().getContentView().findViewById(R.id.tv_baby_age_0to3).performClick();
        // The guide plays, then the babysitting topic starts.
        App.idleUntil(() -> view.getBabysitCurStep() == TopicChatInteractionView.BabysitStep.IN_TOPIC);
        assertTrue(view.getHasCameraWindow());

        // Quitting asks a sum of the server; a wrong answer keeps babysitting, the right one quits.
        view.findViewById(R.id.iv_baby_sit_quit).performClick();
        View quiz = view.getBabysitQuitPopupWindow().getContentView();
        App.idleUntil(() -> quiz.findViewById(R.id.ll_baby_sit_quit_test).getVisibility() == View.VISIBLE);
        int sum = Integer.parseInt(((TextView) quiz.findViewById(R.id.tv_quit_question_first_number)).getText().toString())
                + Integer.parseInt(((TextView) quiz.findViewById(R.id.tv_quit_question_second_number)).getText().toString());
        ((EditText) quiz.findViewById(R.id.et_quit_answer)).setText(String.valueOf(sum + 1));
        quiz.findViewById(R.id.tv_baby_sit_quit_confirm).performClick();
        assertEquals(View.VISIBLE, view.getVisibility());
        App.idleUntil(() -> ((EditText) quiz.findViewById(R.id.et_quit_answer)).getText().length() == 0);
        ((EditText) quiz.findViewById(R.id.et_quit_answer)).setText(String.valueOf(sum));
        quiz.findViewById(R.id.tv_baby_sit_quit_confirm).performClick();
        App.idleUntil(() -> view.getVisibility() == View.GONE);

        // The server kept the age: the next babysitting goes straight to its guide.
        command("带娃");
        App.idleUntil(() -> view.getBabysitCurStep() == TopicChatInteractionView.BabysitStep.GUIDE
                || view.getBabysitCurStep() == TopicChatInteractionView.BabysitStep.IN_TOPIC);
        assertFalse(view.getBabysitAgePopupWindow().isShowing());
    }

    @Test
    public void babysitPausedInItsTopicAsksForNoNewTopic() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        Guide.nameAndSkip(main, "小明");
        List<String> spoken = App.spoken();
        TopicChatInteractionView view = main.findViewById(R.id.v_topic_chat_interaction);

        command("带娃");
        App.idleUntil(() -> view.getBabysitAgePopupWindow().isShowing());
        view.getBabysitAgePopupWindow().getContentView().findViewById(R.id.tv_baby_age_0to3).performClick();
        // A topic line has been spoken and babysitting waits, idle, for the child.
        App.idleUntil(() -> view.getBabysitCurStep() == TopicChatInteractionView.BabysitStep.IN_TOPIC
                && spoken.stream().anyMatch(BABYSIT_LINES::contains) && TopicChatManager.Companion.get().getCurrStat() == 0);
        // Paused there (Home leaves), it speaks no new topic while away.
        int before = spoken.size();
        view.onPause();
        int[] steps = {0};
        App.idleUntil(() -> ++steps[0] > 100);
        assertFalse(spoken.subList(before, spoken.size()).toString(), spoken.subList(before, spoken.size()).stream().anyMatch(BABYSIT_LINES::contains));
    }

    @Test
    public void babysitGuidesWithOneSkillCloseOnItsTap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        Guide.nameAndSkip(main, "小明");
        TopicChatInteractionView view = main.findViewById(R.id.v_topic_chat_interaction);

        // The server offers a single skill: its button shows no word, and a tap on it just closes the guides.
        view.showBabysitGuides(new JSONObject().put("title", "我们玩什么").put("max_idle_time", 5)
                .put("data", new JSONArray().put(new JSONObject().put("word", "唱儿歌").put("url", "duxiaoxiaoapp://action/cmd"))));
        App.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow guides = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        App.tap(guides.getContentView().findViewById(R.id.fl_skill1));
        App.idleUntil(() -> !guides.isShowing());
    }

    @Test
    public void babysitRouteWithoutTheCameraGoesOnOnceTheUserAnswers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = App.home();
        Guide.nameAndSkip(main, "小明");
        List<String> spoken = App.spoken();
        TopicChatInteractionView view = main.findViewById(R.id.v_topic_chat_interaction);

        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://router/babysit");
        App.idleUntil(() -> shadowOf(main).getLastRequestedPermission() != null && shadowOf(main).getLastRequestedPermission().requestCode == 10006);
        // The user refuses the camera: babysitting goes on without it, speaks its intro and asks the age.
        main.onRequestPermissionsResult(10006, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        App.idleUntil(() -> view.getBabysitAgePopupWindow().isShowing());
        assertFalse(spoken.isEmpty());
        assertFalse(view.getHasCameraWindow());
    }

    /** Sends the words to the server as a guide word does. */
    private static void command(String words) throws Exception {
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/cmd?params=" + new JSONObject().put("cmd", words));
    }
}
