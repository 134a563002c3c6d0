/*
 * Inflates a layout chosen by the subclass into a ViewStub, but only once the container is first
 * shown. The constructor inflates the stub host, gives the stub the subclass layout id and inflate
 * callback, then hides the container. A later visibility change away from GONE calls
 * inflateViewStub, which inflates at most once.
 */
package com.baidu.voice.assistant.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import com.baidu.voice.assistant.R

abstract class ViewStubContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var vRoot: FrameLayout
    private var inflated: Boolean = false

    init {
        // Because this view is passed as the attached root, inflate returns the container itself,
        // so vRoot refers to this view.
        vRoot = LayoutInflater.from(context).inflate(R.layout.view_stub_container, this) as FrameLayout
        findViewById<ViewStub>(R.id.vs_container).apply {
            layoutResource = this@ViewStubContainer.getLayoutResource()
            setOnInflateListener { stub, inflated ->
                this@ViewStubContainer.onInflate(stub, inflated)
            }
        }
        visibility = View.GONE
    }

    abstract fun getLayoutResource(): Int;

    abstract fun onInflate(stub: ViewStub, inflated: View)

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (getVisibility() != View.GONE) {
            inflateViewStub()
        }
    }

    fun inflateViewStub(): Unit {
        if (!inflated) {
            val layoutResource = getLayoutResource()
            // A zero id leaves the flag false, so a later call tries again.
            if (layoutResource != 0) {
                inflated = true
                findViewById<ViewStub>(R.id.vs_container).inflate()
            }
        }
    }
}
