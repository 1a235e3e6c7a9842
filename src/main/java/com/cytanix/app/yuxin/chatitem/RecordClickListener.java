/*
 * Opens YuzaiFeedRecordActivity with code and crowCode extras; WalkRoomItem supplies the sender
 * code as code and the link as crowCode.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuzai.order.YuzaiFeedRecordActivity;

final class RecordClickListener implements View.OnClickListener {

	final WalkRoomItem owner;
	final long code;
	final long crowCode;
	
	RecordClickListener(WalkRoomItem owner, long code, long crowCode) {
		this.owner = owner;
		this.code = code;
		this.crowCode = crowCode;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, YuzaiFeedRecordActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("crowCode", crowCode);
		// setFlags replaces any earlier flags, and SINGLE_TOP reuses the record screen when it is
		// already on top of the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		owner.activity.startActivity(intent);
	}
}
