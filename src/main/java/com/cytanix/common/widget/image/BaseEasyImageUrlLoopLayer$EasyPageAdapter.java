package com.cytanix.common.widget.image;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * One view serves every virtual position that maps to the same real index.
 */
public class BaseEasyImageUrlLoopLayer$EasyPageAdapter extends PagerAdapter {

    final BaseEasyImageUrlLoopLayer layer;

    public BaseEasyImageUrlLoopLayer$EasyPageAdapter(BaseEasyImageUrlLoopLayer layer) {
        super();
        this.layer = layer;
    }

    public void destroyItem(View view, int realPosition, Object obj) {
        int position = layer.toRealPosition(realPosition);
        int currentItem = layer.getCurrentItem();
        int distance = Math.abs(currentItem - position);
        // 当前页及少量页时的相邻页不移除
        if(distance < 3 && distance > 0 && layer.loadingViews.size() <= 3 || distance == 0) {
            String msg = new StringBuilder().append("destroyItem, return, realPos:").append(realPosition).append(", pos:").append(position).toString();
        } else {
            String msg = new StringBuilder().append("destroyItem, realPos:").append(realPosition).append(", pos:").append(position).toString();
            if(((ViewPager)view).indexOfChild(layer.loadingViews.get(position)) != -1)
                ((ViewPager)view).removeView(layer.loadingViews.get(position));
        }
    }

    public void finishUpdate(View view) {
    }

    /**
     * Integer.MAX_VALUE virtual pages give the loop. Two or fewer pages do not loop.
     */
    public int getCount() {
        int count;
        if(layer.loadingViews.size() > 2)
            count = 0x7fffffff;
        else
            count = layer.loadingViews.size();
        return count;
    }

    public int getItemPosition(Object obj) {
        int position = layer.getCurrentItem();
        String msg = new StringBuilder().append("getItemPosition, pos:").append(position).toString();
        // POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
        return -2;
    }

    public Object instantiateItem(View view, int realPosition) {
        int position = layer.toRealPosition(realPosition);
        String msg = new StringBuilder().append("instantiateItem, realPos:").append(realPosition).append(", pos:").append(position).append(", real size:").append(layer.loadingViews.size()).toString();
        Object obj;
        if(position >= 0 && position < layer.loadingViews.size()) {
            // The view may already be attached for another virtual position, so it is detached and
            // re-added here.
            if(((ViewPager)view).indexOfChild(layer.loadingViews.get(position)) == -1) {
                ((ViewPager)view).addView(layer.loadingViews.get(position));
            } else {
                ((ViewPager)view).removeView(layer.loadingViews.get(position));
                ((ViewPager)view).addView(layer.loadingViews.get(position));
            }
            obj = layer.loadingViews.get(position);
        } else {
            // Positions outside loadingViews produce no page.
            obj = null;
        }

        return obj;
    }

    /**
     * Pages are the views themselves, so identity decides.
     */
    public boolean isViewFromObject(View view, Object obj) {
        boolean flag;
        if(view == obj)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    public Parcelable saveState() {
        return super.saveState();
    }

    public void setPrimaryItem(View view, int position, Object obj) {
    }

    public void startUpdate(View view) {
    }
}
