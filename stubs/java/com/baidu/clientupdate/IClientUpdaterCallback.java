// Stand-in for the client-update SDK's check callback (the maker's app update service is not
// rebuilt): ClientUpdater.checkUpdate reports its answer through it.
package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

public interface IClientUpdaterCallback {
    /** The check finished; info.mStatus is "1" when a newer version exists, "0" when not. */
    void onCompleted(ClientUpdateInfo info, RuleInfo rule);

    /** The server answered with an error: msgId "1" network, "2" server, "3" parameters. */
    void onError(JSONObject error);

    /** The check failed before an answer (no server set, bad answer). */
    void onException(JSONObject exception);

    /** The raw answer, before it is parsed. */
    void onFetched(JSONObject fetched);
}
