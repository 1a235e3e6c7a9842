/*
 * Backs the multi-select list. loadCursor turns cursor rows into items, sorts them by pinyin,
 * flags the first row of each letter, alternates row backgrounds and then shows every item. filter
 * and resetFilter rebuild shownItems from allItems. Selection lives in selectedMap keyed by item
 * code, so checks survive filtering and reloads. getView binds the shown rows and caches decoded
 * avatars by code until release recycles them.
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
import java.util.Set;

/**
 * 列表适配器
 */
public final class FaceworkSelectMultiAdapter extends BaseAdapter {
	
	private Context context;
	private AppCore app;

	private ArrayList<FaceworkSelectItem> shownItems; // 当前显示的数据
	private ArrayList<FaceworkSelectItem> allItems; // 所有数据
	/**
	 * A key holding false was checked once and then cleared; isChecked, selectAll and
	 * getCheckedIds count only true values as selected.
	 */
	private HashMap<Long, Boolean> selectedMap; // id对应的选中状态
	
	private float textSize; // 内容文本字体尺寸
	/**
	 * RGB_565 stores two bytes per pixel instead of four, and the purgeable flags let older
	 * platforms drop the pixel memory and decode it again.
	 */
	private BitmapFactory.Options decodeOptions;
	private HashMap<Long, Bitmap> bitmapCache; // 头像位图缓存列表
	
	public FaceworkSelectMultiAdapter(Context context) {
		this.context = context;
		this.app = (AppCore) context.getApplicationContext();
		this.shownItems = new ArrayList<FaceworkSelectItem>();
		this.allItems = new ArrayList<FaceworkSelectItem>();
		this.selectedMap = new HashMap<Long, Boolean>();
		this.textSize = app.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F;
		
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
		MultiViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.select_item_select_multi, null);
			holder = new MultiViewHolder(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.letterView = (TextView) convertView.findViewById(R.id.tv_letterbar);
			holder.selectView = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (MultiViewHolder) convertView.getTag();
		}

		// Rows are recycled, so the default avatar, the unchecked icon and the hidden letter bar
		// are restored before binding; without this a reused row would show the previous item's
		// state.
		holder.avatarView.setImageResource(R.drawable.ic_head_default);
		holder.selectView.setImageResource(R.drawable.btn_check_off);
		holder.letterView.setVisibility(View.GONE);
		
		FaceworkSelectItem item = shownItems.get(position);
		if (item.showLetter) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(item.letter);
		}
		
		convertView.setBackgroundResource(item.background);
		ExpressionSpanHelper.setExpressionText(holder.nameView, item.name, 0.8f, textSize, true);
		// 如果已经被选中
		if (selectedMap.containsKey(item.code) && selectedMap.get(item.code)) {
			// Reached only when the map holds true. The containsKey test runs first because get on
			// a missing key gives null, and unboxing that null would throw.
			holder.selectView.setImageResource(R.drawable.wc_cb_on);
		}
		
		// Each code's avatar is decoded once. If the file is missing or decoding fails, nothing is
		// cached, so the default image stays and the decode is tried again on the next bind.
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
		// Scans for the first shown row whose letter matches and returns -1 when none does;
		// MultiDataLoadHelper passes the result to setSelection.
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
	 * 释放等资源
	 */
	final void release() {
		if (bitmapCache != null) {
			// Recycling frees pixel memory at once, so call release only when the list no longer
			// draws these rows; an ImageView still holding a recycled bitmap cannot draw it.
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
	
	/**
	 * 设置指定id的项目的选中状态
	 */
	final void setChecked(long id, boolean checked) {
		selectedMap.put(id, checked);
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
				// A false return skips the row. In a do-while, continue jumps to the moveToNext
				// condition, so the cursor still advances.
				if (!FaceworkSelectQueries.fillItem(context, mode, cursor, item)) {
					continue;
				}
				
				allItems.add(item);
			} while (cursor.moveToNext());
			
			// Letter flags and backgrounds are assigned after sorting, so they follow pinyin
			// order. For example, letters A, A, B give showLetter true, false, true and
			// backgrounds item2, item1, item2.
			Collections.sort(allItems, new MultiAdapterComparator(this));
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
		resetFilter();
	}
	
	/**
	 * 返回指定id是否已经被选
	 */
	final boolean isChecked(long id) {
		return selectedMap.containsKey(id) ? selectedMap.get(id) : false;
	}
	
	/**
	 * 全选，返回新被选中项的位置
	 */
	final ArrayList<Integer> selectAll() {
		// Only shown rows are affected, and rows already checked are left out. For example, shown
		// ids 5, 7, 9 with 7 checked return positions [0, 2] and mark 5 and 9.
		ArrayList<Integer> positions = new ArrayList<Integer>();
		for (int i = 0; i < shownItems.size(); i++) {
			long id = shownItems.get(i).code;
			// 如果未被选中
			if (!selectedMap.containsKey(id) || !selectedMap.get(id)) {
				positions.add(i);
				selectedMap.put(id, true);
			}
		}
		
		return positions;
	}
	
	final void filter(String pattern) {
		shownItems.clear();
		for (int i = 0; i < allItems.size(); i++) {
			FaceworkSelectItem item = allItems.get(i);
			// This is a case-sensitive substring match on the name that keeps the sorted order;
			// the letter flags set in loadCursor are kept, not recomputed.
			if (item.name.contains(pattern)) {
				shownItems.add(item);
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * 清空当前显示项的选中状态
	 */
	final void clearChecked() {
		// Every choice is unselected, those hidden by the filter too.
		for (Long id : selectedMap.keySet()) {
			// Only values change, not keys, so put during keySet iteration is not a structural
			// change and raises no ConcurrentModificationException.
			selectedMap.put(id, false);
		}
	}
	
	/**
	 * 返回所有已经被选中的主键ID
	 */
	public final long[] getCheckedIds() {
		// Ids come out in HashMap iteration order, not list order, and include checked ids that a
		// filter now hides.
		ArrayList<Long> ids = new ArrayList<Long>();
		Set<Long> keySet = selectedMap.keySet();
		for (long key : keySet) {
			if (selectedMap.get(key)) {
				ids.add(key);
			}
		}
		
		long[] idArray = new long[ids.size()];
		for (int i = 0; i < ids.size(); i++) {
			idArray[i] = ids.get(i);
		}
		
		return idArray;
	}
	
	final void resetFilter() {
		shownItems.clear();
		shownItems.addAll(allItems);
		notifyDataSetChanged();
	}
}
