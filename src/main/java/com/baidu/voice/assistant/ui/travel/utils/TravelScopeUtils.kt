/*
 * Reports whether the fragment on top of ActivityStack is one of the travel screens or any
 * DuFlutterFragment, so callers can tell whether they are within the travel scope.
 */
package com.baidu.voice.assistant.ui.travel.utils

import com.baidu.voice.assistant.flutter.core.DuFlutterFragment
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.travel.PostcardShareFragment
import com.baidu.voice.assistant.ui.travel.PostcardViewerFragment
import com.baidu.voice.assistant.ui.travel.SuitcaseFragment
import com.baidu.voice.assistant.ui.travel.TimeTravelFragment
import com.baidu.voice.assistant.ui.travel.TravelRankFragment
import com.baidu.voice.assistant.ui.travel.TravelRecordFragment

object TravelScopeUtils {

    fun isInTravelScope(): Boolean {
        // Calls getTopFragment afresh for each test and stops at the first match. A null top
        // fragment fails every is check, so the result is false.
        return ActivityStack.getTopFragment() is TimeTravelFragment ||
                ActivityStack.getTopFragment() is DuFlutterFragment ||
                ActivityStack.getTopFragment() is TravelRankFragment ||
                ActivityStack.getTopFragment() is TravelRecordFragment ||
                ActivityStack.getTopFragment() is SuitcaseFragment ||
                ActivityStack.getTopFragment() is PostcardShareFragment ||
                ActivityStack.getTopFragment() is PostcardViewerFragment

    }
}
