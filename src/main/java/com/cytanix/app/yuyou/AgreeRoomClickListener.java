/*
 * Click handler that reads the long extra categoryName from the activity's launch intent, 0 when
 * absent, and passes it with activity.lCode to agreeRoomByAsk.
 */
package com.cytanix.app.yuyou;

import android.view.View;

/**
 * 加入群按钮监听器
 */
final class AgreeRoomClickListener implements View.OnClickListener {

	final YuyouDetailGeneralActivity activity;

	AgreeRoomClickListener(YuyouDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long categoryName = activity.getIntent().getLongExtra("categoryName", 0L);
		activity.agreeRoomByAsk(categoryName, activity.lCode);
	}

}
