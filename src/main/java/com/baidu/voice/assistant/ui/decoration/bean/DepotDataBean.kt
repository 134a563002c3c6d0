/*
 * Carries an activity's name, version, clover info and depot list, all defaulted so it builds with
 * no arguments; equals, hashCode and toString cover the same four fields.
 */
package com.baidu.voice.assistant.ui.decoration.bean

data class DepotDataBean(
    val act_name: String = "",
    val version: String = "",
    val clover_info: CloverInfo? = null,
    val depot_info: List<DepotInfoBean> = emptyList()
) {

    /**
     * 重写equals方法逐字段比较
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DepotDataBean) return false

        // depot_info and clover_info compare through their own equals, so lists match only when
        // every DepotInfoBean pair is equal in order.
        return act_name == other.act_name &&
                version == other.version &&
                clover_info == other.clover_info &&
                depot_info == other.depot_info
    }

    /**
     * 重写hashCode方法与equals保持一致
     */
    override fun hashCode(): Int {
        var result = act_name.hashCode()
        result = 31 * result + version.hashCode()
        // A null clover_info adds 0, so two beans both lacking it still hash alike.
        result = 31 * result + (clover_info?.hashCode() ?: 0)
        result = 31 * result + depot_info.hashCode()
        return result
    }

    /**
     * 自定义toString方法
     */
    override fun toString(): String {
        return "DepotDataBean(" +
                "act_name=$act_name, " +
                "version=$version, " +
                "clover_info=$clover_info, " +
                "depot_info=$depot_info" +
                ")"
    }
}
