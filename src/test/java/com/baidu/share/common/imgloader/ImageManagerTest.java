/*
 * Tests ImageManager loading bitmaps through Fresco from an HTTP URL, a file and a resource, plus
 * preloading, saving to disk, failed downloads, and ImageUtil's shrinking of undecodable bytes.
 * setUp initializes Fresco with an OkHttp pipeline set up to work under Robolectric, then serves a
 * 40 by 30 red PNG from a local HttpServer. load bridges the asynchronous callback by pumping the
 * main looper until the callback has fired. tearDown stops the server and shuts Fresco down, so
 * the next setUp can initialize it again.
 */
package com.baidu.share.common.imgloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.baidu.share.BdShareContext;
import com.baidu.share.R;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.sun.net.httpserver.HttpServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageManagerTest {
    private Application app;
    private HttpServer server;
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        BdShareContext.initialize(app, "share_config.json");
        // ImageManager is reset before Fresco is initialized, so no state from an earlier test
        // carries over.
        ImageManager.clean();
        // Heap buffer memory, the Java transcoder and disabled native code keep the pipeline off
        // Fresco's native libraries.
        Fresco.initialize(app, OkHttpImagePipelineConfigFactory.newBuilder(app, new OkHttpClient())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                // Robolectric's BitmapFactory ignores inBitmap, which Fresco's own decoder relies on.
                .setImageDecoder((encoded, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(encoded.getInputStream()), bitmap -> bitmap.recycle(), quality, 0))
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);

        // The expected width of 40, height of 30 and red pixel in the load test all come from this
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        // Port 0 lets the system choose a free port; url reads the real port back from the server
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/share.png");
            // Only /share.png gets the PNG with a 200; any other path gets a 404, and a length of
            // -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(png);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        Fresco.shutDown();
    }

    private Object[] load(Uri uri) throws InterruptedException {
        // Slots are bitmap, path and a flag; the flag tells a callback that delivered nulls apart
        // from one that never came.
        final Object[] result = new Object[3];
        ImageManager.getInstance().loadImage(app, uri, (bitmap, path) -> {
            result[0] = bitmap;
            result[1] = path;
            result[2] = Boolean.TRUE;
        });
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, roughly ten seconds,
        // since the callback is posted from the pipeline's threads.
        for (int i = 0; i < 500 && result[2] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the callback never ran within the wait.
        assertEquals(Boolean.TRUE, result[2]);
        return result;
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void loadsFromUrlFileAndResource() throws Exception {
        Bitmap fromUrl = (Bitmap) load(Uri.parse(url("/share.png")))[0];
        assertEquals(40, fromUrl.getWidth());
        assertEquals(Color.RED, fromUrl.getPixel(5, 5));

        File file = new File(app.getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        assertEquals(30, ((Bitmap) load(Uri.fromFile(file))[0]).getHeight());

        Bitmap fromResource = (Bitmap) load(UriUtil.getUriForResourceId(R.drawable.bdsocialshare_qqfriend))[0];
        assertNotNull(fromResource);
    }

    @Test
    public void preloadedImageIsWaitedForAndSavedToDisk() throws Exception {
        Uri uri = Uri.parse(url("/share.png"));
        // The image is preloaded before it is asked for, and file paths are switched on, so the
        // load after it must wait on the preload.
        ImageManager.getInstance().preLoadImage(uri);
        ImageManager.getInstance().setGetFilePath(true);
        Bitmap bitmap = (Bitmap) load(uri)[0];
        // After the load, the manager no longer holds a sync object for the preload.
        assertNull(ImageManager.getInstance().mImageSync);

        String saved = ImageManager.getInstance().saveImage2Disk(bitmap, uri.toString());
        // The path returned by saving is the one the manager then reports as the cached file for
        // that URI.
        assertEquals(saved, ImageManager.getInstance().getCachedFilePath(uri));
        assertTrue(new File(saved).isFile());
    }

    @Test
    public void failedDownloadGivesNoBitmap() throws Exception {
        // The server answers this path with a 404, and the callback still runs, with a null bitmap
        // and a null path.
        Object[] result = load(Uri.parse(url("/missing.png")));
        assertNull(result[0]);
        assertNull(result[1]);
    }

    /** Bytes over the size limit that are no picture come back as they are (the shrinking runs on a thread of its own, so that a hang fails the test). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bytesThatAreNoPictureAreNotShrunk() throws Exception {
        // 600000 bytes is above the 512000 limit passed next, so shrinking is attempted on data
        // that will not decode.
        byte[] data = new byte[600000];
        FutureTask<byte[]> shrink = new FutureTask<>(() -> ImageUtil.processImageData(data, 512000));
        Thread worker = new Thread(shrink);
        // As a daemon, a worker stuck in a hang does not keep the test JVM alive after the timeout
        // fails the test.
        worker.setDaemon(true);
        worker.start();
        // assertSame requires the very same array back, not a copy.
        assertSame(data, shrink.get(30, TimeUnit.SECONDS));
    }
}
