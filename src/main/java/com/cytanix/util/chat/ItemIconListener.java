/*
 * Handles taps and long presses on a message's avatar. A tap either calls the adapter's
 * onMessageLoaded or opens the player's detail, depending on the value BitFields.getBits58 reads
 * from the player code. A long press on a row whose isSend is "0", outside personal chats, adds a
 * whisper receiver. The name comes first from group members and then from friends.
 */
package com.cytanix.util.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyImageView;
import com.cytanix.common.widget.adapter.CytanixMap;
import com.cytanix.util.StringRes;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.yuyou.YuyouMgr;

final class ItemIconListener implements MyImageView.ICallBackClick {
	
	final ChatAdapter controller;
	final CytanixMap item;
	final long userId;
	final long playerCode;
	
	ItemIconListener(ChatAdapter controller, long userId, CytanixMap item, long playerCode) {
		this.controller = controller;
		this.userId = userId;
		this.item = item;
		this.playerCode = playerCode;
	}
	
	/**
	 * 单击事件
	 */
	@Override 
	public final void click(View v) {
		String traceInfo = "performItemClick, icon click:" + userId;
		
		item.getString("isSend");
		// User id 10000 and chat mode 4 ignore taps.
		if (userId != 10000L && controller.chatParams.mode != 4) {
			// A value of 11 goes to onMessageLoaded; any other value opens the detail through
			// YuyouMgr.
			if (BitFields.getBits58(playerCode) == 11) {
				controller.onMessageLoaded(playerCode);
			} else {
				// 打开玉游记录
				YuyouMgr.go2YuyouDetail(controller.context, userId);
			}
		}
	}
	
	/**
	 * 长按头像事件，要发起悄悄话
	 */
	@Override
	public final void onLongClick(View v) {
		String isSend = item.getString("isSend");
		if (isSend != null && isSend.equals(String.valueOf(0))
				&& !ChatParams.isPersonalChat(controller.context, controller.chatParams.sSession)) {
			// The same value 11 makes whispering unsupported, and a short toast says so.
			if (BitFields.getBits58(playerCode) == 11) {
				String chatMsg = controller.context.getResources().getString(StringRes.whisper_unsupported);
				Toast.makeText(controller.context, chatMsg, Toast.LENGTH_SHORT).show();
			} else {
				// 先从群成员中找名字，找不到再从好友中找
				String line = QuanGroupDao.getMemberNameByFlag(controller.host.getAppCore(), controller.chatParams.lGroup, playerCode);
				if (TextUtils.isEmpty(line)) {
					line = FriendDataHelper.getFriendName(controller.host.getAppCore(), playerCode);
					// If neither lookup gives a name, a toast is shown and no receiver is added.
					if (TextUtils.isEmpty(line)) {
						String chatMsg = controller.context.getResources().getString(StringRes.whisper_name_missing);
						Toast.makeText(controller.context, chatMsg, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Passes false here, whereas a row double click in ChatItemAction passes true.
				ChatAdapter.appendPrivateReceiver(controller, line, playerCode, false);
			}
		}
	}
}
