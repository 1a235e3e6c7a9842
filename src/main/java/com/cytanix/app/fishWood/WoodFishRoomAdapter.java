/*
 * Lists the fragment's rooms, one GroupItem per row. Each row shows the name as a spannable built
 * with factor 0.8f, the subtitle in the count view, and a product image loaded from the room id
 * and image type. The adapter keeps no list of its own, so count and rows always reflect
 * fragment.rooms at the time they are asked for.
 */
package com.cytanix.app.fishWood;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.GroupItem;

final class WoodFishRoomAdapter extends BaseAdapter {

	/**
	 * Changes to fragment.rooms reach the list only once notifyDataSetChanged is called.
	 */
	final WoodFishRoomFragment fragment;

	private LayoutInflater inflater;
	private YuyouViewLoader imageLoader;

	/**
	 * The chat content dimension in pixels scaled by 0.96; for example, 20px gives 19.2px.
	 */
	private float textSize;

	public WoodFishRoomAdapter(WoodFishRoomFragment fragment) {
		super();
		this.fragment = fragment;
		this.inflater = fragment.activity.getLayoutInflater();
		this.imageLoader = fragment.woodFishActivity.getLoader();
		// Computed once here rather than on each bind.
		this.textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}

	public final GroupItem getItemAt(int position) {
		return fragment.rooms.get(position);
	}

	@Override
	public final int getCount() {
		return fragment.rooms.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WoodFishRoomViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuqun_item_fenzu, parent, false);
			holder = new WoodFishRoomViewHolder(this);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			// Uses pixel units because getDimension already returns pixels; sp units would scale
			// the size a second time.
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			holder.numView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			convertView.setTag(holder);
		} else {
			holder = (WoodFishRoomViewHolder) convertView.getTag();
		}

		GroupItem item = fragment.rooms.get(position);
		holder.nameView.setText(StringHelper.buildSpannable(fragment.activity.application, item.name, 0.8f));
		holder.numView.setText(item.subtitle);
		// Runs on every bind, including recycled rows, so the image always matches the current
		// room.
		imageLoader.loadProductImage(holder.headView, item.id, item.imageType);
		return convertView;
	}

}
