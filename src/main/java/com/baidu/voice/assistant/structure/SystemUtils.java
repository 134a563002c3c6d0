package com.baidu.voice.assistant.structure;

/**
 * structure 层用到的系统版本判断，取自 utils.system.SystemUtils。
 */
public class SystemUtils extends com.baidu.voice.assistant.utils.system.SystemUtils {
}
