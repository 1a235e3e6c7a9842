/*
 * Turns friend rows from a content provider into a sectioned list: a header row (itemType 1) for
 * each first letter, followed by friend rows (itemType 0). onBeforeReload sets up the query,
 * onLoadStateChanged reads the cursor into pending rows, and onDataLoaded snapshots them into
 * items. Searching removes rows from the live list and restoreItems puts the snapshot back. Each
 * row stores its checked state, which is mirrored to the snapshot by a._id.
 */
package com.cytanix.util.chat.select;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReceiverListAdapter extends SimpleEasyAdapter {

	protected Uri contentUri;
	
	/**
	 * Projection for the row query. codeColumn, nameColumn, prefixColumn and sortColumn are
	 * indexes into it.
	 */
	protected String[] columns;
	
	/**
	 * Null until a non-blank sqlException sets it. A later reload without one keeps the previous
	 * value.
	 */
	protected String selection;
	
	protected int codeColumn;
	protected int nameColumn;
	protected int prefixColumn;
	protected int sortColumn;
	
	/**
	 * Toggled by setAllSelected and cleared by restoreItems.
	 */
	protected boolean allSelected = false;
	
	/**
	 * Full loaded list, headers included. restoreItems copies it back after filtering, and
	 * setCheckedById updates it.
	 */
	protected List<AbstractEasyMap> items;
	
	/**
	 * Decoded avatars keyed by code. Weak references let bitmaps be reclaimed; a cleared entry is
	 * dropped on its next lookup.
	 */
	protected Map<String, WeakReference<Bitmap>> bitmapCache;
	
	/**
	 * Maps each first letter to the position of its header row in the unfiltered list.
	 */
	protected Map<String, Integer> letterIndex;
	
	public ReceiverListAdapter(Context context, SelectionParams params) {
		super(context, null, params);
	}
	
	@Override
	protected void setLoadFlags(boolean load, boolean clean) {
	}
	
	/**
	 * Counts matching rows with a count(1) query on the same uri and selection. It returns 0 when
	 * the cursor is null or empty, or when the query throws.
	 */
	@Override
	protected int getPageSize() {
		int count = 0;
		Cursor cursor = null;
		try {
			String[] columns = { "count(1)" };
			cursor = this.context.getContentResolver().query(this.contentUri, columns, this.selection, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			String errorMessage = "loadCount error:" + e.toString();
			String exceptionMessage = "Exception:" + e;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		String message = "loadCount, count:" + count;
		return count;
	}
	
	/**
	 * Fresh cache, index and snapshot on every reload, so positions and bitmaps from an earlier
	 * load don't carry over.
	 */
	@Override
	protected void onBeforeReload() {
		this.bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
		this.letterIndex = new HashMap<String, Integer>();
		this.items = new ArrayList<AbstractEasyMap>();
		this.contentUri = Friends.RecordFriend.CONTENT_NICKNAME;
		String[] columns = {
				"a._id", 
				"a.nickname", 
				"a.lCode",
				"a.prefixLetter",
				"a.strNote", 
				"b.strNickName",
				"b.strThumbName"
			};
		this.columns = columns;
		SelectionParams params = (SelectionParams) this.getData().getOwner();
		final String exception = params.sqlException;
		// sqlException goes into the not in clause verbatim, so it must be a valid SQL value list.
		// Code 10000 is excluded as well.
		if (null != exception && !exception.trim().equals("")) {
			this.selection = "a.lCode not in (" + exception + ") and a.lCode!=10000";
		}
		// Index 6 is b.strThumbName, 3 a.prefixLetter, 2 a.lCode, 1 a.nickname.
		this.sortColumn = 6;
		this.prefixColumn = 3;
		this.codeColumn = 2;
		this.nameColumn = 1;
	}
	
	/**
	 * Runs the row query and stops early once the load state reports stopped. An exception ends
	 * the load, but rows already added stay pending.
	 */
	@Override
	protected void onLoadStateChanged(ThreadState state) {
		long start = System.currentTimeMillis();
		Cursor cursor = null;
		try {
			cursor = this.context.getContentResolver().query(this.contentUri, this.columns, this.selection, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int i = 0;
					do {
						if (state.isStopped()) {
							break;
						}
						HashEasyMap map = new HashEasyMap();
						// Every column except the nickname (index 1) is copied as a string. The
						// name is then filled in below.
						for (int j = 0; j < columns.length; j++) {
							// 昵称列不直接读取，由备注或实体昵称补全
							if (j == 1) {
								continue;
							}
							map.putValue(columns[j], cursor.getString(j));
						}
						// Name order: strNote if non-empty, else strNickName if not null, else "".
						// For example, strNote "" and strNickName "Li" gives the name "Li".
						if (map.getString(columns[4]) != null && !map.getString(columns[4]).equals("")) {
							map.putValue(columns[1], map.getString(columns[4]));
						}
						if (map.getString(columns[1]) != null && !map.getString(columns[1]).equals("")) {
							//不做处理
						} else if (map.getString(columns[5]) != null) {
							map.putValue(columns[1], map.getString(columns[5]));
						}
						if (map.getString(columns[1]) == null) {
							map.putValue(columns[1], "");
						}
						// Section letter: the first char of strThumbName, else of prefixLetter,
						// else "#".
						String prefix = cursor.getString(this.sortColumn);
						if (TextUtils.isEmpty(prefix)) {
							prefix = cursor.getString(this.prefixColumn);
						}
						if (TextUtils.isEmpty(prefix)) {
							prefix = "#";
						}
						final String firstLetter = String.valueOf(prefix.charAt(0));
						// A letter gets a header only the first time it appears, so rows group
						// under their header only if the provider returns them ordered by letter.
						// i counts headers and rows alike. For example, rows a1, a2, b1 give
						// header A at 0, a1 at 1, a2 at 2, header B at 3 and b1 at 4.
						if (this.letterIndex.get(firstLetter) == null) {
							String indexMessage = "loading, prefix letter:" + firstLetter + ", index:" + i;
							this.letterIndex.put(firstLetter, i++);
							HashEasyMap header = new HashEasyMap();
							header.putValue("letter", firstLetter);
							header.putValue("itemType", "1");
							this.getData().addPending(header);
						}
						map.putValue("itemType", "0");
						map.putValue("letter", firstLetter);
						map.putValue("checked", false);
						this.getData().addPending(map);
						i++;
						String nameMessage = "loading, prefix letter:" + firstLetter + ", name:" + map.getString("b.strNickName");
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			String errorMessage = "loading error:" + e.toString();
			String exceptionMessage = "Exception:" + e;
		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}
		}
		String endMessage = "loading, end, cost time:" + ((System.currentTimeMillis() - start) / 1000) + "s, count:" + this.getPageSize();
	}
	
	/**
	 * Snapshots the loaded list so filtering can be undone.
	 */
	@Override
	protected void onDataLoaded(int pageIndex) {
		this.items.clear();
		this.items.addAll(this.getData().getItems());
	}
	
	@Override
	protected void onDataRefreshed() {
	}

	/**
	 * Must match the two itemType values, 0 and 1, so the list recycles header and friend views
	 * separately.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		String type = this.getItemValue(position, "itemType");
		return Integer.parseInt(type);
	}
	
	@Override
	public String getItemValue(int position, String key) {
		return getData().getItemValue(position, key);
	}
	
	private String getNameColumn() {
		return this.columns[this.nameColumn];
	}
	
	public String getCode(int position) {
		return this.getItemValue(position, this.columns[this.codeColumn]);
	}
	
	public String getName(int position) {
		return this.getItemValue(position, this.getNameColumn());
	}
	
	/**
	 * Returns -1 for a letter with no header.
	 */
	public int positionOfLetter(String letter) {
		return this.letterIndex.get(letter) == null ? -1 : this.letterIndex.get(letter);
	}
	
	/**
	 * Binds a header or friend row, reusing holders stored as view tags.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (getItemViewType(position) == 1) {
			LetterViewHolder holder = null;
			if (convertView == null) {
				holder = new LetterViewHolder(this);
				view = View.inflate(this.context, LayoutIds2.letter_item, null);
				holder.letterText = (TextView) view.findViewById(ViewIds.letter_text);
				view.setTag(holder);
			} else {
				holder = (LetterViewHolder) view.getTag();
			}
			holder.letterText.setText(this.getItemValue(position, "letter"));
		} else {
			ItemViewHolder holder = null;
			if (view == null) {
				holder = new ItemViewHolder(this);
				view = View.inflate(this.context, LayoutIds2.receiver_item, null);
				holder.avatar = (ImageView) view.findViewById(ViewIds.avatar);
				holder.name = (TextView) view.findViewById(ViewIds.name_text);
				holder.code = (TextView) view.findViewById(ViewIds.code_text);
				holder.subText = (TextView) view.findViewById(ViewIds.sub_text);
				holder.extraText = (TextView) view.findViewById(ViewIds.extra_text);
				holder.extraText.setVisibility(View.GONE);
				holder.checkBox = (CheckBox) view.findViewById(ViewIds.check_box);
				view.setTag(holder);
			} else {
				holder = (ItemViewHolder) view.getTag();
			}
			// Alternates row backgrounds by position parity.
			if (position % 2 == 0) {
				view.setBackgroundResource(DrawableRes.item_bg_even);
			} else {
				view.setBackgroundResource(DrawableRes.item_bg_odd);
			}
			SelectionParams params = (SelectionParams) this.getData().getOwner();
			// In single-selection mode the checkbox is hidden but still takes up space.
			if (!Boolean.valueOf(params.isMultiSelection)) {
				holder.checkBox.setVisibility(View.INVISIBLE);
			}
			holder.checkBox.setChecked((this.getItemValue(position, "checked").equals("true")));
			holder.avatar.setImageResource(DrawableRes.default_avatar);
			//显示名称，为空则显示号码
			String code = this.getCode(position);
			// An empty name falls back to the code.
			String info = this.getName(position);
			if (TextUtils.isEmpty(info)) {
				info = code;
			}
			Resources resources = this.context.getResources();
			float textSize = resources.getDimension(DimenRes.name_text_size);
			ExpressionSpanHelper.setExpressionText(holder.name, info, 0.8F, textSize * 0.96F, true);
			// Requires the application context to be an AppCore.
			final String avatar_path = AppStorage.getSubPath((AppCore) this.context.getApplicationContext(), code);
			// A live cached bitmap is used directly. Otherwise the avatar file is decoded and
			// cached, and if decoding fails the default avatar stays.
			WeakReference<Bitmap> ref = this.bitmapCache.get(code);
			if (ref != null) {
				if (ref.get() != null) {
					holder.avatar.setImageBitmap(ref.get());
					return view;
				} else {
					this.bitmapCache.remove(code);
				}
			}
			Bitmap avatarBitmap = BitmapUtils.decodeFile(avatar_path);
			if (avatarBitmap != null) {
				this.bitmapCache.put(code, new WeakReference<Bitmap>(avatarBitmap));
				holder.avatar.setImageBitmap(this.bitmapCache.get(code).get());
			}
		}
		return view;
	}
	
	/**
	 * Applies to the rows currently in the adapter, which is only the matches while a search is
	 * active.
	 */
	public void setAllSelected(boolean selected) {
		this.allSelected = selected;
		for (int i = 0; i < this.getCount(); i++) {
			if (this.getItemViewType(i) != 1) {
				this.setItemValue(i, "checked", String.valueOf(selected));
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Keeps rows whose a.nickname or b.strThumbName contains the keyword as a case-sensitive
	 * substring. Header rows carry neither column, so they are dropped.
	 */
	public void filterItems(String keyword) {
		int size = this.getData().getItems().size();
		for (int i = 0; i < size; i++) {
			String name = this.getData().getItemValue(i, this.getNameColumn());
			if (name != null && name.contains(keyword)) {
				// 匹配，不做处理
			} else {
				String imodel = this.getData().getItemValue(i, this.columns[this.sortColumn]);
				if (imodel != null && imodel.contains(keyword)) {
					// 匹配，不做处理
				} else {
					// Removing shifts later rows down, so size and i step back to recheck the same
					// index. For example, with size 3 and a removal at 1, size becomes 2 and the
					// next check is again at index 1.
					this.getData().getItems().remove(i);
					size--;
					i--;
				}
			}
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns code/name maps for checked friend rows, in list order.
	 */
	public List<Map<String, String>> getSelectedItems() {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		for (int i = 0; i < getCount(); i++) {
			if (getItemViewType(i) != 1 && getItemValue(i, "checked").equals("true")) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("code", this.getCode(i));
				map.put("name", this.getName(i));
				result.add(map);
			}
		}
		return result;
	}
	
	/**
	 * Clears any filter by refilling the live list from the snapshot, and resets allSelected.
	 */
	public void restoreItems() {
		this.allSelected = false;
		this.getData().getItems().clear();
		this.getData().getItems().addAll(items);
		this.notifyDataSetChanged();
	}
	
	private void setCheckedById(int id, String value) {
		for (AbstractEasyMap map : items) {
			int type = Integer.parseInt(map.getString("itemType"));
			// The type check runs first, so a header row never has its a._id parsed.
			if (type != 1 && id == Integer.parseInt(map.getString("a._id"))) {
				map.putValue("checked", value);
				break;
			}
		}
	}
	
	/**
	 * Unchecks the first row in the current list whose a._id equals id. Header rows have no a._id
	 * and are skipped.
	 */
	public void uncheckById(int id) {
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			String rowId = this.getItemValue(i, "a._id");
			if (!TextUtils.isEmpty(rowId) && Integer.parseInt(rowId) == id) {
				this.setItemValue(i, "checked", "false");
				this.notifyDataSetChanged();
				break;
			}
		}
	}
	
	/**
	 * Headers return false. Friend rows flip checked in both the live list and the snapshot, then
	 * return true, so each call toggles and a second call undoes the first. If a._id can't be
	 * parsed, true is returned with no toggle.
	 */
	@Override
	public boolean isItemEnabled(int position) {
		// 仅非分类可用
		boolean enabled = true;
		if (getItemViewType(position) == 1) {
			enabled = false;
		} else {
			try {
				String rowId = this.getItemValue(position, "a._id");
				int id = Integer.parseInt(rowId);
				// 切换选中状态，并同步到全量数据
				if (this.getItemValue(position, "checked").equals("true")) {
					this.setItemValue(position, "checked", "false");
					this.setCheckedById(id, "false");
				} else {
					this.setItemValue(position, "checked", "true");
					this.setCheckedById(id, "true");
				}
				notifyDataSetChanged();
			} catch (Exception e) {
				String message = "Exception:" + e;
			}
		}
		return enabled;
	}
	
	public boolean isAllSelected() {
		return allSelected;
	}

	public void clearBitmapCache() {
		// The cache exists only after the first reload.
		if (null != this.bitmapCache) {
			this.bitmapCache.clear();
		}
	}
}
