/*
 * Pairs a card's root container with its CardComponent so the adapter can reach the component at
 * bind time; both are set once in the constructor.
 */
package com.baidu.voice.assistant.hiboard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.hiboard.cards.CardComponent

class HiBoardViewHolder : RecyclerView.ViewHolder {
    val container: ViewGroup

    constructor(
        container: ViewGroup,
        cardComponent: CardComponent
    ) : super(container) {
        this.container = container
        this.cardComponent = cardComponent
    }

    val cardComponent: CardComponent
}
