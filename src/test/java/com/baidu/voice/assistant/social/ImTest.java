package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertEquals;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.voice.assistant.im.IMContactersKt;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.star.StarActionEntity;
import com.baidu.voice.assistant.ui.star.StarResult;
import com.baidu.voice.assistant.ui.star.StarViewModel;
import com.baidu.voice.assistant.ui.voice.VoiceHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** IM: the app's start logs in once Home's settings have arrived and hands an incoming message to the observer of its contacter. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    @Test
    public void settingsOfAReturningUserLogInImWhichHandsMessagesToContactObservers() {
        BIMManager.logout(null);
        // a returning user who has named the assistant: Home starts IM when the settings arrive (a new user, when the guide ends)
        VoiceHome.start();
        App.idleUntil(BIMManager::isLoggedIn);
        StarViewModel stars = new StarViewModel();
        List<StarResult<StarActionEntity>> states = new ArrayList<>();
        stars.getObservableStarStatus().observeForever(states::add);
        Social.deliver(IMContactersKt.CONTACT_STAR_STATUS, "{\"ext\":{\"dxx_ext\":{\"new_status\":1}}}");
        App.idleUntil(() -> states.size() > 1);
        assertEquals(StarResult.Status.SUCCESS, states.get(1).getStatus());
    }
}
