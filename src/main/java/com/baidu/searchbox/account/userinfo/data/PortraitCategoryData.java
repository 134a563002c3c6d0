/*
 * Groups default portrait items under a category name, keeping its own list instance that setItems
 * refills instead of replacing.
 */
package com.baidu.searchbox.account.userinfo.data;

import com.baidu.searchbox.account.manager.PortraitDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认头像分类data
 */
public class PortraitCategoryData {
    /** 分类 */
    public String mCategory;
    /** 头像数据列表 */
    public List<PortraitDataManager.HeadPortraitData> mItems;

    /**
     * Starts with an empty list, so getItems is non-null unless the public field is reassigned.
     */
    public PortraitCategoryData() {
        mItems = new ArrayList<PortraitDataManager.HeadPortraitData>();
    }

    /**
     * 获取当前是那个分类
     *
     * @return
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * 设置当前分类
     *
     * @param category String
     */
    public void setCategory(String category) {
        this.mCategory = category;
    }

    /**
     * 获取当前分类中的数据
     *
     * @return List
     */
    public List<PortraitDataManager.HeadPortraitData> getItems() {
        // Returns the internal list itself, so a caller's edits change this object's items.
        return mItems;
    }

    /**
     * 设置分类中的头像数据，为null时忽略。
     *
     * @param items
     */
    public void setItems(List<PortraitDataManager.HeadPortraitData> items) {
        // A null argument leaves the current items untouched, while an empty list clears them.
        if (items == null) {
            return;
        }
        // Copies into the existing list instead of keeping the caller's reference, so later adds
        // or removes on the argument do not reach this object.
        mItems.clear();
        mItems.addAll(items);
    }
}
