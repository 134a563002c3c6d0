/*
 * End-to-end Robolectric tests of the task SDK, using a local HTTP server that answers the SDK's
 * finish requests. Each test registers tasks from JSON built by task() and feeds actions by action
 * id. It then observes the results through the shared callback's lists, the recorded request
 * bodies, toasts, started activities and buoy views. The server replies with whatever `answer`
 * holds, so a test sets it before the action that sends the finish request. SDK work finishes off
 * the test thread, so tests poll with await(), which also runs main-looper tasks. setUp makes the
 * SDK use this test's config by calling init the first time, or by replacing the static
 * serviceManager when init has already run.
 */
package com.baidu.bdtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.bdtask.callbacks.TaskCallback;
import com.baidu.bdtask.component.buoy.BuoyComponent;
import com.baidu.bdtask.component.buoy.BuoyComponentFactory;
import com.baidu.bdtask.component.buoy.TaskBuoyViewModel;
import com.baidu.bdtask.component.buoy.times.TimesBuoyComponent;
import com.baidu.bdtask.ctrl.model.TaskStatus;
import com.baidu.bdtask.framework.service.EnvService;
import com.baidu.bdtask.framework.service.ServiceManager;
import com.baidu.bdtask.model.info.TaskInfo;
import com.baidu.bdtask.service.ui.TaskUIPlugin;
import com.baidu.bdtask.ui.components.buoy.TaskBuoyView;
import com.baidu.bdtask.ui.components.dialog.SingleBtnDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Tasks registered with the task SDK count their actions through its store and finish with the task server.
 * The SDK is started once per process and keeps the context and services it was started with, while
 * Robolectric gives each test a new Application (and keeps static state across test classes): each test
 * hands the SDK its own, as the app's single start does, so no test depends on which one ran first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BDPTaskTest {
    /**
     * Bound to a free port in setUp and stopped in tearDown, so each test has its own server.
     */
    private HttpServer server;
    /**
     * Request bodies in arrival order. The list is copy-on-write because the server thread appends
     * while the test thread reads.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Written on the test thread and read on the server thread, so it is volatile. It must be
     * non-null whenever a finish request can arrive.
     */
    private volatile String answer;
    /**
     * Every status reported through onChanged, in order, for all tasks registered in the test.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>();
    /**
     * Error codes from onError, in order.
     */
    private final List<Integer> errors = new CopyOnWriteArrayList<>();
    /**
     * Every scheme passed to the scheme service, recorded instead of opened.
     */
    private final List<String> opened = new CopyOnWriteArrayList<>();

    /**
     * One callback is shared by every task a test registers, so the lists mix the events of all of
     * that test's tasks.
     */
    private final TaskCallback callback = new TaskCallback() {
        @Override
        public void onChanged(TaskInfo taskInfo, TaskStatus taskStatus) {
            statuses.add(taskStatus.getCurStatus());
        }

        @Override
        public void onError(TaskInfo taskInfo, int errorCode, String errorMsg) {
            errors.add(errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which task() reads back from getAddress(). A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/task/finish", exchange -> {
            // The body is recorded before the reply is sent, so it is already in requests by the
            // time the SDK sees the response.
            requests.add(readAll(exchange.getRequestBody()));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The content length is the exact byte length of the reply. Closing the exchange
            // completes the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The HTTP service adds a zid parameter to requests, and the scheme service only records
        // each scheme.
        BDPTaskConfig config = new BDPTaskConfig.Builder(ApplicationProvider.getApplicationContext())
                .setHttpService(() -> Collections.singletonMap("zid", "zid-1"))
                .setSchemeService((scheme, type) -> opened.add(scheme))
                .build();
        // The SDK is started once per process and Robolectric keeps static state between tests.
        // Later tests therefore rebuild serviceManager from this test's config, using this
        // Application context, a UI plugin, the scheme service and the HTTP service, so that
        // requests and schemes reach this test's server and lists.
        if (BDPTask.INSTANCE.hasInitialized()) {
            ReflectionHelpers.setStaticField(BDPTask.class, "serviceManager", new ServiceManager(new EnvService(config.getAppContext()),
                    new TaskUIPlugin(config), config.getSchemeService(), null, config.getHttpService()));
        } else {
            BDPTask.INSTANCE.init(config);
        }
    }

    @After
    public void tearDown() {
        // stop(0) does not wait for open exchanges to finish.
        server.stop(0);
    }

    private String task(String id, String actionId, String mode, boolean unique) {
        return "{\"id\":\"" + id + "\",\"actionId\":\"" + actionId + "\",\"type\":\"click\",\"mode\":\"" + mode
                + "\",\"rule\":{\"repeat\":2,\"unique\":" + unique + "},\"token\":\"tk-" + id + "\",\"url\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/task/finish\"}";
    }

    @Test
    public void clickTaskCountsActionsAndFinishesWithServer() {
        // done is true, and the uiType 1 message is expected to appear as a toast once the task
        // finishes.
        answer = "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"uiType\":1,\"ui\":{\"message\":\"Task done\"},\"process\":{\"done\":true}}}";
        BDPTask.INSTANCE.registerTaskWithInfo(task("t1", "a1", "active", false), callback, null);
        assertNotNull(BDPTask.INSTANCE.findTaskStateByActionId("a1"));

        BDPTask.INSTANCE.addActionWithActionId("a1");
        // The first action counts 1 of the 2 repeats and sends nothing to the server.
        assertEquals(1, BDPTask.INSTANCE.findTaskStateByActionId("a1").getTaskStatus().getProcess().getRepeatTimes());
        assertTrue(requests.isEmpty());
        // The second action reaches the repeat count of 2 and sends the finish request.
        BDPTask.INSTANCE.addActionWithActionId("a1");

        // Because the server answered done, the task ends unregistered. Waiting for that status
        // means every earlier callback has already arrived.
        await(() -> statuses.contains(TaskStatus.STATUS_UNREGISTERED));
        String request = requests.get(0);
        // The request carries the task's id, action id and token, plus the zid added by the HTTP
        // service. The body is the failure message.
        assertTrue(request, request.contains("id=t1") && request.contains("actionId=a1")
                && request.contains("token=tk-t1") && request.contains("zid=zid-1"));
        // COMPLETED is reported before FINISHED.
        assertTrue(statuses.indexOf(TaskStatus.STATUS_COMPLETED) < statuses.indexOf(TaskStatus.STATUS_FINISHED));
        assertEquals("Task done", ShadowToast.getTextOfLatestToast());
        // Once unregistered, the task can no longer be found by its action id.
        assertNull(BDPTask.INSTANCE.findTaskStateByActionId("a1"));
    }

    @Test
    public void invalidTaskIsRefusedAndDuplicateActionCountsOnce() {
        // JSON with no id, type, url or token is refused, so no state exists for a2.
        BDPTask.INSTANCE.registerTaskWithInfo("{\"actionId\":\"a2\",\"rule\":{\"repeat\":2}}", callback, null);
        assertNull(BDPTask.INSTANCE.findTaskStateByActionId("a2"));

        answer = "{\"errno\":0,\"data\":{\"process\":{\"done\":false}}}";
        // With unique set to true, actions that share a duplicate key count once, and the second
        // d1 is reported as CODE_DUPLICATE.
        BDPTask.INSTANCE.registerTaskWithInfo(task("t2", "a2", "active", true), callback, null);
        BDPTask.INSTANCE.addActionWithActionId("a2", "d1");
        BDPTask.INSTANCE.addActionWithActionId("a2", "d1");
        await(() -> errors.contains(TaskStatus.CODE_DUPLICATE));
        assertEquals(1, BDPTask.INSTANCE.findTaskStateByActionId("a2").getTaskStatus().getProcess().getRepeatTimes());

        // d2 is a new key, which brings the count to 2 and sends the finish request, whose answer
        // says done is false.
        BDPTask.INSTANCE.addActionWithActionId("a2", "d2");
        await(() -> statuses.contains(TaskStatus.STATUS_FINISHED));
        // Not done yet: the task runs again from zero.
        TaskState state = BDPTask.INSTANCE.findTaskStateByActionId("a2");
        assertTrue(state.getTaskStatus().isRunning());
        assertEquals(0, state.getTaskStatus().getProcess().getRepeatTimes());
    }

    @Test
    public void serverErrorsUnregisterOrInterruptPassiveTask() {
        // Error 103 ends the task: it is reported through onError with that code and then
        // unregistered.
        answer = "{\"errno\":103,\"errmsg\":\"task over\"}";
        BDPTask.INSTANCE.registerTaskWithInfo(task("t3", "a3", "passive", false), callback, null);
        BDPTask.INSTANCE.addActionWithActionId("a3");
        BDPTask.INSTANCE.addActionWithActionId("a3");
        await(() -> statuses.contains(TaskStatus.STATUS_UNREGISTERED));
        assertEquals(Integer.valueOf(103), errors.get(0));
        assertNull(BDPTask.INSTANCE.findTaskStateByActionId("a3"));

        // Error 7 instead interrupts the task. It stays registered but is disabled, and it keeps 7
        // as its interrupt error number.
        answer = "{\"errno\":7,\"errmsg\":\"busy\"}";
        BDPTask.INSTANCE.registerTaskWithInfo(task("t4", "a4", "passive", false), callback, null);
        BDPTask.INSTANCE.addActionWithActionId("a4");
        BDPTask.INSTANCE.addActionWithActionId("a4");
        await(() -> statuses.contains(TaskStatus.STATUS_INTERRUPTED));
        TaskStatus status = BDPTask.INSTANCE.findTaskStateByActionId("a4").getTaskStatus();
        assertEquals(7, status.getInterruptErrorNo());
        assertTrue(!status.isEnable());
    }

    @Test
    public void buoyAndGuideDialogShowTheTask() {
        answer = "{\"errno\":0,\"data\":{\"process\":{\"done\":false}}}";
        // A guide block is inserted just before the token key. Its uiType 2 makes registration
        // start a single-button guide dialog.
        String guided = task("t5", "a5", "active", false).replace("\"token\"",
                "\"guide\":{\"uiType\":2,\"ui\":{\"message\":\"Tap twice\",\"backBtnTxt\":\"Go\","
                        + "\"backBtnSchema\":\"duxiaoxiaoapp://task/a5\"}},\"token\"");
        BDPTask.INSTANCE.registerTaskWithInfo(guided, callback, null);
        TaskState state = BDPTask.INSTANCE.findTaskStateByActionId("a5");
        // The main looper is idled so that the dialog's start reaches the Application and can be
        // read back from its shadow.
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialog = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(SingleBtnDialog.class.getName(), dialog.getComponent().getClassName());
        // The test builds the started dialog activity from its intent. Clicking the positive
        // button passes the button's scheme to the scheme service and finishes the dialog.
        SingleBtnDialog shown = Robolectric.buildActivity(SingleBtnDialog.class, dialog).setup().get();
        assertEquals("Tap twice", ((TextView) shown.findViewById(com.baidu.bdtask.ui.R.id.dialog_message)).getText().toString());
        shown.findViewById(com.baidu.bdtask.ui.R.id.dialog_positive_btn).performClick();
        assertEquals("duxiaoxiaoapp://task/a5", opened.get(0));
        assertTrue(shown.isFinishing());

        Activity page = Robolectric.setupActivity(Activity.class);
        ViewGroup root = page.findViewById(android.R.id.content);
        TaskBuoyView buoyView = new TaskBuoyView(page);
        // A times buoy for the same task, attached into the page's content view.
        BuoyComponent buoy = BuoyComponentFactory.createTimesBuoyComponent(buoyView, new TaskBuoyViewModel(state.getTaskInfo()), state.getTaskInfo());
        buoy.attachToWindow(root, null);
        shadowOf(Looper.getMainLooper()).idle();
        ((TimesBuoyComponent) buoy).addOnce("a5");
        // The text updates asynchronously, so the test polls for it.
        await(() -> "1/2".equals(((TextView) buoyView.getChildAt(0)).getText().toString()));

        buoy.destroy();
        // The buoy view sits inside a container whose parent is the root, as the test below shows.
        // destroy() removes that container, so the grandparent becomes null.
        assertEquals(null, buoyView.getParent().getParent());
    }

    @Test
    public void buoyDetachedAfterAnErrorCanBeAttachedAgain() {
        // No answer is set, which is fine because no action is sent and so no finish request is
        // made.
        BDPTask.INSTANCE.registerTaskWithInfo(task("t6", "a6", "active", false), callback, null);
        await(() -> BDPTask.INSTANCE.findTaskStateByActionId("a6") != null);
        TaskState state = BDPTask.INSTANCE.findTaskStateByActionId("a6");
        Activity page = Robolectric.setupActivity(Activity.class);
        ViewGroup root = page.findViewById(android.R.id.content);
        TaskBuoyView buoyView = new TaskBuoyView(page);
        BuoyComponent buoy = BuoyComponentFactory.createTimesBuoyComponent(buoyView, new TaskBuoyViewModel(state.getTaskInfo()), state.getTaskInfo());
        buoy.attachToWindow(root, null);
        // An error detaches the buoy from the window, but the buoy can still be attached again
        // afterwards.
        buoy.onError(state.getTaskInfo(), 7, "busy");
        assertNull(buoyView.getParent().getParent());

        buoy.attachToWindow(root, null);
        assertEquals(root, buoyView.getParent().getParent());
        buoy.destroy();
    }

    @Test
    public void buoyCountsTheActionItIsGivenWithADuplicateKey() {
        // Two tasks are registered: a8 is unique and passive, while a7 has the buoy.
        BDPTask.INSTANCE.registerTaskWithInfo(task("t8", "a8", "passive", true), callback, null);
        BDPTask.INSTANCE.registerTaskWithInfo(task("t7", "a7", "active", false), callback, null);
        await(() -> BDPTask.INSTANCE.findTaskStateByActionId("a7") != null);
        TaskState state = BDPTask.INSTANCE.findTaskStateByActionId("a7");
        Activity page = Robolectric.setupActivity(Activity.class);
        ViewGroup root = page.findViewById(android.R.id.content);
        BuoyComponent buoy = BuoyComponentFactory.createTimesBuoyComponent(new TaskBuoyView(page), new TaskBuoyViewModel(state.getTaskInfo()), state.getTaskInfo());
        buoy.attachToWindow(root, null);
        shadowOf(Looper.getMainLooper()).idle();

        ((TimesBuoyComponent) buoy).addOnce("a8", "d1");
        // The action goes to a8, the id given to addOnce together with the duplicate key d1, and
        // not to a7, the task the buoy was made for.
        await(() -> BDPTask.INSTANCE.findTaskStateByActionId("a8").getTaskStatus().getProcess().getRepeatTimes() == 1);
        assertEquals(0, BDPTask.INSTANCE.findTaskStateByActionId("a7").getTaskStatus().getProcess().getRepeatTimes());
        buoy.destroy();
    }

    /** Waits for the condition, evaluating it once per round (a condition may take what it looks at). */
    private static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long deadline = System.currentTimeMillis() + 10_000;
        boolean met;
        // The result of each check is kept in met, so the final assertion reuses the last
        // evaluation instead of calling the condition again. Each round runs main-looper tasks and
        // sleeps 20 ms so that server and background threads can progress.
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertTrue(met);
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // read() returns -1 at the end of the stream, which stops the loop. The bytes are then
        // decoded as UTF-8.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
