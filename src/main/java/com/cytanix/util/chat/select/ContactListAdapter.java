/*
 * Loads group rows from a content provider into an alphabetical list, with a letter header row
 * placed before the first contact of each initial, and draws both kinds of row. onBeforeReload
 * sets the query, the column indexes and fresh caches. getPageSize counts the matching rows.
 * onLoadStateChanged walks the cursor, queues header and contact maps as pending data and records
 * each letter's position in letterIndex. onDataLoaded copies the loaded rows into items so that
 * resetItems can undo filter.
 */
package com.cytanix.util.chat.select;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.cytanix.util.chat.params.SelectionParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1. 包含了字母列表和item列表 <br/>
 * 2. 注意此adapter有用到缓存
 */
public final class ContactListAdapter extends SimpleEasyAdapter {

	/**
	 * Query inputs built in onBeforeReload and shared by the load and the count.
	 */
	protected Uri uri;
	protected String[] columns;
	protected String selection;
	protected String sortOrder;
	
	/**
	 * Indexes into columns that must match its order in onBeforeReload; nameColumn 1, for example,
	 * picks "strName".
	 */
	protected int letterColumn;
	protected int codeColumn;
	protected int nameColumn;
	protected int numColumn;
	protected int signColumn;
	
	/**
	 * Weak references let decoded avatars be reclaimed; getView decodes the file again once a
	 * reference has been cleared.
	 */
	protected Map<String, WeakReference<Bitmap>> bitmapCache;
	/**
	 * Maps a first letter to the list position of its header, counting header and contact rows
	 * together.
	 */
	protected Map<String, Integer> letterIndex;
	
	/**
	 * Full copy of the loaded rows; filter narrows the live list, and resetItems refills it from
	 * here.
	 */
	protected List<AbstractEasyMap> items;
	
	public ContactListAdapter(Context context, SelectionParams data) {
		super(context, null, data);
	}
	
	@Override
	public String getItemValue(int position, String key) {
		return getData().getItemValue(position, key);
	}
	
	@Override
	protected void onDataLoaded(int event) {
		// Cleared first so that a reload does not append to the earlier copy.
		items.clear();
		items.addAll(getData().getItems());
	}
	
	@Override
	protected void onLoadStateChanged(ThreadState state) {
		System.currentTimeMillis();
		
		final String method = "loading";
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, columns, selection, null, sortOrder);
			if (c != null && c.moveToFirst()) {
				// counter tracks the position each queued row will take. Letters A, A, B give
				// header A at 0, contacts at 1 and 2, header B at 3 and the last contact at 4.
				int counter = 0;
				do {
					// Checked once per row, so a stopped load ends early and keeps the rows
					// already queued.
					if (state.isStopped()) {
						break;
					}
					
					HashEasyMap datum = new HashEasyMap();
					// Values are read as strings in column order, so each map key is its column
					// name.
					for (int i = 0; i < columns.length; i++) {
						datum.putValue(columns[i], c.getString(i));
					}
					
					// 名称为空时，取创建者的名称
					if (datum.getString(columns[nameColumn]) == null && datum.getString(columns[5]) != null) {
						// Column 5 must parse as a long; a non-numeric value throws, and the catch
						// ends the scan at that row.
						datum.putValue(columns[nameColumn], FriendDataHelper.getPlayerDisplayName(context, Long.parseLong(datum.getString(columns[5])))); // 5 ==> lCreateCode
					}
					
					// 字母的提示
					String letter = c.getString(letterColumn); // 6 ==> 字母
					if (TextUtils.isEmpty(letter)) {
						letter = "#";
					}
					// Only the first character counts, so "Zhang" and "Zoe" share header "Z"; a
					// null or empty letter falls under "#".
					letter = String.valueOf(letter.charAt(0));
					// A header is added only the first time a letter appears; the ascending sort
					// on strLetter keeps equal letters together.
					if (letterIndex.get(letter) == null) {
						String message = method + ", prefix letter:" + letter + ", index:" + counter;
						
						letterIndex.put(letter, counter);
						HashEasyMap letterDatum = new HashEasyMap();
						letterDatum.putValue("letter", letter);
						letterDatum.putValue("itemType", "1");
						getData().addPending(letterDatum);
						counter++;
					}
					
					// "0" marks a contact row and "1" marks a header; getItemViewType parses this
					// value.
					datum.putValue("itemType", "0");
					datum.putValue("letter", letter);
					datum.putValue("checked", false);
					getData().addPending(datum);
					counter++;
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			String message = method + " error:" + e;
			String error = "Exception:" + e;
		} finally {
			// Closed in finally, so the cursor is released after a stop, an exception or a normal
			// end.
			if (c != null && !c.isClosed()) {
				c.close();
			}
			System.currentTimeMillis();
		}
	}

