package com.cytanix.app.widgets.image.preview.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * The preview's pictures as swipeable pages (one GalleryItem each). The builder fills a page when
 * it is made; a long press on a page tells the long-click listener its position.
 */
public class ImageGalleryView extends ViewPager {

	public interface ItemBuilder {
		void buildItem(int position, GalleryItem item);
	}

	public interface OnItemLongClickListener {
		boolean onItemLongClick(int position);
	}

	final SparseArray items = new SparseArray();
	OnItemLongClickListener longClickListener;

	public ImageGalleryView(Context context) {
		super(context);
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		longClickListener = listener;
	}

	/** Shows count pages, each built by the builder when it is first made. */
	public void setItems(final int count, final ItemBuilder builder) {
		items.clear();
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return count;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				GalleryItem item = new GalleryItem(container.getContext());
				item.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return longClickListener != null && longClickListener.onItemLongClick(position);
					}
				});
				items.put(position, item);
				container.addView(item);
				builder.buildItem(position, item);
				return item;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				items.remove(position);
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}
		});
	}

	/** The page of that position while it exists, else null. */
	public GalleryItem getItem(int position) {
		return (GalleryItem) items.get(position);
	}
}
