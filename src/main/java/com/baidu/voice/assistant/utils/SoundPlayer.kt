/*
 * Plays short sound resources through one shared SoundPool and caches the sample id for each
 * resource id, so each resource is loaded only once. play() either starts a cached sample at once
 * or loads it and starts it from the load-complete callback. The id of the most recent stream is
 * kept so that stop() can end it. release() unloads every cached sample, frees the pool and drops
 * the shared instance.
 */
package com.baidu.voice.assistant.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.SoundPool
import android.util.SparseIntArray
import com.baidu.voice.assistant.log.AppLogger

class SoundPlayer {

    companion object {

        // Created lazily on first access; reset to null by release()
        private var instance: SoundPlayer? = null
            get() {
                // When the field is null, reading it builds and stores a new player, so get() does
                // not fail after release() and instead starts with a fresh pool.
                return field ?: let {
                    val new = SoundPlayer()
                    instance = new
                    new
                }
            }

        fun get(): SoundPlayer {
            return instance!!
        }
    }

    val TAG = "SoundPlayer"

    val MAX_STREAMS = 5
    private var curStreamId: Int? = null
    private var mSoundPool: SoundPool = SoundPool.Builder().setMaxStreams(MAX_STREAMS).build()
    var mSoundPoolCache: SparseIntArray = SparseIntArray()

    /**
     * Loads the sound on first use and plays it once loading completes;
     * later calls play the cached sound directly.
     */
    @SuppressLint("ResourceType")
    fun play(context: Context?, resId: Int) {
        context ?: return
        var streamId: Int? = null
        // A missing key reads as 0, which is treated here as not yet loaded.
        val cachedSoundId = instance?.mSoundPoolCache?.get(resId) ?: 0
        if (cachedSoundId == 0) {
            try {
                val soundId: Int? = instance?.mSoundPool?.load(context, resId, 1)
                AppLogger.i(TAG, "SoundPool.load(resId=$resId): soundId=$soundId")
                if (soundId != null) {
                    // The id is cached before loading finishes, so a second call for the same
                    // resource takes the else branch.
                    instance?.mSoundPoolCache?.put(resId, soundId)
                    instance?.mSoundPool?.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { soundPool, sampleId, status ->
                        AppLogger.i(TAG, "SoundPool.onLoadComplete(soundId=$soundId):sampleId=$sampleId")
                        // Status 0 means the load succeeded, and the sampleId check skips
                        // completions that belong to other samples.
                        if (status == 0 && soundId == sampleId) {
                            // The priority argument is MAX_STREAMS (5), loop 0 plays the sound
                            // once, and rate 1.0 is normal speed.
                            curStreamId = instance?.mSoundPool?.play(soundId, 1.0f, 1.0f, MAX_STREAMS, 0, 1.0f)
                        }
                    })
                }
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
        } else {
            streamId = instance?.mSoundPool?.play(cachedSoundId, 1.0f, 1.0f, MAX_STREAMS, 0, 1.0f)
            curStreamId = streamId
        }

    }

    fun stop() {
        curStreamId?.let {
            mSoundPool.stop(it)
            curStreamId = null
        }
    }

    fun reset() {
        // Forgets the stream without stopping it, so a later stop() has no effect on it.
        curStreamId = null
    }

    fun release() {
        if (instance != null) {
            for (i in 0 until (instance?.mSoundPoolCache?.size() ?: 0)) {
                instance!!.mSoundPool.unload(instance!!.mSoundPoolCache.valueAt(i))
            }
            instance?.mSoundPool?.release()
            instance?.mSoundPoolCache?.clear()
            instance = null
        }
    }

}
