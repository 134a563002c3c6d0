/*
 * Stand-in for the update SDK's ActionData: the server's data for one action, with its version.
 */
package com.baidu.searchbox.net.update.v2;

public class ActionData<T> {
    public String version;
    public T data;

    public ActionData(String version, T data) {
        this.version = version;
        this.data = data;
    }
}
