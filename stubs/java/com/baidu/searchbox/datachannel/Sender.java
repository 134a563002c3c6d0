/*
 * Stand-in for the host framework's data channel Sender: broadcasts a named message with its data
 * inside the app.
 */
package com.baidu.searchbox.datachannel;

import android.content.Context;
import android.content.Intent;

public final class Sender {
    public static final String EXTRA_DATA = "data";

    private Sender() {
    }

    public static void sendBroadcast(Context context, String action, String data) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_DATA, data);
        context.sendBroadcast(intent);
    }
}
