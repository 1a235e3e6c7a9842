/*
 * Backs a ranked list of hot entries built from a database cursor. setCursor copies each row into
 * a YuliaoHotItem and gives it one of two alternating backgrounds. getView then binds an item to a
 * recycled row through a YuliaoHotViewHolder. The first three ranks show badge images and later
 * ranks show their number as text. Avatar bitmaps are decoded from files the first time a row is
 * shown and kept in a cache keyed by list position; setCursor empties that cache and
 * recycleBitmaps frees it.
 */
package com.cytanix.app.yuliao;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.File;
import java.util.ArrayList;

public final class YuliaoHotAdapter extends BaseAdapter {

	private Context context;
	private CytanixApplication app;
	private ArrayList<YuliaoHotItem> items;
	
	private float textSize;
	private BitmapFactory.Options decodeOptions;
	/**
	 * Keyed by list position, not by item code, so an entry is only valid for the cursor that
	 * produced it.
	 */
	private SparseArray<Bitmap> thumbnailCache;
	
	public YuliaoHotAdapter(Context context) {
		this.context = context;
		this.app = (CytanixApplication) context.getApplicationContext();

		this.items = new ArrayList<YuliaoHotItem>();
		this.textSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		this.decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, halving avatar memory but dropping
		// alpha.
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		this.decodeOptions.inPurgeable = true;
		this.decodeOptions.inInputShareable = true;
		this.thumbnailCache = new SparseArray<Bitmap>();
	}
	
	/**
	 * Recycles every cached bitmap, then empties both the cache and the item list without
	 * notifying the list view.
	 */
	final void recycleBitmaps() {
		if (this.thumbnailCache != null) {
			Bitmap bitmap;
			for (int i = 0; i < thumbnailCache.size(); i++) {
				bitmap = thumbnailCache.valueAt(i);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			this.thumbnailCache.clear();
		}
		
		if (items != null) {
			this.items.clear();
		}
	}
	
	// --------------------------------------------- public methods ---------------------------------------------
	
	public final void setCursor(Cursor cursor) {
		// Rebuilds all items in cursor order; a null or empty cursor leaves an empty list. Cached
		// bitmaps are dropped because positions now map to different rows.
		items.clear();
		thumbnailCache.clear();
		
		if (cursor != null && cursor.moveToFirst()) {
			int index = 0;
			YuliaoHotItem item;
			do {
				item = new YuliaoHotItem(this);
				item.code = cursor.getLong(cursor.getColumnIndex("lCode"));
				item.name = cursor.getString(cursor.getColumnIndex("strName"));
				// An empty name falls back to the code as text, so code 1024 becomes "1024".
				if (TextUtils.isEmpty(item.name)) {
					item.name = item.code + "";
				}
				item.factoryCode = cursor.getString(cursor.getColumnIndex("lFactoryCode"));
				// Even indexes (0, 2, 4…) get the first striped background and odd indexes get the
				// second.
				if (index % 2 == 0) {
					item.backgroundRes = R.drawable.yuxin_item1;
				} else {
					item.backgroundRes = R.drawable.yuxin_item2;
				}
				items.add(item);
				++index;
			} while (cursor.moveToNext());
		}
		
		notifyDataSetChanged();
	}
	
	// -------------------------------------------- BaseAdapter methods --------------------------------------------
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		YuliaoHotViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yuliao_item_hot, null);
			holder = new YuliaoHotViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.imgReyuthumbVarchar);
			holder.tradeNameView = (TextView) convertView.findViewById(R.id.tvReyuTradeName);
			holder.companyNameView = (TextView) convertView.findViewById(R.id.tvReyuCompanyName);
			holder.hotBadgeView = (ImageView) convertView.findViewById(R.id.imgReyuHot);
			holder.hotLevelView = (TextView) convertView.findViewById(R.id.tvReyuHot);
			convertView.setTag(holder);
		} else {
			holder = (YuliaoHotViewHolder) convertView.getTag();
		}
		
		//先默认设置为空、透明，进行重用前重置
		holder.avatarView.setImageResource(R.drawable.ic_head_default);
		holder.hotLevelView.setText("");
		holder.hotBadgeView.setImageDrawable(null);

		YuliaoHotItem item = items.get(position);
		convertView.setBackgroundResource(item.backgroundRes);
		
		// 设置名称
		ExpressionSpanHelper.setTextScaled(holder.tradeNameView, item.name, textSize * 0.96f);
		
		// 设置公司名
		holder.companyNameView.setText(item.factoryCode);
		
		// 设置排名小图标
		if (position == 0) {
			// Positions 0 to 2 get badge images. From position 3 on, the rank is written as text,
			// so position 3 shows "4". The reset above clears whichever of the two a recycled row
			// showed before.
			holder.hotBadgeView.setImageResource(R.drawable.yuchang_bg_hot1);
		} else if (position == 1) {
			holder.hotBadgeView.setImageResource(R.drawable.yuchang_bg_hot2);
		} else if (position == 2) {
			holder.hotBadgeView.setImageResource(R.drawable.yuchang_bg_hot3);
		} else {
			ExpressionSpanHelper.setTextScaled(holder.hotLevelView, String.valueOf(position + 1), textSize * 0.96f);// 设置排名
		}
		
		// A cache hit skips the disk. A missing or undecodable file leaves the default head image
		// set above and caches nothing, so the file is tried again the next time that row binds.
		Bitmap cachedThumbnail = thumbnailCache.get(position);
		if (cachedThumbnail != null) {
			holder.avatarView.setImageBitmap(cachedThumbnail);
		} else {
			String icon = AppStorage.getEntityPath(this.app, item.code, 0);
			File cacheFile = new File(icon);
			if (cacheFile.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(icon, decodeOptions);
				if (bm != null) {
					holder.avatarView.setImageBitmap(bm);
					thumbnailCache.put(position, bm);
				}
			}
		}
		
		return convertView;
	}
}
