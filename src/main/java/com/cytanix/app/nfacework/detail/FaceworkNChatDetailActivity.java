/*
 * Group detail screen for a group chat that overrides hooks of the general group detail screen.
 * queryGroupInfo wires two admin items from local work records, and onClick opens them as
 * SetFocusActivity and SetPushGroupActivity for this group. refreshMemberView and showMemberGrid
 * choose the header views, bottom button and admin text from flagA and attrib.
 */
package com.cytanix.app.nfacework.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.yuqun.YuqunDetailInfoActivity;
import com.cytanix.app.yuyou.fish.ViewPair;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;

/**
 * 进行群聊时群详情的界面
 *
 */
public class FaceworkNChatDetailActivity extends YuqunDetailInfoActivity {
	
	/**
	 * Assigned only by queryGroupInfo when the admin items apply, otherwise null, which
	 * refreshMemberView checks.
	 */
	private View focusLayout;
	/**
	 * Set on the first end-visit tap so later taps start no further QuitFocusTask while it stays
	 * true.
	 */
	boolean requesting;
	
	/**
	 * 因为复用了父类的功能，所以需要对模式进行纠正
	 */
	@Override
	protected final int getGroupMode() {
		
		return 19;
	}
	
	/** 底部按钮的点击回调 */
	@Override
	protected final void onBottomClick(View v) {
		
		String text = ((Button) v).getText().toString().trim();
		if ("结束下访".equals(text)) {
			
			if (!requesting) {
				requesting = true;
				
				startNet(2, new QuitFocusTask(this));
			}
			
		} else {
			
			showQuitDialog();
		}
	}
	
	/**
	 * 查询群信息，都是本地可得到的数据
	 */
	@Override
	protected final void queryGroupInfo() {
		
		super.queryGroupInfo();
		// The cleared code keys the local work tables, and the full group code selects the record
		// within them.
		long groupCode = BitFields.clearLow(this.groupCode);
		ClockRecord entity = WorkChatDb.queryWataEntityByGroup(application, groupCode, this.groupCode);
		Summary book_entity = WorkChatDb.queryWorkerBook(application, groupCode, application.getUserCode());
		
		// Admin items are wired only when the record's wataCode is 1 and bit 0 of the user's book
		// flags is set.
		if (entity.wataCode == 1 && (book_entity.flags & 1) == 1) {
			
			ViewPair[] viewPairs = new ViewPair[2];
			focusLayout = findViewById(R.id.llyt_focus);
			// The focus item appears only when the record's deptCode and wataCode equal the user's
			// stateA and stateB.
			if (entity.deptCode == book_entity.stateA && entity.wataCode == book_entity.stateB) {
				ViewPair vpAdminCare = new ViewPair();
				vpAdminCare.primaryView = findViewById(R.id.rlyt_yuqun_admin_care);
				vpAdminCare.primaryView.setOnClickListener(this);
				viewPairs[0] = vpAdminCare;
				
				updateItemBackgrounds(viewPairs, 0);
			}
			
			// Within this branch wataCode is 1, so the clock-in item is wired whenever the outer
			// test passes.
			if (entity.wataCode < 32768) {
				ViewPair vpAdminDaka = new ViewPair();
				vpAdminDaka.primaryView = findViewById(R.id.rlyt_yuqun_admin_daka);
				vpAdminDaka.secondaryView = findViewById(R.id.tv_divider);
				vpAdminDaka.primaryView.setOnClickListener(this);
				viewPairs[1] = vpAdminDaka;
				
				updateItemBackgrounds(viewPairs, 1);
			}
		}
	}
	
	/**
	 * 刷新群成员的展示界面
	 */
	@Override
	protected final void refreshMemberView() {
		
		super.refreshMemberView();
		
		// flagA 0 hides head, name and sign, while 1 and 2 show them; attrib 15 sets the end-visit
		// button, attrib 0 sets quit-group for flagA 0 and 1 only, and other flagA values keep the
		// parent's views.
		switch (groupInfo.flagA) {
		case 0:
			setHeadView(false);
			setNameView(false);
			setSignView(false);
			
			if (groupInfo.attrib == 15) {
				setBottomButton("结束下访", true);
				
			} else if (groupInfo.attrib == 0) {
				setBottomButton("退出群组", true);
			}
			break;
		case 1:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			
			if (groupInfo.attrib == 15) {
				setBottomButton("结束下访", true);
				
			} else if (groupInfo.attrib == 0) {
				setBottomButton("退出群组", true);
			}
			break;
		case 2:
			setHeadView(true);
			setNameView(true);
			setSignView(true);
			
			if (groupInfo.attrib == 15) {
				setBottomButton("结束下访", true);
			}
			break;
		}
		
		// attrib 0 hides the focus layout, any other attrib shows it.
		if (focusLayout != null) {
			if (groupInfo.attrib == 0) {
				focusLayout.setVisibility(View.GONE);
			} else {
				focusLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	protected final void showMemberGrid() {
		
		super.showMemberGrid();
		
		int attribType = isDataMissing() ? QuanGroupDao.getGroupAttribType((Context) application, groupCode) : groupInfo.attrib;
		if (attribType == 0) {
			setMyNameView(true);
		} else {
			setMyNameView(false);
		}
		
		int type = isDataMissing() ? QuanGroupDao.getGroupSubType((Context) application, groupCode) : groupInfo.flagA;
		if (type == 2) {
			setupAdminText();
		}
	}
	
	@Override
	protected final void onSubmit() {
		
		// The chat reopens with the current user, this group, its name as title and the inherited
		// mode as session, and this screen then finishes.
		ChatParams params = new ChatParams();
		params.lSenderCode = application.getUserCode();
		params.lGroup = groupCode;
		params.strTile = groupInfo.name.toString();
		params.sSession = (short) mode;
		
		Intent intent = new Intent();
		intent.putExtra("ChatParams", params);
		intent.setClass(this, FaceNChatsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 获取默认图像
	 */
	@Override
	protected final int defaultHeadRes() {
		
		return QuanGroupDao.getGroupDefaultId(application, groupCode);
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.rlyt_yuqun_admin_care: {
			
			Intent intent = new Intent(this, SetFocusActivity.class);
			intent.putExtra("lGroup", groupCode);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			
			break;
		}
		case R.id.rlyt_yuqun_admin_daka: {
			
			Intent intent = new Intent(this, SetPushGroupActivity.class);
			intent.putExtra("lGroup", groupCode);
			// This flag makes SetPushGroupActivity use its group clock-in codes 330 and 332 and
			// request kind 2.
			intent.putExtra("FLAG", "FaceworkNChatDetailActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			
			break;
		}
		default: {
			
			super.onClick(v);
			
			break;
		}
		}
	}
	
}
