/*
 * Dispatches taskInfo schemes through DuScheme on a signed-in Home and checks, by action id, which
 * tasks the task SDK then knows. The first scheme carries only taskInfo, and the test idles until
 * its task state appears. The second adds an accountToken for another account, and its task must
 * stay unknown.
 */
package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertNull;


import com.baidu.bdtask.BDPTask;
import com.baidu.voice.assistant.structure.router.DuScheme;
import com.baidu.voice.assistant.testing.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks of the task SDK: the taskInfo scheme registers its task with the SDK the application initialised. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    @Test
    public void taskInfoSchemeRegistersTheTaskUnlessMadeOutForAnotherAccount() {
        String task = "{\"id\":\"coins1\",\"actionId\":\"coins-a1\",\"type\":\"click\",\"mode\":\"active\",\"rule\":{\"repeat\":2},\"token\":\"tk\"}";
        // JSONObject writes the task's JSON as a quoted string value, so params holds taskInfo as
        // text, not as a nested object.
        String scheme = "duxiaoxiaoapp://action/taskInfo?params=" + new org.json.JSONObject(java.util.Collections.singletonMap("taskInfo", task));
        Social.home();
        DuScheme.Companion.dispatchScheme(scheme);
        // Registration may finish after dispatch returns, so the test runs the looper until the
        // state for coins-a1 exists.
        App.idleUntil(() -> BDPTask.INSTANCE.findTaskStateByActionId("coins-a1") != null);

        // a scheme made out for another account is refused: no task
        String other = "{\"id\":\"coins2\",\"actionId\":\"coins-a2\",\"type\":\"click\",\"mode\":\"active\",\"rule\":{\"repeat\":2},\"token\":\"tk\"}";
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("taskInfo", other);
        params.put("accountToken", "someone-else");
        // The same task shape as before, with a different action id, so only the accountToken
        // decides whether it is registered.
        DuScheme.Companion.dispatchScheme("duxiaoxiaoapp://action/taskInfo?params=" + new org.json.JSONObject(params));
        assertNull(BDPTask.INSTANCE.findTaskStateByActionId("coins-a2"));
    }
}
