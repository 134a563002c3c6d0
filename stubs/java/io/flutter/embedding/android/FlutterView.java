/*
 * Stand-in for the Flutter embedding's FlutterView, the view an engine draws its pages into. The engine stand-in
 * draws nothing, so this view only keeps the engine attached to it.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {
    private FlutterEngine flutterEngine;

    public FlutterView(Context context) {
        super(context);
    }

    public void attachToFlutterEngine(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
    }

    public void detachFromFlutterEngine() {
        flutterEngine = null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return flutterEngine;
    }
}
