/*
 * Describes one page of recommendation cards as plain mutable objects whose fields start empty,
 * zero or false, so an instance is usable before anything is filled in. RecommendModel holds the
 * card list and a MetaInfo with count and paging values, and each Recommend card carries its own
 * interest, dislike and dislike-prefix lists. The companion object keeps the string keys for the
 * response fields, so reading and writing code can share one spelling.
 */
package com.baidu.voice.assistant.ui.recommend

class RecommendModel {

    var from: String = ""
    /**
     * Starts as an empty ArrayList and the type forbids null, so code can iterate or add cards
     * without a null check.
     */
    var recommentList: MutableList<Recommend> = ArrayList()

    var metaInfo = MetaInfo()

    class Recommend {
        var isError = false

        var tplName = ""
        var title = ""
        var content = ""
        var source = ""
        var imageUrl = ""
        var contentUrl = ""
        var contentType = ""
        var tag = ""
        var typeColor = ""
        var tplInfoId = ""
        var tplInfoGrext = ""
        var tplInfoCategory = ""
        var tplInfoTplName = ""
        var tplInfoUbc = 0
        var interestList: MutableList<Interest> = ArrayList()
        var duration = ""
        var dislikeList: MutableList<DislikeItem> = ArrayList()
        var dislikePrefixList: MutableList<DislikePrefix> = ArrayList()

        var tts = ""
        var movement = ""
        var dutype = ""
        var type = ""
        var tplType = ""
    }
    class MetaInfo{
        var nums: Int = 0
        /**
         * Until set, nextPn is 0 and hasMoreResult is false, which reads the same as a page with
         * no further results.
         */
        var nextPn: Int = 0
        var hasMoreResult = false
        var click_info = ""
    }

    /**
     * One reason the user can give for not liking a card: the kind (author, category, content) and
     * what it names.
     */
    class DislikeItem {
        var reason = ""
        var tag = ""
    }

    /**
     * Words put before a dislike reason, by kind.
     */
    class DislikePrefix {
        var author = ""
        var content = ""
        var category = ""
    }

    class Interest{
        var id = 0
        var content = ""
        var check: Boolean = false
    }

    companion object {

        // 服务器字段名
        const val FROM = "from"
        // 场景
        const val NUMS = "nums"
        const val ITEM_LIST = "item_list"
        const val HAS_MORE_RESULT = "has_more_result"
        const val META_INFO = "meta_info"
        const val NEXTPN = "nextpn"
        const val CLICK_INFO = "click_info"
        const val INTEREST_INFO = "interest_info"

        // 场景下的数据字段
        const val TPLINFO = "tplinfo"
        const val DUTYPE = "dutype"
        const val TITLE = "title"
        /**
         * Constant names need not match their key strings: IMAGE_URL is "img" and CONTENT_URL is
         * "landing_url".
         */
        const val IMAGE_URL = "img"
        const val CONTENT = "content"
        const val SOURCE = "source"
        const val CONTENT_URL = "landing_url"
        const val CONTENT_TYPE = "content_type"
        const val CONTENT_TAG = "tag"
        const val TYPE_COLOR = "type_color"
        const val TYPE_ID = "type_id"
        const val TYPE_NAME = "type_name"
        const val TTS = "tts"
        const val MOVEMENT = "movement"
        const val TYPE = "type"
        const val TPLNAME = "tplname"
        const val TPLDATA = "tpldata"
        const val TPL_INFO_UBC = "ubc"
        const val TPL_INFO_CATERAGY = "category"
        const val TPL_INFO_GR_EXT = "gr_ext"
        const val TPL_INFO_ID = "id"
        const val TPL_TYPE = "tpl_type"

        /**
         * Holds the same key string as TPL_INFO_ID.
         */
        const val ID = "id"
    }
}
