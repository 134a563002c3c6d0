package com.baidu.share.common.imgloader;

public class ImageManager$4$2 implements Runnable {
    public final ImageManager$4 this$1;

    public ImageManager$4$2(final ImageManager$4 subscriber) {
        this.this$1 = subscriber;
    }

    @Override
    public void run() {
        // A failure reports (null, null) on the UI thread.
        this.this$1.val$listener.onComplete(null, null);
    }
}
