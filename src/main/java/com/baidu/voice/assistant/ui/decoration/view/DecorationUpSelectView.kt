/*
 * A RelativeLayout overlay that inflates five picker containers, positions them once its height is
 * known, pulses each with its own looping scale animation and reports taps as an index from 0 to
 * 4. The init block inflates the layout, starts the animations right away, and posts the
 * positioning step until after layout. setSelect uses that same index to cross-fade each picker's
 * normal image into its selected image by a progress value. The owner must call onDestory to stop
 * the animators, and nothing in this class starts them again.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.DeviceUtils

class DecorationUpSelectView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * The five fields each hold one container's breathing animator, created and started in
     * initAnimal and cancelled and set to null in onDestory.
     */
    private var furnitureAnimal: Animator? = null
    private var wallpaperAnimal: Animator? = null
    private var floorAnimal: Animator? = null
    private var adornmentAnimal: Animator? = null
    private var ornamentsAnimal: Animator? = null

    init {
        var view = LayoutInflater.from(context).inflate(R.layout.decoration_up_select_layout, this)
        // This has to run after inflate, because initAnimal looks up the containers by id and
        // would get null views before the layout is attached.
        initAnimal()

        //整个选择view消费事件
        view?.setOnClickListener {

        }
        // Positioning is deferred until after the first layout pass, because height is still 0
        // during init and every margin below depends on it.
        post {
            initViewPosition()
        }
    }

    private fun initViewPosition() {
        var radius = resources.getDimension(R.dimen.house_decoration_title_container_radius)
        var pickerHeight = resources.getDimension(R.dimen.house_up_select_length)
        var pickerLength = resources.getDimension(R.dimen.house_up_select_length)
        // Worked example: height 900px and radius 30px give containerHeight 930, so topMargin =
        // 930*2/9 = 206 after truncation, doubleBottom = 310 - 30 + 45dp in px, and singeBottom =
        // 232 - pickerHeight.
        var containerHeight = (height + radius)
        var marginLeft = resources.getDimension(R.dimen.house_up_select_marginLeft).toInt()//距离左边
        var marginRight = resources.getDimension(R.dimen.house_up_select_marginRight).toInt()//距离右边
        var topMargin = (containerHeight * 2 / 9).toInt()//上面两个距离顶部
        var doubleBottom = ((containerHeight / 3 - radius + DeviceUtils.dip2px(context, 45))).toInt()//下面两个底部占比1/3
        // pickerHeight and pickerLength read the same dimension, so every picker is square, and
        // this margin shrinks by the full picker size.
        var singeBottom = (containerHeight / 4 - radius - pickerHeight).toInt()//下边一个底部占比1/4
        //上面左
        var wallpaperContainerLp = RelativeLayout.LayoutParams(pickerLength.toInt(), pickerLength.toInt())
        wallpaperContainerLp.topMargin = topMargin
        wallpaperContainerLp.leftMargin = marginLeft
        // The corners are filled like this: wallpaper top-left, adornment top-right, ornaments
        // bottom-left, furniture bottom-right and floor bottom-center, whatever the LayoutParams
        // variable names say.
        findViewById<RelativeLayout>(R.id.house_up_wallpaper_container).layoutParams = wallpaperContainerLp

        //上面右
        var furnitureContainerLp = RelativeLayout.LayoutParams(pickerLength.toInt(), pickerLength.toInt())
        furnitureContainerLp.topMargin = topMargin
        furnitureContainerLp.rightMargin = marginRight
        furnitureContainerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        findViewById<RelativeLayout>(R.id.house_up_adornment_container).layoutParams = furnitureContainerLp

        //下面左
        var doubleLeftContainerLp = RelativeLayout.LayoutParams(pickerLength.toInt(), pickerLength.toInt())
        doubleLeftContainerLp.leftMargin = marginLeft
        doubleLeftContainerLp.bottomMargin = doubleBottom
        doubleLeftContainerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        findViewById<RelativeLayout>(R.id.house_up_ornaments_container).layoutParams = doubleLeftContainerLp

        //下面右
        var doubleRightContainerLp = RelativeLayout.LayoutParams(pickerLength.toInt(), pickerLength.toInt())
        doubleRightContainerLp.rightMargin = marginRight
        doubleRightContainerLp.bottomMargin = doubleBottom
        doubleRightContainerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        doubleRightContainerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        findViewById<RelativeLayout>(R.id.house_up_furniture_container).layoutParams = doubleRightContainerLp

        //下面居中
        var singleContainerLp = RelativeLayout.LayoutParams(pickerLength.toInt(), pickerLength.toInt())
        singleContainerLp.bottomMargin = singeBottom
        singleContainerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        singleContainerLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        findViewById<RelativeLayout>(R.id.house_up_floor_container).layoutParams = singleContainerLp
    }


    /**
     * The indices passed to clickLambda match the ones getNormalBtnByPos and getSelectBtnByPos
     * use, so the caller can pass a tapped index straight back to setSelect. Calling this again
     * replaces the earlier listeners.
     */
    fun setOnClick(clickLambda: (position: Int) -> Unit) {
        //0家具 1壁纸 2地面 3饰品 4窗帘
        findViewById<RelativeLayout>(R.id.house_up_furniture_container).setOnClickListener {
            clickLambda(0)
        }
        findViewById<RelativeLayout>(R.id.house_up_wallpaper_container).setOnClickListener {
            clickLambda(1)
        }
        findViewById<RelativeLayout>(R.id.house_up_floor_container).setOnClickListener {
            clickLambda(2)
        }
        findViewById<RelativeLayout>(R.id.house_up_adornment_container).setOnClickListener {
            clickLambda(3)
        }
        findViewById<RelativeLayout>(R.id.house_up_ornaments_container).setOnClickListener {
            clickLambda(4)
        }
    }

    /**
     * process 0 shows only the normal image and 1 only the selected one, and any other value shows
     * both with opposite alphas. For example, 0.25 gives normal alpha 0.75 and selected alpha
     * 0.25. The match is exact float equality, so a view is hidden only when the value is exactly
     * 0F or 1F. A position outside 0 to 4 changes nothing.
     */
    fun setSelect(position: Int, process: Float) {
        when (process) {
            0F -> {
                var curNormal: View? = getNormalBtnByPos(position)
                curNormal?.visibility = View.VISIBLE
                curNormal?.alpha = 1F

                var curSelect: View? = getSelectBtnByPos(position)
                curSelect?.visibility = View.GONE
            }
            1F -> {
                var curNormal: View? = getNormalBtnByPos(position)
                curNormal?.visibility = View.GONE

                var curSelect: View? = getSelectBtnByPos(position)
                curSelect?.visibility = View.VISIBLE
                curSelect?.alpha = 1F
            }
            else -> {
                var curNormal: View? = getNormalBtnByPos(position)
                curNormal?.visibility = View.VISIBLE

                var curSelect: View? = getSelectBtnByPos(position)
                curSelect?.visibility = View.VISIBLE

                curNormal?.alpha = 1F - process
                curSelect?.alpha = process
            }
        }

    }

    /**
     * Any index outside 0 to 4 returns null, so the callers' ?. calls do nothing.
     */
    private fun getNormalBtnByPos(pos: Int): View? {
        return when (pos) {
            0 -> findViewById<View>(R.id.house_up_furniture)
            1 -> findViewById<View>(R.id.house_up_wallpaper)
            2 -> findViewById<View>(R.id.house_up_floor)
            3 -> findViewById<View>(R.id.house_up_adornment)
            4 -> findViewById<View>(R.id.house_up_ornaments)
            else -> null
        }
    }

    private fun getSelectBtnByPos(pos: Int): View? {
        return when (pos) {
            0 -> findViewById<View>(R.id.house_up_furniture_select)
            1 -> findViewById<View>(R.id.house_up_wallpaper_select)
            2 -> findViewById<View>(R.id.house_up_floor_select)
            3 -> findViewById<View>(R.id.house_up_adornment_select)
            4 -> findViewById<View>(R.id.house_up_ornaments_select)
            else -> null
        }
    }

    private fun initAnimal() {
        var furnitureView = findViewById<RelativeLayout>(R.id.house_up_furniture_container)
        furnitureAnimal = createBreatheAnimal(furnitureView)

        var wallpaperView = findViewById<RelativeLayout>(R.id.house_up_wallpaper_container)
        wallpaperAnimal = createBreatheAnimal(wallpaperView)

        var floorView = findViewById<RelativeLayout>(R.id.house_up_floor_container)
        floorAnimal = createBreatheAnimal(floorView)

        var adornmentView = findViewById<RelativeLayout>(R.id.house_up_adornment_container)
        adornmentAnimal = createBreatheAnimal(adornmentView)

        var ornamentsView = findViewById<RelativeLayout>(R.id.house_up_ornaments_container)
        ornamentsAnimal = createBreatheAnimal(ornamentsView)

        furnitureAnimal?.start()
        wallpaperAnimal?.start()
        floorAnimal?.start()
        adornmentAnimal?.start()
        ornamentsAnimal?.start()
    }

    private fun createBreatheAnimal(view: View) : Animator {
        // This calls the static ValueAnimator.ofFloat, so the animator has no target, and the
        // update listener copies each value onto both scale axes of the container.
        val animation: ValueAnimator = ObjectAnimator.ofFloat(1F, 1.2F)
        animation.addUpdateListener {
            val value = it.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
        // With REVERSE, each 700 ms run goes 1 to 1.2 and the next goes back, so one full breath
        // takes 1400 ms. The repeat count keeps it running in practice until it is cancelled.
        animation.duration = 700L
        animation.repeatMode = ValueAnimator.REVERSE
        animation.repeatCount = Int.MAX_VALUE - 1
        return animation
    }

    /**
     * Each animator is cancelled and its field set to null, so a second call finds only nulls and
     * does nothing.
     */
    fun onDestory() {
        furnitureAnimal?.cancel()
        furnitureAnimal = null
        wallpaperAnimal?.cancel()
        wallpaperAnimal = null
        floorAnimal?.cancel()
        floorAnimal = null
        adornmentAnimal?.cancel()
        adornmentAnimal = null
        ornamentsAnimal?.cancel()
        ornamentsAnimal = null
    }
}
