/*
 * Drives StarViewModel against the local server in three steps. A pick-up on an empty bank ends in
 * ERROR. Moving the server's clock eleven minutes ahead makes the status report five stars. A
 * second pick-up then succeeds with a collect_stars action. Two observers collect every StarResult
 * the view model emits, and each step idles until the latest one is COMPLETE before reading
 * earlier entries. The server clock is JVM-wide state, so the @After method sets it back to the
 * system clock.
 */
package com.baidu.voice.assistant.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.voice.assistant.cloud.model.BizDataDTO;
import com.baidu.voice.assistant.server.LocalServer;
import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.star.StarActionEntity;
import com.baidu.voice.assistant.ui.star.StarResult;
import com.baidu.voice.assistant.ui.star.StarViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The piggy bank: StarViewModel checks its status and collects its stars (/pigbank/*). */
@RunWith(RobolectricTestRunner.class)
public class StarTest {
    @After
    public void clock() {
        // App.server() starts the server only once per JVM, so a shifted clock left here would
        // carry into every later test.
        App.server().clock(Clock.systemDefaultZone());
    }

    @Test
    public void emptyBankIsRefusedThenStarsGrowAndAreCollected() {
        Social.server();
        Social.signIn();
        LocalServer server = App.server();
        StarViewModel vm = new StarViewModel();
        List<StarResult<BizDataDTO>> picks = new ArrayList<>();
        List<StarResult<StarActionEntity>> states = new ArrayList<>();
        vm.getObservableBizDataDTO().observeForever(picks::add);
        vm.getObservableStarStatus().observeForever(states::add);

        vm.pickUpStar();
        // Waits until the last emission is COMPLETE, so the whole pick-up has run before the
        // second emission is read.
        App.idleUntil(() -> !picks.isEmpty() && picks.get(picks.size() - 1).getStatus() == StarResult.Status.COMPLETE);
        assertEquals(StarResult.Status.ERROR, picks.get(1).getStatus());

        // Only the server's clock moves; the device clock is unchanged.
        server.clock(Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(11)));
        vm.getStarStatus(0);
        App.idleUntil(() -> !states.isEmpty() && states.get(states.size() - 1).getStatus() == StarResult.Status.COMPLETE);
        assertEquals(Integer.valueOf(5), states.get(1).getData().getStarNum());

        // Clearing makes index 1 refer to the second pick-up's emissions again rather than the
        // first's.
        picks.clear();
        vm.pickUpStar();
        App.idleUntil(() -> !picks.isEmpty() && picks.get(picks.size() - 1).getStatus() == StarResult.Status.COMPLETE);
        assertEquals(StarResult.Status.SUCCESS, picks.get(1).getStatus());
        assertTrue(picks.get(1).getData().getActions().toString().contains("collect_stars"));
    }
}
