/*
 * Draw listener tied to one MyUnityPlayer: it stores that player but does nothing on each draw.
 */
package com.baidu.tts.unitity3d;

import android.view.ViewTreeObserver;

public class UnitityPluginTest$MyUnityPlayer$1 implements ViewTreeObserver.OnDrawListener {
    public final UnitityPluginTest.MyUnityPlayer player;

    public UnitityPluginTest$MyUnityPlayer$1(UnitityPluginTest.MyUnityPlayer player) {
        this.player = player;
    }

    @Override
    public void onDraw() {
        // Nothing to do on draw.
    }
}
