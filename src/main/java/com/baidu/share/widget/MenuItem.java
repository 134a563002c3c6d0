/*
 * Lists the share and action targets a menu can hold, each tied to a fixed string name, and maps a
 * name back to its constant through a static table built once.
 */
package com.baidu.share.widget;

import java.util.HashMap;

/**
 * 所有 menu item 的定义
 */

public enum MenuItem {
  WXFRIEND("weixin_friend"),
  WXTIMELINE("weixin_timeline"),
  SINAWEIBO("sinaweibo"),
  QQFRIEND("qqfriend"),
  QZONE("qqdenglu"),
  BAIDUHI("baiduhi"),
  BDFRIEND("baidu_friend"),
  OTHER("others"),
  COPYLINK("copylink"),
  FORWARD("ugc_forward"),
  FEEDBACK("feedback"),
  SCREENSHOT("screenshot"),
  VIDEO_RING("video_ring"),
  CUSTOM("custom");

  /**
   * Enum constants are created before other static fields, so this table sees every constant; each
   * name is unique, so no entry overwrites another.
   */
  private static final HashMap<String, MenuItem> menuItemMap = createMenuItemMap();

  private String name;

  private static HashMap<String, MenuItem> createMenuItemMap() {
    HashMap<String, MenuItem> menuItemMap = new HashMap<String, MenuItem>();
    for (MenuItem menuItem : MenuItem.values()) {
      menuItemMap.put(menuItem.getName(), menuItem);
    }
    return menuItemMap;
  }

  MenuItem(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns null for any name no constant uses, including null, since no constant has a null name.
   */
  public static MenuItem getMenuItem(String name) {
    MenuItem menuItem = menuItemMap.get(name);
    if (menuItem != null) {
      return menuItem;
    }
    return null;
  }

  public static boolean containsMenuItem(String name) {
    return menuItemMap.containsKey(name);
  }
}
