/*
 * Tries to enter one club group's chat room from the groups list. request() asks ClubSync to
 * notify the server about the account's club and this group. onResult() reads the returned
 * object's hashCode as a status: 0 opens the chat screen, some codes open the ticket purchase
 * screen, and the rest show a toast. The group title is read from the tapped row's tv_name view,
 * so that view must still show this row when the result arrives.
 */
package com.cytanix.app.yuba;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.app.yuba.chat.FishClubChatActivity;
import com.cytanix.app.yuba.detail.YubaTicketBuyActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.struct.protocol.Pod;
import com.cytanix.util.widget.utils.NetCallback;

final class EnterChatTask implements NetCallback {
	
	final YubaGroupsFragment fragment;
	
	final Pod group;
	final View view;
	
	EnterChatTask(YubaGroupsFragment fragment, Pod group, View view) {
		this.fragment = fragment;
		this.group = group;
		this.view = view;
	}

	@Override
	public Object request() {
		ClubSync sync = new ClubSync(fragment.activity.application);
		return sync.notifyClubGroup(fragment.activity.application.getClubCode(), group.code);
	}

	@Override
	public void onResult(int code, Object result) {
		// A failed call or a null result ends here with no message to the user.
		if(code != 0 || result == null)
			return;
		if (result.hashCode() == 0) {
			TextView nameView = (TextView) view.findViewById(R.id.tv_name);

			ChatParams chatParams = new ChatParams();
			chatParams.lSenderCode = fragment.activity.application.getAccountCode();
			chatParams.lGroup = group.code;
			chatParams.strTile = nameView.getText().toString();
			chatParams.sSession = 28;// 聊天类型

			chatParams.isVisitorAndDelGroup = true;

			Intent intent = new Intent();
			intent.putExtra("ChatParams", chatParams);
			// SINGLE_TOP reuses a chat activity already at the top of the stack instead of
			// stacking a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(fragment.activity, FishClubChatActivity.class);

			fragment.startActivity(intent);
		} else if(result.hashCode() == 1810) {
			// 该鱼吧已关闭
			fragment.toast("该鱼吧已关闭");
		} else if(result.hashCode() == 28) {
			// 该群不存在
			fragment.toast("该群不存在");
		} else if(result.hashCode() == 13) {
			// 群类型错误
			fragment.toast("群类型错误");
		} else if(result.hashCode() == 2101) {
			// 未购买门票
			fragment.toast("您未购买该群门票");
			// Both an unbought ticket (2101) and an expired one (76) show a toast and then open
			// the purchase screen with this group's code and ticket class.
			Intent intent = new Intent(fragment.activity, YubaTicketBuyActivity.class);
			intent.putExtra("class", group.ticketClass);
			intent.putExtra("Group", group.code);
			intent.putExtra("Title", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
			// Request code 0 routes the purchase screen's result back to this fragment.
			fragment.startActivityForResult(intent, 0);
		} else if(result.hashCode() == 76) {
			// 过期
			fragment.toast("门票已过期");
			Intent intent = new Intent(fragment.activity, YubaTicketBuyActivity.class);
			intent.putExtra("class", group.ticketClass);
			intent.putExtra("Group", group.code);
			intent.putExtra("Title", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
			fragment.startActivityForResult(intent, 0);
		} else if(result.hashCode() == 5) {
			// Status 5 goes straight to the purchase screen with no toast.
			Intent intent = new Intent(fragment.activity, YubaTicketBuyActivity.class);
			intent.putExtra("class", group.ticketClass);
			intent.putExtra("Group", group.code);
			intent.putExtra("Title", ((TextView) view.findViewById(R.id.tv_name)).getText().toString());
			fragment.startActivityForResult(intent, 0);
		} else if(result.hashCode() == 74) {
			// 群人数满
			fragment.toast("该群人员已满，请稍候再试");
		} else if(result.hashCode() == 37) {
			// 禁止
			fragment.toast("您已被列入该鱼吧黑名单，无法进入该鱼吧聊天室！");
		} else {
			fragment.toast("进入聊天室失败");
		}
	}
}
