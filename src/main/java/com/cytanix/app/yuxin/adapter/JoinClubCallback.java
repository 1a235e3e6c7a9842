/*
 * Runs the network check for joining a club chat and acts on the answer. request() derives a
 * sender code from the group id, stores it in the shared ChatParams and asks ClubSync to notify
 * the group. onResult() then reads a status code and opens the club chat, opens the ticket
 * purchase screen or shows a toast.
 */
package com.cytanix.app.yuxin.adapter;

import android.content.Intent;

import com.cytanix.app.yuba.chat.FishClubChatActivity;
import com.cytanix.app.yuba.detail.YubaTicketBuyActivity;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.NetCallback;

final class JoinClubCallback implements NetCallback {
	
	final ClubListAdapter owner;
	final ChatParams chatParams;
	final BaseActivity activity;
	
	JoinClubCallback(ClubListAdapter owner, ChatParams chatParams, BaseActivity activity) {
		this.owner = owner;
		this.chatParams = chatParams;
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		ClubSync clubSync = new ClubSync(owner.application);
		// Clears bits 19 to 33 of the group id before BitFields.withBits58, so 0x3FFF80001 becomes
		// 0x1.
		long lSenderCode = BitFields.withBits58(chatParams.lGroup & ~0x3fff80000L, 0L);
		// Saved on the shared params so the ticket-purchase intents in onResult can send it as
		// ClubCode.
		chatParams.lSenderCode = lSenderCode;
		return clubSync.notifyClubGroup(lSenderCode, chatParams.lGroup);
	}

	@Override
	public void onResult(int resultCode, Object result) {
		// A non-zero resultCode or a null result does nothing at all.
		if (resultCode == 0 && result != null) {
			// The status is read through hashCode(), which for an Integer result equals its value;
			// 0 opens the chat.
			if (result.hashCode() == 0) {
				ClubDao.markMessageRead(owner.application, chatParams.lGroup);
				// Set before the params are put into the intent, so the chat screen receives the
				// flag.
				chatParams.isVisitorAndDelGroup = true;
				Intent intent = new Intent();
				intent.putExtra("ChatParams", chatParams);
				intent.setClass(owner.application, FishClubChatActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			} else if (result.hashCode() == 1810) {
				activity.toast("该鱼吧已关闭");
			} else if (result.hashCode() == 28) {
				activity.toast("该群不存在");
			} else if (result.hashCode() == 2101) {
				activity.toast("您未购买该群门票");
				// Only this branch looks up and sends the ticket class; the 76 branch omits it,
				// and the 5 branch also omits ClubCode.
				int ticketClass = ClubDao.getTicketClass(owner.application, chatParams.lGroup);
				Intent intent = new Intent(activity, YubaTicketBuyActivity.class);
				intent.putExtra("class", ticketClass);
				intent.putExtra("Group", chatParams.lGroup);
				intent.putExtra("Title", chatParams.strTile);
				intent.putExtra("ClubCode", chatParams.lSenderCode);
				activity.startActivity(intent);
			} else if (result.hashCode() == 76) {
				activity.toast("门票已过期");
				Intent intent = new Intent(activity, YubaTicketBuyActivity.class);
				intent.putExtra("Group", chatParams.lGroup);
				intent.putExtra("Title", chatParams.strTile);
				intent.putExtra("ClubCode", chatParams.lSenderCode);
				activity.startActivity(intent);
			} else if (result.hashCode() == 5) {
				Intent intent = new Intent(activity, YubaTicketBuyActivity.class);
				intent.putExtra("Group", chatParams.lGroup);
				intent.putExtra("Title", chatParams.strTile);
				activity.startActivity(intent);
			} else if (result.hashCode() == 74) {
				activity.toast("该群人员已满，请稍候再试");
			} else if (result.hashCode() == 37) {
				activity.toast("您已被列入该鱼吧黑名单，无法进入该鱼吧聊天室！");
			} else {
				activity.toast("进入聊天室失败");
			}
		}
	}

}
