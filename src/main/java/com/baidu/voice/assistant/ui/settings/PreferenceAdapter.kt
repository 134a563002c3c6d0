/*
 * Shows a settings list in a RecyclerView where each PreferenceModel's type picks both the row
 * layout and the holder class that fills it. getItemViewType reads the model's type,
 * onCreateViewHolder inflates the layout for that type and builds the matching holder, and
 * onBindViewHolder hands the model at that position to the holder's bindContent. Each holder
 * resets its optional views, sets a corner background from shapeRadioType, and on tap reports the
 * model, its position and a checked flag through the callback given to the adapter. preferenceList
 * is read on every count and bind, so changes to it show only after the adapter is notified.
 */
package com.baidu.voice.assistant.ui.settings

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import kotlinx.android.extensions.LayoutContainer

/**
 * context is used for drawables and for starting image loads, and preferenceAdapterCallback may be
 * null, in which case taps still run their local effects but nothing is reported.
 */
class PreferenceAdapter(var context: Context, var preferenceList: MutableList<PreferenceModel>, var preferenceAdapterCallback: PreferenceAdapterCallback?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The meaning of isCheck depends on the row: it is false for image-text and text rows, the
     * checkbox's new state for checkbox rows, and true for choice rows.
     */
    interface PreferenceAdapterCallback {
        fun onItemClick(preferenceModel: PreferenceModel, position: Int, isCheck: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout comes from PreferenceTemplate.getLayout for the same viewType that picks the
        // holder below, so each holder can rely on finding its own view ids in the inflated
        // layout.
        val view = LayoutInflater.from(parent.context).inflate(PreferenceTemplate.getLayout(viewType), parent, false)
        return if (viewType == PreferenceTemplate.ITEM_VIEW_TYPE_IMAGE_TEXT) {
            ImageTextHolder(view, preferenceAdapterCallback)
        } else if (viewType == PreferenceTemplate.ITEM_VIEW_TYPE_CHECBOX) {
            CheckboxHolder(view, preferenceAdapterCallback)
        } else if (viewType == PreferenceTemplate.ITEM_VIEW_TYPE_TEXT) {
            TextHolder(view, preferenceAdapterCallback)
        } else if (viewType == PreferenceTemplate.ITEM_VIEW_TYPE_CHOICE) {
            ChoiceHolder(view, preferenceAdapterCallback)
        } else {
            // Any view type not matched above also gets a TextHolder.
            TextHolder(view, preferenceAdapterCallback)
        }
    }

    override fun getItemCount(): Int {
        return preferenceList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The model's type is the view type, so two rows share recycled holders only when their
        // type values are equal.
        return preferenceList[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by the holder's class rather than by the view type, so it follows whatever
        // onCreateViewHolder built.
        if (holder is ImageTextHolder) {
            holder.bindContent(preferenceList[position], position)
        } else if (holder is CheckboxHolder) {
            holder.bindContent(preferenceList[position], position)
        } else if (holder is TextHolder) {
            holder.bindContent(preferenceList[position], position)
        } else if (holder is ChoiceHolder) {
            holder.bindContent(preferenceList[position], position)
        } else {
            (holder as TextHolder).bindContent(preferenceList[position], position)
        }
    }

    inner class ImageTextHolder(override val containerView: View, var preferenceAdapterCallback: PreferenceAdapterCallback?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bindContent(preferenceModel: PreferenceModel, position: Int) {

            // Holders are recycled, so the sub-title, portrait and bottom line are hidden first
            // and shown again only when this model asks for them. The portrait's tag is set to
            // this model's img before loading starts, which lets the load result be matched
            // against it.
            containerView.findViewById<TextView>(R.id.tv_img_text_sub_title).visibility = View.GONE
            containerView.findViewById<FrescoImageView>(R.id.iv_imag_text_portrait).visibility = View.GONE
            containerView.findViewById<FrescoImageView>(R.id.iv_imag_text_portrait).tag = preferenceModel.img
            containerView.findViewById<View>(R.id.v_imag_text_bottom_line).visibility = View.GONE

            containerView.findViewById<TextView>(R.id.tv_imag_text_title).text = preferenceModel.title

            // isBlank means a sub-title of only spaces, such as " ", leaves the view hidden.
            if (!preferenceModel.subTitle.isBlank()) {
                containerView.findViewById<TextView>(R.id.tv_img_text_sub_title).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.tv_img_text_sub_title).text = preferenceModel.subTitle
            }
            if (preferenceModel.dot) {
                containerView.findViewById<View>(R.id.v_dot).visibility = View.VISIBLE
            } else {
                containerView.findViewById<View>(R.id.v_dot).visibility = View.GONE
            }
            if (!preferenceModel.desc.isBlank()) {
                containerView.findViewById<TextView>(R.id.tv_imag_text_desc).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.tv_imag_text_desc).text = preferenceModel.desc
            } else {
                containerView.findViewById<TextView>(R.id.tv_imag_text_desc).visibility = View.GONE
            }
            if (!preferenceModel.img.isBlank()) {
                containerView.findViewById<FrescoImageView>(R.id.iv_imag_text_portrait).visibility = View.VISIBLE
                // The load is asynchronous, and the result is posted to the portrait view so that
                // the bitmap is applied from that view's queue. A null bitmap shows the app icon
                // instead, while a blank img skips loading and keeps the portrait hidden.
                FrescoHelper.loadImage(context, preferenceModel.img, object : FrescoHelper.IResult<Bitmap> {
                    override fun onResult(result: Bitmap?) {
                        containerView.findViewById<FrescoImageView>(R.id.iv_imag_text_portrait).post {
                            // A result for a row this holder no longer shows is ignored.
                            if (containerView.findViewById<FrescoImageView>(R.id.iv_imag_text_portrait).tag != preferenceModel.img) return@post
                            if (result != null) {
                                containerView.findViewById<FrescoImageView>(R.id.iv_imag_text_portrait).setImageBitmap(result)
                            } else {
                                containerView.findViewById<FrescoImageView>(R.id.iv_imag_text_portrait).setImageResource(R.mipmap.app_icon)
                            }
                        }

                    }
                })
            }
            // shapeRadioType: 0 all corners rounded, 1 top corners, 2 bottom corners, otherwise none
            when (preferenceModel.shapeRadioType) {
                // The same four-way background choice is repeated in the checkbox and choice
                // holders, so a new shape value has to be added in all three.
                1 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_top_half_angle)
                2 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_bottom_half_angle)
                0 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_full_angle)
                else -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_null_angle)
            }

            if (preferenceModel.bottomLine) {
                containerView.findViewById<View>(R.id.v_imag_text_bottom_line).visibility = View.VISIBLE
            }
            // The listener is replaced on every bind and captures this model and the position it
            // was bound at.
            containerView.setOnClickListener {
                preferenceAdapterCallback?.onItemClick(preferenceModel, position, false)
            }
        }
    }

    inner class CheckboxHolder(override val containerView: View, var preferenceAdapterCallback: PreferenceAdapterCallback?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bindContent(preferenceModel: PreferenceModel, position: Int) {
            containerView.findViewById<View>(R.id.v_checkbox_bottom_line).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.tv_checkbox_title).text = preferenceModel.title
            // The checked-only title is used only when the row is checked and checkedTitle is
            // non-blank. For example, isCheck true with checkedTitle "On" shows "On", while
            // isCheck true with checkedTitle "" falls back to subTitle.
            var showStr = if (preferenceModel.isCheck) {
                if (!preferenceModel.checkedTitle.isBlank()) {
                    preferenceModel.checkedTitle
                } else {
                    preferenceModel.subTitle
                }
            } else {
                preferenceModel.subTitle
            }

            containerView.findViewById<TextView>(R.id.tv_checkbox_sub_title).text = showStr

            when (preferenceModel.shapeRadioType) {
                1 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_top_half_angle)
                2 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_bottom_half_angle)
                0 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_full_angle)
                else -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_null_angle)
            }

            // The box starts from the model on each bind, so any toggle made in the view lasts
            // only until the next bind unless the model is updated.
            containerView.findViewById<CheckBox>(R.id.checkbox).isChecked = preferenceModel.isCheck

            if (preferenceModel.bottomLine) {
                containerView.findViewById<View>(R.id.v_checkbox_bottom_line).visibility = View.VISIBLE
            }
            containerView.setOnClickListener {
                // The tap flips the checkbox view and then reports its new state. The model's
                // isCheck is not changed here, so keeping it in step is left to the callback.
                containerView.findViewById<CheckBox>(R.id.checkbox).isChecked = !containerView.findViewById<CheckBox>(R.id.checkbox).isChecked
                preferenceAdapterCallback?.onItemClick(preferenceModel, position, containerView.findViewById<CheckBox>(R.id.checkbox).isChecked)
            }
        }
    }

    inner class TextHolder(override val containerView: View, var preferenceAdapterCallback: PreferenceAdapterCallback?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bindContent(preferenceModel: PreferenceModel, position: Int) {
            // A blank title leaves whatever text the recycled view already had.
            if (!preferenceModel.title.isBlank()) {
                containerView.findViewById<TextView>(R.id.tv_pref_title).text = preferenceModel.title
            }
            containerView.setOnClickListener {
                preferenceAdapterCallback?.onItemClick(preferenceModel, position, false)
            }
        }
    }

    inner class ChoiceHolder(override val containerView: View, private var preferenceAdapterCallback: PreferenceAdapterCallback?) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bindContent(preferenceModel: PreferenceModel, position: Int) {
            containerView.findViewById<View>(R.id.v_choice_bottom_line).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.tv_choice_title).text = preferenceModel.title
            when (preferenceModel.shapeRadioType) {
                1 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_top_half_angle, null)
                2 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_bottom_half_angle, null)
                0 -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_full_angle, null)
                else -> containerView.background = context.resources.getDrawable(R.drawable.bg_setting_null_angle, null)
            }
            // INVISIBLE rather than GONE keeps the mark's space, so titles stay aligned whether or
            // not a row is selected.
            containerView.findViewById<ImageView>(R.id.choice).visibility = if (preferenceModel.isCheck) View.VISIBLE else View.INVISIBLE

            if (preferenceModel.bottomLine) {
                containerView.findViewById<View>(R.id.v_choice_bottom_line).visibility = View.VISIBLE
            }
            containerView.setOnClickListener {
                // Tapping only marks this row's own model. Other rows keep their isCheck, and the
                // mark icon changes only when the row is bound again.
                if (!preferenceModel.isCheck) {
                    preferenceModel.isCheck = true
                }
                preferenceAdapterCallback?.onItemClick(preferenceModel, position, true)
            }
        }
    }

}
