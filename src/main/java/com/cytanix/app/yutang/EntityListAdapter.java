/*
 * List adapter that shows entity requests as rows of avatar and name. The constructor puts a new
 * view loader on the activity, and that loader's refresh callback calls notifyDataSetChanged on
 * this adapter, so rows redraw as loaded content arrives. getView inflates a row only when none is
 * offered for reuse, tags it with an EntityItemHolder, and reads the holder back on reuse. Each
 * row then asks the loader to fill its name and avatar from the item's code.
 */
package com.cytanix.app.yutang;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

/**
 * 渔塘页面内容
 *
 */
final class EntityListAdapter extends BaseAdapter {

	/** 内容实体 **/
	private ArrayList<EntityRequest> items;
	
	public EntityListAdapter(YutangEntityList activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
		// Overwrites any loader the activity held; getView calls this loader, so the adapter must
		// exist before rows are drawn.
		activity.loader = new YuyouViewLoader((AppCore) activity.getApplicationContext(), new EntityListRefreshCallback(this, activity));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EntityRequest content = items.get(position);
		EntityItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.application).inflate(R.layout.facenest_entity_item, null);
			holder = new EntityItemHolder(activity, (byte) 0);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (EntityItemHolder) convertView.getTag();
		}
		
		activity.loader.loadTextAndImage(holder.nameView, 0.0F, holder.avatarView, content.code);
		
		return convertView;
	}

	final YutangEntityList activity;
	
}
