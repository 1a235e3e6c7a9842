/*
 * Feeds the activity's entities list to a ListView, reading the list on every call so changes show
 * after a refresh. getView reuses rows through EntityViewHolder. It fills the name and avatar via
 * YuyouViewLoader, keyed by the entity code, and prints the total thrown weight from score.
 */
package com.cytanix.app.fishmap;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.facespot.FacespotRecord;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class EntityListAdapter extends BaseAdapter {
	
	final FishMapEntityListActivity activity;
	
	YuyouViewLoader loader;
	private float textSize;
	
	public EntityListAdapter(FishMapEntityListActivity activity) {
		this.activity = activity;
		this.loader = new YuyouViewLoader(activity.application);
		// getDimension returns pixels, so the 0.96 scale also gives pixels; for example, 20px
		// becomes 19.2px. That is why setTextSize uses COMPLEX_UNIT_PX.
		this.textSize = activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}

	/**
	 * The null check tolerates a cleared loader field, since package code can reassign it.
	 */
	void releaseLoader() {
		if (loader != null) {
			loader.release();
		}
	}

	@Override
	public int getCount() {
		return activity.entities.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The entity code doubles as the row id.
		return activity.entities.get(position).code;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntityViewHolder holder;
		// A new row is inflated only when there is no recycled view; the holder is stored as the
		// tag so later calls skip findViewById.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.fishmap_entity_item, null);
			holder = new EntityViewHolder(this, (byte) 0);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (EntityViewHolder) convertView.getTag();
		}
		
		FacespotRecord item = activity.entities.get(position);
		loader.loadTextAndImage(holder.nameView, 0.6f, holder.headView, item.code);
		holder.countView.setText("已投放总重：" + item.score + "g");
		return convertView;
	}
	
}
