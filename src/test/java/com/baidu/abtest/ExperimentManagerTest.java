/*
 * Runs under Robolectric and feeds ExperimentManager a JSON config. It checks that the config's
 * switches, experiment membership, client id and version become readable. A later config missing
 * required fields must leave all of them unchanged.
 */
package com.baidu.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application keeps the app's own Application class from starting during the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExperimentManagerTest {
    /**
     * The config has version "7", client id c1 and one experiment, id 12. Its component values set
     * home_new_card to true and ratio to 0.25; these are the values asserted below.
     */
    private static final String CONFIG = "{\"version\":\"7\",\"upload_interval\":60,\"grit_intval\":5,"
            + "\"log_size\":1024,\"client_id\":\"c1\",\"exps\":[{\"exp_id\":12,\"expired_time\":4102444800,"
            + "\"is_upload\":true,\"events\":[],\"components_key\":3,"
            + "\"components_values\":{\"home_new_card\":true,\"ratio\":0.25}}]}";

    @Test
    public void configTurnsSwitchesOnAndIsKept() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // getInstance returns a shared manager, and this test does not reset it. The statistic
        // test clears mInstance in its setUp.
        ExperimentManager manager = ExperimentManager.getInstance(context);
        // Before any config, the switch gives back the default passed in.
        assertFalse(manager.getBooleanSwitch("home_new_card", false));

        manager.initExperimentConfig(new JSONObject(CONFIG), true);

        assertTrue(manager.getBooleanSwitch("home_new_card", false));
        // The delta of 0 demands exactly 0.25.
        assertEquals(0.25, manager.getDoubleSwitch("ratio", 0), 0);
        assertTrue(manager.isInExperiment(12));
        assertEquals("c1", manager.getClientId());
        // The saved version is read back as the string "7".
        assertEquals("7", manager.getSavedConfigVerion());

        // A config without its required fields changes nothing.
        manager.initExperimentConfig(new JSONObject("{\"version\":\"8\",\"exps\":[{\"exp_id\":13}]}"), true);
        // Both the switch and version "7" are still in place, so the config with version 8 was
        // dropped as a whole.
        assertTrue(manager.getBooleanSwitch("home_new_card", false));
        assertEquals("7", manager.getSavedConfigVerion());
    }
}
