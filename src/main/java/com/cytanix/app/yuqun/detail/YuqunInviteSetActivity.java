/*
 * Lets a group's invite permission be chosen from three options and a separate "free" toggle be
 * flipped, for the group whose code arrives in the "code" extra. It reads the current setting from
 * the group's stored tag attribute and marks the matching icon. On a click it stores the choice in
 * inviteType and runs a background operation whose int parameter, 11 or 19, picks which RoomSyncer
 * call netaOperation makes. netaOperationRet then checks the result, refreshes the icons and
 * closes the screen on success.
 */
package com.cytanix.app.yuqun.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.yuyou.YuyouMgr;

public class YuqunInviteSetActivity extends CytanixActivity {

	private int inviteType;
	private long groupCode;

	private ImageView noneIcon;
	private ImageView memberIcon;
	private ImageView mgrIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupCode = getIntent().getLongExtra("code", 0);
		// A missing code stops setup before any view is set, so the click handlers and icons below
		// are never wired.
		if (groupCode == 0) {
			toast("数据错误");
			return;
		}
		setContentView(R.layout.yuyou_activity_yuqun_invite_set);

		((TextView) findViewById(R.id.app_tv_barname)).setText("邀请权限设置");

		mgrIcon = (ImageView) findViewById(R.id.iv_mgr);
		memberIcon = (ImageView) findViewById(R.id.iv_member);
		noneIcon = (ImageView) findViewById(R.id.iv_none);
		// The column is read as an int and narrowed to short, keeping only its low 16 bits.
		int groupTag = (short) QuanGroupDao.queryIntValue(application.getContentResolver(),
				QuanChats.RecordGroup.CONTENT_URI, "lCode=" + groupCode, "sTagAttrib");
		// bits 3-4 of the tag attribute hold who may invite
		inviteType = (short) ((groupTag >> 3) & 3);
		// The three role icons must be found before this refresh; freeIcon is found just below,
		// before refreshFreeIcon uses it.
		refreshRoleIcons();
		freeIcon = (ImageView) findViewById(R.id.iv_free);
		refreshFreeIcon();

		findViewById(R.id.rlyt_mgr).setOnClickListener(this);
		findViewById(R.id.rlyt_member).setOnClickListener(this);
		findViewById(R.id.rlyt_none).setOnClickListener(this);
		findViewById(R.id.rlyt_free).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_none: {
			// The choice is stored before the request so that netaOperation sends it and
			// refreshRoleIcons shows it; 2, 1 and 0 are the same values read from the tag bits.
			inviteType = 2;
			startNetaOperation(1, 11);
			break;
		}
		case R.id.rlyt_mgr: {
			inviteType = 1;
			startNetaOperation(1, 11);
			break;
		}
		case R.id.rlyt_member: {
			inviteType = 0;
			startNetaOperation(1, 11);
			break;
		}
		case R.id.rlyt_free: {
			// The toggle carries no chosen value; netaOperation reads the current bit and sends
			// its opposite.
			startNetaOperation(1, 19);
			break;
		}
		case R.id.app_iv_back: {
			finish();
			break;
		}
		}
	}

	@Override
	protected Object netaOperation(Object param) {
		int result = 0;
		// The second argument of startNetaOperation arrives here as param; 11 sends inviteType as
		// the room flag and its result is returned.
		if (YuyouMgr.isIntParam(param, 11)) {
			result = new RoomSyncer(application).setRoomFlag(groupCode, (byte) inviteType);
		} else if (YuyouMgr.isIntParam(param, 19)) {
			RoomSyncer syncer = new RoomSyncer(application);
			// Flips the stored bit: 1 sends state 0, anything else sends state 1. The return value
			// of setRoomState is not kept, so result stays 0 in this branch.
			if (QuanGroupDao.getGroupTagBit((Context) application, groupCode) == 1) {
				syncer.setRoomState(groupCode, (byte) 0);
			} else {
				syncer.setRoomState(groupCode, (byte) 1);
			}
		}
		return result;
	}

	@Override
	protected void netaOperationRet(int what, Object param, Object result) {
		// A non-zero what returns without any message or refresh.
		if (what != 0)
			return;

		// result is the boxed int returned by netaOperation, with 0 meaning success.
		int i = (Integer) result;
		if (YuyouMgr.isIntParam(param, 11)) {
			if (i != 0) {
				toast("设置失败");
			} else {
				// The icons are refreshed from inviteType, which the click already set, before the
				// screen closes.
				refreshRoleIcons();
				toast("设置成功");
				finish();
			}
		} else if (YuyouMgr.isIntParam(param, 19)) {
			if (i != 0) {
				toast("设置失败");
			} else {
				refreshFreeIcon();
				toast("设置成功");
				finish();
			}
		}
	}

	private void refreshRoleIcons() {
		// Exactly one icon is marked for 0, 1 or 2; any other value leaves all three unchanged.
		switch (inviteType) {
		case 0:
			memberIcon.setImageResource(R.drawable.btn_shezhi_sex_press);
			mgrIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);
			noneIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);
			break;
		case 1:
			memberIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);
			mgrIcon.setImageResource(R.drawable.btn_shezhi_sex_press);
			noneIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);
			break;
		case 2:
			memberIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);
			mgrIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);
			noneIcon.setImageResource(R.drawable.btn_shezhi_sex_press);
			break;
		}
	}

	private ImageView freeIcon;

	private void refreshFreeIcon() {
		// The bit is read from the stored group data on every call, so the icon shows whatever the
		// store holds at that moment.
		if (QuanGroupDao.getGroupTagBit((Context) application, groupCode) == 1) {
			freeIcon.setImageResource(R.drawable.btn_shezhi_sex_press);
		} else {
			freeIcon.setImageResource(R.drawable.btn_shezhi_sex_normal);
		}
	}
}
