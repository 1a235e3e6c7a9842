/*
 * Backs the room management list with the activity's groups list. Each row shows the group name
 * and head image plus the creator's name. When ownerCode is still 0, the creator name comes
 * through NameLoader, and RoomCodeCallback writes the resolved key back into the item.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.image.NameLoader;
import com.cytanix.util.struct.protocol.Pod;
import com.cytanix.util.yuyou.YuyouViewLoader;

/**
 * 群管理列表项适配器
 */
final class RoomCreateAdapter extends BaseAdapter {

	final FishClubRoomCreateMgrActivity activity;
	
	YuyouViewLoader imageLoader;

	private NameLoader chatHelper;
	
	public RoomCreateAdapter(FishClubRoomCreateMgrActivity activity) {
		this.activity = activity;
		// One YuyouViewLoader is shared by all rows and also by RoomCodeCallback, which reaches it
		// through the adapter.
		this.imageLoader =  new YuyouViewLoader(activity.application);

		this.chatHelper = new NameLoader(activity);
	}

	@Override
	public int getCount() {
		return activity.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoomCreateViewHolder holder = null;
		// Views are inflated only when there is nothing to recycle. A recycled view's holder is
		// read back from its tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.fishclub_roomcreate_item, null);
			holder = new RoomCreateViewHolder(this);
			holder.groupNameView = (TextView) convertView.findViewById(R.id.tv_groupName);
			holder.createNameView = (TextView) convertView.findViewById(R.id.tv_createName);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			convertView.setTag(holder);
		} else {
			holder = (RoomCreateViewHolder) convertView.getTag();
		}

		final Pod item = activity.groups.get(position);

		imageLoader.loadFlaggedTextAndImage(holder.groupNameView, 0.6f, holder.headView, item.code);

		// A nonzero ownerCode means the creator key is already known and is loaded directly.
		// Otherwise NameLoader resolves it by the group code, and the callback stores it for later
		// calls.
		if (item.ownerCode != 0) {
			imageLoader.loadDefaultText(holder.createNameView, 0.6f, item.ownerCode);
		} else {
			chatHelper.loadName(holder.createNameView, item.code, new RoomCodeCallback(this, item, holder));
		}
		return convertView;
	}
	
	
}
