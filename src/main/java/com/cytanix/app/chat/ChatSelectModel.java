/*
 * Forwards an existing message, identified by the msgCode and from values in the bundle, to the
 * file assistant, to up to nine friends, or to one group. All three paths submit the same engine
 * request, 458764. It carries the message code under -30461, the source under 290 and the target
 * or targets under 715, and hands the result to a ChatSendCallback. go2ChatActivity builds a
 * confirm dialog whose confirm listener receives the chat code to open.
 */
package com.cytanix.app.chat;

import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class ChatSelectModel extends AbsSelectFriendModel {

	long mFrom;
	private long mMsgCode;
	private long mSenderCode;
	
	public ChatSelectModel(BaseActivity2 activity, Intent intent, SelectEvent event) {
		super(activity, intent, event);
	}

	@Override
	public boolean isNeedFileAssistant() {
		// With no bundle the sender code stays 0, so the assistant is offered unless the account
		// code is also 0.
		if (mSenderCode != BaseApp.getApplication().getAccountCode()) {//非本人消息，可以转发给文件助手
			return true;
		}
		return false;
	}

	@Override
	public boolean isNeedGroup() {
		return true;
	}

	@Override
	protected int setMultiCheckNum() {
		return 9;
	}

	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			// 消息code
			mMsgCode = mBundle.getLong("msgCode", 0);
			mFrom = mBundle.getLong("from", 0);
			mSenderCode = mBundle.getLong("senderCode", 0);
		}
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}

	@Override
	public void fileAssistantChoosed() {
		CytanixMap convey = new CytanixMap();
		convey.put(-30461, mMsgCode);
		convey.put(290, mFrom);
		// The current account's own code is the target here, and ChatSendCallback is given 0L.
		convey.put(715, BaseApp.getApplication().getAccountCode());

		CytanixApp.getEngineLoader().submit(1, 458764, convey, new ChatSendCallback(this, 0L));
	}

	@Override
	public void multiFriendChoosed(ArrayList list) {
		if (list != null && list.size() >= 1) {
			if (list.size() > 9) {
				ToastUtil.toast("最多选择9个");
				return;
			}
			CytanixMap convey = new CytanixMap();
			convey.put(-30461, mMsgCode);
			convey.put(290, mFrom);

			int size = list.size();
			ArrayList<Long> item = new ArrayList<Long>();
			for (int i = 0; i < size; i++) {
				// Every entry's key 48 code is added as read, with no zero check, unlike
				// groupChoosed.
				item.add(((CytanixMap) list.get(i)).getLong(48));
			}
			convey.putList_Long(715, item);

			// The callback gets the recipient code only when there is a single recipient,
			// otherwise 0L; two friends give 0L.
			CytanixApp.getEngineLoader().submit(1, 458764, convey, new ChatSendCallback(this, size == 1 ? item.get(0) : 0L));
		} else {
			ToastUtil.toast("请先选择转发人");
		}
	}

	final void go2ChatActivity(final long enterCode) {
		ConfirmDialog dialog = new ConfirmDialog(mActivity, 1);
		dialog.setMessage("转发成功，是否跳转到该聊天页面？");
		dialog.setOnConfirmListener(new ForwardConfirmCallback(this, enterCode, dialog));
		dialog.setOnCancelListener(new CancelCallback(this, dialog));
	}

	@Override
	public void groupChoosed(CytanixMap map) {
		if (map != null) {
			long groupCode = map.getLong(48);
			if (groupCode != 0) {
				CytanixMap convey = new CytanixMap();
				convey.put(-30461, mMsgCode);
				convey.put(290, mFrom);
				convey.put(715, groupCode);

				CytanixApp.getEngineLoader().submit(1, 458764, convey, new ChatSendCallback(this, groupCode));
			}
		}
	}

}
