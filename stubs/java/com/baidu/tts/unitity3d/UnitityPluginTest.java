/*
 * Stand-in for the synthesis SDK's Unity test harness: only its animation kinds are used. Each kind's
 * type is the name the Unity scene knows the animation by; com.unity3d.player.MyPlugin maps the
 * name back when the player reports it.
 */
package com.baidu.tts.unitity3d;

public final class UnitityPluginTest {
    private UnitityPluginTest() {
    }

    public enum AnimatorTypeEnum {
        AT_HOMEPAGE_TO_PHOTO("首页到相册"),
        AT_PHOTO_TO_HOMEPAGE("相册到首页"),
        AT_CHAT_TO_RANK("聊天到排行榜"),
        AT_RANK_TO_CHAT("排行榜到聊天"),
        AT_HOMEPAGE_TO_ACHIEVEMENT("首页到成就"),
        AT_ACHIEVEMENT_TO_HOMEPAGE("成就到首页"),
        AT_OPEN_TIME_TRAVEL("打开时光旅行云雾动画"),
        AT_CLOSE_TIME_TRAVEL("关闭时光旅行云雾动画"),
        AT_ENTER_READY_TRAVEL("进入准备旅行动画"),
        AT_XIAOXIAO_APPEAR("晓晓出场动画"),
        AT_ENTER_READY_TRAVEL_EMIT("准备旅行开始发射动画"),
        AT_TRAVEL_TO_CHATE("旅行舱到聊天动画"),
        AT_CHATE_TO_TRAVEL("聊天到旅行舱动画"),
        AT_TRAVEL_TO_PHOTO("旅行舱到相册动画"),
        AT_PHOTO_TOTRAVEL("相册到旅行舱动画"),
        AT_TRAVEL_TO_ACHIEVEMENT("旅行舱到成就动画"),
        AT_ACHIEVEMENT_TO_TRAVEL("成就到旅行舱动画"),
        AT_BAOBAO_SHOW("宝宝出场动画"),
        AT_TRAVEL_TO_RANK("旅行舱到排行榜动画"),
        AT_RANK_TO_TRAVEL("排行榜到旅行舱动画"),
        AT_CHATE_TO_ACHIEVEMENT("聊天到成就动画"),
        AT_ACHIEVEMENT_TO_CHATE("成就到聊天动画"),
        AT_CHATE_TO_PHOTO("聊天到相册动画"),
        AT_PHOTO_TO_CHATE("相册到聊天动画"),
        AT_TRAVEL_TO_ENTER("旅行后获得进入动画"),
        AT_TRAVEL_TO_BAOAO("旅行后获得宝宝跳跃动画"),
        AT_TRAVEL_TO_EXIT("旅行后获得退出动画");

        private final String mType;

        AnimatorTypeEnum(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    public enum AnimatorStateEnum {
        AS_PLAY("play"),
        AS_PAUSE("pause");

        private final String mType;

        AnimatorStateEnum(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
