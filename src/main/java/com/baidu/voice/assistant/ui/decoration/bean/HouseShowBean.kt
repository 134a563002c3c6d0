package com.baidu.voice.assistant.ui.decoration.bean

/**
 * 家居模块显示的物品bean
 */
public class HouseShowBean {
    /**
     * Numeric fields start at 0. The goods and manual factories map a null source value to 0, so a
     * 0 here can mean the source had no value.
     */
    var id: Int = 0
    var typeId: Int = 0
    var num: Int = 0
    var name: String? = ""
    var quality: String? = ""
    var style: String? = ""
    var imgUrl: String? = ""
    var clickManulToast: String? = ""
    var locked: Boolean = false
    var isManual: Boolean = false
    var isMaterial: Boolean = false
    var isPackaged: Boolean = false
    /**
     * 模型版本
     */
    var updateVersion: String = "1.0.0.0"

    /**
     * 是否需要升级，只针对单个资源
     */
    var isNeedUpdate: Boolean = false

    /**
     * 是否需要升级，只针对成套的资源，并且被设置过，在需要更新的列表中
     */
    var isNeedUpdateExtend: Boolean = false

    /**
     * 是否拥有状态（主要用来标识装扮）
     */
    var isDress: Boolean = false

    /**
     * 点击toast
     */
    var clickToast: String? = ""

    /**
     * 是否是空的占位View
     */
    var isDeleteView: Boolean = false

    /**
     * Only the manual and suit factories fill this list. The bean holds the source's list object
     * and does not copy it.
     */
    var materialList: List<MaterialBean>? = null   //材料列表
    var modelInfo: ModelInfoBean? = null
    var modelInfos: List<ModelInfoBean>? = null
    var needUpateModelInfos: ArrayList<ModelInfoBean>? = null  // 需要更新的模型列表

    companion object{
        fun createShowBean(goods: GoodsBean, isDress: Boolean): HouseShowBean {
            val bean = HouseShowBean()
            // The elvis operator maps a missing id, typeId or num to 0 rather than failing.
            bean.id = goods.id ?: 0
            bean.typeId = goods.typeId ?: 0
            bean.num = goods.num ?: 0
            bean.name = goods.name
            bean.quality = goods.quality
            bean.imgUrl = goods.imgUrl
            // Comparing with true turns both null and false into false, so only an explicit true
            // sets these flags.
            bean.locked = goods.locked == true
            bean.isMaterial = goods.isMaterial == true
            bean.isPackaged = goods.isPackaged == true
            bean.style = goods.style
            bean.clickToast = goods.clickToast
            bean.isManual = false
            bean.isDress = isDress
            bean.isDeleteView = false
            bean.modelInfo = goods.modelInfo
            bean.modelInfos = goods.modelInfos

            // 版本为null时默认为“1.0.0.0”
            bean.updateVersion = goods.updateVersion ?: "1.0.0.0"

            return bean
        }

        fun createShowBean(manualBean: ManualBean, isDress: Boolean): HouseShowBean {
            val bean = HouseShowBean()
            bean.id = manualBean.id ?: 0
            bean.typeId = manualBean.typeId ?: 0
            // A manual always shows a count of 1, whatever the source holds.
            bean.num = 1
            bean.name = manualBean.name
            bean.quality = manualBean.quality
            bean.imgUrl = manualBean.imgUrl
            bean.clickManulToast = manualBean.clickToast
            bean.locked = false
            bean.isMaterial = false
            bean.materialList = manualBean.materialList
            bean.isManual = true
            bean.isDress = isDress
            bean.isDeleteView = false
            // 图纸的toast放在clickManulToast中，clickToast置空
            bean.clickToast = ""
            bean.modelInfo = null
            return bean
        }

        /**
         * Here id and num come from the requirement (needResId, needNum), so num is the quantity
         * needed. typeId stays 0.
         */
        fun createShowBean(materialBean: MaterialBean): HouseShowBean {
            val bean = HouseShowBean()
            bean.id = materialBean.needResId
            bean.num = materialBean.needNum
            bean.name = materialBean.name
            bean.imgUrl = materialBean.imgUrl
            bean.isMaterial = true
            return bean
        }

        /**
         * Only the material list is carried over. id is 0, name is "" and every flag is false, so
         * the bean acts as a container for its parts.
         */
        fun createShowBean(suitBean: SuitBean): HouseShowBean {
            val bean = HouseShowBean()
            bean.materialList = suitBean.suitlist
            return bean
        }
        /**创建一个只有typeId的空bean*/
        fun createEmptyShowBean(typeId: Int): HouseShowBean {
            val bean = HouseShowBean()
            // An id of -1 together with isDeleteView = true marks the empty placeholder slot.
            bean.id = -1
            bean.typeId = typeId
            bean.num = 0
            bean.name = ""
            bean.quality = ""
            bean.clickManulToast = ""
            bean.imgUrl = ""
            bean.locked = false
            bean.isMaterial = false
            bean.isManual = false
            bean.isDeleteView = true
            bean.clickToast = ""
            bean.modelInfo = null
            return bean
        }

        fun createShowBean(resInfo: DyeResInfo): HouseShowBean {
            val bean = HouseShowBean()
            // name and quality are not set, so they keep their "" defaults.
            bean.id = resInfo.resId
            bean.typeId = resInfo.typeId
            bean.num = resInfo.resNum
            bean.imgUrl = resInfo.resImg
            bean.isMaterial = false
            bean.isManual = false
            return bean
        }

        /**
         * 由图纸列表数据创建
         */
        fun createShowBean(resInfo: ManualListBean, isDress: Boolean): HouseShowBean {
            val bean = HouseShowBean()
            // Like the other manual factory, num is fixed at 1 and isManual is true. name and
            // clickManulToast keep their "" defaults.
            bean.id = resInfo.manualId
            bean.typeId = resInfo.typeId
            bean.num = 1
            bean.imgUrl = resInfo.manualImg
            bean.isDress = isDress
            bean.isManual = true
            bean.isMaterial = false
            return bean
        }

        /**
         * 由仓库物品数据创建
         */
        fun createShowBean(resInfo: DepotGoodsInfo): HouseShowBean {
            val bean = HouseShowBean()
            bean.id = resInfo.resId
            bean.typeId = resInfo.typeId
            bean.num = resInfo.resNum
            bean.imgUrl = resInfo.resImg
            bean.name = resInfo.resName
            bean.isManual = false
            // Unlike the other factories, which fix isMaterial to a constant, this one copies the
            // flag from the depot record.
            bean.isMaterial = resInfo.isMaterial
            bean.clickToast = resInfo.clickToast
            return bean
        }
    }
}
