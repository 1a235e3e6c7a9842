/*
 * Room picker that limits search to rooms of certain types other than the current group, and on a
 * tap records the room code on the activity and asks for confirmation in a reusable PromptDialog
 * whose confirm button triggers the send.
 */
package com.cytanix.app.yuxin.select;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.SearchRoomFragment;

public final class RoomPickFragment extends SearchRoomFragment {
	
	final SelectRoomActivity activity;
	
	/**
	 * Created on the first tap and reused afterwards; whether it is showing decides what a later
	 * tap does.
	 */
	PromptDialog confirmDialog;
	
	private RoomPickFragment(SelectRoomActivity activity) {
		this.activity = activity;
	}
	
	RoomPickFragment(SelectRoomActivity activity, byte marker) {
		this(activity);
	}
	
	@Override
	protected String getKeyword() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(StringHelper.buildTokenQuery()).append(" and lCode")
				.append("!=" + activity.chatParams.lGroup + " and ")
				.append("(bType").append("=1")
				.append(" or bType").append("=27")
				.append(" or bType").append("=28")
				.append(" or bType").append("=42")
				.append(" or bType").append("=43")
				.append(" or bType").append("=44")
				.append(")");
		return buffer.toString();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (confirmDialog == null) {
			activity.code = adapter.getItemId(position);
			
			confirmDialog = new PromptDialog(activity, 12);
			confirmDialog.setTitleText("确定发送到");
			GroupItem item = adapter.itemAt(position);
			
			StringBuilder sb = new StringBuilder();
			sb.append("聊天室：").append(QuanGroupDao.getGroupName(activity.application, item.id)).append("(").append(item.subtitle).append(")");
			confirmDialog.setScaledContentText(sb.toString());
			confirmDialog.setConfirmListener(new ConfirmClickListener(this));
		} else if (!confirmDialog.isShowing()) {
			activity.code = adapter.getItemId(position);
			
			GroupItem item = adapter.itemAt(position);
			
			StringBuilder sb = new StringBuilder();
			sb.append("聊天室：").append(QuanGroupDao.getGroupName(activity.application, item.id)).append("(").append(item.subtitle).append(")");
			confirmDialog.setScaledContentText(sb.toString());
			confirmDialog.show();
		}
	}
}
