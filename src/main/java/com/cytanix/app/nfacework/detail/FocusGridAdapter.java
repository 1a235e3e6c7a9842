/*
 * Grid adapter for a group's focus list plus action tiles. loadFromCursor builds focusItems from a
 * query, then one of three rebuild methods copies them into items and appends an add tile, a
 * remove tile and blank padding so the last row is full; editMode picks the layout, and the
 * listener classes flip it. getView draws players through ItemViewHolder and fillViews, which
 * takes icons from a bitmap cache, then local files, then starts at most five ImageLoadTask
 * downloads. Clicks are reported through the SelectCallback set with setListener.
 */
package com.cytanix.app.nfacework.detail;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.BadgeView;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.callback.SelectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class FocusGridAdapter extends BaseAdapter {

	SetFocusActivity activity;
	/**
	 * True while player tiles show remove badges and the button tiles are hidden; loadFromCursor
	 * clears it when the list is empty.
	 */
	boolean editMode;
	/**
	 * Once true, fillViews starts no new image loads, and ImageLoadTask skips both its work and
	 * its redraw.
	 */
	boolean destroyed;
	/**
	 * Rows the grid shows, rebuilt from focusItems plus button and blank tiles; view positions
	 * index into this list.
	 */
	ArrayList<FocusItem> items;
	/**
	 * Player entries only, in cursor order; the source for every rebuild and for
	 * SelectAllListener.
	 */
	ArrayList<FocusItem> focusItems;
	private ArrayList<Long> pendingCodes;
	private boolean showAddItem;
	private long groupId;
	private long groupCode;
	/**
	 * Row width used for padding; a zero value would make the modulo in each rebuild throw.
	 */
	private int columns;
	private HashMap<Long, Bitmap> bitmapCache;
	/**
	 * Downloads in flight, keyed by player code; fillViews uses it to cap loads at five and to
	 * skip codes already loading.
	 */
	HashMap<Long, ImageLoadTask> loadingTasks;
	private BitmapFactory.Options decodeOptions;

	SelectCallback listener;

	public FocusGridAdapter(SetFocusActivity activity, int columns, long groupCode, boolean showAddItem) {
		this.activity = activity;
		this.columns = columns;
		this.groupCode = groupCode;
		this.showAddItem = showAddItem;
		this.decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel, half of ARGB_8888, so cached icons take less memory.
		this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		this.decodeOptions.inPurgeable = true;
		this.decodeOptions.inInputShareable = true;
		this.bitmapCache = new HashMap<Long, Bitmap>();
		this.loadingTasks = new HashMap<Long, ImageLoadTask>();
		items = new ArrayList<FocusItem>();
		focusItems = new ArrayList<FocusItem>();
		pendingCodes = new ArrayList<Long>();
		// groupId, not groupCode, is used for worker-name lookups in loadFromCursor.
		this.groupId = BitFields.clearLow(groupCode);

	}

	/**
	 * 重新生成关注列表（有添加和删除按钮）
	 */
	final void rebuildWithButtons() {
		items.clear();
		items.addAll(focusItems);
		if (showAddItem) {
			FocusItem a = new FocusItem(FocusGridAdapter.this);
			a.viewType = 1;
			items.add(a);
		}
		FocusItem b = new FocusItem(FocusGridAdapter.this);
		b.viewType = 2;
		items.add(b);
		// With 4 columns, 5 players plus the add and remove tiles make 7, and 7 % 4 = 3, so 1
		// blank is added.
		int mod = items.size() % columns;
		if (mod != 0) {
			int space = columns - mod;
			for (int i = 0; i < space; i++) {
				FocusItem c = new FocusItem(FocusGridAdapter.this);
				c.viewType = 3;
				items.add(c);
			}
		}
	}

	/**
	 * 重新生成关注列表（删除模式）
	 */
	final void rebuildForEdit() {
		items.clear();
		items.addAll(focusItems);
		int mod = items.size() % columns;
		// A full row still gets a whole row of blanks, so edit mode always ends with at least one
		// blank tile that exits edit mode when tapped: 4 players in 4 columns gives 4 blanks.
		int space = mod == 0 ? columns : (columns - mod);
		for (int i = 0; i < space; i++) {
			FocusItem c = new FocusItem(FocusGridAdapter.this);
			c.viewType = 3;
			items.add(c);
		}
	}

	/**
	 * Empty-list layout: the add tile is shown even when showAddItem is false, and the remove tile
	 * is left out.
	 */
	private void rebuildWithAddOnly() {
		items.clear();
		items.addAll(focusItems);
		FocusItem a = new FocusItem(FocusGridAdapter.this);
		a.viewType = 1;
		items.add(a);
		int mod = items.size() % columns;
		if (mod != 0) {
			int space = columns - mod;
			for (int i = 0; i < space; i++) {
				FocusItem c = new FocusItem(FocusGridAdapter.this);
				c.viewType = 3;
				items.add(c);
			}
		}
	}

	/**
	 * 由查询到的游标生成关注列表
	 */
	final void loadFromCursor(Cursor cursor) {
		// Both lists are cleared first, so a null or empty cursor leaves no players and leads to
		// the add-only layout.
		focusItems.clear();
		pendingCodes.clear();
		if (null != cursor && cursor.moveToFirst()) {
			do {
				FocusItem item = new FocusItem(FocusGridAdapter.this);
				item.focusCode = cursor.getLong(cursor.getColumnIndex("focusCode"));
				item.name = WorkChatDb.queryWorkerBook(activity.application, groupId, item.focusCode).label;
				// Falls back to the display name, then the code as text, when no worker name is found.
				if (StringHelper.isBlank(item.name)) {
					item.name = FriendDataHelper.getPlayerDisplayName(activity.application, item.focusCode);
				}
				item.name = StringHelper.isBlank(item.name) ? "" + item.focusCode : item.name;
				// Network loading is tried later only when this flag equals 1.
				item.loadable = 1 == FriendDataHelper.getPlayerIconFlag((Context) activity.application, item.focusCode);
				focusItems.add(item);
			} while (cursor.moveToNext());

			// Compares each code with the one before it; on the first repeat it removes that code
			// from the group's room members and stops. Items already built are kept, so the repeat
			// still appears in this render.
			long lastCode = 0;
			for (int i = 0; i < focusItems.size(); i++) {
				FocusItem item = focusItems.get(i);
				if (lastCode == item.focusCode) {
					QuanGroupDao.removeRoomMember(activity.application, groupCode, item.focusCode);
					break;
				}
				lastCode = item.focusCode;
			}
		}
		// An empty list forces edit mode off; otherwise the current mode picks the layout, so a
		// reload during editing keeps the badges.
		if (focusItems.size() == 0) {
			editMode = false;
			rebuildWithAddOnly();
		} else if (!editMode) {
			rebuildWithButtons();
		} else {
			rebuildForEdit();
		}
		if (pendingCodes.size() > 0) {
			SetFocusActivity.noOp();
		}
		this.notifyDataSetChanged();
	}

	// 取消关注监听
	private View.OnClickListener enterEditListener = new EnterEditModeListener(this);

	// 取消取消关注监听
	private View.OnClickListener exitEditListener = new ExitEditModeListener(this);

	// 删除关注监听器
	private View.OnClickListener itemClickListener = new ToggleItemListener(this);

	// 添加关注监听
	private View.OnClickListener selectAllListener = new SelectAllListener(this);


	public void setListener(SelectCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int type) {
		// getView passes an item's viewType here: 0 maps to the player layout, and 1 to 3 map to
		// the shared button layout.
		return type == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FocusItem item = items.get(position);
		int typeIdx = getItemViewType(item.viewType);
		if (0 == typeIdx) {
			ItemViewHolder vh;
			// Button tiles carry no tag, so such a view is not reused and a fresh player view is
			// inflated.
			if (null == convertView || null == convertView.getTag()) {
				vh = new ItemViewHolder(FocusGridAdapter.this);
				convertView = View.inflate(activity, R.layout.yuyou_item_yuqun_icon, null);
				vh.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				vh.grid = convertView.findViewById(R.id.view_grid);
				vh.grid.setOnClickListener(itemClickListener);
				vh.badge = new BadgeView(activity.application, vh.grid);
				vh.badge.setBadgePosition(4);
				convertView.setTag(vh);

			} else {
				vh = (ItemViewHolder) convertView.getTag();
			}
			// 默认重置为默认头像
			{
				vh.iconView.setImageResource(R.drawable.ic_head_default);
				// fillViews only ever shows the badge, so this hide clears it from recycled views
				// after edit mode ends.
				vh.badge.hide();
				// Set on every bind because recycled views change position; ToggleItemListener
				// reads it to find the item.
				vh.grid.setTag(position);
				fillViews(vh, item);
			}
		} else {
			int itemViewType = item.viewType;
			// Button and blank tiles are inflated fresh each time and given no tag, so they are
			// never reused as player views.
			convertView = View.inflate(activity, R.layout.yuyou_item_yuqun_icon, null);
			ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			View btnView = convertView.findViewById(R.id.itemClick);
			// 默认重置为空
			iconView.setImageResource(R.drawable.ic_blank);
			btnView.setOnClickListener(null);
			switch (itemViewType) {
			case 1: // 添加关注
				iconView.setImageResource(R.drawable.ic_add);
				btnView.setOnClickListener(selectAllListener);
				break;
			case 2: // 取消关注
				iconView.setImageResource(R.drawable.ic_del);
				btnView.setOnClickListener(enterEditListener);
				break;
			default: // 空白的icon
				// ExitEditModeListener ignores taps made outside edit mode, so blank tiles only
				// react while editing.
				btnView.setOnClickListener(exitEditListener);
				break;
			}
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 填充内容
	 * 
	 * @param holder
	 * @param item
	 */
	private void fillViews(ItemViewHolder holder, FocusItem item) {
		holder.nameView.setText(item.name);
		if (editMode) {
			holder.badge.setBackgroundResource(R.drawable.ic_yuquan_remove);
			holder.badge.show();
		}
		boolean loadedFromCache = false;
		ImageView target = holder.iconView;
		long playerCode = item.focusCode;
		// Icons are looked up in the memory cache first, then in the icon file on disk, then over
		// the network.
		if (bitmapCache.containsKey(playerCode)) {
			target.setImageBitmap(bitmapCache.get(playerCode));
			loadedFromCache = true;
		} else {
			// 那么尝试加载到cache中
			String iconPath = AppStorage.getBasePath(activity.application, playerCode);
			File file = new File(iconPath);
			if (file.exists()) {
				// A file that fails to decode leaves the default icon and falls through to the
				// network attempt.
				Bitmap bitmap = BitmapFactory.decodeFile(iconPath, decodeOptions);
				if (null != bitmap) {
					target.setImageBitmap(bitmap);
					loadedFromCache = true;
					bitmapCache.put(playerCode, bitmap);
				}
			}
		}
		// 加载不出来再尝试网络加载
		if (!loadedFromCache && item.loadable) {
			boolean exist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
			// Without mounted storage, with five loads already running, or with this code already
			// loading, the tile keeps the default icon until a later redraw retries.
			if (exist && loadingTasks.size() < 5 && !loadingTasks.containsKey(item.focusCode) && !destroyed) {
				ImageLoadTask task = new ImageLoadTask(FocusGridAdapter.this, item.focusCode);
				loadingTasks.put(item.focusCode, task);
				task.execute();
			}
		}
	}


}
