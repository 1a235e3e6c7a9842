/*
 * Opens the feed record screen from the walk-room dialog, passing the two ids as the code and
 * crowCode extras.
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuzai.order.YuzaiFeedRecordActivity;

final class RecordClickListener implements View.OnClickListener {
	
	final WalkRoomDialog dialog;
	final long code;
	final long crowCode;
	
	RecordClickListener(WalkRoomDialog dialog, long code, long crowCode) {
		this.dialog = dialog;
		this.code = code;
		this.crowCode = crowCode;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(dialog.activity, YuzaiFeedRecordActivity.class);
		intent.putExtra("code", code);
		intent.putExtra("crowCode", crowCode);
		// SINGLE_TOP reuses the record screen if it is already on top instead of stacking a second
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		dialog.activity.startActivity(intent);
	}

}
