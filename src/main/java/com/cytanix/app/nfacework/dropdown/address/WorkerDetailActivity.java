/*
 * Extends the general detail screen for a worker within an entity and shows that worker's
 * department. A focus-setting row appears only when the viewer and the worker meet the rule in
 * initView. For any account other than the viewer's own, a send-message button is offered. Friend
 * status, read in initView, decides which chat screen the button opens and whether the base
 * class's submit button and text are kept. onClick and the submit hooks rely on isFriend and
 * groupCode as initView sets them.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.chat.StaffChatActivity;
import com.cytanix.app.nfacework.detail.SetPushGroupActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.YuyouDetailGeneralActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.StatusFlags;
import com.cytanix.util.struct.header.Summary;

public class WorkerDetailActivity extends YuyouDetailGeneralActivity {
	
	/**
	 * True when FriendDataHelper holds at least one record for the shown account.
	 */
	private boolean isFriend = false;
	/**
	 * Group id from the lGroup extra, or 0 when it is missing; its BitFields.clearLow value is the
	 * entity code used for lookups.
	 */
	private long groupCode;
	
	@Override
	protected void initView() {
		super.initView();
		groupCode = getIntent().getLongExtra("lGroup", 0);
		long entityCode = BitFields.clearLow(groupCode);
		isFriend = FriendDataHelper.getRecordTempCount(application, lCode) > 0;
		
		// The viewer's and the shown worker's worker-book entries are both read from the same
		// entity so their state pairs can be compared below.
		Summary myInfo = WorkChatDb.queryWorkerBook(application, entityCode, application.getAccountCode());
		Summary employeeInfo = WorkChatDb.queryWorkerBook(application, entityCode, lCode);
		
		pullview.findViewById(R.id.llyt_yuqun_message).setVisibility(View.VISIBLE);
		final View rlyt_yuqun_dept = pullview.findViewById(R.id.rlyt_yuqun_dept);
		final View rlyt_yuqun_focus = pullview.findViewById(R.id.rlyt_yuqun_focus);
		final View tv_focus_line = pullview.findViewById(R.id.tv_focus_line);
		// The focus row appears only when all of these hold: the two state pairs differ, the
		// viewer's stateB is at most 1, the worker's pair is not (1,1), and the worker's level
		// code exceeds 1. For example, viewer (3,1) and worker (3,2) at level 2 pass every test,
		// while identical pairs fail the first. The dept row takes the top background when the
		// focus row follows it and the all background otherwise.
		if ((myInfo.stateA != employeeInfo.stateA || myInfo.stateB != employeeInfo.stateB) && myInfo.stateB <= 1 && (employeeInfo.stateB != 1 || employeeInfo.stateA != 1) && StatusFlags.parseFlags((short) employeeInfo.flags).levelCode > 1) {
			rlyt_yuqun_dept.setBackgroundResource(R.drawable.yuyou_shezhi_bg_top);
			rlyt_yuqun_focus.setVisibility(View.VISIBLE);
			tv_focus_line.setVisibility(View.VISIBLE);
			rlyt_yuqun_focus.setOnClickListener(WorkerDetailActivity.this);
		} else {
			rlyt_yuqun_dept.setBackgroundResource(R.drawable.yuyou_shezhi_bg_all);
			rlyt_yuqun_focus.setVisibility(View.GONE);
			tv_focus_line.setVisibility(View.GONE);
		}
		// The department name is looked up from the worker's stateA and stateB within the entity.
		ClockRecord department = WorkChatDb.queryWataEntity(application, entityCode, employeeInfo.stateA, employeeInfo.stateB, (byte) 2);
		TextView tv_yuqun_dept = (TextView) pullview.findViewById(R.id.yuqun_detail_tv_yuqun_dept);
		tv_yuqun_dept.setText(department.wataName);
		
		// When the viewer is looking at their own account, neither the send button nor view_miss
		// is shown.
		if (lCode != application.getAccountCode()) {
			if (!isFriend) {
				pullview.findViewById(R.id.view_miss).setVisibility(View.VISIBLE);
			}
			Button btnGo = (Button) pullview.findViewById(R.id.btn_go);
			btnGo.setText("发送信息");
			btnGo.setVisibility(View.VISIBLE);
			btnGo.setOnClickListener(this);
		}
	}
	
	/**
	 * The base submit listener, and the base text below, are kept only for another account that is
	 * not a friend; otherwise null is returned.
	 */
	@Override
	protected View.OnClickListener getSubmitClickListener(int flag) {
		return lCode != application.getAccountCode() && !isFriend ? super.getSubmitClickListener(flag) : null;
	}
	
	@Override
	protected String getSubmitText(int flag) {
		return lCode != application.getAccountCode() && !isFriend ? super.getSubmitText(flag) : null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go:
			if (lCode != application.getAccountCode()) {// 自己不能和自己聊天
				// Non-friends open StaffChatActivity with the entity code attached, while friends
				// open PersonChatActivity without it; both use session 1 and group 0.
				if (!isFriend) {
					ChatParams params = new ChatParams();
					params.sSession = 1;
					params.lSenderCode = lCode;
					params.lGroup = 0;
					params.strTile = FriendDataHelper.getPlayerDisplayName(application, lCode);
					params.entityCode = BitFields.clearLow(groupCode);
					params.isFriend = false;
					Intent intent = new Intent(this, StaffChatActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ChatParams", params);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				} else {
					ChatParams params = new ChatParams();
					params.sSession = 1;
					params.lSenderCode = lCode;
					params.lGroup = 0;
					params.strTile = FriendDataHelper.getPlayerDisplayName(application, lCode);
					params.isFriend = true;
					Intent intent = new Intent(this, PersonChatActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("ChatParams", params);
					intent.putExtras(bundle);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
			break;
		// Reached only when initView showed the focus row, since that is the only place this row
		// gets the listener.
		case R.id.rlyt_yuqun_focus:// 设置关注
			Intent focusIntent = new Intent(this, SetPushGroupActivity.class);
			focusIntent.putExtra("lEmployee", lCode);
			focusIntent.putExtra("lGroup", groupCode);
			focusIntent.putExtra("FLAG", "WorkerDetailActivity");
			startActivity(focusIntent);
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * The empty body stops the base class's version from running.
	 */
	@Override
	protected void setRightBtn() {
	}
}
