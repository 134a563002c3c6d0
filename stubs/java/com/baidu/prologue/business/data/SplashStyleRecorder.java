/*
 * Stand-in for the splash-ad SDK's style store. Styles come with ads from the ad service, which is
 * not reached, so none is recorded and each element keeps its default style: a JSON object with a
 * "gravity" bit mask (0x01 top, 0x02 bottom, 0x04 left, 0x08 right, 0x10 horizontal centre, 0x20
 * vertical centre) and "margins" in dp (left, top, right, bottom).
 */
package com.baidu.prologue.business.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SplashStyleRecorder {
    public enum SplashElements {
        /** The logo strip at the bottom. */
        LOGO(0x12, 0, 0, 0, 0),
        /** The skip button in the top right corner. */
        SKIP_BUTTON(0x09, 0, 30, 15, 0),
        /** The "ad" label in the bottom left corner. */
        LABEL(0x06, 15, 0, 0, 15);

        final int gravity;
        final int[] margins;

        SplashElements(int gravity, int left, int top, int right, int bottom) {
            this.gravity = gravity;
            this.margins = new int[]{left, top, right, bottom};
        }
    }

    private SplashStyleRecorder() {
    }

    /** The style recorded for the element; there is none without an ad. */
    public static JSONObject getStyle(SplashElements element, boolean precedenceFullScreen) {
        return null;
    }

    public static JSONObject getDefaultStyle(SplashElements element, boolean precedenceFullScreen) {
        JSONObject style = new JSONObject();
        try {
            style.put("gravity", element.gravity);
            JSONArray margins = new JSONArray();
            for (int margin : element.margins) {
                margins.put(margin);
            }
            style.put("margins", margins);
        } catch (JSONException e) {
            return null;
        }
        return style;
    }

    public static int getGravity(JSONObject style) {
        return style.optInt("gravity", 0);
    }

    /** The four margins, or null when the style has no four of them. */
    public static int[] getMargins(JSONObject style) {
        JSONArray array = style.optJSONArray("margins");
        if (array == null || array.length() != 4) {
            return null;
        }
        int[] margins = new int[4];
        for (int i = 0; i < 4; i++) {
            margins[i] = array.optInt(i);
        }
        return margins;
    }
}
