/*
 * Adapts the webkit SDK's VideoPlayer interface to an H5VideoPlayer that it creates in init and
 * drives for its whole life, forwarding data source, container, prepare, play, pause, seek and end
 * calls to it. Construction registers the proxy in H5PlayerCache, and when userCacheMute is set,
 * the shared mute flag is read from that cache at start and written back on every mute change. The
 * SDK listener (mListener) is handed to the player's callback manager in setListener,
 * setDataSource and play, so player events reach the SDK. notify maps numeric codes to screen
 * mode, orientation and mute changes, and end tears everything down.
 */
package com.baidu.voice.assistant.basic.video.proxy

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

import com.baidu.searchbox.player.utils.BdViewOpUtils
import com.baidu.voice.assistant.basic.video.cache.H5PlayerCache
import com.baidu.voice.assistant.basic.video.callback.OnMuteChangeListener
import com.baidu.voice.assistant.basic.video.player.H5VideoPlayer
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.webkit.sdk.VideoPlayer

class H5ProxyPlayer(context: Context,private val userCacheMute:Boolean = false) :VideoPlayer(context) {

    var player:H5VideoPlayer?=null
    /**
     * Set by notify code 7 when the reported size is not positive; while true, goBackOrForground
     * does not forward to the player.
     */
    private var isDisappear = false

    companion object {
        private var TAG = "H5ProxyPlayer"
    }

    init {
        // The player is created eagerly, so player is non-null from construction until replaced;
        // the cached mute value is applied only when userCacheMute is true.
        val realPlayer = H5VideoPlayer().apply {
            attachContext(context)
            if(userCacheMute){
                val mute = H5PlayerCache.getInstance().isMute()
                setGlobalMuteMode(mute)
            }
        }
        H5PlayerCache.getInstance().put(this)
        player = realPlayer
    }


    override fun setDataSource(hashMap: HashMap<Int, String>?) {
        AppLogger.d(TAG,"setDataSource:$hashMap")
        if(hashMap==null){
            return
        }
        player?.let {
            // Rebinds the current SDK listener to the callback manager before the video info is
            // applied.
            player?.playerCallbackManager?.setZeusListener(mListener)
            it.setVideoInfo(hashMap)
            it.setMuteChangeCallback(object :OnMuteChangeListener{
                override fun onChange(isMute: Boolean) {
                    if(userCacheMute){
                        H5PlayerCache.getInstance().setMute(isMute)
                    }
                }
            })
        }
        // Sent whenever hashMap is non-null, even if player is null.
        mListener?.onInfo(102, false)
    }

    override fun setVideoViewHolder(holder: FrameLayout?) {
        AppLogger.d(TAG,"setVideoViewHolder")
        holder?.let {
            player?.attachToContainer(it,false)
        }
    }

    override fun prepareAsync(): Boolean {
        AppLogger.d(TAG,"prepareAsync")
        player?.prepare()
        return true
    }

    override fun play() {
        AppLogger.d(TAG,"play")
        player?.let {
            player?.playerCallbackManager?.setZeusListener(mListener)
            it.start()
        }
    }

    override fun resume() {
        AppLogger.d(TAG,"resume")
        player?.resume()
    }

    override fun end() {
        AppLogger.d(TAG,"end")
        player?.let {
            // Leaves full mode before detaching, passing 0 where notify code 2 passes 2.
            if(it.isFullMode()){
                it.switchToHalf(0)
            }
            it.detachContext()
            it.release()

            // The proxy leaves the cache, and the container's children are removed only after the
            // player is released.
            H5PlayerCache.getInstance().remove(this)
            BdViewOpUtils.removeChilds(it.getAttachedContainer())
        }
    }

    override fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun getDuration(): Int {
        AppLogger.d(TAG,"getDuration:  ${player?.duration}")
        var value = 0
        // Falls back to 0 when there is no player; the same pattern is used for width, height and
        // position.
        return player?.durationMs?.also {value = it }?:value
    }

    override fun pause() {
        AppLogger.d(TAG,"pause")
        player?.pauseInternal(true)
    }

    override fun seekTo(position: Int) {
        AppLogger.d(TAG,"seekTo : $position")
        // Integer division truncates, so 2500 becomes 2.
        player?.seekTo(position/1000)
    }

    override fun goBackOrForground(isBack: Boolean): Boolean {
        AppLogger.d(TAG,"goBackOrForeground : $isBack player = $this")
        if(isDisappear){
            // Returns isBack unchanged whether or not the call is forwarded.
            return isBack
        }
        player?.apply {
            goBackOrForeground(isBack)
        }
        return isBack
    }

    override fun getVideoWidth(): Int {
        AppLogger.d(TAG,"getVideoWidth: ${player?.videoWidth}")
        var value = 0
        return player?.videoWidth?.also { value = it } ?: value
    }

    override fun getCurrentPosition(): Int {
        var value = 0
        return player?.positionMs?.also { value = it } ?: value
    }

    override fun getVideoHeight(): Int {
        AppLogger.d(TAG,"getVideoHeight: ${player?.videoHeight}")
        var value = 0
        return player?.videoHeight?.also { value = it } ?: value
    }

    override fun setListener(listener: VideoPlayerListener?) {
        super.setListener(listener)
        player?.playerCallbackManager?.setZeusListener(listener)
    }

    override fun notify(what: Int, extra: Any?) {
        AppLogger.d(TAG,"notify what = $what")
        // 1: full screen, 2: half screen, 7: video size, 5: volume
        when(what){
            1 ->
                player?.switchToFull()
            2 ->
                player?.apply { switchToHalf(what) }
            7 -> {
                if(extra is HashMap<*,*>){
                    // The width is read from key 12 and the height from key 13; for example, w=0
                    // and h=720 disables orientation handling and sets isDisappear.
                    val w = extra[12] as Int
                    val h = extra[13] as Int
                    if(w>0 &&  h>0){
                        player?.enableOrientationEventHelper()
                        isDisappear = false
                    }else{
                        player?.disableOrientationEventHelper()
                        isDisappear = true
                    }
                }
            }
            5 -> {
                muteUpdate(extra)
            }
        }
    }

    private fun muteUpdate(volume: Any?) {
        // Only an exact Double 0.0 mutes; any other volume leaves the mute state as it is, and
        // this path never unmutes.
        if(volume is Double && volume == 0.0){
            player?.let {
                it.mute(true)
                it.updateVideoMuteImg(true)
            }
        }
    }

    fun onKeyBack(activity: Activity):Boolean{
        // Returns false when there is no player, leaving back handling to the caller.
        return player?.onKeyBack(activity) ?: false
    }

}
