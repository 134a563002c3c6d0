/*
 * Stand-in for the speech SDK's server settings. There is no speech server in this build, so both
 * addresses are empty and QuicEngine preconnects to nothing.
 */
package com.baidu.speech.utils;

public final class CommonParam {
    public static String REQUEST_URL = "";
    public static String AGENT_URL = "";

    private CommonParam() {
    }
}
