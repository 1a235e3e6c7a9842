/*
 * Click handler that finishes the owning activity when its view is tapped and does nothing else.
 */
package com.cytanix.util.chat.select;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @ClassName: CloseClickListener
 * @Description: 关闭监听器
 */
final class CloseClickListener implements OnClickListener {

	CloseClickListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