	@Override
	protected int getPageSize() {
		final String mthod = "loadCount";
		int count = 0;
		Cursor c = null;
		try {
			// Uses the same selection as the load, so the count matches the rows the load reads;
			// an empty or failed query gives 0.
			c = context.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, new String[] { "count(1)" }, selection, null, null);
			if (c != null) {
				if (c.moveToFirst()) {
					count = c.getInt(0);
				}
			}
		} catch (Exception e) {
			String message = mthod + " error:" + e;
			String error = "Exception:" + e;
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		String myMsg = mthod + ", count:" + count;
		return count;
	}
	
	@Override
	protected void onBeforeReload() {
		// New maps and a new list on each reload keep letter positions and avatars from an earlier
		// load out of the new one.
		bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
		letterIndex = new HashMap<String, Integer>();
		items = new ArrayList<AbstractEasyMap>();
		
		uri = QuanChats.RecordGroup.CONTENT_URI;
		
		columns = new String[] { "_id", "strName", "lCode", "strSign", "iNum", "lCreateCode", "strLetter" };
		
		selection = StringHelper.buildTokenQuery() + " and strName is not null and strName != ''"; // 生效群
		String sqlException = ((SelectionParams) getData().getOwner()).sqlException;
		// The exclusion text is inserted as is; "101,102" gives " and lCode not in (101,102)", and
		// null or blank adds nothing.
		if (sqlException != null && !sqlException.trim().equals("")) {
			selection += " and lCode not in (" + sqlException + ")";
		}
		
		sortOrder = "strLetter asc ";

		letterColumn = 6;
		codeColumn = 2;
		nameColumn = 1;
		numColumn = 4;
		signColumn = 3;
	}

	@Override
	protected void setLoadFlags(boolean dirty, boolean force) { }

