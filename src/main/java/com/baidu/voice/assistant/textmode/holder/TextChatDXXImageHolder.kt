/*
 * Binds a chat message whose popover holds text and an image into a list row. It fills the text,
 * sizes and loads the image through a Fresco controller, and wires tap-to-preview and long-press
 * voice playback. On the first bind of a new session it also plays TTS and runs entry animations.
 * The popover's width and height are shared state: the load listener writes real sizes back, so
 * later binds can resize before loading.
 */
package com.baidu.voice.assistant.textmode.holder

import android.graphics.drawable.Animatable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.textmode.anim.TextChatAnim
import com.baidu.voice.assistant.textmode.fragment.ImagePreviewFragment
import com.baidu.voice.assistant.textmode.image.TextChatImageHelper
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

class TextChatDXXImageHolder(itemView: View) :
    TextChatDXXBaseAttitudeHolder<TextChatMsgVo>(itemView) {

    val textContainer by lazy { itemView.findViewById<ViewGroup>(R.id.cl_text_container) }
    val textAvatar by lazy { textContainer.findViewById<SimpleDraweeView>(R.id.sdv_avatar) }
    val textContent by lazy { textContainer.findViewById<TextView>(R.id.tv_content) }
    val voicePlay by lazy { textContainer.findViewById<LottieAnimationView>(R.id.lav_voice_play) }

    /**
     * Same id as textAvatar, but looked up from the row root, so it returns the first match
     * anywhere in the hierarchy.
     */
    val imgAvatar by lazy { itemView.findViewById<SimpleDraweeView>(R.id.sdv_avatar) }
    val imageContainer by lazy { itemView.findViewById<View>(R.id.fl_image) }
    val image by lazy { itemView.findViewById<SimpleDraweeView>(R.id.sdv_image) }

    override fun onBindData(data: TextChatMsgVo) {
        super.onBindData(data)
        val dxx = data.dxx
        data.dxx?.popover?.let {
            // 文本
            textContent.text = (dxx?.text)
            // 图片下载
            if (it.img_width != 0 && it.img_height != 0) {
                // Only sizes ahead of loading when both dimensions are known; a 0x300 popover
                // skips this.
                TextChatImageHelper.resizeImageView(image, it.img_width, it.img_height)
            }
            // 默认宽高时，加载完成后，回填真实宽高
            val controllerListener = object :
                    BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    // Backfills only when both are zero, so a 0x300 popover is never resized here
                    // or above.
                    if (it.img_width == 0 && it.img_height == 0) {
                        // A null imageInfo leaves both at zero, so the next bind tries the
                        // backfill again.
                        it.img_width = imageInfo?.width ?: 0
                        it.img_height = imageInfo?.height ?: 0
                        TextChatImageHelper.resizeImageView(image, it.img_width, it.img_height)
                    }
                }
            }
            val draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(it.img)
                .setAutoPlayAnimations(true)
                .setOldController(image.controller).setControllerListener(controllerListener).build()
            image.controller = draweeController
            // 点击打开大图预览
            val imgUrl = it.img
            if (!imgUrl.isNullOrEmpty()) {
                image.setOnClickListener { view ->
                    val intent =
                            ImagePreviewFragment.buildIntent(imgUrl, it.source, it.source_url)
                    DuRouter.open(view.context, intent)
                }
            } else {
                // Clearing the listener keeps a recycled row from opening a previous message's
                // image.
                image.setOnClickListener(null)
            }
            // 长按语音播报
            initLongClickVoicePlay(textContent, voicePlay, dxx)
            // 动画
            if (data.isNewSession) {
                // The flag is cleared first, so rebinding on scroll does not replay TTS or the
                // animations.
                data.isNewSession = false
                autoPlayTTS(voicePlay, data.dxx)
                // Both views are hidden just before startDXXAnim runs on each.
                textContent.visibility = View.INVISIBLE
                imageContainer.visibility = View.INVISIBLE
                TextChatAnim.startDXXAnim(textContent)
                TextChatAnim.startDXXAnim(imageContainer)
                // The attitude bar animates only on the last row, and only if the base bind made
                // it visible.
                if (isLastPosition() && attitudeContainer.visibility == View.VISIBLE) {
                    attitudeContainer.visibility = View.INVISIBLE
                    TextChatAnim.startDXXAnim(attitudeContainer)
                }
            } else {
                // Restores visibility explicitly, because a recycled row may still be invisible
                // from an earlier animation.
                textContent.visibility = View.VISIBLE
                imageContainer.visibility = View.VISIBLE
            }
        }
    }


}
