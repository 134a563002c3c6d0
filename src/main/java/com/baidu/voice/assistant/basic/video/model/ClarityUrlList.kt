/*
 * Parses a JSON array of clarity entries into a list of ClarityUrl items, one per array element.
 * After parsing, it selects the entry at the default clarity index as the current one. Each item
 * reads its fields from its own JSON object and orders itself by rank.
 */
package com.baidu.voice.assistant.basic.video.model

import org.json.JSONArray
import org.json.JSONObject

class ClarityUrlList(clarityUrlJson: JSONArray) : ArrayList<ClarityUrlList.ClarityUrl>() {

    var mDefaultClarity: Int = 0
    var mCurrentClarityUrl : ClarityUrl? = null
    init {
        // For an empty array, the list stays empty and mCurrentClarityUrl stays null.
        if (clarityUrlJson.length() > 0) {
            val size = clarityUrlJson.length()
            for (i in 0 until size) {
                // Throws a JSON exception if an element is not an object, which aborts
                // construction.
                val clarityObj = clarityUrlJson.getJSONObject(i)
                val item = ClarityUrl(clarityObj)
                add(item)
            }

            // mDefaultClarity is still 0 here, so the first parsed entry becomes current.
            mCurrentClarityUrl = get(mDefaultClarity)
        }
    }

    class ClarityUrl(clarityObj: JSONObject) : Comparable<ClarityUrl> {
        var mKey: String = ""
        var mTitle: String = ""
        var mUrl: String = ""
        var mRank: Int = 0
        var mWidth : Int = 0
        var mHeight : Int = 0

        /**
         * Missing keys give an empty string for text fields and 0 for numbers, so an entry is
         * never left with null fields.
         */
        init {
            mKey = clarityObj.optString("key")
            mRank = clarityObj.optInt("rank")
            mTitle = clarityObj.optString("title")
            mUrl = clarityObj.optString("url")
            mWidth = clarityObj.optInt("width")
            mHeight = clarityObj.optInt("height")
        }

        /**
         * Compares by rank only: rank 2 against rank 5 gives -1, and two entries with the same
         * rank compare as 0 even if their URLs differ.
         */
        override fun compareTo(other: ClarityUrl): Int {
            return if (mRank == other.mRank) {
                0
            } else {
                if (mRank > other.mRank) {
                    1
                } else {
                    -1
                }
            }
        }
    }

}
