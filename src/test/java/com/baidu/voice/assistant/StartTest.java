/*
 * Starts the app under Robolectric with native graphics on a 360x640dp xxhdpi screen. It starts
 * from the launcher after agreeing at first start, or from the URL in the system property
 * start.url. It then writes the view tree as indented text and a rendered picture of the window to
 * target/start.
 */
package com.baidu.voice.assistant;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.voice.assistant.testing.App;
import com.baidu.voice.assistant.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The program starts from its launcher (or, with -Dstart.url, from a scheme URL another app opens) and reaches
 * Home; its view tree and a picture go to target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {
    @Test
    public void launcherReachesMainAndHome() throws IOException {
        String url = System.getProperty("start.url");
        // With start.url unset, the launcher path is taken.
        MainActivity main = url == null ? App.home(App.agreeAtFirstStart(), null) : App.home(url);
        View root = main.getWindow().getDecorView();
        File dir = new File("target/start");
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(dir, "views.txt"))) {
            dump(root, "", out);
        }
        // At xxhdpi (3x), 360x640dp is 1080x1920 px, so the window is measured and laid out at
        // that exact size before it is drawn into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "home.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // Only the launcher start has to end on Home; a URL start passes as long as it gets this
        // far.
        assertTrue(url != null || main.isHomeDisplayed());
    }

    private static void dump(View v, String indent, PrintWriter out) {
        String id = "";
        // getResourceEntryName throws a RuntimeException for ids that are not in the resources;
        // such ids are printed as "#" followed by the hex value.
        try {
            if (v.getId() != View.NO_ID) id = " " + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            id = " #" + Integer.toHexString(v.getId());
        }
        // Only TextViews with non-empty text get their text quoted.
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        // "(hidden)" reflects this view's own visibility, INVISIBLE or GONE; it does not reflect
        // the visibility of its parents.
        out.println(indent + v.getClass().getName() + id + text + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
}
