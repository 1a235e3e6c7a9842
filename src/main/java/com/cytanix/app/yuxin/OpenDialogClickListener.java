/*
 * Opens a WalkRoomDialog for the clicked view's tag when that tag is an AbstractEasyMap, using the
 * activity reached through host.host; any other tag, or no tag, is ignored.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.BaseActivity;

final class OpenDialogClickListener implements View.OnClickListener {
	final GroupChatAdapter host;
	OpenDialogClickListener(GroupChatAdapter host) {
		this.host = host;
	}
	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (null != tag && tag instanceof AbstractEasyMap) {
			AbstractEasyMap map = (AbstractEasyMap) tag;
			new WalkRoomDialog((BaseActivity) host.host.getHostActivity(), map).show();
		}
	}
}
