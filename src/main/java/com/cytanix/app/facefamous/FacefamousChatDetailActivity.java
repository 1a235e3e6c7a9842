/*
 * Detail screen for a facefamous group. It looks up the group's deposit code on creation and shows
 * the header by the user's role. For role 2 it adds a limit row that opens the bid settings
 * screen. It blocks some member deletions by role, and it reopens the group chat. Operation 22
 * dismisses the room and, on success, clears the room from the deposit.
 */
package com.cytanix.app.facefamous;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunBaseActivity;
import com.cytanix.app.yuqun.YuqunDetailBinder;
import com.cytanix.app.yuqun.YuqunMemberPanel;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuzai.group.YuzaiBidSetActivity;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouMgr;

public class FacefamousChatDetailActivity extends YuqunBaseActivity {
	
	/**
	 * Taken from group.size in showGroup. It is shown with a "g" suffix (e.g. 50 shows "50g") and
	 * sent to the bid settings screen as "info".
	 */
	private int limit;
	private TextView limitText;
	
	/**
	 * Deposit code for this group, looked up once in onCreate. Zero means none, and then
	 * dismissing the room leaves the deposit untouched.
	 */
	private long bidCode;
	
	private PromptDialog exitDialog;
	private View mainView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bidCode = GiftDao.getDeposit((BaseApplication) application, groupCode);
	}
	
	@Override
	protected View setMainView() {
		mainView = View.inflate(this, R.layout.yuqun_activity_info_bid, null);
		return mainView;
	}
	
	@Override
	protected int setSession() {
		return 21;
	}
	
	@Override
	protected void showGroup(YuqunDetailBinder binder, Record group) {
		limit = group.size;
		
		// Role 0 hides head, name and signature. Role 1 shows them. Both get the exit button. Role
		// 2 shows the header and the limit row but sets no bottom button here.
		switch (myRole) {
		case 0:
			binder.setHeadImage(false);
			binder.setNameView(false);
			binder.setSignView(false);
			binder.setBottomButton("退出群组", true);
			break;
		case 1:
			binder.setHeadImage(true);
			binder.setNameView(true);
			binder.setSignView(true);
			binder.setBottomButton("退出群组", true);
			break;
		case 2:
			binder.setHeadImage(true);
			binder.setNameView(true);
			binder.setSignView(true);
			
			// The view lookup and the click listener are set up only on the first call; later
			// calls only refresh the text.
			if (limitText == null) {
				limitText = (TextView) mainView.findViewById(R.id.tv_limit);
				View rlytLimit = mainView.findViewById(R.id.rlyt_yuqun_limit);
				rlytLimit.setVisibility(View.VISIBLE);
				rlytLimit.setOnClickListener(this);
			}

			ExpressionSpanHelper.setExpressionText(limitText, limit + "g", 
					.8f, getResources().getDimension(R.dimen.yufang_detail_text_size), true);
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void showMember(YuqunMemberPanel panel) {
		panel.updateMemberGrid(false, false, 0);
		// Leaves addMember a no-op, so this screen adds no members.
		panel.updateMyName(true);
	}
	
	@Override
	protected void addMember(long[] friendArray) {
		
	}
	
	@Override
	protected void deleteMember(long friendCode) {
		if (friendCode == application.getAccountCode()) {
			toast("不能删除自己");
		} else {
			if (myRole != 2) {
				if (friendCode == QuanGroupDao.getGroupCreator((Context) application, groupCode)) {
					toastNow("不能删除群主");
					return;
				} else {
					if (QuanGroupDao.getAdminMemberCodes(application, groupCode).contains(friendCode)) {
						toastNow("不能删除其他管理员");
						return;
					}
				}
			}
			
			updateRoomDelete(friendCode);
		}
	}
	
	@Override
	protected void queryMember(long code) {
		YuyouNavigator.startYuyouDetail(this, code);
	}
	
	@Override
	protected void go2Chat() {
		ChatParams params = new ChatParams();
		params.lSenderCode = application.getAccountCode();
		params.lGroup = groupCode;
		params.strTile = QuanGroupDao.getGroupName(application, groupCode);
		params.sSession = (short) session;

		Intent intent = new Intent(this, FacefamousChatActivity.class);
		intent.putExtra("ChatParams", params);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void go2Exit() {
		// A new dialog is made only when none exists or the last one is no longer showing, so
		// repeated taps do not stack dialogs.
		if (exitDialog == null || !exitDialog.isShowing()) {
			exitDialog = getGroupExitDialog();
		}
	}
	
	@Override
	protected Object netaOperation(Object operation) {
		Object result = null;
		
		if (YuyouMgr.isIntParam(operation, 22)) {
			int dismissResult = new RoomSyncer(application).dismissRoom(groupCode);
			if (dismissResult == 0 && bidCode != 0) {
				GiftDao.setRoom(application, bidCode, 0);
			}
			result = dismissResult;
		} else {
			result = super.netaOperation(operation);
		}
		
		return result;
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		// The limit row opens bid settings for this group under request code 805. Every other
		// click is handled by the base class.
		if (id == R.id.rlyt_yuqun_limit) {
			Intent intent = new Intent(this, YuzaiBidSetActivity.class);
			intent.putExtra("code", groupCode);
			intent.putExtra("info", limit);
			startActivityForResult(intent, 805);
		} else {
			super.onClick(v);
		}
	}
	
}
