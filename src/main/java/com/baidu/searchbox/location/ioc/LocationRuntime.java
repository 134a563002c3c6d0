package com.baidu.searchbox.location.ioc;

/**
 * Gives the location module its host context. The app sets none, so the default applies: no wait
 * for the SDK's init call, positions may be handed out, and results are not reported.
 */
public final class LocationRuntime {
    private static volatile ILocationContext sContext = new ILocationContext() {
        @Override
        public boolean useInitSuccessInterface() {
            return false;
        }

        @Override
        public boolean getPrivacySwitch() {
            return true;
        }

        @Override
        public void ubcStatistic(String value, String locType) {
        }
    };

    private LocationRuntime() {
    }

    public static ILocationContext getLocationContext() {
        return sContext;
    }
}
