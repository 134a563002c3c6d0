/*
 * Stand-in for the statistics SDK's service provider: the UBCManager that ServiceManager hands out for
 * UBCManager.SERVICE_REFERENCE. It records nothing.
 */
package com.baidu.ubc;

import com.baidu.pyramid.annotation.ServiceProvider;
import com.baidu.pyramid.runtime.service.CachedServiceFetcher;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds a UBCManager whose event, value and slot calls have empty bodies and whose beginFlow
 * overloads return a new Flow carrying only the id, dropping every value, unlike the statistics
 * SDK's manager, which records them.
 */
@ServiceProvider(module = "ubc", name = "ubc")
public class UBCServiceFetcher extends CachedServiceFetcher<UBCManager> {
    @Override
    protected UBCManager createService() {
        return new UBCManager() {
            @Override
            public void onEvent(String id) {
            }

            @Override
            public void onEvent(String id, String value) {
            }

            @Override
            public void onEvent(String id, Map<String, String> value) {
            }

            @Override
            public void onEvent(String id, JSONObject value) {
            }

            @Override
            public Flow beginFlow(String id) {
                return new Flow(id);
            }

            @Override
            public Flow beginFlow(String id, String value) {
                return new Flow(id);
            }

            @Override
            public Flow beginFlow(String id, Map<String, String> value) {
                return new Flow(id);
            }

            @Override
            public Flow beginFlow(String id, JSONObject value) {
                return new Flow(id);
            }

            @Override
            public void flowSetValueWithDuration(Flow flow, String value) {
            }

            @Override
            public void flowStartSlot(Flow flow, String slotName, JSONObject value) {
            }

            @Override
            public void flowEndSlot(Flow flow, String slotName) {
            }

            @Override
            public void flowEnd(Flow flow) {
            }
        };
    }
}
