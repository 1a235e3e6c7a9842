/*
 * Builds an alphabetic friend list for picking a name card. A reload queries friend rows from a
 * content provider, sorted by prefix letter, and adds a header row before the first contact of
 * each letter. onBeforeReload sets up the query, the maps and the cache, so it must run before
 * onLoadStateChanged and getPageSize, which use them. Header rows carry itemType "1" and contacts
 * carry "0"; getItemViewType turns these into the two view types that getView inflates. A snapshot
 * in allContacts lets filterByKeyword narrow the shown list in place and lets resetList restore
 * it, while bitmapCache shares decoded avatars until recycleBitmaps frees them.
 */
package com.cytanix.util.chat.card;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.HashEasyMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContactSelectAdapter extends SimpleEasyAdapter {

	private final String tag = "ChatNameCardSelectContactAdapter"; 
	private Uri contentUri;
	private String[] projection;
	/**
	 * Maps each header letter to the position of its header row; it is filled during loading and
	 * read by findLetterIndex.
	 */
	private Map<String, Integer> letterIndexMap;
	/**
	 * Copy of every loaded row, taken in onDataLoaded and used by resetList to undo filtering.
	 */
	private List<AbstractEasyMap> allContacts;

	/**
	 * Avatar bitmaps keyed by lCode; the weak references let unused bitmaps be collected, so any
	 * entry may turn out empty.
	 */
	private Map<String, WeakReference<Bitmap>> bitmapCache;
	
	// projection中各列的位置，查询列顺序变化时须同步修改
	protected int lCodeIndex;
	protected int nicknameIndex;
	protected int prefixIndex;
	protected String selection;
	protected String sortOrder;

	public ContactSelectAdapter(Context context, ChatParams params) {
		super(context, params);
	}

	/** 通过首字母索引定位列表位置 */
	public final int findLetterIndex(String letter) {
		// Returns -1 when no contact starts with that letter; otherwise returns the position of
		// the letter's header row.
		return letterIndexMap.get(letter) == null ? -1 : letterIndexMap
				.get(letter);
	}

	/** 读取指定位置某列的值 */
	@Override
	public final String getItemValue(int position, String key) {
		return getData().getItemValue(position, key);
	}

	@Override
	protected final void onDataLoaded(int threadId) {
		// Clearing first keeps the snapshot equal to the fresh load instead of piling up rows
		// across reloads.
		allContacts.clear();
		allContacts.addAll(getData().getItems());
	}

	@Override
	protected final void onLoadStateChanged(ThreadState state) {
		long time = System.currentTimeMillis();
		Cursor cursor = null;
		try {
			// Sorting by prefixLetter keeps contacts of one letter together, which the header
			// logic below depends on.
			cursor = context.getContentResolver().query(contentUri, projection, selection, null, sortOrder);
			if (cursor != null && cursor.moveToFirst()) {
				// index counts the rows added so far, headers included, so it gives the header
				// position stored in letterIndexMap.
				int index = 0;
				do {
					// Lets a stopped load end early; rows already added stay pending.
					if (state.isStopped()) {
						break;
					}
					HashEasyMap map = new HashEasyMap();
					for (int i = 0; i < projection.length; i++) {
						// Every column is stored as a string under its column name, so later reads
						// use the projection names as keys.
						map.putValue(projection[i], cursor.getString(i));
					}

					// 方便获取首字母，且避免空指针异常
					String prefixLetter = cursor.getString(prefixIndex);
					if (prefixLetter == null) {
						prefixLetter = "#";
					}
					// Only the first character names the group; for example, prefix "ab" gives
					// header "a".
					String curLetter = String.valueOf(prefixLetter.charAt(0));
					// For the first contact of a new letter, record the header position, add the
					// header, then advance index. For example, contacts A1, A2 and B1 give header
					// A at 0, A1 at 1, A2 at 2, header B at 3 and B1 at 4.
					if (letterIndexMap.get(curLetter) == null) {
						String message = "loading, prefix letter:" + curLetter + ", index:" + index;
						letterIndexMap.put(curLetter, index);
						HashEasyMap letterMap = new HashEasyMap();
						letterMap.putValue("letter", curLetter);
						letterMap.putValue("itemType", "1");
						getData().addPending(letterMap);
						index++;
					}
					// Contact rows carry itemType "0" and their group letter, and every row starts
					// with "checked" set to false.
					map.putValue("itemType", "0");
					map.putValue("letter", curLetter);
					// 添加默认属性
					map.putValue("checked", false);
					getData().addPending(map);
					index++;
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String error = "loading error:" + e;
			String detail = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		time = System.currentTimeMillis() - time;
		String message = "loading, end, cost time:" + time / 1000 + "s, count:" + getPageSize();
	}
	
	public final void filterByKeyword(String keyword) {
		// Both size and i step back on each removal, so the loop rechecks the index that now holds
		// the next row.
		int size = getData().getItems().size();
		for (int i = 0; i < size; i++) {
			String name = getData().getItemValue(i, "nickname");
			String nameNote = getData().getItemValue(i, "strNote");
			// A row is kept if its nickname, note or prefix letter contains the keyword;
			// String.contains is case-sensitive.
			if ((name == null || !name.contains(keyword))
					&& (nameNote == null || !nameNote.contains(keyword))) {
				String prefix = getData().getItemValue(i, "prefixLetter");
				if (prefix == null || !prefix.contains(keyword)) {
					// Removal works on the live item list; resetList brings it back from
					// allContacts.
					getData().getItems().remove(i);
					size--;
					i--;
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	protected final void onBeforeReload() {
		// A new cache, letter map and snapshot on each reload keep positions from an earlier load
		// from carrying over.
		bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
		contentUri = Friends.RecordFriend.CONTENT_URI;
		projection = new String[] {
				BaseColumns._ID,
				"nickname",
				"lCode", 
				"prefixLetter", 
				"strNote" };
		letterIndexMap = new HashMap<String, Integer>();
		allContacts = new ArrayList<AbstractEasyMap>();
		sortOrder = "prefixLetter asc ";
		// Index 4, strNote, has no field of its own and is used directly in getView.
		prefixIndex = 3;
		lCodeIndex = 2;
		nicknameIndex = 1;
		// Leaves out rows whose nickname is empty or null, whose lCode is 0 or 10000, or whose
		// sTempFriend_1 or sFloat_1 is nonzero.
		selection = "nickname != '' and nickname is not null and sTempFriend_1=0 and lCode!=0 and sFloat_1=0 and lCode!=10000";
	}

	@Override
	protected final void onDataRefreshed() {
		// DO NOTHING
	}

	@Override
	protected final int getPageSize() {
		// Counts the rows with a count(1) query under the same selection; returns 0 if the query
		// fails or returns no row.
		int count = 0;
		Cursor cursor = null;
		try {
			String[] countColumns = { "count(1)" };
			cursor = context.getContentResolver().query(contentUri, countColumns, selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			String error = "loadCount error:" + e;
			String detail = "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		String message = "loadCount, count:" + count;
		return count;
	}

	/** 获取头像路径 */
	public final String getAvatarPath(int position) {
		// Builds the same path getView decodes: the head directory from getHeadPath(0), then the
		// row's lCode as the file name.
		return ((AppCore) context.getApplicationContext()).getHeadPath(0)
				+ File.separator + getItemValue(position, "lCode");
	}
	
	/** 还原列表 */
	public final void resetList() {
		// Restores the snapshot taken at load, undoing filterByKeyword.
		getData().getItems().clear();
		getData().getItems().addAll(allContacts);
		notifyDataSetChanged();
	}
	
	/** 资源回收 */
	public final void recycleBitmaps() {
		// The cache is null until the first reload, and then nothing happens here.
		if (bitmapCache != null) {
			for (String key : bitmapCache.keySet()) {
				// Skips bitmaps that were already collected or recycled, then empties the map so
				// getView decodes avatars afresh.
				if (bitmapCache.get(key) != null 
						&& bitmapCache.get(key).get() != null 
						&& !bitmapCache.get(key).get().isRecycled()) {
					bitmapCache.get(key).get().recycle();
				}
			}
			bitmapCache.clear();
		}
	}
	
	@Override
	public final int getItemViewType(int position) {
		// Parses the stored itemType, 1 for headers and 0 for contacts; Android requires the value
		// to lie between 0 and getViewTypeCount() minus 1.
		return Integer.parseInt(getItemValue(position, "itemType"));
	}

	@Override
	public final int getViewTypeCount() {
		// With two types, a recycled view is only handed back for rows of the same type, so the
		// getTag casts in getView hold.
		return 2;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// 若是字母
		if (getItemViewType(position) == 1) {
			LetterViewHolder holder = null;
			// A view is inflated only when none is recycled, and its tag holds the holder so
			// findViewById is not repeated.
			if (convertView == null) {
				holder = new LetterViewHolder(this);
				convertView = View.inflate(context, LayoutIds2.F, null);
				holder.letterView = (TextView) convertView.findViewById(ViewIds.dR);
				convertView.setTag(holder);
			} else {
				holder = (LetterViewHolder) convertView.getTag();
			}
			holder.letterView.setText(getItemValue(position, "letter"));
		// 若是列表项
		} else {
			ContactViewHolder holder = null;
			if (convertView == null) {
				holder = new ContactViewHolder(this);
				convertView = View.inflate(context, LayoutIds2.am, null);
				holder.avatar = (ImageView) convertView.findViewById(ViewIds.cy);
				holder.nameView = (TextView) convertView.findViewById(ViewIds.dV);
				holder.noteView = (TextView) convertView.findViewById(ViewIds.ee);
				holder.letterView = (TextView) convertView.findViewById(ViewIds.dU);
				holder.letterView.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			
			// Backgrounds alternate by position parity, and header rows count toward that parity.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(DrawableRes.cJ);
			} else {
				convertView.setBackgroundResource(DrawableRes.cI);
			}
			
			// The default image is set first because a recycled view may still show another
			// contact's avatar.
			holder.avatar.setImageResource(DrawableRes.aR);
			String lCode = getItemValue(position, projection[lCodeIndex]);
			String nickname = getItemValue(position, projection[nicknameIndex]);
			// 备注名优先显示
			if (getItemValue(position, projection[4]) != null
					&& !getItemValue(position, projection[4]).equals("")) {
				nickname = getItemValue(position, projection[4]);
			}
			// Falls back to lCode when neither the note nor the nickname has text.
			nickname = TextUtils.isEmpty(nickname) ? lCode : nickname;
			float size = context.getResources().getDimension(DimenRes.p);
			ExpressionSpanHelper.setExpressionText(holder.nameView, nickname, 0.8f, size * 0.96f, true);
			boolean flag = false;
			// Uses the cached bitmap only if the weak reference still holds an unrecycled bitmap;
			// otherwise it decodes the file and caches the result.
			if (bitmapCache.get(lCode) != null && bitmapCache.get(lCode).get() != null && !bitmapCache.get(lCode).get().isRecycled()) {
				holder.avatar.setImageBitmap(bitmapCache.get(lCode).get());
				flag = true;
			} else {
				Bitmap bitmap = BitmapUtils.decodeFile(((AppCore) context.getApplicationContext()).getHeadPath(0) + File.separator + lCode);
				if (bitmap != null) {
					bitmapCache.put(lCode, new WeakReference<Bitmap>(bitmap));
					holder.avatar.setImageBitmap(bitmapCache.get(lCode).get());
					flag = true;
				}
			}
			// No cached or decodable avatar, so the default image stays.
			if (!flag) {
				holder.avatar.setImageResource(DrawableRes.aR);
			}
		}
		return convertView;
	}

}
