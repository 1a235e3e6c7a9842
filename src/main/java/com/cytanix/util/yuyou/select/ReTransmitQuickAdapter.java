/*
 * Adapter for the quick retransmit list of recent chat sessions, which are read once from the chat
 * items provider during construction. loadChats builds a where clause over sSession values and
 * turns each row into a ChatItem. It skips codes the fragment reports as not selectable and rows
 * whose resolved name is blank. Type 1 rows use the sender code and a friend display name; every
 * other type uses the owner code with a group name and icon. getView shows the default icon,
 * replaces it with a bitmap when the avatar loader returns one, and adds a badge for type 28 rows.
 */
package com.cytanix.util.yuyou.select;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/** 快捷转发适配器  */
public final class ReTransmitQuickAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	final ReTransmitQuickFragment fragment;
	/**
	 * Rows in cursor order after filtering; list positions index into it directly.
	 */
	ArrayList<ChatItem> items;
	YuyouViewLoader avatarLoader;
	private float textScale;
	/**
	 * Created on first need in getView and then shared by every badge row.
	 */
	private Drawable tagDrawable;
	
	public ReTransmitQuickAdapter(ReTransmitQuickFragment fragment) {
		this.fragment = fragment;
		inflater = (LayoutInflater) fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList<ChatItem>();
		// loadChats does not use avatarLoader, so running it before the loader exists is harmless.
		loadChats();
		avatarLoader = new YuyouViewLoader(fragment.activity.application);
		textScale = fragment.activity.getResources().getDimension(DimenRes.listItemTextSize) * 0.96f;
	}

	/**
	 * Runs the provider query on the calling thread and appends to items without clearing it
	 * first.
	 */
	private void loadChats() {
		StringBuffer select = new StringBuffer();
		final String OR = " or ";
		final String SESSION = "sSession=";
		// Session 1 rows count only when mode is not 4 and lMessageCode is not 0, and the
		// parentheses bind both of those conditions to session 1. Sessions 2, 3, 9, 10, 13, 14,
		// 17, 18, 19, 20, 21, 26 and 27 count with no further condition.
		select.append(" ( ")
		.append(SESSION).append(1)
		.append(" and mode <>  4")
		.append(" and lMessageCode <>  0")
		.append(" ) ")
		.append(OR).append(SESSION).append(2)
		.append(OR).append(SESSION).append(3)
		.append(OR).append(SESSION).append(19)
		.append(OR).append(SESSION).append(9)
		.append(OR).append(SESSION).append(10)
		.append(OR).append(SESSION).append(13)
		.append(OR).append(SESSION).append(18)
		.append(OR).append(SESSION).append(14)
		.append(OR).append(SESSION).append(17)
		.append(OR).append(SESSION).append(20)
		.append(OR).append(SESSION).append(21)
		.append(OR).append(SESSION).append(26)
		.append(OR).append(SESSION).append(27);
		String where = select.toString();
		// The cursor reads below rely on this order: 0 session, 1 sender, 2 owner, 3 mode, 4
		// entityCode, 5 tagBoss.
		String[] columns = new String[] {"sSession", "lSenderCode", "lOwnerCode", "mode", "entityCode", "tagBoss"};
		Uri uri = Chat.YuxinItem.CONTENT_URI;
		Cursor cursor = null;
		try {
		    cursor = fragment.activity.application.getContentResolver().query(uri, columns, where, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ChatItem item = new ChatItem(this);
					item.type = cursor.getInt(0);
					// Type 1 takes its code from the sender column, 1; every other type takes it
					// from the owner column, 2.
					if (item.type == 1) {
						// 单聊
						item.code = cursor.getLong(1);
						// Inside a do-while, continue jumps to the moveToNext condition, so the
						// row is skipped without ending the loop.
						if (!fragment.isSelectable(item.code)) {
							continue;
						}
						item.name = FriendDataHelper.getPlayerDisplayName(fragment.activity.application, item.code);
						item.iconRes = DrawableRes.defaultAvatar;
						// mode, entityCode and tag are filled only for type 1 rows; group items
						// keep the default of 0.
						item.mode = cursor.getInt(3);
						item.entityCode = cursor.getLong(4);
						item.tag = cursor.getInt(5);
					} else {
						// 群
						item.code = cursor.getLong(2);
						if (!fragment.isSelectable(item.code)) {
							continue;
						}
						item.name = QuanGroupDao.getGroupName(fragment.activity.application, item.code);
						item.iconRes = QuanGroupDao.getGroupDefaultId(fragment.activity.application, item.code);
					}
					// Rows whose name lookup comes back blank are dropped.
					if (!StringHelper.isBlank(item.name)) {
						items.add(item);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Any query or read error ends loading; rows added before it remain, and the finally
			// block still closes the cursor.
			String message = "loadData error:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/** 释放头像缓存并清空列表 */
	static void releaseAll(ReTransmitQuickAdapter adapter) {
		// Both clears happen in place, and the adapter does not notify its list view here.
		adapter.avatarLoader.release();
		adapter.items.clear();
	}
	
	public ChatItem getEntry(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the friend or group code, not the position.
		return items.get(position).code;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuickViewHolder holder;
		View view;
		// A recycled row already carries the QuickViewHolder set in the else branch below.
		if (convertView != null) {
			view = convertView;
			holder = (QuickViewHolder) view.getTag();
		} else {
			view = inflater.inflate(LayoutIds2.quickSelectItem, parent, false);
			holder = new QuickViewHolder(this);
			holder.avatar = (ImageView) view.findViewById(ViewIds.avatar);
			holder.nameView = (TextView) view.findViewById(ViewIds.name);
			holder.badge = (ImageView) view.findViewById(ViewIds.tag);
			view.setTag(holder);
		}
		// The badge is hidden first so that a recycled type 28 row does not leave it showing on
		// another row.
		holder.badge.setVisibility(View.GONE);
		ChatItem item = items.get(position);
		// The default icon is set before the bitmap check, so a row with no bitmap never shows a
		// recycled avatar.
		holder.avatar.setImageResource(item.iconRes);
		if (position % 2 == 0) {
			view.setBackgroundResource(DrawableRes.listItemBgEven);
		} else {
			view.setBackgroundResource(DrawableRes.listItemBgOdd);
		}
		ExpressionSpanHelper.setExpressionText(holder.nameView, item.name, 0.6f, textScale, true);
		Bitmap bitmap = avatarLoader.getBitmap(item.code);
		if (bitmap != null) {
			holder.avatar.setImageBitmap(bitmap);
		}
		if (item.type == 28) {
			// The tag drawable is fetched once and reused for every later badge.
			if (tagDrawable == null) {
				tagDrawable = avatarLoader.getCachedDrawable(DrawableRes.sessionTag);
			}
			holder.badge.setImageDrawable(tagDrawable);
			holder.badge.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
