/*
 * Detail screen for a chat room, built on the shared group-detail screen by overriding its hooks:
 * a fixed group mode, a grid member adapter, role-dependent profile views and bottom button, and
 * manager and invite rights granted only when groupInfo.flagA is 2. refreshMemberView sets
 * needLeaveConfirm, and sendSettingRequest later reads it, so the bottom button either runs the
 * inherited setting request or builds a leave prompt whose confirm starts the exit task. onCreate
 * prunes expired visitors from the local group store and records the current user as a visitor.
 * onSubmit opens the room's chat and closes this screen.
 */
package com.cytanix.app.yuba.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunDetailInfoActivity;
import com.cytanix.app.yuqun.YuqunMemberAdapter;
import com.cytanix.app.yuqun.member.YuqunMemberDetailActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.PromptDialog;

public class BarChatDetailActivity extends YuqunDetailInfoActivity {

	@Override
	protected final int getGroupMode() {
		return 28;
	}
	
	@Override
	protected final YuqunMemberAdapter createMemberAdapter(int columns) {
		return new MemberGridAdapter(this, columns);
	}
	
	@Override
	protected final void sendSettingRequest(boolean isWindowTop) {
		// needLeaveConfirm stays false until refreshMemberView's default branch sets it, so before
		// member data arrives the inherited request runs unchanged.
		if (!needLeaveConfirm) {
			super.sendSettingRequest(isWindowTop);
		} else {
			PromptDialog dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText("您确定离开该聊天室吗，离开后，消息将不再接收，下次进入，如果您的门票还在有效期内，可直接进入哦！");
			dialog.setConfirmListener(new LeaveRoomClickListener(this, dialog));
		}
	}
	
    /**
     * Set only in refreshMemberView's default branch and never cleared here; it decides whether
     * the bottom button asks before leaving.
     */
    private boolean needLeaveConfirm;
	
	@Override
	protected final void queryGroupInfo() {
		super.queryGroupInfo();
		
		TextView iconTag = (TextView) findViewById(R.id.yuqun_detail_tv_yuqun_icon_tag);
		iconTag.setText("群主、管理员");
	}
	
	@Override
	protected final void refreshMemberView() {
		super.refreshMemberView();
		
		// flagA picks the layout: 1 shows the profile views and a leave button, 2 shows the
		// profile views with no button, and any other value hides them and may arm the leave
		// confirmation.
		switch (groupInfo.flagA) {
		case 1:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			setBottomButton("离开聊天室", true);
			
			break;

		case 2:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			
			break;
			
		default:
			setHeadView(false);
			setNameView(false);
			setSignView(false);

			// Users whose application mode is 1 or 3 get no leave button here; for any other mode,
			// such as 0, the button appears and pressing it goes through the confirmation prompt.
			if (application.getMode() != 3
					&& application.getMode() != 1) {
				needLeaveConfirm = true;
				setBottomButton("离开聊天室", true);
			}
			
			break;
		}
	}
	
	@Override
	protected final boolean isManager() {
		// Until data is loaded, no manager rights are granted.
		if (isDataMissing()) 
			return false;
		
		switch (groupInfo.flagA) {
		case 2:
			return true;

		default:
			return false;
		}
	}
	
	@Override
	protected final boolean canInvite() {
		if (isDataMissing()) return false;
		
		switch (groupInfo.flagA) {
		case 2:
			return true;

		default:
			return false;
		}
	}
	
	@Override
	protected final void onSubmit() {
		// The chat screen receives the sender, this group, its name as title and the session taken
		// from mode; isVisitorAndDelGroup is set true on this path.
		ChatParams chatParams = new ChatParams();
		chatParams.lSenderCode = application.getUserCode();
		chatParams.lGroup = groupCode;
		chatParams.strTile = groupInfo.name.toString();
		chatParams.sSession = (short) mode;
		chatParams.isVisitorAndDelGroup = true;
		
		Intent toGo = new Intent();
		toGo.putExtra("ChatParams", chatParams);
		toGo.setClass(this, FishClubChatActivity.class);
		toGo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(toGo);
		// finish closes this detail screen, so going back from the chat does not return here.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// After the base setup, the visit time is recorded in whole seconds; for example
		// 1,700,000,000,123 ms becomes 1,700,000,000.
		super.onCreate(savedInstanceState);
		
		// 删除已过期成员
		QuanGroupDao.deleteExpiredVisitors(application, groupCode);
		// 添加当前为访客
		QuanGroupDao.insertOrUpdateMemberVisit(application, groupCode, application.getUserCode(), (int) (System.currentTimeMillis() / 1000));
	}
	
	@Override
	protected final void setupChatSwitch() {
		
	}
	
	@Override
	public void onClick(View v) {
		// Both handled buttons refuse to act and show a toast while data is missing; any other
		// view falls back to the base handler.
		switch (v.getId()) {
		case R.id.btn_bottom:
			if (isDataMissing()) {
				toastNow("数据未取到，请稍后再试");
				break;
			}
			// isWindowTop is passed as false; when needLeaveConfirm is set, this call only builds
			// the leave prompt.
			sendSettingRequest(false);
			break;
		case R.id.rlyt_yuqun_icon:
			if (isDataMissing()) {
				toastNow("数据未取到，请稍后再试");
				break;
			}
			// The member detail screen gets the group code and type, and info and crowCode are
			// both passed as false.
			Intent detail = new Intent(this, YuqunMemberDetailActivity.class);
			detail.putExtra("code", groupCode);
			detail.putExtra("type", groupInfo.type);
			detail.putExtra("info", false);
			detail.putExtra("crowCode", false);
			detail.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(detail);
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}
