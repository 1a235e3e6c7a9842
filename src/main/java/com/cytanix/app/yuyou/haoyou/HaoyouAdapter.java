/*
 * Builds the alphabetically grouped friend rows from a cursor and binds them to list rows.
 * loadItems() turns each cursor row into a HaoyouItem with a display name, an index letter, a flag
 * for the first row of each letter group and an alternating background. getView() then draws those
 * items and caches decoded head images by player code. The alphabet bar uses positionOf() to jump
 * to a group, and item clicks use getPlayerCode() to find the player.
 */
package com.cytanix.app.yuyou.haoyou;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class HaoyouAdapter extends BaseAdapter {

	private CytanixActivity activity;
	private float textSize;
	private ArrayList<HaoyouItem> items;
	/**
	 * RGB_565 needs 2 bytes per pixel instead of 4 for ARGB_8888, and the purgeable flags let the
	 * system reclaim the decoded pixel memory.
	 */
	private BitmapFactory.Options bitmapOptions; 
	/**
	 * Each player code maps to its decoded head bitmap, so a head is read from disk once and
	 * reused on later binds.
	 */
	private HashMap<Long, Bitmap> bitmapCache;

	public HaoyouAdapter(CytanixActivity context) {
		this.activity = context;
		// Names are drawn at 96% of the chat content text size.
		textSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
		bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bitmapOptions.inPurgeable = true;
		bitmapOptions.inInputShareable = true;
		bitmapCache = new HashMap<Long, Bitmap>();
		items = new ArrayList<HaoyouItem>();
	}

	/**
	 * Gives the index of the first item whose letter matches, or -1 when no item has it. Loading
	 * sets showLetter on exactly that first row of each group.
	 */
	final int positionOf(String letter) {
		for (int i = 0; i < items.size(); i++) {
			if (letter.equals(items.get(i).letter)) {
				return i;
			}
		}
		return -1;
	}

	final long getPlayerCode(int position) {
		HaoyouItem item = items.get(position);
		return item.playerCode;
	}

	/**
	 * Rebuilds every item from the cursor. A null or empty cursor leaves the list empty, and
	 * observers are notified in either case.
	 */
	public final void loadItems(Cursor cursor) {
		items.clear();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// This holds the letter of the previous added row, so a row starts a new group
				// whenever its letter differs. The grouping is only correct if the cursor is
				// sorted by prefixLetter.
				String prevLetter = null;
				do {
					HaoyouItem item = new HaoyouItem(this);
					item.playerCode = cursor.getLong(cursor.getColumnIndex("lCode"));
					String name = cursor.getString(cursor.getColumnIndex("nickname"));
					// When a row has no nickname, a display name is looked up for the player. If
					// one is found, it is written back as the nickname and loading stops at this
					// row, so that row and all later rows are left out of this pass.
					if (StringHelper.isBlank(name)) {
						String control = FriendDataHelper.getPlayerDisplayName(activity.application, item.playerCode);
						if (!StringHelper.isBlank(control)) {
							FriendDataHelper.setFriendNickname(activity.application, control, item.playerCode);
							break;
						}
					} else {
						// The note takes priority over the nickname, and a blank note falls back
						// to the nickname.
						item.name = cursor.getString(cursor.getColumnIndex("strNote"));// 备注
						if (StringHelper.isBlank(item.name)) {
							item.name = name;
						}
						String prefixLetter = cursor.getString(cursor.getColumnIndex("prefixLetter"));
						// Only the first character of prefixLetter is used, for example "zs" gives
						// "z". A missing or empty value gives "#".
						String letter = TextUtils.isEmpty(prefixLetter) ? "#" : "" + prefixLetter.charAt(0);
						if ("#".equals(letter)) { // 如果无前缀字母, 尝试重新拼音
							// The letter is recomputed from the display name's pinyin initial. If
							// that produces a real letter, the full pinyin prefix is saved for
							// this player and loading stops there, leaving later rows out of this
							// pass.
							String prefixPinyin = DateUtils.getPinyinInitial(item.name);
							letter = "" + prefixPinyin.charAt(0);
							if (!"#".equals(letter)) { // 新的前缀字母写回数据库后停止加载
								ContentResolver resolver = activity.getContentResolver();
								ContentValues values = new ContentValues();
								values.put("prefixLetter", prefixPinyin);
								resolver.update(RecordFriend.CONTENT_URI, values, "lCode=" + item.playerCode, null);
								break;
							}
						}
						item.letter = letter;
						if (prevLetter == null || !prevLetter.equals(item.letter)) {
							prevLetter = item.letter;
							item.showLetter = true;
						}
						// The background depends on how many items were already added, not on the
						// cursor position, so skipped rows do not break the alternation. The first
						// item gets yuxin_item2, the second yuxin_item1, and so on.
						if ((items.size() % 2) == 0) {
							item.background = R.drawable.yuxin_item2;
						} else {
							item.background = R.drawable.yuxin_item1;
						}
						items.add(item);
					}
				} while (cursor.moveToNext());
			}
		}
		// The notification happens even when loading stopped early, so the rows gathered so far
		// are still shown.
		notifyDataSetChanged();
	}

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
		ItemViewHolder holder = null;
		// Row views are inflated once, and their child views are kept in a holder stored as the
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yuyou_item_list, null);
			holder = new ItemViewHolder(this);
			holder.letterView = (TextView) convertView.findViewById(R.id.tv_letterbar);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// A recycled row still carries the previous item's head and letter bar, so both are reset
		// before the new item is bound.
		holder.headView.setImageResource(R.drawable.ic_head_default);// 默认显示头像
		holder.letterView.setVisibility(View.GONE); // 首字母默认不显示

		HaoyouItem item = items.get(position);
		convertView.setBackgroundResource(item.background);

		if (item.showLetter) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(item.letter);
		}

		ExpressionSpanHelper.setTextSizeOnly(holder.nameView, item.name, textSize);

		String headStoragePath = null;
		ImageView imageView = holder.headView;
		long playerCode = item.playerCode;
		// A missing head file or a failed decode caches nothing and leaves the default head, so
		// the disk is checked again on the next bind.
		if (bitmapCache.containsKey(playerCode)) {
			Bitmap bitmap = bitmapCache.get(playerCode);
			imageView.setImageBitmap(bitmap);
		} else {
			headStoragePath = AppStorage.getBasePath(activity.application, playerCode);
			if (new File(headStoragePath).exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(headStoragePath, bitmapOptions);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					bitmapCache.put(playerCode, bitmap);
				}
			}
		}

		return convertView;
	}
	
}
