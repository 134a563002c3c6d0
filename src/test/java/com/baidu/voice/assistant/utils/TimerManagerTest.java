package com.baidu.voice.assistant.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kotlin.Unit;

/** TimerManager runs a scheduled task once after its delay. */
@RunWith(RobolectricTestRunner.class)
public class TimerManagerTest {
    private final TimerManager timer = new TimerManager();
    private int runs;

    private Unit repeat() {
        if (++runs < 3) timer.schedule(100, this::repeat);
        return Unit.INSTANCE;
    }

    /** A task that schedules itself again on the same manager runs again. */
    @Test
    public void taskScheduledFromItsOwnCallbackRuns() {
        timer.schedule(100, this::repeat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, runs);
    }
}
