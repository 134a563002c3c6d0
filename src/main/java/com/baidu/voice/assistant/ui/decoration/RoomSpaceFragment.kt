/*
 * Shows a room-background picker over the previous page, which stays visible because the root is
 * transparent and the intent does not hide it. Three layers are added under the layout's own
 * children: a tinted background, a static placeholder image and an alpha video; once the video
 * starts, the placeholder cross-fades out and is removed. Room data comes from
 * RoomSpaceDataManager and goes into RoomSelectLayoutContain, which calls back onRoomSelected.
 * That callback fills the labels and stores the entity in the enter button's tag, which the click
 * handler later reads. Video playback follows resume, pause and destroy.
 */
package com.baidu.voice.assistant.ui.decoration

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoStartedListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.decoration.bean.RoomSpaceEntity
import com.baidu.voice.assistant.ui.decoration.room.RoomAnimManager
import com.baidu.voice.assistant.ui.decoration.room.RoomSelectIMManager
import com.baidu.voice.assistant.ui.decoration.room.RoomSelectLayoutContain
import com.baidu.voice.assistant.ui.decoration.room.RoomSpaceDataManager
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.facebook.drawee.view.SimpleDraweeView

/**
 * @description: 选择房间背景
 */
class RoomSpaceFragment : BaseFragment(), BackPressedConcerned, RoomSelectLayoutContain.RoomSelectListener {

