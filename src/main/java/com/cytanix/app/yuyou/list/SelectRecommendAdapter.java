/*
 * Builds and shows a selectable list of recommended users and tracks which of them are checked.
 * The contact loader runs execute, which fills tempItems from the activity's preset ids or from
 * the recommend table and then posts UpdateItemsTask to the loader's handler, which copies
 * tempItems into items and redraws. Selection is kept in a LongSparseArray keyed by user id, where
 * false entries count as unchecked. toggleSelect, selectAll and unselectAll keep the activity's
 * select-all check and confirm count in step. Image loader callbacks either redraw the list or
 * restart the load.
 */
package com.cytanix.app.yuyou.list;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.util.LongSparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.ContactDao;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends.RecordRecommend;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.LongCallback;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

class SelectRecommendAdapter extends BaseAdapter implements ControlAction {

	final YuyouSelectRecommendActivity activity;
	private LayoutInflater inflater;
	/**
	 * Is given this adapter as its ControlAction; start is called to reload and stop in clearAll.
	 */
	RunControlHelper contactLoader;
	
	/**
	 * items is what the list shows; it changes only in UpdateItemsTask and clearAll, while execute
	 * builds the next list in tempItems.
	 */
	ArrayList<SelectItem> items;
	ArrayList<SelectItem> tempItems;
	/**
	 * Maps user id to checked state; a missing or false entry means unchecked.
	 */
	LongSparseArray<Boolean> selected;
	
	YuyouViewLoader imageLoader;
	private float textSize;
	
	public SelectRecommendAdapter(YuyouSelectRecommendActivity activity) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.contactLoader = new RunControlHelper(activity.application, this);
		this.items = new ArrayList<SelectItem>();
		this.tempItems = new ArrayList<SelectItem>();
		
		this.selected = new LongSparseArray<Boolean>();
		
		LongCallback imageChanged = new SelectChangeListener(this, activity);
		this.imageLoader = new YuyouViewLoader(activity.application, imageChanged);
		this.imageLoader.listenThumbHead(new SelectSyncListener(this, activity));
		
