/*
 * Loads sign-card statistic rows from the WorkChats content provider and shows each one as a list
 * row with an asset icon, a fish name and a count. onBeforeReload fills the query fields from the
 * SumParams owner. getPageSize and onLoadStateChanged both read those fields, so they rely on it
 * having run first. Each row is turned into a HashEasyMap keyed by projection column name and
 * queued with addPending. onDataLoaded copies the finished items into items, and getView reads
 * values back by column name.
 */
package com.cytanix.app.facework.dropdown;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.adapter.HashEasyMap;
import com.cytanix.common.widget.adapter.SimpleEasyAdapter;
import com.cytanix.common.widget.adapter.ThreadState;
import com.cytanix.util.provider.tables.WorkChats;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SumListAdapter extends SimpleEasyAdapter{
	
	private LayoutInflater inflater;
	
	protected List<AbstractEasyMap> items;
	
	public SumListAdapter(Context context, SumParams params) {
		super(context, params);
		inflater = LayoutInflater.from(context);
		context3 = context;
		items = new ArrayList<AbstractEasyMap>();
	}
	
	@Override
	protected final void onDataLoaded(int loaded) {
		// Clearing first means items holds only the latest getItems() result, never a mix from two
		// loads.
		items.clear();
		items.addAll(getData().getItems());
	}
	
	

	private Context context3;

	protected Uri contentUri;
	protected String[] projection;
	protected String selection;
	protected String sortOrder;
	/**
	 * These are the indexes of columns in projection, set in onBeforeReload: 3 for action, 2 for
	 * _group and 1 for senderCode.
	 */
	protected int actionColumn;
	protected int groupColumn;
	protected int senderColumn;
	
	@Override
	protected final void onLoadStateChanged(ThreadState state) {
		long startLoad = System.currentTimeMillis();
		Cursor cursor = null;
		try {
			// No selection arguments are passed, so every value sits inline in the selection
			// string built by onBeforeReload.
			cursor = context3.getContentResolver().query(contentUri, projection, selection, null, sortOrder);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					// A stopped state ends the loop at once and keeps the rows already queued. An
					// exception likewise ends the load with the rows added so far, and the finally
					// block closes the cursor in every case.
					if (!state.isStopped()) {
						HashEasyMap map  = new HashEasyMap();
						// Columns are read by index, so projection order must match the cursor's
						// column order. Every value, numeric or not, is stored as text.
						for (int i = 0; i < projection.length; i++) {
							map.putValue(projection[i], cursor.getString(i));
						}
						getData().addPending(map);
					} else {
						break;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			String text =  "loading error:" + e;
			String text3 =  "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		long endTime = System.currentTimeMillis();
		String message =  "loading, end, cost time:" + (endTime - startLoad) / 1000 + 's' + ", count:"
				+ getPageSize();
	}

	@Override
	protected final int getPageSize() {
		// Returns count(1) for the same uri and selection. It returns 0 when the cursor is null or
		// empty, or when the query throws.
		Cursor cursor = null;
		int count = 0;
		try {
			String[] projection = {"count(1)",};
			cursor = context3.getContentResolver().query(contentUri, projection, selection, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			String text =  "loadCount error:" + e;
			String text3 =  "Exception:" + e;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		String message =  "loadCount, count:" + count;
		return count;
	}
	
	@Override
	protected final void onBeforeReload() {
		contentUri = WorkChats.SignCardStatistics.CONTENT_URI;
		projection = new String[] { 
				"_id",
				"senderCode", 
				"_group",
				"action",
				"dateType", 
				"count"};

		int type = ((SumParams) getData().getOwner()).type;
		// With type 1, code 5 and group 3 the selection reads "dateType = 1 and senderCode = 5 and
		// _group = 3 and count > 0 ", which excludes zero counts. sortOrder puts the largest
		// counts first.
		selection = "dateType = " + ((SumParams) getData().getOwner()).type + " and senderCode = " + ((SumParams) getData().getOwner()).code + " and _group = " + ((SumParams) getData().getOwner()).group + " and count > 0 ";
		sortOrder = "count desc ";

		actionColumn = 3;
		groupColumn = 2;
		senderColumn = 1;
	}

	@Override
	protected final void onDataRefreshed() {
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SumViewHolder holder;
		if (convertView == null) {			
			holder = new SumViewHolder(this);
			convertView = inflater.inflate(R.layout.sum_listitem, null);
			
			holder.headIcon = (ImageView) convertView.findViewById(R.id.workchat_iv_friendhead);
			holder.nameText = (TextView) convertView.findViewById(R.id.workchat_tv_friendname);
			holder.doingText = (TextView) convertView.findViewById(R.id.workchat_tv_frineddosomething); 
			holder.layout = (LinearLayout) convertView.findViewById(R.id.sum_llyt_all);
			
			convertView.setTag(holder);
		} else {
			holder = (SumViewHolder) convertView.getTag();	
		}
		
		// parseInt throws NumberFormatException if the action value is null or not a whole number.
		// The parsed value chooses both the asset icon path and the fish name.
		int fishType = Integer.parseInt(getItemValue(position, "action"));
		
		String iconName = FaceWorkParams.getFaceImagePath(fishType);
		
		if (iconName != null) {
			ImageView headIcon = holder.headIcon;
			try {
				// An IOException from opening or loading the asset skips setting the image. The
				// stream is closed only after the drawable has loaded.
				InputStream is = context3.getAssets().open(iconName);
				Drawable iconDraw = ResourceUtils.loadDrawable(context3, is);
				headIcon.setImageDrawable(iconDraw);
				if(is != null) {
					is.close();
				}
			} catch (IOException e) {
				String exceptionString =  "Exception:" + e;
			}			
		}
		String fishName = FaceWorkParams.getFishName(fishType);
		
		if(fishName != null) {
			TextView nameText = holder.nameText;
			nameText.setText(fishName);
		}
		String doingAmount = getItemValue(position, "count");
		holder.doingText.setText(doingAmount);
		
		// Both branches set a background because recycled rows still carry their previous one.
		// Only the row at getCount() - 1 gets the bottom drawable.
		if(position == getCount() - 1) {
			holder.layout.setBackgroundResource(R.drawable.fw_sum_item_bottom);
		} else {
			holder.layout.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
		
}
