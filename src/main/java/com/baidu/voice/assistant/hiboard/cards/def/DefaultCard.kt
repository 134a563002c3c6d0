/*
 * Shows a loading text view when the card is created, then replaces it with a content view once
 * the view model first emits data. Later emissions only rewrite that view's text. onRefresh asks
 * the view model for new data, and the result comes back only through the observer registered in
 * onCreate, on the host fragment's view lifecycle.
 */
package com.baidu.voice.assistant.hiboard.cards.def

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.hiboard.cards.CardComponent
import com.baidu.voice.assistant.hiboard.cards.CardStatus

class DefaultCard : CardComponent() {

    private val mDefaultCardViewModel: DefaultCardViewModel by lazy {
        ViewModelProvider(this)[DefaultCardViewModel::class.java]
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)
        setContentView(CardStatus.LOADING, createLoadingView(context))
        mDefaultCardViewModel.defaultData.observe(mHostFragment.viewLifecycleOwner) {
            // The card is still LOADING only before the first emission, so only that first value
            // builds the content view. Every later value goes to updateContentView.
            if (mCardStatus == CardStatus.LOADING) {
                setContentView(CardStatus.CONTENT, createContentView(context, it))
            } else {
                updateContentView(it)
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        mDefaultCardViewModel.refreshDefaultData()
    }

    private fun createLoadingView(context: Context): View {
        return TextView(context).apply {
            height = 400
            text = "default card loading"
            textSize = 18f
            setTextColor(Color.parseColor("#FF0000"))
        }
    }

    private fun createContentView(context: Context, data: String): View {
        return TextView(context).apply {
            height = 400
            text = "default card content = $data"
            textSize = 18f
            setTextColor(Color.parseColor("#00FF00"))
            // Tapping the content view calls switchToHome.
            this.setOnClickListener {
                switchToHome()
            }
        }
    }

    private fun updateContentView(data: String) {
        (mContentView as TextView).apply {
            text = "default card new content = $data"
        }
    }
}
