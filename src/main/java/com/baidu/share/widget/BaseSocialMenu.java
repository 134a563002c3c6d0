/*
 * Builds a new popup on every showMenu: a vertical column holding the banner, if one is set, above
 * the subclass's panel, which is filled from a lazily loaded item list. showMenu,
 * getCurrentMenuItems and the add and remove helpers all share that list, so edits made while the
 * menu is closed appear on the next show. Every dismissal goes through the popup's dismiss
 * listener. That listener tells the life-cycle listener first and the click listener second.
 * sendAction is the single path to the click listener.
 */
package com.baidu.share.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.share.core.bean.Theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Share menu shown in a popup at the bottom of the anchor's window: an optional banner above the
 * panel that a subclass builds. Clicks and the dismissal reach the OnChildItemClickListener as
 * MenuActionMessages.
 */
public abstract class BaseSocialMenu implements ISocialMenu, View.OnClickListener {

    /**
     * Receives ACTION_ITEM_CLICK (obj: the MenuItemWrapper), ACTION_CANCEL_CLICK,
     * ACTION_BANNER_CLICK and ACTION_MENU_DISMISS.
     */
    public interface OnChildItemClickListener {
        void onClick(View view, MenuActionMessage message);
    }

    public interface OnLifeCycleListener {
        void onShow();

        void onDismiss();
    }

    public Context mContext;
    public Theme mTheme;
    public List<MenuItemWrapper> mMenuItems;
    public OnChildItemClickListener mOnChildItemClickListener;
    public OnLifeCycleListener mOnLifeCycleListener;
    public View mBannerView;
    public PopupWindow mPopupWindow;

    public BaseSocialMenu(Context context, Theme theme) {
        mContext = context;
        mTheme = theme;
    }

    /**
     * The items to show when none were set; null for none.
     */
    public abstract List<MenuItemWrapper> getMenuItems();

    /**
     * Builds the panel over mMenuItems; called on each showMenu.
     */
    public abstract View getSharePanel();

    @Override
    public void showMenu(View anchor) {
        // A second call while the menu is open is ignored, so each opening creates one popup and
        // one onShow.
        if (isShowing()) {
            return;
        }
        // Only a null list is replaced here; an empty list set through updateAllMenuItems stays
        // empty.
        if (mMenuItems == null) {
            mMenuItems = getMenuItems();
        }
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        if (mBannerView != null) {
            // A View can have only one parent, and the banner may still sit in the previous
            // popup's column, so it is detached first; otherwise addView throws
            // IllegalStateException.
            if (mBannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            // Routes banner taps to onClick, which reports ACTION_BANNER_CLICK.
            mBannerView.setOnClickListener(this);
            content.addView(mBannerView);
        }
        content.addView(getSharePanel());
        // The last argument makes the popup focusable, so it takes touches and key presses. The
        // popup is full width, with its height fitted to the content.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Fully transparent background, so only the banner and panel are drawn.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnLifeCycleListener != null) {
                    mOnLifeCycleListener.onDismiss();
                }
                // The view passed is null because a dismissal has no source view.
                sendAction(null, MenuActionMessage.ACTION_MENU_DISMISS);
            }
        });
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom of the window that holds
        // anchor; anchor only identifies that window.
        mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        if (mOnLifeCycleListener != null) {
            mOnLifeCycleListener.onShow();
        }
    }

    /**
     * Without animation the popup closes at once.
     */
    @Override
    public void dismissMenu(boolean isAnimate) {
        if (isShowing()) {
            if (!isAnimate) {
                // Clearing the animation style before dismiss makes the popup vanish without its
                // exit animation.
                mPopupWindow.setAnimationStyle(0);
            }
            mPopupWindow.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Changes to the items show from the next showMenu on.
     */
    @Override
    public void updateAllMenuItems(List<MenuItemWrapper> menuItems) {
        mMenuItems = menuItems;
    }

    @Override
    public void addMenuItem(int index, MenuItemWrapper menuItem) {
        List<MenuItemWrapper> items = getCurrentMenuItems();
        // The index is clamped into 0..size, so out-of-range values insert at an end: with 3
        // items, index 7 appends and -2 prepends.
        items.add(Math.max(0, Math.min(index, items.size())), menuItem);
    }

    @Override
    public void removeMenuItem(MenuItemWrapper menuItem) {
        // Removes the first equal item, if there is one; an absent item changes nothing.
        getCurrentMenuItems().remove(menuItem);
    }

    @Override
    public List<MenuItemWrapper> getCurrentMenuItems() {
        // Loads the same list showMenu would use, and falls back to a new empty ArrayList so
        // callers never receive null.
        if (mMenuItems == null) {
            mMenuItems = getMenuItems();
        }
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<MenuItemWrapper>();
        }
        return mMenuItems;
    }

    @Override
    public void setOnChildItemClickListener(OnChildItemClickListener itemClickListener) {
        mOnChildItemClickListener = itemClickListener;
    }

    @Override
    public void setBanner(View bannerView) {
        mBannerView = bannerView;
    }

    @Override
    public void setOnLifeCycleListener(OnLifeCycleListener lifeCycleListener) {
        mOnLifeCycleListener = lifeCycleListener;
    }

    /**
     * Handles the banner; subclasses add their own views.
     */
    @Override
    public void onClick(View v) {
        // Only the banner is handled here; other views that a subclass registers need the
        // subclass's own override.
        if (v != null && v == mBannerView) {
            sendAction(v, MenuActionMessage.ACTION_BANNER_CLICK);
        }
    }

    private void sendAction(View view, int actionId) {
        // Each call builds a new message that carries only actionId; without a listener the
        // message is not created.
        if (mOnChildItemClickListener != null) {
            MenuActionMessage message = new MenuActionMessage();
            message.actionId = actionId;
            mOnChildItemClickListener.onClick(view, message);
        }
    }
}
