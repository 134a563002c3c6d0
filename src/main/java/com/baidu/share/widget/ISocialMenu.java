/*
 * Declares the operations of a share menu: showing it at an anchor view, dismissing it with or
 * without animation, reading and changing its MenuItemWrapper entries, and attaching a banner,
 * click and lifecycle listeners typed in BaseSocialMenu.
 */
package com.baidu.share.widget;

import android.view.View;

import java.util.List;

/**
 * 分享菜单的接口定义
 */

public interface ISocialMenu {
  void showMenu(View anchor);

  void dismissMenu(boolean isAnimate);

  boolean isShowing();

  void updateAllMenuItems(List<MenuItemWrapper> menuItems);

  void addMenuItem(int index, MenuItemWrapper menuItem);

  void removeMenuItem(MenuItemWrapper menuItem);

  List<MenuItemWrapper> getCurrentMenuItems();

  void setOnChildItemClickListener(BaseSocialMenu.OnChildItemClickListener itemClickListener);

  void setBanner(View bannerView);

  void setOnLifeCycleListener(BaseSocialMenu.OnLifeCycleListener lifeCycleListener);
}
