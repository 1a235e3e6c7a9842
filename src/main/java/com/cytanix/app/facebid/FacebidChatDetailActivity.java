/*
 * Group detail screen for a bid group with session 20. showGroup sets the header and controls from
 * the viewer's role in myRole. Only role 2 gets the tappable limit row, which opens
 * YuzaiBidSetActivity. Member removal is checked against self, creator and admins before
 * updateRoomDelete runs. The deposit code read in onCreate is used later when operation 22
 * dismisses the room, to clear that deposit's room link.
 */
package com.cytanix.app.facebid;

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
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouMgr;

public class FacebidChatDetailActivity extends YuqunBaseActivity {
	
	private long bidCode;
	private int limitValue;
	
	private View mainView;
	
	private PromptDialog exitDialog;
	
	private TextView limitText;
	
	@Override
	protected View setMainView() {
		mainView = View.inflate(this, R.layout.yuqun_activity_info_bid, null);
		return mainView;
	}

	@Override
	protected int setSession() {
		return 20;
	}

	@Override
	protected void showGroup(YuqunDetailBinder binder, Record record) {
		// The limit is taken from record.size and passed on to the limit editor in onClick.
		limitValue = record.size;
		switch (myRole) {
		case 2:
			binder.setHeadImage(true);
			binder.setNameView(true);
			binder.setSignView(true);
			
			// The view lookup and the click listener are set only the first time, so later calls
			// only refresh the text.
			if (limitText == null) {
				limitText = (TextView) mainView.findViewById(R.id.tv_limit);
				View v = mainView.findViewById(R.id.rlyt_yuqun_limit);
				v.setVisibility(View.VISIBLE);
				v.setOnClickListener(this);
			}
			// The limit is shown with a "g" suffix, for example 30 becomes "30g".
			ExpressionSpanHelper.setExpressionText(limitText, limitValue + "g", 0.80f, 
					getResources().getDimension(R.dimen.yufang_detail_text_size), true);
			
			break;
		case 1:
			binder.setHeadImage(true);
			binder.setNameView(true);
			binder.setSignView(true);
			binder.setBottomButton("退出群组", true);
			
			break;
		// Role 0 hides the head image, name and signature, but still offers the exit button. Any
		// role other than 0, 1 or 2 changes nothing.
		case 0:
			binder.setHeadImage(false);
			binder.setNameView(false);
			binder.setSignView(false);
			binder.setBottomButton("退出群组", true);
			
			break;
		}
	}
	
	@Override
	protected void queryMember(long memberCode) {
		YuyouNavigator.startYuyouDetail(this, memberCode);
	}
	
	@Override
	protected void deleteMember(final long memberCode) {
		if (memberCode == application.getAccountCode()) {
			toast("不能删除自己");
			return;
		}
		
		// Role 2 can remove any member except itself. Other roles cannot remove the group creator
		// or any admin either.
		if (myRole != 2) {
			if (memberCode == QuanGroupDao.getGroupCreator((Context) application, groupCode)) {
				toastNow("不能删除群主");
				return;
			}
			if (QuanGroupDao.getAdminMemberCodes(application, groupCode).contains(memberCode)) {
				toastNow("不能删除其他管理员");
				return;
			}
		}
		
		updateRoomDelete(memberCode);
	}
	
	@Override
	protected void addMember(long[] adds) {}

	@Override
	protected void showMember(YuqunMemberPanel memberPanel) {
		memberPanel.updateMemberGrid(false, false, 0);
		memberPanel.updateMyName(true);
	}
	
	@Override
	protected void go2Exit() {
		// A new exit dialog is built only when none is showing, so repeated taps don't stack
		// dialogs.
		if (exitDialog == null || !exitDialog.isShowing()) {
			exitDialog = getGroupExitDialog();
		}
	}
	
	@Override
	protected void go2Chat() {
		ChatParams cp = new ChatParams();
		cp.lSenderCode = application.getAccountCode();
		cp.lGroup = groupCode;
		cp.strTile = QuanGroupDao.getGroupName(application, groupCode);
		cp.sSession = (short) session;
		Intent it = new Intent(this, FacebidChatActivity.class);
		it.putExtra("ChatParams", cp);
		startActivity(it);
		// The detail screen finishes after opening the chat, so it is not left on the back stack
		// under the chat.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bidCode is looked up once per creation from groupCode. Zero means no deposit, and in
		// that case netaOperation skips clearing the room link.
		bidCode = GiftDao.getDeposit(((BaseApplication) application), groupCode);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rlyt_yuqun_limit) {
			Intent it = new Intent(this, YuzaiBidSetActivity.class);
			it.putExtra("code", groupCode);
			it.putExtra("info", limitValue);
			// Request code 805 identifies the result coming back from the limit editor.
			startActivityForResult(it, 805);
		} else {
			super.onClick(v);
		}
	}
	
	@Override
	protected Object netaOperation(Object m) {
		Object result = null;
		if (YuyouMgr.isIntParam(m, 22)) {
			result = new RoomSyncer(application).dismissRoom(groupCode);
			// dismissRoom's result is cast to Integer. Zero counts as success, and only then is
			// the deposit's room link cleared.
			if (((Integer) result) == 0) {
				if (bidCode != 0) {
					GiftDao.setRoom(application, bidCode, 0);
				}
			}
		} else {
			result = super.netaOperation(m);
		}
		return result;
	}
	
}
