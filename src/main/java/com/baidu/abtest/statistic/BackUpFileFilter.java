package com.baidu.abtest.statistic;

import java.io.File;

/** Accepts the record files that were moved aside for upload ("clientId_time"), not the one still written. */
public class BackUpFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file != null && file.getName().indexOf('_') > 0;
    }
}
