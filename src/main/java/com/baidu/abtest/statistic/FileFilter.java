package com.baidu.abtest.statistic;

/** Chooses which files of the statistics cache directory are taken for upload. */
public interface FileFilter extends java.io.FileFilter {
}