	@Override
	protected void onDataRefreshed() {}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Each queued row carries itemType, so the result is 0 or 1, within the count of 2.
		return Integer.parseInt(getItemValue(position, "itemType"));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position);
		if (itemType == 1) { // 字母
			LetterViewHolder2 letterHolder;
			if (convertView == null) {
				letterHolder = new LetterViewHolder2(this);
				convertView = View.inflate(context, LayoutIds2.letterItem, null);
				letterHolder.letterView = (TextView) convertView.findViewById(ViewIds.letterText);
				convertView.setTag(letterHolder);
			} else {
				letterHolder = (LetterViewHolder2) convertView.getTag();
			}
			letterHolder.letterView.setText(getItemValue(position, "letter"));
		} else { // 圈子
			ContactViewHolder holder;
			if (convertView == null) {
				holder = new ContactViewHolder(this);
				convertView = View.inflate(context, LayoutIds2.groupItem, null);
				holder.avatarView = (ImageView) convertView.findViewById(ViewIds.avatarImage);
				holder.nameView = (TextView) convertView.findViewById(ViewIds.nameText);
				holder.numView = (TextView) convertView.findViewById(ViewIds.numText);
				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}
			
			// Backgrounds alternate by position, and the positions include header rows.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(DrawableRes.itemBgEven);
			} else {
				convertView.setBackgroundResource(DrawableRes.itemBgOdd);
			}
			
			// Reset first so that a recycled view does not keep another row's avatar when no
			// bitmap is found.
			holder.avatarView.setImageResource(DrawableRes.defaultAvatar);
			
			// A missing, "null" or empty code becomes 0; any other value must parse as a long.
			long code = (getCode(position) == null || getCode(position).equals("null") || getCode(position).equals("")) ? 0 : Long.parseLong(getCode(position));
			String name = getName(position);
			String numberString = getItemValue(position, columns[numColumn]);
			// The count follows the same rule: "12" shows "( 12 )", while 0 or a missing value
			// shows "-".
			int num = (numberString == null || numberString.equals("null") || numberString.equals("")) ? 0 : Integer.parseInt(numberString);
			String sign = getItemValue(position, columns[signColumn]);

			// 名字
			if (TextUtils.isEmpty(name)) {
				holder.nameView.setText("" + code);
			} else {
				ExpressionSpanHelper.setExpressionText(holder.nameView, name, 0.8f, context.getResources().getDimension(DimenRes.nameTextSize), true);
			}
			// 数量
			if (num > 0) {
				holder.numView.setText("( " + num + " )");
			} else {
				holder.numView.setText("-");
			}

			float densityTextSize = context.getResources().getDimension(DimenRes.itemTextSize);
			ExpressionSpanHelper.setExpressionText(holder.nameView, name, 0.8f, densityTextSize * 0.96f, true);
			ExpressionSpanHelper.setTextSizeOnly(holder.numView, numberString, densityTextSize * 0.96f);
			
			String imgPath = AppStorage.getBasePath(((AppCore) context.getApplicationContext()), code);
			// A live cached bitmap is reused and the method returns early; a cleared reference is
			// removed and the file is decoded again.
			if (bitmapCache.get(getCode(position)) != null) {
				WeakReference<Bitmap> ref = bitmapCache.get(getCode(position));
				if (ref.get() != null) {
					holder.avatarView.setImageBitmap(ref.get());
					return convertView;
				}
				bitmapCache.remove(getCode(position));
			}
			Bitmap bitmap = BitmapUtils.decodeFile(imgPath);
			// Only successful decodes are cached; a missing file leaves the default avatar.
			if (bitmap != null) {
				bitmapCache.put(getCode(position), new WeakReference<Bitmap>(bitmap));
				holder.avatarView.setImageBitmap(bitmapCache.get(getCode(position)).get());
			}
		}
		return convertView;
	}

	public String getCode(int position) {
		return getItemValue(position, columns[codeColumn]);
	}
	
	public String getName(int position) {
		return getItemValue(position, columns[nameColumn]);
	}
	
	public void resetItems() {
		getData().getItems().clear();
		getData().getItems().addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * Removes rows whose name is null or does not contain key. After each removal, i and count
	 * step back so the row that shifted into slot i is checked. It narrows the current list, so
	 * callers reset it first to search the full set.
	 */
	public void filter(String key) {
		int count = getData().getItems().size();
		for (int i = 0; i < count; i++) {
			String text = getName(i);
			if (text == null || !text.contains(key)) {
				getData().getItems().remove(i);
				count--;
				i--;
			}
		}
		notifyDataSetChanged();
	}
	
	public int getLetterPosition(String letter) {
		// Returns -1 when no header exists for the letter.
		return letterIndex.get(letter) == null ? -1 : letterIndex.get(letter).intValue();
	}
	
	public String getNumber(int position) {
		return getItemValue(position, columns[numColumn]);
	}
	
	public void clearBitmapCache() {
		// Null until the first reload, hence the check.
		if (bitmapCache != null) {
			bitmapCache.clear();
		}
	}
	
}
