package com.baidu.voice.assistant.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image view of the settings, personal and about screens. Callers load the picture through
 * FrescoHelper.loadImage and hand the decoded bitmap (or a fallback resource) to it.
 */
class FrescoImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
