/*
 * Supplies the friend-selection screen with sharing behaviour for a piece of text read from the
 * bundle's "content" entry. The picker opens in multi-choose mode with groups shown, and each
 * chosen friend or confirmed group receives the text through ChatMessageSender.
 */
package com.cytanix.app.zxing.activity;

import android.content.Intent;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.ChatActivity;
import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.chat.model.ChatParam;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 选择分享的逻辑处理
 *
 */
public class ResultSelectModel extends AbsSelectFriendModel {
	
	String mContent;

	public ResultSelectModel(BaseActivity2 pActivity, Intent data, SelectEvent pISelectEvent) {
		super(pActivity, data, pISelectEvent);
	}
	
	@Override
	public boolean isNeedGroup() {
		return true;
	}
	
	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			mContent = mBundle.getString("content");
		}
	}
	
	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}
	
	/*******************************Event处理******************************/

	/**
	 * 点击下一步，向选中的好友发送内容
	 **/
	@Override
	public void multiFriendChoosed(ArrayList chooseList) {
		// A null or empty selection only shows a prompt and keeps the screen open.
		if (chooseList == null || chooseList.size() < 1) {
			ToastUtil.toast("请选择好友");
			return;
		}
		//只有 1个聊天框得时候才跳转
		long chatcode = 0;
		// Entries whose key 48 value is 0 are skipped, and chatcode holds the last entry's value
		// after the loop.
		for (int i = 0; i < chooseList.size(); i++) {
			chatcode = ((CytanixMap) chooseList.get(i)).getLong(48);
			if(chatcode != 0) {
				new ChatMessageSender().send(chatcode, 100L, mContent, 0L);
			}
		}
		// A single valid selection jumps into that chat; otherwise, including a lone entry with
		// code 0, a success toast is shown and the screen closes.
		if(chooseList.size() == 1 && chatcode != 0) {//传送去聊天页面
			Intent intent = new Intent(mActivity, ChatActivity.class);
			ChatParam param = new ChatParam();
			param.chatCode = chatcode;
			intent.putExtra("ChatParam", param);
			mActivity.startActivity(intent);
			mActivity.finish();
		}else {
			ToastUtil.toast("发送成功");
			mActivity.finish();
		}
	}
	
	/**
	 * 选中群聊天（内部弹出确认发送对话框）
	 */
	@Override
	public void groupChoosed(CytanixMap pData) {
		String name = pData.getString(256);
		final long chatcode = pData.getLong(48);
		// A zero chat code stops here, before any dialog is built.
		if(chatcode == 0) {
			ToastUtil.toast("数据错误");
			return;
		}
		final ConfirmDialog cd = new ConfirmDialog(mActivity, 1);
		if(DataUtil.isNotEmpty(name)) {
			cd.setMessage("确认发送到" + name);
		}else {
			cd.setMessage("确认发送到该群");
		}
		// Sending happens in the listener, which receives the dialog and the chat code for the
		// confirmed send.
		cd.setConfirmListener(new GroupSendConfirmListener(this, cd, chatcode));
	}
	
}
