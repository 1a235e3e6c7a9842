/*
 * Group info screen for a yutang chat room, built on YuqunBaseActivity. It reads the room's
 * deposit on create. When netaOperation gets the int parameter 22, it dismisses the room and may
 * update the stored room record. The viewer's role decides the header fields and exit button, and
 * also which members can be deleted. Going to chat opens YutangChatActivity and closes this
 * screen.
 */
package com.cytanix.app.yutang.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunBaseActivity;
import com.cytanix.app.yuqun.YuqunDetailBinder;
import com.cytanix.app.yuqun.YuqunMemberPanel;
import com.cytanix.app.yuqun.add.YuqunAddMemberActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuzai.group.YuzaiBidSetActivity;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouMgr;

import java.util.ArrayList;

public class YutangChatDetailActivity extends YuqunBaseActivity {
	
	private View mainView;
	
	private long deposit;
	
	private PromptDialog exitDialog;
	
	/** 允许额外收益数量 **/
	private int limit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deposit = GiftDao.getDeposit((BaseApplication) application, groupCode);
	}
	
	@Override
	protected Object netaOperation(Object obj) {
		Object result = null;
		// On a state of 0 with a non-zero deposit, GiftDao.setRoom gets the deposit and 0; any
		// state is returned, so -1 skips the update and returns -1.
		if (YuyouMgr.isIntParam(obj, 22)) {
			int state = new RoomSyncer(application).dismissRoom(groupCode);
			if (state == 0 && deposit != 0) {
				GiftDao.setRoom(application, deposit, 0);
			}
			result = state;
		} else {
			result = super.netaOperation(obj);
		}
		return result;
	}
	
	
	@Override
	public void onClick(View v) {
		// The limit row opens the bid settings screen with the group code and the limit stored by
		// showGroup, with request code 805.
		if (v.getId() == R.id.rlyt_yuqun_limit) {
			Intent intent = new Intent(this, YuzaiBidSetActivity.class);
			intent.putExtra("code", groupCode);
			intent.putExtra("info", limit);
			startActivityForResult(intent, 805);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected View setMainView() {
		mainView = View.inflate(this, R.layout.yuqun_activity_info_default, null);
		return mainView;
	}

	@Override
	protected void showGroup(YuqunDetailBinder binder, Record group) {
		limit = group.size;
		
		// Roles 2 and 1 pass true to the head, name and sign setters and role 0 passes false; only
		// roles 1 and 0 get the exit button, and other roles leave the binder untouched.
		switch (myRole) {
		case 2:
			binder.setHeadImage(true);
			binder.setNameView(true);
			binder.setSignView(true);
			break;
		case 1:
			binder.setHeadImage(true);
			binder.setNameView(true);
			binder.setSignView(true);
			binder.setBottomButton("退出群组", true);
			break;
		case 0:
			binder.setHeadImage(false);
			binder.setNameView(false);
			binder.setSignView(false);
			binder.setBottomButton("退出群组", true);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void showMember(YuqunMemberPanel memberPanel) {
		memberPanel.updateMemberGrid(true, true, 0);
		memberPanel.updateMyName(true);
	}

	@Override
	protected void addMember(long[] members) {
		Intent intent = new Intent(this, YuqunAddMemberActivity.class);
		intent.putExtra("code", groupCode);
		intent.putExtra("info", members);
		startActivity(intent);
	}

	@Override
	protected void deleteMember(long code) {
		if (code == application.getAccountCode()) {
			toast("不能删除自己");
			return;
		}
		
		// 管理员只能删除自己下级member，群主可以删除所有人
		if (myRole != 2) {
			if (code == QuanGroupDao.getGroupCreator((Context) application, groupCode)) {
				toastNow("不能删除群主");
				return;
			}

			// With a role other than 2, a code in the admin list stops here; a code that is
			// neither creator nor admin reaches updateRoomDelete.
			ArrayList<Long> admins = QuanGroupDao.getAdminMemberCodes(application, groupCode);
			if (admins.contains(code)) {
				toastNow("不能删除其他管理员");
				return;
			}
		}
		updateRoomDelete(code);
	}
	
	@Override
	protected void go2Chat() {
		// Builds chat parameters for this account, group, group name and session, then opens the
		// chat screen and finishes this one.
		ChatParams chatParams = new ChatParams();
		chatParams.lSenderCode = application.getAccountCode();
		chatParams.lGroup = groupCode;
		chatParams.strTile = QuanGroupDao.getGroupName(application, groupCode);
		chatParams.sSession = (short) session;
		
		Intent intent = new Intent();
		intent.setClass(this, YutangChatActivity.class);
		intent.putExtra("ChatParams", chatParams);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void go2Exit() {
		// A new exit dialog is made only when none exists or the last one is no longer showing, so
		// repeated taps don't stack dialogs.
		if (exitDialog == null || !exitDialog.isShowing()) {
			exitDialog = getGroupExitDialog();
		}
	}
	
	@Override
	protected void queryMember(long member) {
		YuyouNavigator.startYuyouDetail(this, member);
	}
	
	@Override
	protected int setSession() {
		return 22;
	}
	
}
