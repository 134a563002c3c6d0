/*
 * Shows a list of materials as cards in a RecyclerView, in one of three layouts chosen by
 * templateType. Every row gets the same view type, because getItemViewType ignores the position
 * and maps only templateType through ComposeTemplate. onCreateViewHolder turns that type into
 * ComposeHolder, DeComposeHolder or BressHolder. onBindViewHolder then dispatches on the holder
 * class to that holder's bind method. Owned counts come from DepotDressDataManager, and needed
 * counts come from each MaterialBean.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.MaterialBean
import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.extensions.LayoutContainer

class ComposeAdapter(
    var context: Context,
    var materialList: List<MaterialBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val PREFIX_COMPOSE_NUM = "/"

    private val PREFIX_DECOMPOSE_NUM = "x"

    /**
     * Counts above ALL_NUM_MAX are replaced by this text, so the count field never shows more than
     * three characters.
     */
    private val ALL_NUM_MORE = "99+"
    private val ALL_NUM_MAX = 99

    /**
     * templateType is read on every getItemViewType call, so it decides the layout of holders
     * created after it is set.
     */
    var templateType = "compose"

    /**
     * Replaces the list reference and redraws all rows, with no per-item diff.
     */
    fun updateData(materialList: List<MaterialBean>) {
        this.materialList = materialList
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return ComposeTemplate.getItemViewType(templateType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ComposeTemplate.getLayout(viewType).let {
            LayoutInflater.from(parent.context).inflate(it, parent, false).let {
                // Types 1, 2 and 3 pick the matching holder, and any other value falls back to
                // ComposeHolder.
                when (viewType) {
                    1 -> ComposeHolder(it)
                    2 -> DeComposeHolder(it)
                    3 -> BressHolder(it)
                    else -> ComposeHolder(it)
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return materialList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ComposeHolder -> {
                holder.bindMaterial(materialList[position])
            }
            is DeComposeHolder -> {
                holder.bindMaterial(materialList[position])
            }
            is BressHolder -> {
                holder.bindBress(materialList[position])
            }
            else -> {
                (holder as ComposeHolder).bindMaterial(materialList[position])
            }
        }
    }


    inner class ComposeHolder(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bindMaterial(materialBean: MaterialBean) {
            ViewUtils.loadImageUri(containerView.findViewById<SimpleDraweeView>(R.id.sdv_material), materialBean.imgUrl)

            containerView.findViewById<TextView>(R.id.tv_material_name).apply {
                text = materialBean.name
            }

            // The owned count is looked up by needResId rather than taken from the bean, so it
            // reflects the manager's current stock at bind time.
            val currNum = DepotDressDataManager.get().getCurrMaterialNumById(materialBean.needResId)
            var currNumStr = currNum.run {
                "$this"
            }

            // For example, an owned count of 150 displays "99+", while 99 displays "99".
            if (currNum > ALL_NUM_MAX) {
                currNumStr = "$ALL_NUM_MORE"
            }

            containerView.findViewById<TextView>(R.id.tv_material_all_num).apply {
                text = currNumStr
            }


            containerView.findViewById<TextView>(R.id.tv_material_need_num).apply {
                // The needed amount is shown after a slash, so owned 5 and needNum 3 read as "5"
                // and "/3".
                text = "$PREFIX_COMPOSE_NUM${materialBean.needNum}"
            }
        }

    }


    inner class DeComposeHolder(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bindMaterial(materialBean: MaterialBean) {
            ViewUtils.loadImageUri(containerView.findViewById<SimpleDraweeView>(R.id.sdv_material), materialBean.imgUrl)
            containerView.findViewById<TextView>(R.id.tv_material_name).apply {
                text = materialBean.name
            }
            containerView.findViewById<TextView>(R.id.tv_material_all_num).apply {
                // In this layout the quantity field shows only needNum after an "x", for example
                // "x2", and no owned count.
                text = "$PREFIX_DECOMPOSE_NUM${materialBean.needNum}"
            }
        }

    }

    inner class BressHolder(override val containerView: View)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {


        fun bindBress(materialBean: MaterialBean) {

            ViewUtils.loadImageUri(containerView.findViewById<SimpleDraweeView>(R.id.sdv_dress_material), materialBean.imgUrl)

            containerView.findViewById<TextView>(R.id.tv_dress_material_name).apply {
                text = materialBean.name
            }

            // A needNum above zero shows the "yes" icon, and zero or less shows the "no" icon.
            // Both branches set both icons so a recycled holder never keeps the previous row's
            // visibility.
            if (materialBean.needNum > 0) {
                containerView.findViewById<ImageView>(R.id.iv_dress_get_yes).apply {
                    visibility = View.VISIBLE
                }
                containerView.findViewById<ImageView>(R.id.iv_dress_get_no).apply {
                    visibility = View.GONE
                }
            }else{
                containerView.findViewById<ImageView>(R.id.iv_dress_get_yes).apply {
                    visibility = View.GONE
                }
                containerView.findViewById<ImageView>(R.id.iv_dress_get_no).apply {
                    visibility = View.VISIBLE
                }
            }

        }
    }

}
