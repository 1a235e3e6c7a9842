/*
 * Fills a list view with Slot items, one row per slot, each showing a picture from local storage
 * and the slot's length as text. The low 16 bits of the slot key choose the picture file. The
 * shared ImageLoader loads it with in-memory caching and draws it with rounded corners. clearCache
 * empties both of the loader's caches and drops the display options.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.struct.a.Slot;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public final class ChinesePackAdapter extends BaseAdapter {
	
	private YutangPackActivity activity;
	
	private ArrayList<Slot> items;
	/**
	 * getInstance returns the shared loader, so clearing its caches also affects every other
	 * screen that uses it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public ChinesePackAdapter(YutangPackActivity activity, ArrayList<Slot> items) {
		this.activity = activity;
		this.items = items;
		// Empty URIs and failed loads both show the default picture, and corners are rounded with
		// a radius of 15.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.iv_yt_default_chinese)
		.showImageOnFail(R.drawable.iv_yt_default_chinese)
		.cacheInMemory()
		.displayer(new RoundedBitmapDisplayer(15))
		.build();	
	}
	
	public final void clearCache() {
		if (imageLoader != null) {
			displayOptions = null;
			imageLoader.clearMemoryCache();
			imageLoader.clearDiscCache();
		}
	}

	@Override
	public final int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A null list or an out-of-range position gives a fresh empty Slot instead of throwing.
		return null == items || position >= items.size() ? new Slot() : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChinesePackViewHolder holder;
		// Inflates a row only when no view is recycled; otherwise it reuses the holder stored in
		// the view's tag.
		if (null == convertView) {
			convertView = View.inflate(activity, R.layout.yutang_pack_chinese_item, null);
			holder = new ChinesePackViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_rod);
			holder.durable = (TextView) convertView.findViewById(R.id.tv_durable);
			convertView.setTag(holder);
		} else {
			holder = (ChinesePackViewHolder) convertView.getTag();
		}
		Slot item = items.get(position);
		
		// The mask keeps the low 16 bits, so key 0x12340005 gives 5, and that number picks the
		// picture path.
		long reality = item.key & 0x000000000000ffffL;
		imageLoader.displayImage("file://" + AppStorage.getChinesePicPath((int)reality), holder.icon, displayOptions);
		// Appending an empty string turns the number into text, so setText treats it as a string
		// and not as a resource id.
		holder.durable.setText(item.length + "");
		return convertView;
	}

	
}
