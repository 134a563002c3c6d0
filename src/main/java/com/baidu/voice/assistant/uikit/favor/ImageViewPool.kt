/*
 * Supplies the pooled objects: whenever the ObjectPool base needs a new instance, provideInstance
 * builds a fresh AppCompatImageView bound to the context given at construction.
 */
package com.baidu.voice.assistant.uikit.favor

import android.content.Context

import androidx.appcompat.widget.AppCompatImageView

import com.baidu.voice.assistant.utils.pools.ObjectPool

class ImageViewPool(var context: Context) : ObjectPool<AppCompatImageView>() {
    /**
     * 创建并返回一个ImageView对象。
     * @see ObjectPool.provideInstance
     */
    override fun provideInstance(): AppCompatImageView {
        return AppCompatImageView(context)
    }

    companion object {
        const val IMAGE_POOL_SIZE = 30
    }
}
