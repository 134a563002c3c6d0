/*
 * Gathers the settings for an overlay view into one ObtainConfig through chained setters, then
 * hands that config, together with a data-parsing callback, to a new ObtainBaseView. The Builder
 * owns a single mutable config. Each setter writes into it and returns the builder, and build()
 * passes that same object to initConfig. ClickListener splits taps on buttons, which are
 * identified by a button id, from taps elsewhere, which carry their own click id.
 */
package com.baidu.voice.assistant.ui.widget.obtain

import android.content.Context
import android.view.View
import android.view.ViewGroup

class ObtainMaskManager {

    interface ClickListener{
        fun clickButton(btnId: Int, view: View)
        fun clickOther(clickId: Int, view: View)
    }

    class Builder<T> (private val context: Context) {

        /**
         * Every setter mutates this one instance, and build() passes it directly. Views built
         * twice from the same builder would receive the same config object.
         */
        private var config: ObtainConfig<T> = ObtainConfig()

        fun addClickListener(callback: ClickListener): Builder<T> {
            config.callback = callback
            return this
        }

        fun addShowData(dataList: List<T>): Builder<T> {
            config.obtainList = dataList
            return this
        }

        fun setTitle(resId: Int): Builder<T> {
            config.titleResId = resId
            return this
        }

        fun setItemSize(width: Float, height: Float): Builder<T> {
            config.itemImgWidth = width
            config.itemImgHeight = height
            return this
        }

        fun setItemMargin(top: Float, left: Float, bottom: Float, right: Float): Builder<T> {
            config.itemMarginTop = top
            config.itemMarginLeft = left
            config.itemMarginBottom = bottom
            config.itemMarginRight = right
            return this
        }

        fun setName2ImgSpacing(spacing: Float): Builder<T> {
            config.itemNameToImg = spacing
            return this
        }

        fun setItemTextSize(textSize: Float): Builder<T> {
            config.itemTextSize = textSize
            return this
        }

        fun setItemBorder(border: Float): Builder<T> {
            config.itemBorder = border
            return this
        }

        /**
         * A null resource leaves the current background in the config untouched. This setter
         * returns nothing, so it cannot sit in the middle of a setter chain.
         */
        fun setItemBackground(drawableRes: Int?) {
            drawableRes?.let { config.itemBackDrawableRes = it }
        }

        /**
         * The three values are stored first and the flag is then overridden. For example,
         * setAfxAnimation(true) with the default name ends with isShowAfx false and afxTime 2160.
         */
        fun setAfxAnimation(isShow: Boolean, afxName: String = "", nextAnimTime: Long = 2160L): Builder<T> {
            config.isShowAfx = isShow
            config.afxName = afxName
            config.afxTime = nextAnimTime
            // Without an animation name there is nothing to play
            if (afxName.isEmpty()) { config.isShowAfx = false }
            return this
        }

        /**
         * Visibility and text are always overwritten, but a null drawable keeps whatever
         * background was set before. The middle and below setters follow the same rule.
         */
        fun setAboveBtn(isShow: Boolean, buttonText: String, drawableRes: Int? = null): Builder<T> {
            config.aboveBtnOpen = isShow
            config.aboveBtnText = buttonText
            drawableRes?.let { config.aboveBtnBackground = it }
            return this
        }

        fun setMiddleBtn(isShow: Boolean, buttonText: String, drawableRes: Int? = null): Builder<T> {
            config.middleBtnOpen = isShow
            config.middleBtnText = buttonText
            drawableRes?.let { config.middleBtnBackground = it }
            return this
        }

        fun setBelowBtn(isShow: Boolean, buttonText: String, drawableRes: Int? = null): Builder<T> {
            config.belowBtnOpen = isShow
            config.belowBtnText = buttonText
            drawableRes?.let { config.belowBtnBackground = it }
            return this
        }

        fun setTitleTopMargin(topMargin: Float): Builder<T> {
            config.titleTopMargin = topMargin
            return this
        }

        fun setPictureAreaTopMargin(topMargin: Float): Builder<T> {
            config.pictureAreaTopMargin = topMargin
            return this
        }

        fun setButtonTopMargin(topMargin: Float): Builder<T> {
            config.btnTopMargin = topMargin
            return this
        }

        /**
         * If the defaults are left unchanged, calling this still sets the text size to 14 and the
         * top margin to 28.
         */
        fun setDescription(text: String, textSize: Float = 14f, topMargin: Float = 28f): Builder<T> {
            config.apply {
                description = text
                descTextSize = textSize
                descToRecyclerView = topMargin
            }
            return this
        }

        /**
         * resId is stored even when it is null, so calling this again without a resource clears
         * any earlier coin resource.
         */
        fun setCoin(isCoin: Boolean, resId: Int? = null): Builder<T> {
            config.isCoin = isCoin
            config.coinResId = resId
            return this
        }

        /**
         * A null param is stored as is and replaces any earlier star layout params.
         */
        fun setBackStar(resId: Int, param: ViewGroup.MarginLayoutParams? = null): Builder<T> {
            config.starResId = resId
            config.starParam = param
            return this
        }

        /**
         * initConfig runs inside apply, so the view is returned only after the config and the
         * callback have been applied to it.
         */
        fun build(dataCallback: ObtainBaseAdapter.DataParseCallback<T>): ObtainBaseView<T> {
            return ObtainBaseView<T>(context).apply {
                initConfig(config, dataCallback)
            }
        }
    }
}
