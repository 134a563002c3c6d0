/*
 * Tests that BdEventBus's default instance delivers a posted event only to handlers registered for
 * a matching type. An event posted from another thread must wait for the main looper instead of
 * arriving at once. Each test registers the test object itself, and tearDown unregisters it,
 * because the shared default bus outlives each test.
 */
package com.baidu.searchbox.bdeventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Events reach the subscribers of their type, on the main thread, until they unregister. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BdEventBusTest {
    private final BdEventBus bus = BdEventBus.Companion.getDefault();
    /**
     * Both lists are written from the handler and read by the test, so copy-on-write lists are
     * used.
     */
    private final List<Object> received = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        bus.unregister(this);
    }

    @Test
    public void eventsReachSubscribersOfTheirTypeUntilUnregistered() {
        bus.register(this, CharSequence.class, event -> received.add(event));
        bus.post("card settings");
        // 42 boxes to an Integer, which is not a CharSequence, so it is skipped and the count
        // stays 1.
        bus.post(42);
        assertEquals(1, received.size());
        assertEquals("card settings", received.get(0));

        bus.unregister(this);
        bus.post("after unregister");
        assertEquals(1, received.size());
    }

    @Test
    public void eventPostedOffTheMainThreadIsDeliveredOnIt() throws Exception {
        bus.register(this, String.class, event -> {
            received.add(event);
            threads.add(Thread.currentThread());
        });
        Thread poster = new Thread(() -> bus.post("from push"));
        poster.start();
        poster.join();
        // join guarantees the post has returned, yet nothing may arrive until the paused main
        // looper runs.
        assertTrue(received.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
