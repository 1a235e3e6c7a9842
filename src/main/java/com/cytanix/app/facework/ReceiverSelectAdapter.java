/*
 * Lists the members of one chat room as checkable rows and reports which member codes are checked.
 * onBeforeReload reads the room code from the SelectionParams owner and sets the query fields.
 * onLoadStateChanged then reads every matching row into pending maps with a first-letter tag, a
 * row color and an unchecked flag, and getPageSize counts the same rows. Tapping a row flips its
 * checked flag through isItemEnabled. getView draws each row with its checkbox state, name and
 * avatar, and getCheckedCodes turns the checked rows into member codes.
 */
package com.cytanix.app.facework;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.HashEasyMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.chat.params.ChatConstants;
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReceiverSelectAdapter extends SimpleEasyAdapter {

	/**
	 * Index into projection of the column whose value keys letterPositions and supplies each row's
	 * first letter; onBeforeReload sets it to 3, the bRole column.
	 */
	protected int letterIndex;
	protected int nameIndex;
	protected int codeIndex;
	protected Uri uri;
	protected String[] projection;
	protected String selection;
	protected String sortOrder;
	
	/**
	 * Maps each distinct non-null letter value to the zero-based position of the first row
	 * carrying it, so rows with A, A, B give A to 0 and B to 2.
	 */
	protected Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	protected List<AbstractEasyMap> items = new ArrayList<AbstractEasyMap>();
	/**
	 * One color per loaded row, in the same order as the rows queued on the data.
	 */
	protected ArrayList<Integer> colors = new ArrayList<Integer>();
	
	public ReceiverSelectAdapter(Context context, SelectionParams data) {
		super(context, null, data);
	}
	
	/**
	 * Returns -1 for a letter value never seen while loading, otherwise the position of the first
	 * row with exactly that value.
	 */
	public final int positionOf(String key) {
		return letterPositions.get(key) == null ? -1 : letterPositions.get(key);
	}
	
	@Override
	public final String getItemValue(int position, String key) {
		return getData().getItemValue(position, key);
	}

	@Override
	protected final void onDataLoaded(int position) {
		// Clearing first keeps items a copy of the data's current list instead of growing across
		// loads.
		items.clear();
		items.addAll(getData().getItems());
	}

	/**
	 * Runs the member query and queues one map per row through addPending; letterPositions and
	 * colors are cleared first so they describe only the new rows.
	 */
	@Override
	protected final void onLoadStateChanged(ThreadState threadState) {
		long startTime = System.currentTimeMillis();
		int count = 0;
		letterPositions.clear();
		colors.clear();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, null, sortOrder);
			if (null != cursor && cursor.moveToFirst()) {
				String data_letter = null;
				int color = ChatConstants.COLOR_ARRAY[0];
				int current_index = 0;
				do {
					// Stopping early keeps the rows queued so far, and colors and letterPositions
					// then cover only those rows.
					if (threadState.isStopped()) {
						break;
					}
					count++;
					HashEasyMap map = new HashEasyMap();
					// Values are stored under their projection column names, which is how getCode
					// and getCheckedCodes later find the code and name.
					for (int i = 0; i < this.projection.length; i++) {
						map.putValue(projection[i], cursor.getString(i));
					}
					String letter = cursor.getString(letterIndex);
					// Only the first row for a letter is recorded, and a null letter is not
					// recorded at all.
					if (null != letter && letterPositions.get(letter) == null) {
						letterPositions.put(letter, count - 1);
					}
					// A null letter is grouped under "#"; an empty string makes charAt throw,
					// which ends the loop in the catch below.
					letter = letter == null ? "#" : letter;
					String c = "" + letter.charAt(0);
					map.putValue("letter", c);
					if (null == data_letter) {
						data_letter = c;
					}
					// next color each time the first letter changes
					if (!c.equals(data_letter)) {
						current_index++;
						// If the array held three colors, the fourth run of letters would wrap
						// back to index 3 % 3 = 0.
						color = ChatConstants.COLOR_ARRAY[current_index % ChatConstants.COLOR_ARRAY.length];
						data_letter = c;
					}
					colors.add(color);
					map.putValue("checked", false);
					getData().addPending(map);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String error = "loading error:" + e;
			String detail = "Exception:" + e;
		} finally {
			if (null != cursor && !cursor.isClosed())
				cursor.close();
		}
		String summary = "loading, end, cost time:" + (System.currentTimeMillis() - startTime) / 1000 + "s, count:" + getPageSize();
	}

	@Override
	protected final void setLoadFlags(boolean notEnough, boolean isBottom) {
	}

	/**
	 * Toggles the row's checked flag between "true" and "false" and redraws the list as a side
	 * effect, then reports every row as enabled.
	 */
	@Override
	public final boolean isItemEnabled(int position) {
		if (getItemValue(position, "checked").equals("true")) {
			setItemValue(position, "checked", "false");
		} else {
			setItemValue(position, "checked", "true");
		}
		notifyDataSetChanged();
		return true;
	}
	
	/**
	 * Sets the uri, projection, selection and column indices read by onLoadStateChanged,
	 * getPageSize, getCode and getCheckedCodes, so it has to run before them. The room code comes
	 * from the params field sqlException: "42" gives roomCode 42 for the member uri and the
	 * selection lRoomCode=42, while text that is not a number leaves roomCode null and the
	 * selection still uses the raw text.
	 */
	@Override
	protected final void onBeforeReload() {
		SelectionParams params = (SelectionParams) getData().getOwner();
		String room = params.sqlException;
		Long roomCode = null;
		try {
			roomCode = Long.valueOf(room);
		} catch (NumberFormatException e) {
		}
		this.uri = QuanChats.RoomMember.getMemberUri(roomCode);
		this.projection = new String[] { "_id", "strName", "lMemberCode", "bRole" };
		this.selection = "lRoomCode=" + room;
		this.sortOrder = null;
		this.letterIndex = 3;
		this.codeIndex = 2;
		this.nameIndex = 1;
	}

	/**
	 * Counts rows with a count(1) projection on the same uri and selection as the load; returns 0
	 * when the query fails or yields no row.
	 */
	@Override
	protected final int getPageSize() {
		int count = 0;
		Cursor cursor = null;
		try {
			String[] columns = { "count(1)" };
			cursor = context.getContentResolver().query(uri, columns, selection, null, null);
			if (null != cursor && cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			String error = "loadCount error:" + e;
			String detail = "Exception:" + e;
			Log.e("ReceiverSelectAdapter", error, e);
		} finally {
			if (null != cursor && !cursor.isClosed())
				cursor.close();
		}
		String summary = "loadCount" + ", count:" + count;
		return count;
	}
	
	/**
	 * Reads the lMemberCode column of the row, since codeIndex is 2.
	 */
	public final String getCode(int position) {
		return getItemValue(position, projection[codeIndex]);
	}
	
	@Override
	protected final void onDataRefreshed() {
	}

	/**
	 * Scans every row and returns the codes of the checked ones in list order, or an empty array
	 * when none are checked; Long.parseLong throws if a stored code is null or not numeric.
	 */
	public final long[] getCheckedCodes() {
		List<Map<String, String>> names = new ArrayList<Map<String, String>>();
		for (int i = 0; i < getCount(); i++) {
			if (getItemValue(i, "checked").equals("true")) {
				Map<String, String> info = new HashMap<String, String>();
				info.put("code", getCode(i));
				info.put("name", getItemValue(i, projection[nameIndex]));
				names.add(info);
			}
		}
		long[] backCodes = new long[names.size()];
		for (int k = 0; k < backCodes.length; k++) {
			Map<String, String> map = names.get(k);
			backCodes[k] = Long.parseLong(map.get("code"));
		}
		return backCodes;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// ViewHolder stored as its tag.
		if (v == null) {
			holder = new ViewHolder(this);
			v = View.inflate(context, R.layout.chat_activity_select_receivers_listitem, null);
			holder.icon = (ImageView) v.findViewById(R.id.iv_head);
			holder.nameView = (TextView) v.findViewById(R.id.tv_name);
			holder.colorView = (TextView) v.findViewById(R.id.tv_color);
			holder.tagView = (TextView) v.findViewById(R.id.tv_tag);
			holder.localView = (TextView) v.findViewById(R.id.tv_local);
			holder.localView.setVisibility(View.VISIBLE);
			holder.checkBox = (CheckBox) v.findViewById(R.id.cb_select);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		Boolean isMultiSelect = ((SelectionParams) getData().getOwner()).isMultiSelection;
		if (!isMultiSelect) {
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		holder.checkBox.setChecked(getItemValue(position, "checked").equals("true"));
		// The default head is set before the avatar lookup so a recycled row never keeps another
		// member's bitmap when this member has no avatar file.
		holder.icon.setImageResource(R.drawable.ic_head_default);
		String code = getCode(position);
		String name = FriendDataHelper.getPlayerDisplayName(context, Long.parseLong(code));
		// Falls back to the numeric member code when no display name is found.
		if (TextUtils.isEmpty(name)) {
			name = code;
		}
		float size = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		ExpressionSpanHelper.setExpressionText(holder.nameView, name, 0.8f, size * 0.96f, true);
		// The avatar file path is derived from the member code under app storage, and it replaces
		// the default head only if it decodes.
		Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getSubPath((AppCore) context.getApplicationContext(), code));
		if (bitmap != null) {
			holder.icon.setImageBitmap(bitmap);
		}
		return v;
	}

}
