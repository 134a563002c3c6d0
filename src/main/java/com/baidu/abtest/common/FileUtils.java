package com.baidu.abtest.common;

import android.text.TextUtils;

import com.baidu.abtest.statistic.FileFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the statistics cache. The record file of a client is named after its client id; once
 * it is due for upload it is renamed to "clientId_time", the name that the upload filter accepts and from
 * which the poster reads the client id back.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    public static boolean ensureDirExist(File dir) {
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean ensureFileExist(File file) {
        if (file.isFile()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            ensureDirExist(parent);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            LogUtils.e(TAG, "create file failure: " + file, e);
            return false;
        }
    }

    /** The whole content of a file, or null when it cannot be read; with a lock, other writers wait. */
    public static String readDataFromFile(File file, boolean lock) {
        if (file == null || !file.isFile()) {
            return null;
        }
        synchronized (lock ? FileUtils.class : new Object()) {
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, StandardCharsets.UTF_8);
            } catch (IOException e) {
                LogUtils.e(TAG, "read file failure: " + file, e);
                return null;
            }
        }
    }

    /** Replaces the content of a file; with a lock, readers wait. */
    public static boolean writeAllDataToFile(File file, String data, boolean lock) {
        synchronized (lock ? FileUtils.class : new Object()) {
            try (FileOutputStream out = new FileOutputStream(file, false)) {
                out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                LogUtils.e(TAG, "write file failure: " + file, e);
                return false;
            }
        }
    }

    /** Renames the record file to "fileName_currentTime" in the same directory, ready for upload. */
    public static boolean moveFileToUploadFile(File dir, File file, String fileName) {
        synchronized (FileUtils.class) {
            File upload = new File(dir, fileName + "_" + System.currentTimeMillis());
            return file.renameTo(upload);
        }
    }

    public static boolean isEmptyDir(String dir, FileFilter filter) {
        List<String> paths = getFilePaths(dir, filter);
        return paths == null || paths.isEmpty();
    }

    /** The paths of the files in a directory that the filter accepts, or null when it is no directory. */
    public static List<String> getFilePaths(String dir, FileFilter filter) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && (filter == null || filter.accept(file))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static String getFileName(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path).getName();
    }

    public static boolean delete(String path) {
        synchronized (FileUtils.class) {
            return !TextUtils.isEmpty(path) && new File(path).delete();
        }
    }
}
