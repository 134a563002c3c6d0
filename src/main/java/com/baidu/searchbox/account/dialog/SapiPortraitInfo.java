package com.baidu.searchbox.account.dialog;

import com.baidu.sapi2.result.GetPopularPortraitsInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One preset portrait of the passport service (its picture, series and number in the series), or
 * a local entry that only shows a drawable (defaultRes).
 */
public class SapiPortraitInfo {
    public String url;
    /** The series the portrait belongs to; the presets are grouped by it. */
    public String series;
    public int num;
    public String category;
    public int defaultRes;

    public static List<SapiPortraitInfo> convertToSapiPortraits(List<GetPopularPortraitsInfoResult.PopularPortraitsInfo> infos) {
        List<SapiPortraitInfo> portraits = new ArrayList<>();
        if (infos == null) {
            return portraits;
        }
        for (GetPopularPortraitsInfoResult.PopularPortraitsInfo info : infos) {
            if (info == null) {
                continue;
            }
            SapiPortraitInfo portrait = new SapiPortraitInfo();
            portrait.url = info.url;
            portrait.series = info.serie;
            portrait.category = info.serie;
            portrait.num = info.num;
            portraits.add(portrait);
        }
        return portraits;
    }
}
