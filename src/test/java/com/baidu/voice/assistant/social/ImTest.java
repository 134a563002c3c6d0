package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertEquals;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.voice.assistant.im.IMContactersKt;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;
import com.baidu.voice.assistant.ui.level.IMManager;
import com.baidu.voice.assistant.ui.star.StarActionEntity;
import com.baidu.voice.assistant.ui.star.StarResult;
import com.baidu.voice.assistant.ui.star.StarViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** IM: started with Home's IM invoke, logs in and hands an incoming message to the observer of its contacter. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    @Test
    public void imInvokeLogsInAndHandsMessagesToContactObservers() {
        BIMManager.logout(null);
        MainActivity main = Social.home();
        // what Home does once its settings have arrived (the IM invoke of its level helper)
        new IMManager(main).invoke(main);
        App.idleUntil(BIMManager::isLoggedIn);
        StarViewModel stars = new StarViewModel();
        List<StarResult<StarActionEntity>> states = new ArrayList<>();
        stars.getObservableStarStatus().observeForever(states::add);
        Social.deliver(IMContactersKt.CONTACT_STAR_STATUS, "{\"ext\":{\"dxx_ext\":{\"new_status\":1}}}");
        App.idleUntil(() -> states.size() > 1);
        assertEquals(StarResult.Status.SUCCESS, states.get(1).getStatus());
    }
}