    private var video: AlphaVideo? = null
    lateinit var alphaVideoManager: AlphaVideoManager
    /**
     * Lets onRoomSelected skip tracking its first call.
     */
    private var isFirstSelect = true
    private var bgView : SimpleDraweeView? = null
    private var afxBgView : SimpleDraweeView? = null
    /**
     * Read from arguments in onViewCreated, defaulting to false when there are no arguments.
     */
    private var hasNewRoom = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_room_space, container, false)
        rootView.setBackgroundColor(Color.TRANSPARENT)
        return initImmersion(rootView)
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        hasNewRoom = arguments?.getBoolean(KEY_HAS_NEW_ROOM) ?: false
        with(requireView()) {
            findViewById<Button>(R.id.btn_enter).setOnClickListener { v ->
                handleEnterRoomClick(v)
            }
            findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                trackClick("scene_return", null)
                closeSelf()
            }
        }

        // The cast requires the layout root to be a FrameLayout. The order matters: the add
        // indices 0, 1 and 2 assume the earlier views are already in place, and initAlphaVideo
        // must set the lateinit alphaVideoManager before startStarVideo uses it.
        initBgView(rootView as FrameLayout)
        initAfxBgView(rootView)
        initAlphaVideo(rootView)
        initRoomSelectView()
        startStarVideo(rootView)

        RoomSelectIMManager.deleteRoomInnerMsg()
        UbcManager.ubcRoomSpaceEvent(UbcManager.UBC_TYPE_SHOW, null, RoomSpaceDataManager.getCurrentRoomId().toString())
    }

    private fun handleEnterRoomClick(v: View) {
        val tag = v.tag
        // A click does nothing until onRoomSelected has stored an entity in the tag.
        if (tag is RoomSpaceEntity) {
            val roomId = tag.roomId
            trackClick("scene_in", roomId.toString())

            // Choosing the room already in use only closes the page: the TTS flag, the saved id
            // and the result are all left untouched.
            if (roomId == RoomSpaceDataManager.getCurrentRoomId()) {
                closeSelf()
                return
            }
            // The flag is set before the new id is saved and the result is sent to the target
            // fragment.
            TtsManager.getInstance().isUpdatingCofig = true
            RoomSpaceDataManager.saveCurrentRoomId(roomId)
            setResultToHome(roomId)
            closeSelf()
        }
    }

    private fun initBgView(rootView: ViewGroup) {
        bgView = SimpleDraweeView(context)
        bgView?.setBackgroundColor(sContext.resources.getColor(R.color.color_60_black))
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }

        // Index 0 puts this tint behind every other child. onRoomSelected later sets the selected
        // room's image on it.
        rootView.addView(bgView, 0, params)
    }

    private fun initAfxBgView(rootView: ViewGroup) {
        afxBgView = SimpleDraweeView(context)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (DisplayUtil.getScreenWidth(sContext) * 1.777f).toInt()
        )
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        afxBgView?.setActualImageResource(R.mipmap.ic_select_room_space)
        // Index 1 sits just above bgView. This placeholder shows until the video starts, then
        // startStarVideo removes it.
        rootView.addView(afxBgView, 1, params)
    }

    private fun initRoomSelectView() {
        requireView().findViewById<RoomSelectLayoutContain>(R.id.v_room_container).setRoomSelectListener(this)
        RoomSpaceDataManager.getRoomSpaceData { roomList ->
            val selectPosition = handleNewRoom(roomList)
            requireView().findViewById<RoomSelectLayoutContain>(R.id.v_room_container)
                .setRoomSpaceData(roomList, selectPosition) {
                    // Uses the nullable view, so nothing happens if the fragment's view is gone
                    // when this runs.
                    view?.findViewById<SimpleDraweeView>(R.id.iv_new_room_title)?.let {
                        it.visibility = View.VISIBLE
                        RoomAnimManager.onScaleAnimationBySpring(it)
                    }
                }
        }
    }

    // 标记列表中的新房间，返回最后一个匹配到的新房间 id，没有新房间时返回 -1
    private fun handleNewRoom(roomList: List<RoomSpaceEntity>): Int {
        var selectRoomId = -1
        if (RoomSelectIMManager.newRoomIds.isNullOrEmpty().not()) {
            // Ids are compared as strings against each room's Int roomId. Every match gets a
            // visible title, so with several new rooms the last matching room in the iteration
            // wins.
            RoomSelectIMManager.newRoomIds?.forEach { id ->
                roomList.forEach { room ->
                    if (id?.roomId == room.roomId.toString()) {
                        room.titleVisibility = View.VISIBLE
                        selectRoomId = room.roomId
                    }
                }
            }
        }
        return selectRoomId
    }

    private fun initAlphaVideo(rootView: ViewGroup) {
        video = AlphaVideo(context)
        val height = (DisplayUtil.getScreenWidth(sContext) * 1.777f).toInt()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            height
        )
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        // Index 2 puts the video just above bgView and afxBgView and below the layout's own
        // children.
        rootView.addView(video, 2, params)
        alphaVideoManager = AlphaVideoManager(video!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When no fragment with DecorationFragment's simple name can be found, the target is
        // cleared. Any later setResultToHome then returns early.
        if (findFragmentAnyWhere(DecorationFragment::class.java.simpleName) == null) {
            setTargetFragment(null, -1)
        }
    }

    private fun setResultToHome(roomId: Int) {
        val target = targetFragment
        // Without a target, no result is delivered, and the caller still closes the page.
        target ?: return
        val bundle = Bundle()
        bundle.putInt(RESULT_ROOM_ID, roomId)
        val intent = Intent()
        intent.putExtra(KEY_REQUEST_ROOM_SPACE, bundle)
        // The room id is wrapped in a Bundle under RESULT_ROOM_ID, and that Bundle is stored in
        // the Intent under KEY_REQUEST_ROOM_SPACE. The target must unpack both levels.
        target.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)

    }

    override fun onRoomSelected(curRoomEntity: RoomSpaceEntity?, position: Int) {
        // A null entity leaves the labels, the button and its tag as they were.
        curRoomEntity ?: return
        with(requireView()) {
            findViewById<TextView>(R.id.tv_room_name).text = curRoomEntity.roomName
            findViewById<TextView>(R.id.tv_desc).text = curRoomEntity.roomDes
            // Disabled rooms keep the button visible but unclickable, with a dimmer text colour
            // set below.
            findViewById<Button>(R.id.btn_enter).isEnabled = curRoomEntity.enableUse
            findViewById<Button>(R.id.btn_enter).text = curRoomEntity.disableUseDes
            findViewById<Button>(R.id.btn_enter).tag = curRoomEntity

            if (curRoomEntity.enableUse) {
                findViewById<Button>(R.id.btn_enter).setTextColor(ContextCompat.getColor(sContext,R.color.color_white))
            } else {
                findViewById<Button>(R.id.btn_enter).setTextColor(ContextCompat.getColor(sContext,R.color.color_66FFFFFF))
            }

            // The visibility is assigned only when it differs from the current value.
            if (findViewById<SimpleDraweeView>(R.id.iv_new_room_title)?.visibility != curRoomEntity.titleVisibility) {
                findViewById<SimpleDraweeView>(R.id.iv_new_room_title)?.visibility = curRoomEntity.titleVisibility
            }

            bgView?.setActualImageResource(curRoomEntity.roomBgResId)
        }

        // Only selections after the first send a scene_scall click event.
        if (isFirstSelect) {
            isFirstSelect = false
        } else {
            trackClick("scene_scall", curRoomEntity.roomId.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // The isPlaying check stops a second play call on the first resume, since startStarVideo
        // has already called play.
        if (!alphaVideoManager.isPlaying()) {
            alphaVideoManager.play()
        }
    }

    private fun startStarVideo(rootView: ViewGroup) {
        alphaVideoManager.createAlphaVideo("select_room_space.mp4", true)
        alphaVideoManager.setOnVideoStartedListener(object : OnVideoStartedListener {
            override fun onVideoStarted() {
                // afxBgView is null after the first cross-fade ends, so later start callbacks skip
                // the animation.
                if (afxBgView == null) {
                    return
                }
                val animatorSet = AnimatorSet()
                // Over 300 ms, the placeholder fades from 1 to 0 while the video fades from 0 to
                // 1, both at the same time.
                val bgAlpha = ObjectAnimator.ofFloat(afxBgView, "alpha", 1f, 0f)
                val videoAlpha = ObjectAnimator.ofFloat(video, "alpha", 0f, 1f)

                animatorSet.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Listeners are removed before the placeholder is detached and its field
                        // nulled.
                        animatorSet.removeAllListeners()
                        rootView.removeView(afxBgView)
                        afxBgView = null
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {

                    }

                })
                animatorSet.duration = 300L
                animatorSet.playTogether(bgAlpha, videoAlpha)
                animatorSet.start()
            }
        })
        alphaVideoManager.play()
    }

    override fun onPause() {
        super.onPause()
        alphaVideoManager.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // closeSelf may already have stopped the video, so stop can run twice before destory.
        alphaVideoManager.stop()
        alphaVideoManager.destory()
    }

    override fun onBackPressedCompat(): Boolean {
        trackClick("scene_return", null)
        closeSelf()
        // Returning true marks the back press as handled, after tracking it like the close icon.
        return true
    }

    private fun closeSelf() {
        // Playback is stopped before the pop, on every exit path: enter, close icon and back.
        alphaVideoManager.stop()
        popSelfWithNoAnim()
    }

    private fun trackClick(value: String, roomId: String?) {
        UbcManager.ubcRoomSpaceEvent(UbcManager.UBC_TYPE_CLICK, value, roomId)
    }

    companion object {
        const val RESULT_ROOM_ID = "room_id"
        const val CODE_REQUEST_ROOM_SPACE = 0x04
        const val KEY_REQUEST_ROOM_SPACE = "key_request_room_space"
        const val KEY_HAS_NEW_ROOM = "key_has_new_room"

        fun buildIntent(): DuIntent {
            // setHidePrevious(false) keeps the previous page showing through the transparent root,
            // and setEnterAnim(false) opens the page without an enter animation, matching the
            // no-animation pop in closeSelf.
            val intent = DuIntent(RoomSpaceFragment::class.java, Bundle())
            intent.setEnterAnim(false)
            intent.setHidePrevious(false)
            return intent
        }
    }
}
