package com.baidu.share.common.imgloader;

public class ImageManager$4$3 implements Runnable {
    public final ImageManager$4 this$1;

    public ImageManager$4$3(final ImageManager$4 subscriber) {
        this.this$1 = subscriber;
    }

    @Override
    public void run() {
        // Cancellation, including the timeout closing the source, reports (null, null).
        this.this$1.val$listener.onComplete(null, null);
    }
}
