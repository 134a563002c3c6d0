/*
 * Tests that feed cloud-control responses to AbTestDataProcessor and check what follows. Instant
 * switches are applied to ExperimentManager, every switch is kept in AbTestDataManager, the sap
 * version is stored, one ABUpdateEvent is posted on the event bus, and a count report is handed to
 * the callback. setUp clears both managers' static instances so that each test starts empty, and
 * it registers the test on the bus; tearDown unregisters it. process() wraps the service name,
 * data and option into a response and captures the report in ubc.
 */
package com.baidu.searchbox.abtestprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.abtest.ExperimentManager;
import com.baidu.abtestv2.event.ABUpdateEvent;
import com.baidu.abtestv2.processor.AbTestDataManager;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.searchbox.cloudcontrol.data.CloudControlResponseInfo;
import com.baidu.searchbox.common.runtime.AppRuntimeInit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The cloud-control "ab" processor keeps the switches it is sent and announces the update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbTestDataProcessorTest {
    /**
     * Holds two valid parameters (card_style: instant "1", version 2; next_launch: instant "0",
     * version 1), one parameter whose value is a plain string, a trans block, and a sap block at
     * version "5".
     */
    private static final String DATA = "{\"abtest\":{\"params\":{"
            + "\"card_style\":{\"data\":2,\"sid\":\"12_3\",\"version\":2,\"instant\":\"1\"},"
            + "\"next_launch\":{\"data\":\"x\",\"sid\":\"13_1\",\"version\":1,\"instant\":\"0\"},"
            + "\"broken\":\"not an object\"},\"trans\":{\"t\":1}},"
            + "\"sap\":{\"data\":\"[\\\"20_1\\\"]\",\"version\":\"5\"}}";

    private final AbTestDataProcessor processor = new AbTestDataProcessor();
    private final List<Object> updates = new ArrayList<>();
    private Application app;
    private JSONObject ubc;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppRuntimeInit.onApplicationattachBaseContext(app);
        // Clearing the static instances makes getInstance build fresh managers, so no switch from
        // an earlier test survives.
        AbTestDataManager.mAbTestManager = null;
        ExperimentManager.mInstance = null;
        // Collects every ABUpdateEvent posted while the test runs.
        BdEventBus.Companion.getDefault().register(this, ABUpdateEvent.class, updates::add);
    }

    @After
    public void tearDown() {
        BdEventBus.Companion.getDefault().unregister(this);
    }

    private void process(String service, String data, JSONObject option) throws Exception {
        // The callback stores the report, so ubc stays null when the processor reports nothing.
        processor.processServiceData(new CloudControlResponseInfo(service, new JSONObject(data), option),
                info -> ubc = info);
    }

    @Test
    public void switchesAreSavedAppliedAndAnnounced() throws Exception {
        process("ab", DATA, null);

        assertEquals(1, updates.size());
        ExperimentManager manager = ExperimentManager.getInstance(app);
        // card_style is instant, so its value of 2 is live at once.
        assertEquals(2, manager.getIntSwitch("card_style", 0));
        // Not instant: kept for the next start, not applied now.
        assertFalse(manager.has("next_launch"));
        assertTrue(AbTestDataManager.getInstance().getSwitchInfo("next_launch").contains("13_1"));
        assertEquals("5", AbTestDataManager.getInstance().getSapVersion());
        // Three parameters and the sap block; the broken parameter is counted but not valid.
        assertEquals("4,3,0", ubc.getString("count"));

        // The post data carries the stored versions as strings, "2" for card_style and "5" for
        // sap.
        JSONObject post = processor.getPostData("ab", false, null).getPostData();
        JSONObject versions = post.getJSONObject("abtest").getJSONObject("params");
        assertEquals("2", versions.getString("card_style"));
        assertEquals("5", post.getString("sap"));
    }

    @Test
    public void olderVersionsAreFilteredAndDeletesRemoveLiveSwitches() throws Exception {
        process("ab", DATA, null);
        JSONObject ascending = new JSONObject("{\"version_asc\":\"1\"}");
        // The same data is processed again with version_asc set. Every valid entry is no newer
        // than what is stored (card_style is 2 against 2), so all three are counted in the third
        // field and none as valid.
        process("ab", DATA, ascending);
        assertEquals("4,0,3", ubc.getString("count"));

        // A delete flag with a newer version, 3, removes card_style from the live switches and
        // empties its saved info.
        process("ab", "{\"abtest\":{\"params\":{\"card_style\":{\"del\":\"1\",\"sid\":\"12_3\",\"version\":3}}}}", null);
        assertFalse(ExperimentManager.getInstance(app).has("card_style"));
        assertEquals("", AbTestDataManager.getInstance().getSwitchInfo("card_style"));
    }

    @Test
    public void abtestBlockWithoutParamsStillSavesSapAndReports() throws Exception {
        // The abtest block has only trans, so only the sap block is counted: 1 in total, 1 valid,
        // 0 filtered.
        process("ab", "{\"abtest\":{\"trans\":{\"t\":2}},"
                + "\"sap\":{\"data\":\"[\\\"20_1\\\"]\",\"version\":\"6\"}}", null);

        // The update is still announced once.
        assertEquals(1, updates.size());
        assertEquals("6", AbTestDataManager.getInstance().getSapVersion());
        assertEquals("1,1,0", ubc.getString("count"));
    }

    @Test
    public void otherServicesAreIgnored() throws Exception {
        // Only the "ab" service is handled. Here nothing is saved, reported or posted, and this
        // getPostData call gives null.
        process("config", DATA, null);
        assertTrue(updates.isEmpty());
        assertNull(ubc);
        assertEquals("", AbTestDataManager.getInstance().getSwitchInfo("card_style"));
        assertNull(processor.getPostData("ab", false, new JSONObject()));
    }
}
