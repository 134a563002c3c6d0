/*
 * Keeps the mock location data used for debugging, held in an in-memory cache and mirrored in a
 * file in the app's files directory. getMockLocation returns the cache if set; otherwise it reads
 * the whole file, parses it with MockLocationInfo.fromString and caches the result.
 * getLocationInfo and getMockApInfo each take one field from that result. saveMockLocation
 * replaces the cache and rewrites the file under the write lock, so a file read never overlaps a
 * write. A shared-preferences switch, honoured only in debug builds, decides whether mock data is
 * used at all.
 */
package com.baidu.searchbox.location.mock

import android.text.TextUtils
import com.baidu.android.util.io.Closeables
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.config.AppConfig
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.searchbox.location.LocationInfo
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.util.concurrent.locks.ReentrantReadWriteLock

object MockLocationManager {

    /**
     * A mockLocationInfo always stands for newest mock data
     */
    @Volatile
    private var mockLocationInfo: MockLocationInfo? = null

    private val DEBUG = AppConfig.isDebug()

    private var KEY_USE_DEBUG_MOCK_LOCTION = "use_debug_mock_location"

    /**
     * MockLocationInfo Store File name
     */
    internal var MOCK_LOCATION_FILE_NAME = "location_mock.dat"

    /**
     * IO lock define
     */
    private val lock = ReentrantReadWriteLock()

    /**
     * The fast path reads the volatile cache without locking, so once data is cached or saved,
     * later calls never touch the file.
     */
    fun getMockLocation(): MockLocationInfo? {
        mockLocationInfo?.let {
            return it
        }
        val storeFile = File(AppRuntime.getAppContext().filesDir, MOCK_LOCATION_FILE_NAME)
        var fileReader: BufferedReader? = null
        // No file means nothing was ever saved; null is returned without locking or caching, so
        // each later call checks for the file again.
        if (!storeFile.exists()) {
            return null
        }

        lock.readLock().lock()

        val builder = StringBuilder()
        try {
            fileReader = BufferedReader(FileReader(storeFile))
            var line: String? = fileReader.readLine()
            while (line != null) {
                // Lines are joined with no separator, so line breaks in the stored text are
                // dropped before parsing: "a\nb" is parsed as "ab".
                builder.append(line)
                line = fileReader.readLine()
            }
        } catch (e: Exception) {
            if (DEBUG) {
                e.printStackTrace()
            }
            // The finally block still closes the reader and releases the read lock before null is
            // returned, and nothing is cached, so the next call tries the file again.
            return null
        } finally {
            Closeables.closeSafely(fileReader)
            lock.readLock().unlock()
        }
        // Parsing happens after the read lock is released; the result is cached under the read
        // lock only if no save has set the cache in the meantime.
        try {
            val parsed = MockLocationInfo().fromString(builder.toString())
            lock.readLock().lock()
            try {
                mockLocationInfo?.let {
                    return it
                }
                mockLocationInfo = parsed
                return parsed
            } finally {
                lock.readLock().unlock()
            }
        } catch (e: Exception) {
            if (DEBUG) {
                e.printStackTrace()
            }
            // A parse failure returns null and leaves the cache as it was.
            return null
        }
    }

    fun getLocationInfo():LocationInfo? {
        return getMockLocation()?.locationInfo
    }

    fun getMockApInfo() : String? {
        return getMockLocation()?.apinfo
    }

    fun saveMockLocation(mockLocationInfo: MockLocationInfo, dataString: String) {
        lock.writeLock().lock()
        // The cache is set before the file is written, so callers see the new data at once, even
        // if the write below fails.
        this.mockLocationInfo = mockLocationInfo

        var writer: FileOutputStream? = null

        // An empty dataString updates only the cache and leaves the file's old contents in place,
        // so after a restart the older data is read back.
        if (!TextUtils.isEmpty(dataString)) {
            try {
                val storeFile = File(AppRuntime.getAppContext().filesDir, MOCK_LOCATION_FILE_NAME)

                writer = FileOutputStream(storeFile)
                writer.write(dataString.toByteArray())
                writer.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                Closeables.closeSafely(writer)
                lock.writeLock().unlock()
            }
        } else {
            // The write lock taken at the top must also be released on this branch.
            lock.writeLock().unlock()
        }
    }




    fun setUseDebugSwitch(flag: Boolean) {
        DefaultSharedPrefsWrapper.getInstance().putBoolean(KEY_USE_DEBUG_MOCK_LOCTION, flag)
    }

    fun getUseDebugSwitch(): Boolean {
        return DefaultSharedPrefsWrapper.getInstance().getBoolean(KEY_USE_DEBUG_MOCK_LOCTION, false)
    }

    /**
     * Whether mocked location data should be used
     */
    fun useMockLocationData(): Boolean {
        // Both conditions must hold, and the switch defaults to false, so mock data is used only
        // in debug builds after the switch is turned on.
        return DEBUG && getUseDebugSwitch()
    }
}
