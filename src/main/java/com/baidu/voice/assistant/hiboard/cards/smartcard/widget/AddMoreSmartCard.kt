/*
 * Defines the card that sends the user to the smart card settings screen: it inflates its own
 * fixed layout and gives the base class a background from the color_CCFFFFFF resource with a white
 * border.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.widget

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.settings.smartcards.SmartCardSettingFragment

class AddMoreSmartCard(context: Context, val onClickListener: (() -> Unit)? = null) : BaseSmartCard(context) {

    /**
     * The copy is built from the context alone, so it carries no click listener.
     */
    override fun cloneCard(): BaseSmartCard {
        return AddMoreSmartCard(context)
    }

    override fun obtainBackgroundColor(): Int {
        return ContextCompat.getColor(context, R.color.color_CCFFFFFF)
    }

    override fun onClickCard() {
        DuRouter.open(context, SmartCardSettingFragment.buildIntent())
    }

    override fun getCardType(): String {
        return "bulletin_add_more"
    }

    override fun obtainBorderColor(): Int {
        return Color.WHITE
    }


    override fun obtainLayout(): Int {
        return R.layout.view_add_smart_card
    }


}
