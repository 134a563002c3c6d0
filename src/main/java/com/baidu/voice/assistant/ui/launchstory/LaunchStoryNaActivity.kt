/*
 * Plays a five-scene launch story before opening the main screen, while a background thread
 * downloads the story content. onCreate shows scene one and starts the download; each scene
 * reports its end through callNextScene, passing its own constant. The activity then builds the
 * later scenes, fades out the finished one, starts the next and swaps background music, and
 * finally opens MainActivity. The download flag, the music-finished flag and the current media
 * player are shared between these steps.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.searchbox.bddownload.DownloadTask
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.BaseActivity
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.utils.AppStartTracker
import com.baidu.voice.assistant.utils.NetWorkUtils
import android.animation.ObjectAnimator
import java.io.File
import java.io.FileInputStream

class LaunchStoryNaActivity : BaseActivity(), IScene.NextSceneCallback {

    init { TAG = LaunchStoryNaActivity::class.java.simpleName }
    lateinit var rootView: FrameLayout
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set by the player's completion listener and reset whenever a new track starts; it gates both
     * resuming music in onStart and leaving after scene five.
     */
    var isBgmComplete = false
    lateinit var mContext: Context
    lateinit var downloadTip: TextView
    /**
     * Holds the last value passed to callNextScene, starting at PREPARE.
     */
    var curScene = IScene.PREPARE

    private var sceneOne: SceneOne? = null
    private var sceneTwo: SceneTwo? = null
    private var sceneThree: SceneThree? = null
    private var sceneFour: SceneFour? = null
    private var sceneFive: SceneFive? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStartTracker.ubcFlowSlotStart("use_time_story")
        setContentView(R.layout.activity_launch_story)
        getSafetyHandler()
        mContext = this
        downloadTip = findViewById(R.id.tv_launch_story_4g_tip)
        rootView = findViewById(R.id.fl_scene_container)

        // Scene one is added before the download starts, so it plays while the story loads.
        sceneOne = SceneOne(mContext, this)
        rootView.addView(sceneOne)

        initDownloadTip()

        downloadStory()
    }

    private fun initDownloadTip() {
        val highlightText = SpannableString("当前处于移动网络下，下载故事将消耗约3M流量，点此取消")
        // The clickable span covers only the characters from index 23 to the end of the tip text.
        highlightText.setSpan(DownloadTipClickableSpan(this),
                23, highlightText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        downloadTip.text = highlightText
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        downloadTip.movementMethod = LinkMovementMethod.getInstance()
        // A highlight colour of 0 is fully transparent, so a tapped link shows no highlight
        // background.
        downloadTip.highlightColor = 0
        if (!NetWorkUtils.isWifiNetworkConnected(mContext)) {
            downloadTip.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume because the system can clear immersive flags while the
        // activity is in the background.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    override fun onStart() {
        super.onStart()

        // MediaPlayer.start() after completion replays from the beginning, so a finished track is
        // not resumed.
        if (!isBgmComplete) {
            mediaPlayer?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        mediaPlayer?.pause()
    }

    /**
     * The argument names the scene that has just ended, not the one to show: SCENE_TWO, for
     * example, fades out scene two and starts scene three.
     */
    override fun callNextScene(nextScene: Int) {
        curScene = nextScene
        if (nextScene == IScene.SCENE_ONE) { // to scene two
            // If the download has not succeeded by the time scene one ends, the rest of the story
            // is skipped.
            if (!isDownloadSuccess) {

                gotoMainActivity()

                return
            }

            sceneTwo = SceneTwo(mContext, this)
            // Each insert at index 1 lands below the previously inserted scene; when scene one is
            // the only earlier child, the order becomes one, five, four, three, two, leaving scene
            // two on top once scene one is removed.
            rootView.addView(sceneTwo, 1)
            sceneThree = SceneThree(mContext, this)
            rootView.addView(sceneThree, 1)
            sceneFour = SceneFour(mContext, this)
            rootView.addView(sceneFour, 1)
            sceneFive = SceneFive(mContext, this)
            rootView.addView(sceneFive, 1)

            rootView.removeView(sceneOne)

            sceneTwo?.startAnim()

            mediaPlayer = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                // The data source takes the file descriptor, and use closes the stream once it is
                // set.
                FileInputStream(File(LaunchStoryConstant.BGM1)).use { setDataSource(it.fd) }
                prepare()
                start()

                setOnCompletionListener {
                    isBgmComplete = true
                }
            }
        } else if (nextScene == IScene.SCENE_TWO) {
            // The finished scene is removed only after its fade ends, while the next scene's
            // animation starts at once underneath it.
            sceneFadeOut(sceneTwo as View) {
                rootView.removeView(sceneTwo as View)
                sceneThree?.playSubTitle()
            }
            sceneThree?.startAnim()

        } else if (nextScene == IScene.SCENE_THREE) {
            sceneFadeOut(sceneThree as View) {
                rootView.removeView(sceneThree as View)
                sceneFour?.playSubTitle()
            }
            sceneFour?.startAnim()

        } else if (nextScene == IScene.SCENE_FOUR) {
            sceneFadeOut(sceneFour as View) {
                rootView.removeView(sceneFour as View)
                sceneFive?.playSubTitle()
            }
            sceneFive?.startAnim()

            // The first track is stopped and released, and the flag is cleared so that scene
            // five's end waits for the second track.
            mediaPlayer?.stop()
            mediaPlayer?.release()
            isBgmComplete = false
            mediaPlayer = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                FileInputStream(File(LaunchStoryConstant.BGM2)).use { setDataSource(it.fd) }
                prepare()
                start()

                setOnCompletionListener {
                    isBgmComplete = true
                }
            }
        } else if (nextScene == IScene.SCENE_FIVE) {
            // When scene five ends before the second track finishes, nothing happens here.
            if (isBgmComplete) {
                gotoMainActivity()
            }
        }
    }

    /**
     * The callback is wrapped in SceneFadeOutListener on a 1000 ms alpha animation by default;
     * callers use it to remove the faded view.
     */
    private fun sceneFadeOut(target: View, duration: Long = 1000, listener: () -> Unit) {
        val fadeoutAnimator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f)
        fadeoutAnimator.duration = duration
        fadeoutAnimator.addListener(SceneFadeOutListener(listener))
        fadeoutAnimator.start()
    }

    var downloadTask: DownloadTask? = null
    var isDownloadSuccess = false
    internal fun gotoMainActivity() {
        sceneFive?.stopAnim()

        // Reuses this activity's own intent, retargeted to MainActivity with the first-login
        // extra.
        intent.setClassName("com.baidu.voice.assistant", MainActivity::class.java.name)
        intent.putExtra("is_first_login", true)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
        // Closes the timing slot opened in onCreate.
        AppStartTracker.ubcFlowSlotEnd("use_time_story")
    }

    private fun downloadStory() {
        // The download runs on a plain thread that holds a reference to this activity.
        val downLoadStroyThread = Thread(DownloadStoryRunnable(this))
        downLoadStroyThread.start()
    }

    override fun onDestroy() {
        mediaPlayer?.release()
        super.onDestroy()
    }

    /**
     * Returning false without calling super skips the Activity's default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