		Resources res = activity.getResources();
		textSize = res.getDimension(R.dimen.yuxin_chat_content_text_size);
	}
	
	// Flips the selection of one user and refreshes the select-all state and the selected count
	void toggleSelect(long userId) {
		if (isSelected(userId)) {
			selected.put(userId, false);
		} else {
			selected.put(userId, true);
		}
		// Counts only true entries, because unchecking stores false rather than removing the key.
		// For example, with 3 items, checking two gives a count of 2 and the select-all check
		// stays off; checking the third gives 3 and turns it on.
		int size = selected.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			Boolean value = selected.valueAt(i);
			if (value != null && value) {
				count++;
			}
		}
		activity.setChecked(count == items.size());
		notifyDataSetChanged();
		activity.updateConfirmText(count);
	}
	
	/**
	 * Rebuilds tempItems from ids given up front, looking up each display name; ids with a blank
	 * name are dropped, and the rest get a fixed source line.
	 */
	private void buildItems(long[] userIds) {
		tempItems.clear();
		for (int i = 0; i < userIds.length; i++) {
			SelectItem item = new SelectItem(this);
			item.userId = userIds[i];
			item.name = FriendDataHelper.getPlayerDisplayName(activity.application, item.userId);
			if (!StringHelper.isBlank(item.name)) {
				item.info = "来源：新用户注册";
				tempItems.add(item);
			}
		}
	}
	
	/**
	 * A missing key counts as unselected.
	 */
	private boolean isSelected(long userId) {
		Boolean value = selected.get(userId);
		return value == null ? false : value;
	}
	
	/**
	 * Stops the loader before clearing, then releases images and empties the selection and both
	 * lists; it does not notify the list.
	 */
	void clearAll() {
		contactLoader.stop();
		tempItems.clear();
		imageLoader.release();
		selected.clear();
		items.clear();
	}
	
	/**
	 * Clearing the map drops all selections at once, and the activity is told that 0 are chosen.
	 */
	void unselectAll() {
		selected.clear();
		activity.setChecked(false);
		notifyDataSetChanged();
		activity.updateConfirmText(0);
	}
	
	/**
	 * Sets each shown item to true and leaves items already true alone; the confirm count is
	 * items.size(), so 5 items give 5.
	 */
	void selectAll() {
		for (SelectItem item : items) {
			if (!isSelected(item.userId)) {
				selected.put(item.userId, true);
			}
		}
		activity.setChecked(true);
		notifyDataSetChanged();
		activity.updateConfirmText(items.size());
	}
	
	// Returns null when nothing is selected
	long[] getSelectedIds() {
		// A map holding only false entries also gives null, through the count check below. Ids
		// come out in ascending order, because LongSparseArray keeps its keys sorted.
		int size = selected.size();
		if (size == 0) {
			return null;
		}
		ArrayList<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < size; i++) {
			Boolean value = selected.valueAt(i);
			if (value != null && value) {
				ids.add(selected.keyAt(i));
			}
		}
		int count = ids.size();
		if (count == 0) {
			return null;
		}
		long[] result = new long[count];
		for (int i = 0; i < count; i++) {
			result[i] = ids.get(i);
		}
		return result;
	}
	
	@Override
	public void execute() {
		// When the activity has preset ids, they replace the table query.
		if (activity.presetIds != null) {
			buildItems(activity.presetIds);
		} else {
			tempItems.clear();
			// Columns are read by index: 0 is the id, 1 the name, 2 the flag and 3 the info.
			String[] projection = {"lCode", "strName", "iFlag", "strInfo"};
			Cursor cursor = null;
			// If the query or a row read throws, the scan stops; rows added before that stay in
			// tempItems and are still posted below, and the cursor is closed in finally.
			try {
				ContentResolver resolver = activity.application.getContentResolver();
				Uri uri = RecordRecommend.CONTENT_URI;
				
				// Only rows with a nonzero code are read, sorted by flag in ascending order.
				cursor = resolver.query(uri, projection, "lCode!=0", null, "iFlag asc");
				if (cursor != null && cursor.moveToFirst()) {
					do {
						long userId = cursor.getLong(0);
						if (BitFields.getBits58(userId) != 0) {
							continue;
						}
						SelectItem item = new SelectItem(this);
						item.userId = userId;
						item.name = cursor.getString(1);
						// A blank stored name falls back to the player display name, and a row
						// with neither is left out.
						if (StringHelper.isBlank(item.name)) {
							item.name = FriendDataHelper.getPlayerDisplayName(activity.application, item.userId);
							if (StringHelper.isBlank(item.name)) continue;
						}
						// For flag 3, the info line names the phone contact when one is found;
						// otherwise, and for every other flag, the stored info is used.
						if (cursor.getInt(2) == 3) {
							String phone = ContactDao.getContactName(activity.application, item.userId);
							if (!StringHelper.isBlank(phone)) {
								item.info = "手机联系人：" + phone;
							} else {
								item.info = cursor.getString(3);
							}
						} else {
							item.info = cursor.getString(3);
						}
						tempItems.add(item);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				String text = "Exception:" + e;
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		
		// The move of tempItems into items runs through the loader's handler, not here.
		contactLoader.getHandler().post(new UpdateItemsTask(this));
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
		return items.get(position).userId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SelectViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.yuyou_item_xinyou_invite, parent, false);
			holder = new SelectViewHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.96f);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
			holder.headView = (ImageView) view.findViewById(R.id.iv_head);
			holder.checkView = (ImageView) view.findViewById(R.id.iv_select);
			view.setTag(holder);
		} else {
			holder = (SelectViewHolder) view.getTag();
		}
		// The check image and background are reset on every bind, because recycled rows keep their
		// last state; backgrounds alternate, so position 0 gets yuxin_item2 and position 1 gets
		// yuxin_item1.
		holder.checkView.setImageResource(R.drawable.btn_check_off);
		if (position % 2 == 0) {
			view.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			view.setBackgroundResource(R.drawable.yuxin_item1);
		}
		
		SelectItem item = items.get(position);
		holder.nameView.setText(StringHelper.buildSpannable(activity.application, item.name, 0.8f));
		holder.contentView.setText(StringHelper.buildSpannable(activity.application, item.info, 0.7f));
		imageLoader.loadSecondaryImage(holder.headView, item.userId);
		// Only checked users get the on image, which replaces the off image set above.
		if (isSelected(item.userId)) {
			holder.checkView.setImageResource(R.drawable.wc_cb_on);
		}
		
		return view;
	}

}
