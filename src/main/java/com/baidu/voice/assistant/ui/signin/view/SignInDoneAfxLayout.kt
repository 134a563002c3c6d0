/*
 * Plays a sign-in reward animation over an overlay layout. Two alpha videos are stacked in one
 * container, a list item grows and then shrinks, and an award icon flies toward the top right. The
 * video managers are built during init, so they exist before startAfx runs. startAfx positions the
 * container and icon from the given point and starts the first video at once. It then schedules
 * the icon flight at 1720 ms and the second video at 1880 ms. endCallback fires when the first
 * video ends, and flyAnimEnd fires when the flight finishes.
 */
package com.baidu.voice.assistant.ui.signin.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.ui.signin.controler.startSignInFlyAnimal
import com.baidu.voice.assistant.ui.signin.controler.startSignInGetEnlargeAnimal
import com.baidu.voice.assistant.ui.signin.controler.startSignInGetNarrowAnimal
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class SignInDoneAfxLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): RelativeLayout(context, attrs, defStyleAttr){

    /**
     * Drives the first video view and is assigned in initBackgroundAfx during init, so it is set
     * before any public call can reach it.
     */
    lateinit var getVideoManager: AlphaVideoManager
    lateinit var doneVideoManager: AlphaVideoManager
    /**
     * Kept as a field so the end listener and the delayed step in startAfx can toggle this view's
     * visibility.
     */
    private var doneVideo: AlphaVideo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.sign_in_done_afx_layout, this)
        initBackgroundAfx()
    }

    private fun initBackgroundAfx(){
        val videoView = AlphaVideo(context)
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // Added before doneVideo, so the second video is the later child of the same container and
        // is stacked above this one.
        findViewById<RelativeLayout>(R.id.sign_in_list_afx_container).addView(videoView, params)
        getVideoManager = AlphaVideoManager(videoView)

        doneVideo = AlphaVideo(context)
        val doneParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        )
        findViewById<RelativeLayout>(R.id.sign_in_list_afx_container).addView(doneVideo, doneParams)
        doneVideoManager = AlphaVideoManager(doneVideo!!)
    }

    private var awardsInfo: SignInAwardsBean? = null
    /**
     * Builds rounded corners of 9 dp with a 2 dp white border, and loads the image from the
     * awardsInfo field.
     */
    private fun initIconView(){
        val roundingParams = RoundingParams.fromCornersRadius(DeviceUtils.dip2px(context, 9).toFloat())
        roundingParams.setBorder(Color.WHITE, DeviceUtils.dip2px(context, 2).toFloat())

        val builder = Fresco.newDraweeControllerBuilder()
                .setUri(awardsInfo?.imgUrl ?: "")
        findViewById<SimpleDraweeView>(R.id.sign_in_list_afx_icon).controller = builder.build()
        findViewById<SimpleDraweeView>(R.id.sign_in_list_afx_icon).hierarchy.setRoundingParams(roundingParams)

    }


    fun startAfx(
            awardsInfo: SignInAwardsBean?, positionX: Int, positionY: Int,
            flyAnimEnd: () -> Unit,
            endCallback: () -> Unit
    ){
        visibility = VISIBLE
        this.awardsInfo = awardsInfo
        // Must follow the assignment above, because initIconView reads the awardsInfo field rather
        // than taking a parameter.
        initIconView()
        val width = context.resources.getDimension(R.dimen.sign_in_afx_list_item_width).toInt()
        val height = context.resources.getDimension(R.dimen.sign_in_afx_list_item_height).toInt()
        val layoutParam  = RelativeLayout.LayoutParams(width, height)
        // Shifts the container 21 dp left of and 33 dp above the given point; at a density of 2,
        // positionX 300 gives leftMargin 300 - 42 = 258.
        layoutParam.leftMargin = positionX - DeviceUtils.dip2px(context, 21)
        layoutParam.topMargin = positionY - DeviceUtils.dip2px(context, 33)
        findViewById<RelativeLayout>(R.id.sign_in_list_afx_container).layoutParams = layoutParam



        val iconWidth = context.resources.getDimension(R.dimen.sign_in_afx_list_icon_length).toInt()
        val iconHeight = context.resources.getDimension(R.dimen.sign_in_afx_list_icon_length).toInt()
        val iconLayoutParam = RelativeLayout.LayoutParams(iconWidth, iconHeight)
        // Places the icon 10 dp right of and 30 dp below the given point, enlarged 1.3 times
        // before it flies.
        iconLayoutParam.leftMargin = positionX + DeviceUtils.dip2px(context, 10)
        iconLayoutParam.topMargin = positionY + DeviceUtils.dip2px(context, 30)
        findViewById<SimpleDraweeView>(R.id.sign_in_list_afx_icon).layoutParams = iconLayoutParam
        findViewById<SimpleDraweeView>(R.id.sign_in_list_afx_icon).scaleX = 1.3f
        findViewById<SimpleDraweeView>(R.id.sign_in_list_afx_icon).scaleY = 1.3f

        findViewById<SignInListSingleView>(R.id.sign_in_afx_list_item)?.setData(awardsInfo)


        getVideoManager.createAlphaVideo("sign_in_get.mp4", false)
        getVideoManager.setOnVideoEndedListener(object : OnVideoEndedListener{
            override fun onVideoEnded() {
                // Only the first video's end reports completion; the second video's end just hides
                // that view.
                endCallback.invoke()
            }
        })
        getVideoManager.play()




        // The second video hides itself when it finishes, and the delayed step below makes it
        // visible again before each play.
        doneVideoManager.setOnVideoEndedListener(
                object :OnVideoEndedListener{
                    override fun onVideoEnded() {
                        doneVideo?.visibility = GONE
                    }
                }
        )
        startSignInGetEnlargeAnimal(findViewById<RelativeLayout>(R.id.sign_in_list_afx_container), findViewById<SignInListSingleView>(R.id.sign_in_afx_list_item))

        // Runs 160 ms after the icon flight starts, since that step is posted for 1720 ms.
        postDelayed({
            doneVideoManager.createAlphaVideo("sign_in_done.mp4", false)
            doneVideo?.visibility = VISIBLE
            doneVideoManager.play()
            startSignInGetNarrowAnimal(findViewById<RelativeLayout>(R.id.sign_in_list_afx_container),
                    findViewById<SignInListSingleView>(R.id.sign_in_afx_list_item)
            )
        }, 1880)

        // Show the award icon and fly it towards the top right of the screen
        postDelayed({
            findViewById<SimpleDraweeView>(R.id.sign_in_list_afx_icon)?.visibility = VISIBLE
            // Horizontal distance from positionX to a point 74 dp left of the display's right
            // edge; a width of 1080, positionX 300 and a density of 2 give 1080 - 300 - 148 = 632.
            val baseX = DeviceUtils.getDisplayWidth(context) - positionX - DeviceUtils.dip2px(context, 74)
            // Vertical distance from positionY to 5 dp below the top; this is negative whenever
            // positionY exceeds 5 dp.
            val baseY = DeviceUtils.dip2px(context, 5) - positionY
            startSignInFlyAnimal(findViewById<SimpleDraweeView>(R.id.sign_in_list_afx_icon), baseX.toFloat(), baseY.toFloat(),{
                    flyAnimEnd.invoke()
            })
        }, 1720)
    }

}
