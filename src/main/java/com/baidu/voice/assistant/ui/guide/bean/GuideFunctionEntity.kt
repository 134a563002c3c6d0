package com.baidu.voice.assistant.ui.guide.bean

/**
 * What the first-launch function guide shows: a series of static pages (each a picture with an
 * optional title picture) or a video from the assets.
 */
class GuideFunctionEntity(
    val guideType: GuideTypeEnum,
    val guideStaticResIdList: List<StaticResEntity>?,
    val videoAssertFileName: String?
) {
    enum class GuideTypeEnum {
        GUIDE_TYPE_STATIC, GUIDE_TYPE_VIDEO
    }

    /**
     * One static page: its picture and its title picture (null or 0 for none).
     */
    class StaticResEntity(val imgResId: Int, val titleImgResId: Int? = null)

    companion object {
        fun createGuideEntity(
            guideType: GuideTypeEnum,
            staticResList: List<StaticResEntity>?,
            videoAssertFileName: String?
        ): GuideFunctionEntity = GuideFunctionEntity(guideType, staticResList, videoAssertFileName)
    }
}
