/*
 * Feeds a RecyclerView with the recommendation entries of a RecommendModel, optionally followed by
 * one footer row that always sits in the last position. Item holders come from RecommendTemplate
 * by a view type derived from each entry's tplName, while the footer uses the ordinal of
 * RecommendTemplateType.ITEM_VIEW_TYPE_FOOTER. Item clicks and dislikes, and the footer's refresh
 * button, are forwarded to the optional RecommendListAdapterCallback. updateData replaces or
 * appends entries, caps the list at MAX_ITEM_COUNT, reattaches the footer and redraws everything.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import kotlinx.android.extensions.LayoutContainer

class RecommendListAdapter(
    var context: Context, var recommendModel: RecommendModel,
    var recommendListAdapterCallback: RecommendListAdapterCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * When non-null, adds one extra row after the entries; every footer check in this adapter
     * tests this field.
     */
    var footerView: View? = null
    /**
     * Upper bound on kept entries, applied at the end of updateData; the footer is not counted.
     */
    private var MAX_ITEM_COUNT = 4

    /**
     * Called by updateData after the list changes; reports an insertion at the last position,
     * which is where the footer is placed.
     */
    fun setFooter(footerView: View?): Unit {
        this.footerView = footerView
        notifyItemInserted(getItemCount() - 1)
    }

    override fun getItemCount(): Int {
        // Entries plus one for the footer, e.g. three entries with a footer give 4, and the footer
        // is position 3.
        return recommendModel.recommentList.size + (if (footerView != null) 1 else 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The footer holder wraps the same footerView instance, so no layout is inflated for it.
        if (footerView != null && viewType == RecommendTemplateType.ITEM_VIEW_TYPE_FOOTER.ordinal) {
            return FooterHolder(footerView!!, recommendListAdapterCallback)
        }
        val itemView: View =
            LayoutInflater.from(parent.context)
                .inflate(RecommendTemplate.getLayout(viewType), parent, false)
        return RecommendTemplate.getViewHolder(context, parent, viewType,
            object : RecommendTemplateCallback {
                override fun reload(recommend: RecommendModel.Recommend) {



                }

                override fun select(interestList: MutableList<RecommendModel.Interest>, position: Int) {



                }

                override fun onItemClick(recommend: RecommendModel.Recommend, position: Int) {
                    recommendListAdapterCallback?.onItemClick(recommend, position)
                }

                override fun dislike(view: View, recommend: RecommendModel.Recommend, position: Int) {
                    // Forwards only positions below the current item count, which includes the
                    // footer row.
                    if (position < this@RecommendListAdapter.itemCount)
                        recommendListAdapterCallback?.dislike(view, recommend, position)
                }

                override fun close(recommend: RecommendModel.Recommend) {



                }

            })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Must agree with getItemViewType: the last position holds a FooterHolder only while a
        // footer is set, and every other position indexes recommentList directly.
        if (footerView != null && position == getItemCount() - 1) {
            val footerViewHolder: RecommendListAdapter.FooterHolder =holder as RecommendListAdapter.FooterHolder
            footerViewHolder.bindFooter()
        } else {
            var holder = holder as RecommendTemplateBaseHolder
            holder.bindData(recommendModel.recommentList[position], position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (footerView != null && position == getItemCount() - 1) {
            RecommendTemplateType.ITEM_VIEW_TYPE_FOOTER.ordinal
        } else
            RecommendTemplate.getItemViewType(recommendModel.recommentList[position].tplName)
    }

    fun updateData(
        recommendModel: RecommendModel,
        append: Boolean,
        footerView: View?
    ): Boolean {
        synchronized(recommendModel) {
            if (append == true) {

                // On append, only the first incoming entry is checked; if its tplInfoId already
                // exists, dislike is called with abort set and position 0, nothing changes, and
                // the caller gets false.
                if (recommendModel.recommentList.size > 0 && this.recommendModel.recommentList.size > 0) {
                    var recommend = recommendModel.recommentList.get(0);
                    if (recommend != null) {
                        for (itemChild in this.recommendModel.recommentList) {
                            if (itemChild.tplInfoId == recommend.tplInfoId) {
                                //重复
                                recommendListAdapterCallback?.dislike(null, recommend, 0, true);
                                return false;
                            }
                        }
                    }
                }

                // Drops placeholder rows whose tplName is "loading_list" before the new entries
                // are added at the end.
                var iterator = this.recommendModel.recommentList.iterator()
                while (iterator.hasNext()) {
                    var item = iterator.next();
                    if (item.tplName == "loading_list") {
                        iterator.remove();
                    }
                }
                this.recommendModel.recommentList.addAll(recommendModel.recommentList)
            } else
                this.recommendModel.recommentList =
                    recommendModel.recommentList//TODO：如果不是追加，则应该判断服务器返回的消息和列表最后一项消息是否相同决定是否追加
            // Keeps only the first MAX_ITEM_COUNT entries, e.g. 3 existing plus 2 appended gives
            // 5, trimmed to the first 4.
            if (this.recommendModel.recommentList.size > MAX_ITEM_COUNT)
                this.recommendModel.recommentList =
                    this.recommendModel.recommentList.subList(0, MAX_ITEM_COUNT)
            setFooter(footerView)
            notifyDataSetChanged()
        }
        return true;
    }

    interface RecommendListAdapterCallback {
        fun onItemClick(recommend: RecommendModel.Recommend, position: Int)
        fun refresh()
        /**
         * abort defaults to false; updateData passes true with a null view when it rejects a
         * duplicate batch.
         */
        fun dislike(v: View?, recommend: RecommendModel.Recommend, position: Int,abort:Boolean = false)
    }

    inner class FooterHolder(
        override val containerView: View,
        var recommendListAdapterCallback: RecommendListAdapterCallback?
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Sets the refresh button's listener on each bind, so clicks reach the callback given when
         * this holder was created.
         */
        fun bindFooter(): Unit {

            containerView.findViewById<Button>(R.id.btn_multi_refresh).setOnClickListener {
                recommendListAdapterCallback?.refresh()
            }
        }
    }
}
