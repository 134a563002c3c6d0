/*
 * Maps server weather-type keys to the weather card's gradient start and end colours and its
 * border colour. Every value is a fully opaque #AARRGGBB string, the form Color.parseColor
 * accepts, and each named type has its own three colours.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.cardenum

/**
 * The weather card's gradient and border by weather type (the server's weathertype); any other
 * type takes DEFAULT.
 */
enum class WeatherEnum(val weather: String, val startColor: String, val endColor: String, val borderColor: String) {
    QING("qing", "#FFFFD86F", "#FFFFB25C", "#FFFFE9B8"),
    DUOYUN("duoyun", "#FF8FC9FF", "#FF5FA8F5", "#FFCDE6FF"),
    YINTIAN("yintian", "#FFAEB8C7", "#FF8593A8", "#FFD8DEE6"),
    XIAOYU("xiaoyu", "#FF7FB2E5", "#FF4F86C6", "#FFC4DCF3"),
    DAYU("dayu", "#FF5B86B8", "#FF35588A", "#FFB2C6DD"),
    LEI("lei", "#FF7D6FC9", "#FF4E3F9E", "#FFC9C1EC"),
    XIAOXUE("xiaoxue", "#FFB9E3F5", "#FF8CC8E6", "#FFE3F4FB"),
    DAXUE("daxue", "#FF9DCBE8", "#FF6AA6D1", "#FFD6EAF6"),
    SHACHEN("shachen", "#FFD9BE8C", "#FFB89762", "#FFEFE2C9"),
    WUMAI("wumai", "#FFB7B7B0", "#FF8F8F88", "#FFDDDDD8"),
    DEFAULT("", "#FF8FC9FF", "#FF6150E5", "#FFE3E0FF")
}
