package com.baidu.voice.assistant.hiboard.cards.smartcard.cardenum

/**
 * The constellation card's background and border by sign (the server's constellation_name); no
 * sign (no birthday set) takes DEFAULT.
 */
enum class ConstellationEnum(val constellation: String, val backColor: String, val borderColor: String) {
    CAPRICORN("摩羯座", "#FFEDE7F6", "#FFB39DDB"),
    AQUARIUS("水瓶座", "#FFE1F5FE", "#FF81D4FA"),
    PISCES("双鱼座", "#FFE0F7FA", "#FF80DEEA"),
    ARIES("白羊座", "#FFFFEBEE", "#FFEF9A9A"),
    TAURUS("金牛座", "#FFF1F8E9", "#FFC5E1A5"),
    GEMINI("双子座", "#FFFFF8E1", "#FFFFE082"),
    CANCER("巨蟹座", "#FFE8EAF6", "#FF9FA8DA"),
    LEO("狮子座", "#FFFFF3E0", "#FFFFCC80"),
    VIRGO("处女座", "#FFE8F5E9", "#FFA5D6A7"),
    LIBRA("天秤座", "#FFFCE4EC", "#FFF48FB1"),
    SCORPIO("天蝎座", "#FFEDE7F6", "#FF9575CD"),
    SAGITTARIUS("射手座", "#FFE3F2FD", "#FF90CAF9"),
    DEFAULT("", "#FFFFFFFF", "#FFE3E0FF")
}
