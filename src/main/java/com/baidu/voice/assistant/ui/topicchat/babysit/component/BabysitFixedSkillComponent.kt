/*
 * Shows a panel of skill tiles that fades in and out and sits at the top right of its parent.
 * onCreate sets the layout and builds the adapter. setData and show both turn the JSONArray into
 * its string form and parse it with Gson into ItemFixedSkillBean items for that adapter, so
 * onCreate must run first. Tapping a tile opens one of its schemes, picked at random, and logs a
 * click event.
 */
package com.baidu.voice.assistant.ui.topicchat.babysit.component

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.topicchat.base.BaseViewHolder
import com.baidu.voice.assistant.ui.topicchat.base.MultiTypeAdapter
import com.baidu.voice.assistant.ui.topicchat.component.BaseViewComponent
import com.baidu.voice.assistant.ui.topicchat.model.ItemFixedSkillBean
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.reflect.TypeToken
import org.json.JSONArray

class BabysitFixedSkillComponent: BaseViewComponent() {

    companion object {

        const val KEY = "BabysitFixedSkillComponent"
    }

    /**
     * Assigned in onCreate; calling setData or show before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var babysitFixedSkillAdapter: BabysitFixedSkillAdapter

    override fun onCreate(contentView: View) {
        super.onCreate(contentView)

        setInAnimation(R.anim.fade_in)
        setOutAnimation(R.anim.fade_out)

        // 设置为右对齐
        contentView.layoutParams?.let { lp ->
            if (lp is RelativeLayout.LayoutParams) {
                // These rules are applied only when the parent gives RelativeLayout params; other
                // params are left unchanged.
                lp.addRule(RelativeLayout.ALIGN_PARENT_END)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                lp.topMargin = DisplayUtil.dip2px(contentView.context, 70F)
            }
        }

        // 设置x轴偏移
        contentView.translationX = DisplayUtil.dip2px(contentView.context, 4F).toFloat()

        // 技能列表不可纵向滚动
        contentView.findViewById<RecyclerView>(R.id.rv_skills).layoutManager =
                object : LinearLayoutManager(contentView.context, RecyclerView.VERTICAL, false) {
                    // Returning false keeps drag gestures from scrolling the list.
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
        babysitFixedSkillAdapter = BabysitFixedSkillAdapter()
        contentView.findViewById<RecyclerView>(R.id.rv_skills).adapter = babysitFixedSkillAdapter

        isFixed = true

    }

    fun setData(skills: JSONArray) {
        // The anonymous TypeToken subclass keeps the generic List<ItemFixedSkillBean> type at
        // runtime, so Gson builds beans rather than generic maps.
        val type = object : TypeToken<List<ItemFixedSkillBean>>() {}.type
        val skillList = GsonUtils.fromJson<List<ItemFixedSkillBean>>(skills.toString(), type)
        babysitFixedSkillAdapter.setData(skillList)
    }

    fun show(root: ViewGroup, skills: JSONArray) {
        // The base class attaches the view first; the list is then parsed and bound the same way
        // setData does it.
        super.show(root)
        val type = object : TypeToken<List<ItemFixedSkillBean>>() {}.type
        val skillList = GsonUtils.fromJson<List<ItemFixedSkillBean>>(skills.toString(), type)
        babysitFixedSkillAdapter.setData(skillList)
    }

    /**
     * 返回contentView
     */
    override fun getLayoutId(): Int {
        return R.layout.component_babysit_fixed_skill
    }

    class BabysitFixedSkillAdapter: MultiTypeAdapter<ItemFixedSkillBean>(){

        override fun createViewHolder(viewType: Int, itemView: View): BaseViewHolder<ItemFixedSkillBean> {
            return object : BaseViewHolder<ItemFixedSkillBean>(itemView) {

                override fun onBind(bean: ItemFixedSkillBean, position: Int) {

                    itemView.findViewById<SimpleDraweeView>(R.id.sdv_skill).apply {
                        // Center crop fills the tile and trims any overflow instead of
                        // letterboxing.
                        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    }
                    itemView.findViewById<SimpleDraweeView>(R.id.sdv_skill).setImageURI(bean.img)

                    // The callback is replaced on every bind, so a recycled row uses its current
                    // bean and position; 0.8F is passed through to addClickScaleEffect.
                    itemView.addClickScaleEffect(object : ClickEffectCallback {
                        override fun onViewClickEffectEnd(view: View) {
                            bean.urls?.let { urls ->
                                if (urls.isNotEmpty()) {
                                    // Math.random() is in [0, 1), so the index is in [0, size);
                                    // with 3 urls and a random value of 0.7 it gives 2.1,
                                    // truncated to 2.
                                    val index = Math.random() * urls.size
                                    DuScheme.dispatchScheme(urls.get(index.toInt()))
                                }
                            }
                            // The event is logged even when urls is null or empty; position + 1
                            // makes the first tile report UBC_VALUE_SKILL + 1.
                            UbcManager.ubcChildEvent(UbcManager.UBC_ID_CHILD_SKILL_FIXED,
                                                     UbcManager.UBC_FROM_DUXIAOXIAO_CHILD,
                                                     UbcManager.UBC_TYPE_CLICK, null, UbcManager.UBC_VALUE_SKILL + (position + 1))
                        }
                    }, 0.8F)
                }
            }
        }

        override fun getViewType(t: ItemFixedSkillBean): Int {
            // Every item returns the same layout id, so all rows share one view type.
            return R.layout.item_babysit_fixed_skill
        }
    }
}
