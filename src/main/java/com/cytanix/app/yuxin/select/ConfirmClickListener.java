/*
 * Closes the pick fragment's confirm dialog and starts SaleMessageSendThread with a Handler bound
 * to the clicking thread's looper, onto which the send result is later posted.
 */
package com.cytanix.app.yuxin.select;

import android.os.Handler;
import android.view.View;

/**
 * 确定分享到群的监听器
 */
final class ConfirmClickListener implements View.OnClickListener {
	
	final RoomPickFragment fragment;
	
	ConfirmClickListener(RoomPickFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.confirmDialog.dismiss();
		
		// 子线程发送消息，发送结果再返回主线程处理
		final Handler handler = new Handler();
		new SaleMessageSendThread(this, handler).start();
	}
}
