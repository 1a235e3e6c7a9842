/*
 * Backs the recommended-groups list. execute, run through the fetch helper, reads the
 * recommendation table into pendingItems and keeps only codes whose BitFields.getBits58 value is
 * 11. It then posts RecommendListUpdater to the helper's handler, which moves those rows into
 * items and redraws. getView binds each item to a recycled row and shows either the join button or
 * the state label. Image-loader callbacks either re-run the query or only redraw.
 */
package com.cytanix.app.yuqun.list;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.yuyou.ControlAction;
import com.cytanix.util.yuyou.RunControlHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class RecommendAdapter extends BaseAdapter implements ControlAction {

	final YuqunRecommendActivity activity;
	
	/**
	 * Runs execute when started and supplies the handler that applies its result;
	 * RecommendObserver and RecommendRefreshCallback start it, and the activity's onDestroy stops
	 * it.
	 */
	RunControlHelper fetcher;
	
	/**
	 * Rows currently shown; only RecommendListUpdater replaces them.
	 */
	ArrayList<RecommendItem> items;
	/**
	 * Filled by execute and handed over by RecommendListUpdater, so rows appear only after a query
	 * has finished.
	 */
	ArrayList<RecommendItem> pendingItems;
	
	private LayoutInflater inflater;
	
	private View.OnClickListener joinClickListener;
	private Drawable defaultHead;
	
	YuyouViewLoader imageLoader;
	
	public RecommendAdapter(YuqunRecommendActivity activity) {
		this.activity = activity;
		
		this.inflater = activity.getLayoutInflater();
		this.fetcher = new RunControlHelper(activity.application, this);
		this.items = new ArrayList<RecommendItem>();
		this.pendingItems = new ArrayList<RecommendItem>();
		this.joinClickListener = new JoinClickListener(this);
		// RecommendRefreshCallback re-runs the query, while RecommendChangeCallback, for room
		// setup, only redraws.
		this.imageLoader = new YuyouViewLoader(activity.application, new RecommendRefreshCallback(this, activity));
		this.imageLoader.listenRoomSetup(new RecommendChangeCallback(this, activity));
		this.defaultHead = activity.getResources().getDrawable(R.drawable.ic_head_group);
	}
	
	@Override
	public final void execute() {
		pendingItems.clear();
		String[] columns = new String[] { "lCode", "strName", "strInfo", "hasRead" };
		Cursor cursor = null;
		try {
			// Only rows with a non-zero lCode, in ascending code order.
			cursor = activity.application.getContentResolver().query(Friends.RecordRecommend.CONTENT_URI, columns, "lCode!=0", null, "lCode asc");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						long code = cursor.getLong(0);
						// Only group entries are shown
						if (BitFields.getBits58(code) == 11) {
							RecommendItem item = new RecommendItem(this);
							item.groupCode = code;
							item.name = cursor.getString(1);
							item.info = cursor.getString(2);
							// hasRead equal to 2 marks the group as joined, which swaps the join
							// button for the state label in getView.
							if (cursor.getInt(3) == 2) {
								item.joined = true;
							}
							pendingItems.add(item);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			String message = "getData:" + e;
			// Keep the list that is shown now rather than posting a partial result.
			return;
		} finally {
			if (cursor!= null) {
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// Posted rather than applied here, so the change to items and notifyDataSetChanged run on
		// the helper's handler.
		fetcher.getHandler().post(new RecommendListUpdater(this));
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		// Always null; callers use getItemId, which returns the group code, as the activity's
		// onItemClick does.
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		// Returns the group code, not the position.
		return items.get(position).groupCode;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecommendViewHolder holder;
		// Views are looked up once per inflated row and reused through the row's tag; all rows
		// share one join listener.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuqun_recomemend_listitem, parent, false);
			holder = new RecommendViewHolder(this);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.infoView = (TextView) convertView.findViewById(R.id.tv_msg);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			holder.joinButton = (Button) convertView.findViewById(R.id.btn_join);
			holder.joinButton.setOnClickListener(joinClickListener);
			convertView.setTag(holder);
		} else {
			holder = (RecommendViewHolder) convertView.getTag();
		}
		// Reset before binding, because a recycled row still shows the previous item's state and
		// image.
		holder.stateView.setVisibility(View.GONE);
		holder.joinButton.setVisibility(View.GONE);
		holder.headView.setImageDrawable(defaultHead);
		RecommendItem item = items.get(position);
		
		// The tag carries the code to JoinClickListener, which reads it as a Long.
		holder.joinButton.setTag(item.groupCode);
		holder.nameView.setText(item.name);
		holder.infoView.setText(item.info);
		if (item.joined) {
			holder.joinButton.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.VISIBLE);
		} else {
			holder.stateView.setVisibility(View.GONE);
			holder.joinButton.setVisibility(View.VISIBLE);
		}
		// Starts loading this group's head image over the default drawable set above.
		imageLoader.loadHeadImage(holder.headView, item.groupCode);
		return convertView;
	}
	
}
