package com.cytanix.common.widget.image;

import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only instantiated pages, keyed by position, so getWrapper returns null for pages not
 * currently built.
 */
public class BaseEasyImageUrlLayer$EasyPageAdapter extends PagerAdapter {
	final BaseEasyImageUrlLayer layer;

	private Map<Integer, EasyImageLoadingViewWrapper> wrappers;

	public BaseEasyImageUrlLayer$EasyPageAdapter(BaseEasyImageUrlLayer layer) {
		wrappers = new HashMap<Integer, EasyImageLoadingViewWrapper>();
		this.layer = layer;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		EasyImageLoadingViewWrapper wrapper = (EasyImageLoadingViewWrapper) object;
		ImageView imageView = wrapper.imageView;
		if (imageView != null) {
			// The bitmap is taken from the background, not the image drawable, and recycled before
			// the page is removed.
			BitmapDrawable drawable = (BitmapDrawable) imageView.getBackground();
			if (drawable != null && drawable.getBitmap() != null && !drawable.getBitmap().isRecycled())
				drawable.getBitmap().recycle();
			imageView.destroyDrawingCache();
		}
		// Drops the entry so getWrapper stops returning the page.
		wrappers.remove(Integer.valueOf(position));
		((ViewPager) view).removeView(wrapper);
	}

	@Override
	public void finishUpdate(View view) {
	}

	@Override
	public int getCount() {
		return layer.imageUrls.size();
	}

	public final EasyImageLoadingViewWrapper getWrapper(int position) {
		return wrappers.get(Integer.valueOf(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// -2 is POSITION_NONE, so every notifyDataSetChanged destroys and rebuilds all pages and
		// the position keys match the current list.
		return -2;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		String message = (new StringBuilder()).append("instantiateItem, position:").append(position).toString();
		long startTime = System.currentTimeMillis();
		EasyImageLoadingViewWrapper wrapper = layer.createWrapper(layer.getContext());
		wrapper.showImage(null, false);
		// Screen size is passed only when both values are positive.
		if (layer.screenHeight > 0 && layer.screenWidth > 0) {
			wrapper.imageView.setScreenH(layer.screenHeight);
			wrapper.imageView.setScreenW(layer.screenWidth);
		}
		// -2 is WRAP_CONTENT in both directions.
		wrapper.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		wrapper.imageView.setImageViewInnerCallback(layer);

		if (layer.clickListener != null) {
			wrapper.setOnTextClickListener(layer.clickListener);
		}
		((ViewPager) view).addView(wrapper);
		// A page rebuilt at the same position replaces the earlier entry.
		wrappers.put(Integer.valueOf(position), wrapper);
		return wrapper;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The wrapper is both the page view and its key object.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void setPrimaryItem(View view, int position, Object object) {
	}

	@Override
	public void startUpdate(View view) {
	}
}
