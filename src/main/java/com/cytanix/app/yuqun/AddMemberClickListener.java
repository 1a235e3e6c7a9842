/*
 * Click handler for the add tile in the member grid. It takes a snapshot of the current members'
 * user codes and opens the add-member screen with that list and the group code.
 */
package com.cytanix.app.yuqun;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuqun.add.YuqunAddMemberActivity;

final class AddMemberClickListener implements View.OnClickListener {

	final YuqunMemberAdapter adapter;
	
	AddMemberClickListener(YuqunMemberAdapter context) {
		this.adapter = context;
	}
	
	@Override
	public void onClick(View v) {
		synchronized (this) {
			int length = adapter.activity.members.size();
			// The codes are copied into a primitive array so the extra is a long[]. An empty
			// member list gives an empty array.
			long[] oldMembers = new long[length];
			for (int i = 0; i < length; i++) {
				oldMembers[i] = adapter.activity.members.get(i).userCode;
			}
			
			Intent intent = new Intent(adapter.activity, YuqunAddMemberActivity.class);
			intent.putExtra("code", adapter.activity.groupCode);
			intent.putExtra("info", oldMembers);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			adapter.activity.startActivity(intent);
		}
	}
}
