/*
 * Builds ViewPager pages, one per drawable resource id given to the constructor, each an inflated
 * guide layout showing that image. All page views are created up front and kept in mPagerViewList,
 * in array order. instantiateItem and destroyItem only attach and detach these same view objects,
 * and the view itself serves as the page key.
 */
package com.baidu.searchbox.account.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.baidu.searchbox.account.R;

import java.util.ArrayList;

public class LoginPageAdapter extends PagerAdapter {

    public ArrayList<View> mPagerViewList;
    public Context mContext;

    public LoginPageAdapter(Context context, int[] imageRes) {
        mContext = context;
        initPagerViewList(imageRes);
    }

    /**
     * An empty array yields no pages, so getCount returns zero.
     */
    private void initPagerViewList(int[] imageRes) {
        mPagerViewList = new ArrayList<>();
        for (int resId : imageRes) {
            RelativeLayout vegaPage = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.login_guide_item, null);
            ((ImageView) vegaPage.findViewById(R.id.guide_image)).setImageDrawable(mContext.getResources().getDrawable(resId));
            mPagerViewList.add(vegaPage);
        }
    }

    @Override
    public int getCount() {
        return mPagerViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With pages present, the stored view is added to the container and returned as the key
        // that isViewFromObject compares against.
        if (mPagerViewList.size() > 0) {
            container.addView(mPagerViewList.get(position));
            return mPagerViewList.get(position);
        } else {
            return super.instantiateItem(container, position);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Out-of-range positions and a null container are ignored instead of removing the wrong
        // view or failing.
        if (container != null && position >= 0 && position < mPagerViewList.size()) {
            container.removeView(mPagerViewList.get(position));
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself.
        return view == obj;
    }
}
