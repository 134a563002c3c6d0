/*
 * Collects written bytes in memory between open() and close() so they can be read back as one
 * array. Writes before open() or after close() are silently ignored.
 */
package com.baidu.browser.net;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;

public class BdNetOutput implements Closeable {
    public static String LOG_TAG;
    public static final boolean DEBUG = false;
    public ByteArrayOutputStream mOutput;
    
    /**
     * Constructor.
     */
    public BdNetOutput() {
    }
    
    /**
     * Each call starts a new empty buffer and drops any earlier one.
     */
    public void open() {
        mOutput = new ByteArrayOutputStream();
    }
    
    
    public void write(byte[] buffer, int length) {
        if (mOutput != null) {
            try {
                mOutput.write(buffer, 0, length);
            } catch (Exception ex) {
                // A failed write discards everything buffered, so toByteArray() then returns null.
                close();
            }
        }
    }
    
    public byte[] toByteArray() {
        return mOutput != null ? mOutput.toByteArray() : null;
    }
    
    @Override
    public void close() {
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (Exception ex){
                // nothing to do
            } finally {
                // Cleared even if close throws, so a later open() is needed before writes take
                // effect again.
                mOutput = null;
            }
        }
    }
    
    static {
        LOG_TAG = BdNetOutput.class.getSimpleName();
    }
    
}
