/*
 * Picks where to send something from a friend-selection screen. After the base model parses the
 * bundle, the screen opens on the recent-chat list. Each kind of pick (a recent chat, several
 * friends or a group) opens a ConfirmDialog whose message names the target. The dialog's confirm
 * listener receives this model, the target and the dialog, so nothing is sent until the user
 * confirms.
 */
package com.cytanix.app.ticket.select;

import android.content.Intent;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class TicketSelectModel extends AbsSelectFriendModel {

	String tempPath;
	
	public TicketSelectModel(BaseActivity2 fragmentActivity, Intent intent, SelectEvent iSelectEvent) {
		super(fragmentActivity, intent, iSelectEvent);
	}

	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			// Read only when the base has a bundle; otherwise tempPath stays null.
			tempPath = mBundle.getString("info");
		}
	}
	@Override
	public void initFragment() {
		mISelectEvent.enterChooseRecently();
	}
	
	@Override
	protected int setSingleTitle() {
		return R.string.ticket_show_send_friend;
	}
	
	@Override
	public boolean isNeedGroup() {
		return false;	// 不需要群聊
	}
	
	@Override
	protected boolean isNeedGroupAtRecently() {
		return true;
	}
	
	@Override
	public void recentlyChatChoosed(CytanixMap data) {
		String name = data.getString(256);
		long code = data.getLong(48);
		
		ConfirmDialog dialog = new ConfirmDialog(mActivity, 1);
		// When the string under key 256 is empty, the message falls back to the numeric value
		// under key 48.
		if(DataUtil.isNotEmpty(name)) {
			dialog.setMessage("确定发送到\n\n" + name);
		} else {
			dialog.setMessage("确定发送到\n\n" + code);
		}
		dialog.setConfirmListener(new RecentSendConfirm(this, code, dialog));
		dialog.show();
	}
	
	@Override
	public void multiFriendChoosed(final ArrayList choosed) {
		// A null or empty list shows no dialog, so nothing can be confirmed.
		if (choosed != null) {
			final int size = choosed.size();
			if (size > 0) {
				ConfirmDialog dialog = new ConfirmDialog(mActivity, 1);
				dialog.setMessage("确定发送到\n\n一共选择" + size + "人");
				dialog.setConfirmListener(new MultiFriendSendConfirm(this, size, choosed, dialog));
				dialog.show();
			}
		}
	}

	@Override
	public void groupChoosed(CytanixMap data) {
		final String groupName = data.getString(256);
		long code = data.getLong(48);
		long inchargeCode = data.getLong(706);
		
		ConfirmDialog dialog = new ConfirmDialog(mActivity, 1);
		if(DataUtil.isNotEmpty(groupName)) {
			// The count suffix appears only for a positive value under key 706; e.g. groupName A
			// with 5 gives 聊天室：A（5）人.
			if(inchargeCode > 0) {
				dialog.setMessage("确定发送到\n\n聊天室：" + groupName + "（" + inchargeCode + "）人");
			} else {
				dialog.setMessage("确定发送到\n\n聊天室：" + groupName);
			}
		} else {
			// With no stored name, the group code is resolved to a name through the app's info
			// loader.
			CytanixString name = CytanixApp.getInfoLoader().getName(code);
			if(inchargeCode > 0) {
				dialog.setMessage("确定发送到\n\n聊天室：" + name + "（" + inchargeCode + "）人");
			} else {
				dialog.setMessage("确定发送到\n\n聊天室：" + name);
			}
		}
		
		dialog.setConfirmListener(new GroupSendConfirm(this, code, dialog));
		dialog.show();
	}

}
