/*
 * Shows the details of a student group and the actions for it. The layout is fixed and the session
 * is 17. Group and member views depend on the user's role (myRole 2 versus any other) and on the
 * group's sub type. Exit either builds a dissolve dialog for role 2 or an exit dialog for other
 * roles, and chat opens FacestudentChatActivity for the same group before closing this screen.
 */
package com.cytanix.app.facestudent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuqun.YuqunBaseActivity;
import com.cytanix.app.yuqun.YuqunDetailBinder;
import com.cytanix.app.yuqun.YuqunMemberPanel;
import com.cytanix.app.yuqun.add.YuqunAddMemberAdminActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Record;

/**
 * Details of a student group.
 */
public class FacestudentChatDetailActivity extends YuqunBaseActivity {
	private Dialog exitDialog;

	/**
	 * Role 2 gets head image, sign and student views. Its bottom button is enabled only when the
	 * record's createTime is 0; otherwise the button is disabled with a different label.
	 */
	@Override
	protected void showGroup(YuqunDetailBinder binder, Record r) {
		if (myRole == 2) {
			binder.setHeadImage(true);
			binder.setNameView(false);
			binder.setSignView(true);
			binder.setStudentViews(true);
			if (r.createTime == 0L) {
				binder.setBottomButton("退出并解散群", true);
			} else {
				binder.setBottomButton("\u5df2\u7ed1\u5b9a\u5b66\u5d3d\uff0c\u65e0\u6cd5\u89e3\u6563\u7fa4", false);
			}
		} else {
			binder.setHeadImage(false);
			binder.setNameView(false);
			binder.setSignView(false);
			binder.setStudentViews(false);
			binder.setBottomButton("退出群组", true);
		}
	}

	/**
	 * Sub type 2 shows the member grid with both flags set plus teacher and student counts; other
	 * groups show the grid with both flags off and no counts.
	 */
	@Override
	protected void showMember(YuqunMemberPanel panel) {
		if (QuanGroupDao.getGroupSubType((Context) application, groupCode) == 2) {
			panel.updateMemberGrid(true, true, 1);
			panel.updateTeacherCount();
			panel.updateStudentCount();
			panel.updateMyName(true);
		} else {
			panel.updateMemberGrid(false, false, 1);
			panel.updateMyName(true);
		}
	}

	@Override
	protected void queryMember(long code) {
		YuyouNavigator.startYuyouDetail(this, code);
	}

	/**
	 * Deleting your own account is refused with a toast; any other code goes to updateRoomDelete.
	 */
	@Override
	protected void deleteMember(long code) {
		if (code == application.getAccountCode()) {
			toast("不能删除自己");
		} else {
			updateRoomDelete(code);
		}
	}

	@Override
	protected int setSession() {
		return 17;
	}
	
	@Override
	protected void addMember(long[] codes) {
		Intent intent = new Intent(this, YuqunAddMemberAdminActivity.class);
		intent.putExtra("code", groupCode);
		intent.putExtra("info", codes);
		intent.putExtra("raw", (byte) 1);
		intent.putExtra("flag", (byte) 1);
		startActivity(intent);
	}
	
	/**
	 * A new dialog is built only when none is currently showing, so repeated taps do not stack
	 * dialogs.
	 */
	@Override
	protected void go2Exit() {
		if (myRole == 2) {
			if (exitDialog == null || !exitDialog.isShowing()) {
				exitDialog = getGroupFreeDialog();
			}
		} else {
			if (exitDialog == null || !exitDialog.isShowing()) {
				exitDialog = getGroupExitDialog();
			}
		}
	}
	
	/**
	 * Passes the group, its stored name, the current account and the session to the chat screen
	 * under the "ChatParams" key.
	 */
	@Override
	protected void go2Chat() {
		ChatParams cp = new ChatParams();
		cp.lSenderCode = application.getAccountCode();
		cp.lGroup = groupCode;
		cp.strTile = QuanGroupDao.getGroupName(application, groupCode);
		cp.sSession = (short) session;
		Intent intent = new Intent(this, FacestudentChatActivity.class);
		intent.putExtra("ChatParams", cp);
		startActivity(intent);
		// Closing this screen means leaving the chat does not come back to the details.
		finish();
	}
	
	@Override
	protected View setMainView() {
		return View.inflate(this, R.layout.yuqun_activity_info_student, null);
	}
}
