/*
 * Backs the single-select list. loadCursor turns cursor rows into items, sorts them by pinyin,
 * flags the first row of each letter, alternates row backgrounds and then shows every item. filter
 * and showAll rebuild shownItems from allItems. getView binds those rows with avatars that are
 * decoded once per code and kept until release recycles them.
 */
package com.cytanix.app.facework.select;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class FaceworkSelectSingleAdapter extends BaseAdapter {

	private Context context;
	private AppCore app;

	private ArrayList<FaceworkSelectItem> shownItems;
	private ArrayList<FaceworkSelectItem> allItems;
	private float textSize;
	private BitmapFactory.Options decodeOptions;
	private HashMap<Long, Bitmap> bitmapCache;

	public FaceworkSelectSingleAdapter(Context context) {
		this.context = context;
		this.app = (AppCore) context.getApplicationContext();
		this.shownItems = new ArrayList<FaceworkSelectItem>();
		this.allItems = new ArrayList<FaceworkSelectItem>();
		this.textSize = app.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F;

		// The options decode at two bytes per pixel and mark pixel memory as purgeable on older
		// platforms.
		this.decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;

		this.bitmapCache = new HashMap<Long, Bitmap>();
	}

	@Override
	public final int getCount() {
		return shownItems.size();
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
		SingleViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.select_item_default, null);
			holder = new SingleViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.letterView = (TextView) convertView.findViewById(R.id.tv_letterbar);
			convertView.setTag(holder);
		} else {
			holder = (SingleViewHolder) convertView.getTag();
		}

		// Rows are recycled, so the default avatar and the hidden letter bar are restored before
		// this item's data is bound.
		holder.avatarView.setImageResource(R.drawable.ic_head_default);
		holder.letterView.setVisibility(View.GONE);

		FaceworkSelectItem item = shownItems.get(position);
		if (item.showLetter) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(item.letter);
		}

		convertView.setBackgroundResource(item.background);
		ExpressionSpanHelper.setExpressionText(holder.nameView, item.name, 0.8f, textSize, true);

		// A missing file or a failed decode caches nothing, so the default image stays and the
		// next bind tries again.
		if (bitmapCache.containsKey(item.code)) {
			holder.avatarView.setImageBitmap(bitmapCache.get(item.code));
		} else {
			String path = AppStorage.getBasePath(app, item.code);
			if (new File(path).exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
				if (bitmap != null) {
					holder.avatarView.setImageBitmap(bitmap);
					bitmapCache.put(item.code, bitmap);
				}
			}
		}

		return convertView;
	}

	/**
	 * 返回对应首字母在集合中的索引值
	 */
	final int indexOfLetter(String letter) {
		// Returns the first shown position with that letter, or -1 if no row has it.
		int index = -1;
		for (int i = 0; i < shownItems.size(); i++) {
			FaceworkSelectItem item = shownItems.get(i);
			if (letter.equals(item.letter)) {
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * 获取对应指定位置的id
	 */
	final long getIdAt(int position) {
		return shownItems.get(position).code;
	}

	/**
	 * Returns the live shownItems list itself, so callers see later filter and reload changes, and
	 * any edit they make changes what the adapter shows.
	 */
	public final ArrayList<FaceworkSelectItem> getItems() {
		return shownItems;
	}

	/**
	 * 从游标加载数据，按首字母排序并设置背景
	 */
	final void loadCursor(Cursor cursor, int mode) {
		// On a null or empty cursor, both allItems and shownItems are emptied.
		allItems.clear();

		if (cursor != null && cursor.moveToFirst()) {
			String lastLetter = null;
			do {
				FaceworkSelectItem item = new FaceworkSelectItem();
				// Rows that fillItem rejects are dropped.
				if (FaceworkSelectQueries.fillItem(context, mode, cursor, item)) {
					allItems.add(item);
				}
			} while (cursor.moveToNext());

			// Flags and backgrounds follow the sorted order. For example, letters A, A, B give
			// showLetter true, false, true and backgrounds item2, item1, item2.
			Collections.sort(allItems, new SingleAdapterComparator(this));
			int i = 0;
			for (FaceworkSelectItem item : allItems) {
				if (lastLetter == null || !lastLetter.equals(item.letter)) {
					lastLetter = item.letter;
					item.showLetter = true;
				}

				if (i % 2 == 0) {
					item.background = R.drawable.yuxin_item2;
				} else {
					item.background = R.drawable.yuxin_item1;
				}

				i++;
			}
		}

		shownItems.clear();
		shownItems.addAll(allItems);
		notifyDataSetChanged();
	}

	final String getNameAt(int position) {
		return shownItems.get(position).name;
	}

	/**
	 * 释放等资源
	 */
	final void release() {
		if (bitmapCache != null) {
			// Recycled bitmaps can no longer be drawn, so call this only after the list stops
			// showing these rows.
			for (long key : bitmapCache.keySet()) {
				Bitmap bitmap = bitmapCache.get(key);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}

			bitmapCache.clear();
		}

		if (allItems != null) {
			allItems.clear();
		}

		if (shownItems != null) {
			shownItems.clear();
		}

		decodeOptions = null;
	}

	final void filter(String pattern) {
		shownItems.clear();
		for (int i = 0; i < allItems.size(); i++) {
			FaceworkSelectItem item = allItems.get(i);
			// This is a case-sensitive substring match on the name, and it keeps pinyin order.
			if (item.name.contains(pattern)) {
				shownItems.add(item);
			}
		}

		notifyDataSetChanged();
	}

	final void showAll() {
		shownItems.clear();
		shownItems.addAll(allItems);
		notifyDataSetChanged();
	}
}
