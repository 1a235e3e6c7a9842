/*
 * List adapter that shows friends matching the friend query plus an action-bit clause, each row
 * with an avatar and up to eight status icons. The constructor wires three callbacks back to this
 * adapter. BlackDataCallback redraws when the query completes, BlackRefreshListener re-runs the
 * query when the image loader reports a key, and BlackNotifyListener redraws on thumb-head keys.
 * The static release method undoes what the constructor set up.
 */
package com.cytanix.app.yuyou.select;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.FriendIconItem;
import com.cytanix.app.yuyou.roster.FriendIconManager;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

final class BlackAdapter extends BaseAdapter {

	final YuyouBlackActivity activity;
	private LayoutInflater inflater;
	private ArrayList<FriendIconItem> rows;
	private float textSize;
	FriendIconManager listQuery;
	YuyouViewLoader avatarLoader;
	
	public BlackAdapter(YuyouBlackActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
		
		StringBuilder builder = new StringBuilder();
		builder.append(StringHelper.buildFriendQuery());
		builder.append(" and bAction&1=1");
		
		listQuery = new FriendIconManager(activity.application
				, builder.toString()
				, new BlackDataCallback(this, activity));
		// Rows come from the manager's shown list, and getCount, getItem and getItemId all index
		// into it.
		rows = listQuery.getShownList();
		
		avatarLoader = new YuyouViewLoader(activity.application, new BlackRefreshListener(this, activity));
		avatarLoader.listenThumbHead(new BlackNotifyListener(this, activity));
		
		// getDimension returns pixels, which is why getView applies the size with COMPLEX_UNIT_PX.
		// The 0.96 factor makes the chat text size slightly smaller.
		textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96F; 
	}

	// releases the friend query and the image loader
	static void release(BlackAdapter adapter) {
		adapter.listQuery.release();
		adapter.avatarLoader.release();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the friend's code, not the position.
		return rows.get(position).code;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlackItemHolder holder = null;
		// Views are inflated once and their children cached in a BlackItemHolder tag, which
		// recycled rows reuse.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_black, parent, false);
			holder = new BlackItemHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Slots 0 to 6 take the item's icons array by index, and slot 7 is kept for the single
			// item.icon.
			holder.statusViews[0] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_monday);
			holder.statusViews[1] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_tuesday);
			holder.statusViews[2] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_wednesday);
			holder.statusViews[3] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_thursday);
			holder.statusViews[4] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_friday);
			holder.statusViews[5] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_saturday);
			holder.statusViews[6] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_sunday);
			holder.statusViews[7] = (ImageView) convertView.findViewById(R.id.iv_yuyou_tunyou_type);
			convertView.setTag(holder);
		} else {
			holder = (BlackItemHolder) convertView.getTag();
		}
		
		// Every slot is hidden first because a recycled row still shows the icons of the row it
		// last displayed.
		for(int i = 0; i < holder.statusViews.length; i++) {
			holder.statusViews[i].setVisibility(View.GONE);
		}
		
		// Backgrounds alternate: even positions (0, 2, ...) use item2 and odd ones use item1.
		if(position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.yufang_black_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.yufang_black_item1);
		}
		
		FriendIconItem item = rows.get(position);
		holder.nameView.setText(StringHelper.buildSpannable(activity.application, item.name, 0.6f));
		avatarLoader.loadSecondaryImageOptional(holder.avatarView, item.code, item.flagged);
		for(int i = 0; i < item.icons.length; i++) {
			// A zero entry means no icon, and that slot stays hidden.
			if(item.icons[i] == 0) {
				continue;
			}
			holder.statusViews[i].setImageDrawable(avatarLoader.getCachedDrawable(item.icons[i]));
			holder.statusViews[i].setVisibility(View.VISIBLE);
		}
		
		// The slot 7 icon is skipped for the signed-in account's own row and when item.icon is 0.
		if(item.icon != 0 && item.code != activity.application.getAccountCode()) {
			holder.statusViews[7].setImageDrawable(avatarLoader.getCachedDrawable(item.icon));
			holder.statusViews[7].setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
}
