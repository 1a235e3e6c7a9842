/*
 * List adapter that shows one row per friend id with its display name and a check icon. It tracks
 * ticks by row position in checkedStates and keeps the ticked ids in selectedIds. Both collections
 * are changed by CheckToggleListener and RowToggleListener, which getView attaches to each row's
 * icon and body.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.FriendDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class FriendSelectAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<Long> friendIds;
	/**
	 * Ticked ids in tick order; the toggle listeners add and remove entries, and getSelectedIds
	 * returns this list itself.
	 */
	ArrayList<Long> selectedIds;
	/**
	 * Keyed by row position, not by friend id; a row has no entry until it is first bound in
	 * getView.
	 */
	HashMap<Integer, Boolean> checkedStates;
	
	public FriendSelectAdapter(Context context, ArrayList<Long> objects){
		this.context = context;
		this.friendIds = objects;
		this.selectedIds = new ArrayList<Long>();
		this.checkedStates = new HashMap<Integer, Boolean>();
	}
	
	public ArrayList<Long> getSelectedIds() {
		return selectedIds;
	}
	
	@Override
	public int getCount() {
		return friendIds.size();
	}

	@Override
	public Object getItem(int position) {
		return friendIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the row position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final Long friendId = friendIds.get(position);
		final FriendViewHolder holder;
		
		// Recycled rows reuse the holder stored in the view's tag, so the lookups run only once
		// per inflated row.
		if (convertView == null) {
			holder = new FriendViewHolder();
			convertView = View.inflate(context, R.layout.yuquan_dialog_fish_item, null);
			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_fish);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			
			holder.checkImage = (ImageView) convertView.findViewById(R.id.iv_gou);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		
		// 没有名字时显示id
		String name = FriendDataHelper.getPlayerDisplayName(context,friendId);
		// With no display name the raw id is shown, so id 12345 is shown as "12345".
		if(TextUtils.isEmpty(name)) name = String.valueOf(friendId);
		
		SpannableString parseName = YuquanHelper.parseEmoji(context,name);
		holder.nameText.setText(parseName);
		
		// 是否选择
		if(checkedStates.get(position) == null){
			holder.checkImage.setImageResource(R.drawable.btn_check_off);
			checkedStates.put(position, false);
		}else{
			if(checkedStates.get(position)){
				holder.checkImage.setImageResource(R.drawable.wc_cb_on);
			}else {
				holder.checkImage.setImageResource(R.drawable.btn_check_off);
			}
		}
		
		// New listeners on every bind, because a recycled view now holds a different position and
		// friend id.
		holder.checkImage.setOnClickListener(new CheckToggleListener(this, position, holder, friendId));
		holder.rowLayout.setOnClickListener(new RowToggleListener(this, position, holder, friendId));
		
		return convertView;
	}

}
