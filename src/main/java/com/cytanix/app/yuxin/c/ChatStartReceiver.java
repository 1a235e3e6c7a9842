/*
 * Turns a start-chat broadcast into the matching chat screen, then closes the activity the
 * receiver was built with. onReceive reads a ReceiverParams extra and converts it to ChatParams.
 * It picks the target activity from sSession, and for session 1 also from entityCode, mode and the
 * sender's temp-record count. The chosen screen is started for a result, with a request code
 * shared by each family of screens. After one handled broadcast the activity is finished and the
 * reference cleared, so later broadcasts fail the first check.
 */
package com.cytanix.app.yuxin.c;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.app.facebid.FacebidChatActivity;
import com.cytanix.app.facefamous.FacefamousChatActivity;
import com.cytanix.app.facegift.FacegiftChatActivity;
import com.cytanix.app.facekeep.FaceKeepActivity;
import com.cytanix.app.facerich.FacepoolChatActivity;
import com.cytanix.app.facesale.FacesaleActivity;
import com.cytanix.app.facestudent.FacestudentChatActivity;
import com.cytanix.app.facework.FaceChatsActivity;
import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.chat.StaffChatActivity;
import com.cytanix.app.yuba.chat.FishClubChatActivity;
import com.cytanix.app.yutang.chat.YutangChatActivity;
import com.cytanix.app.yutang.entitypool.EntityPoolChatActivity;
import com.cytanix.app.yuxin.BeixinChatActivity;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.ReceiverParams;
import com.cytanix.util.data.FriendDataHelper;

public final class ChatStartReceiver extends BroadcastReceiver {
	
	/**
	 * Cleared after the first handled broadcast; once it is null, onReceive does nothing.
	 */
	private Activity activity;
	
	public ChatStartReceiver(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A finishing activity is skipped, so no chat screen is started from a host that is
		// already closing.
		if (activity != null && !activity.isFinishing() && intent != null
				&& intent.getAction().equals("com.cytanix.util.chat.params.ReceiverParams.action_start_chat")) {	// 启动聊天窗口
			ReceiverParams recvParam = (ReceiverParams) intent.getSerializableExtra("ReceiverParams");
			// recvParam is used without a null check, so senders must include the ReceiverParams
			// extra.
			ChatParams param = recvParam.convertToChatParam(context);
			Intent in = new Intent();
			in.putExtra("ChatParams", param);
			// GroupChatsActivity is the default target and is kept for sessions not listed below.
			// Every launch carries NEW_TASK.
			in.setClass(activity, GroupChatsActivity.class);
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (param.sSession == 1) {
				// Session 1 checks run in order. Nonzero entityCode, no temp records and mode 1
				// give StaffChatActivity; mode 4 gives PersonChatActivity, and mode 3 gives
				// BeixinChatActivity. Each of these marks isFriend false. For example, entityCode
				// 7 with mode 1 but two temp records fails the first test and, not being mode 4 or
				// 3, lands in the last branch: PersonChatActivity with isFriend unchanged.
				if (param.entityCode != 0 && FriendDataHelper.getRecordTempCount(context, param.lSenderCode) == 0 && param.mode == 1) {	// 员工聊天
					param.isFriend = false;
					in.putExtra("ChatParams", param);
					in.setClass(context, StaffChatActivity.class);
					activity.startActivityForResult(in, 1106);
				} else if (param.entityCode != 0 && param.mode == 4) {
					param.isFriend = false;
					in.putExtra("ChatParams", param);
					in.setClass(activity, PersonChatActivity.class);
					activity.startActivityForResult(in, 1106);
				} else if (param.entityCode != 0 && param.mode == 3) {
					param.isFriend = false;
					in.putExtra("ChatParams", param);
					in.setClass(activity, BeixinChatActivity.class);
					activity.startActivityForResult(in, 1106);
				} else {
					in.setClass(activity, PersonChatActivity.class);
					activity.startActivityForResult(in, 1106);
				}
			} else if (param.sSession == 2) {
				in.setClass(activity, GroupChatsActivity.class);
				activity.startActivityForResult(in, 1105);
			} else if (param.sSession == 3) {
				in.setClass(activity, FaceChatsActivity.class);
				activity.startActivityForResult(in, 1100);
			} else if (param.sSession == 9) {
				in.setClass(activity, FacesaleActivity.class);
				activity.startActivityForResult(in, 1101);
			} else if (param.sSession == 13) {
				in.setClass(activity, FaceKeepActivity.class);
				activity.startActivityForResult(in, 1102);
			} else if (param.sSession == 9) {
				in.setClass(activity, FacesaleActivity.class);
				activity.startActivityForResult(in, 1101);
			} else if (param.sSession == 14) {
				in.setClass(activity, FacegiftChatActivity.class);
				activity.startActivityForResult(in, 1103);
			} else if (param.sSession == 17) {
				in.setClass(activity, FacestudentChatActivity.class);
				activity.startActivityForResult(in, 1103);
			} else if (param.sSession == 20) {
				in.setClass(activity, FacebidChatActivity.class);
				activity.startActivityForResult(in, 1103);
			} else if (param.sSession == 21) {
				in.setClass(activity, FacefamousChatActivity.class);
				activity.startActivityForResult(in, 1103);
			} else if (param.sSession == 10) {
				in.setClass(activity, FacepoolChatActivity.class);
				activity.startActivityForResult(in, 1104);
			} else if (param.sSession == 19) {
				in.setClass(activity, FaceNChatsActivity.class);
				activity.startActivityForResult(in, 1107);
			} else if (param.sSession == 22) {
				in.setClass(activity, YutangChatActivity.class);
				activity.startActivityForResult(in, 1107);
			} else if (param.sSession == 26) {
				in.setClass(activity, EntityPoolChatActivity.class);
				activity.startActivityForResult(in, 1107);
			} else if (param.sSession == 27) {
				in.setClass(activity, WoodFishChatActivity.class);
				activity.startActivityForResult(in, 1107);
			} else if (param.sSession == 28) {
				in.setClass(activity, FishClubChatActivity.class);
				activity.startActivityForResult(in, 1107);
			} else {
				// Any other session, such as 23, opens the default GroupChatsActivity with plain
				// startActivity and no request code.
				activity.startActivity(in);
			}
			// The chat screen is started before the host is finished. Nulling the reference makes
			// this receiver handle only one broadcast.
			activity.finish();
			activity = null;
		}
	}

}
