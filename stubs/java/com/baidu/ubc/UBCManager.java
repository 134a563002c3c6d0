/*
 * Stand-in for the statistics SDK's UBCManager: events and flows are accepted and dropped, since
 * statistics are not sent anywhere.
 */
package com.baidu.ubc;

import com.baidu.pyramid.runtime.service.ServiceReference;

import org.json.JSONObject;

import java.util.Map;

public interface UBCManager {
    ServiceReference<UBCManager> SERVICE_REFERENCE = new ServiceReference<>("ubc", "ubc");

    void onEvent(String id);

    void onEvent(String id, String value);

    void onEvent(String id, Map<String, String> value);

    void onEvent(String id, JSONObject value);

    Flow beginFlow(String id);

    Flow beginFlow(String id, String value);

    Flow beginFlow(String id, Map<String, String> value);

    Flow beginFlow(String id, JSONObject value);

    void flowSetValueWithDuration(Flow flow, String value);

    void flowStartSlot(Flow flow, String slotName, JSONObject value);

    void flowEndSlot(Flow flow, String slotName);

    void flowEnd(Flow flow);
}
