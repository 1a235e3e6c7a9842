/*
 * Supplies a ViewPager with one page per entry of the layer's loadingViews list. instantiateItem
 * adds the entry at that position to the pager and returns the same view as the page key. That
 * lets isViewFromObject compare by identity and lets destroyItem remove the key directly. No pager
 * state is saved or restored.
 */
package com.cytanix.common.widget.image;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class ImagePagerAdapter extends PagerAdapter {

    private final EasyImageLayer layer;

    ImagePagerAdapter(EasyImageLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public final void finishUpdate(View view) {
    }

    @Override
    public final int getCount() {
        return layer.loadingViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
        // so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) layer.loadingViews.get(position));

        return layer.loadingViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void setPrimaryItem(View container, int position, Object object) {
    }

    @Override
    public final void startUpdate(View view) {
    }
}
