/*
 * Opens the owner selection screen for a tapped group and records which row was chosen.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.struct.protocol.Pod;

/**
 * 群管理列表项点击事件监听器
 */
final class RoomCreateItemClickListener implements AdapterView.OnItemClickListener {

	final FishClubRoomCreateMgrActivity activity;
	
	RoomCreateItemClickListener(FishClubRoomCreateMgrActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Pod pod = activity.groups.get(position);
		// Until RoomCodeCallback has filled ownerCode, the tap only shows a wait toast and nothing
		// starts.
		if (pod.ownerCode == 0) {
			activity.toast("群主信息未获取到，请稍候");
		} else {
			// selectedIndex is stored before the launch so the activity can tell which group a
			// result belongs to. The intent carries the group code, flag 3 and the current owner
			// code, with request code 0.
			activity.selectedIndex = position;
			Intent intent = new Intent(activity, YubaMgrSelectActivityBySingle.class);
			intent.putExtra("Group", pod.code);
			intent.putExtra("flag", 3);
			intent.putExtra("code", pod.ownerCode);
			activity.startActivityForResult(intent, 0);
		}
	}
	
}
