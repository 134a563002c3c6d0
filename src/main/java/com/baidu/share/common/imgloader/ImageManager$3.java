package com.baidu.share.common.imgloader;

import com.facebook.datasource.DataSource;

// closes the data source when loading has not finished in time
public class ImageManager$3 implements Runnable {
    public final ImageManager this$0;
    public final DataSource val$dataSource;

    public ImageManager$3(final ImageManager manager, final DataSource dataSource) {
        this.this$0 = manager;
        this.val$dataSource = dataSource;
    }

    @Override
    public void run() {
        // In Fresco, closing an unfinished source notifies subscribers of cancellation, which
        // reports (null, null).
        if (!this.val$dataSource.isFinished()) {
            this.val$dataSource.close();
        }
    }
}
