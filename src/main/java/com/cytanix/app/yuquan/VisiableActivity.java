/*
 * Shows two on/off privacy settings for one friend, whose code arrives in the intent extra "code",
 * and toggles them through the base class's background operation. A click calls startNetaOperation
 * with 20 or 21; netaOperation flips the matching bit of privacyFlags and sends it with
 * setFriendActionValue, action 3 for bit 1 and action 2 for bit 2. Only a zero result stores the
 * new flags locally and in the field. netaOperationRet, when called with method 0, redraws the
 * matching icon with a toast, or looks up the status text for a non-zero code.
 */
package com.cytanix.app.yuquan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.message3.MessageRecord;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.yuyou.YuyouMgr;

public class VisiableActivity extends YuquanBaseActivity {

	private ImageView hideMeView;
	private ImageView hideHimView;

	private long userCode;

	/**
	 * Bit 1 and bit 2, as read by MessageRecord, hold the two settings; 0 shows the allow icon and
	 * 1 the not-allow icon.
	 */
	private byte privacyFlags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuquan_activity_visiable);

		hideMeView = (ImageView) this.findViewById(R.id.iv_hide_me);
		hideHimView = (ImageView) this.findViewById(R.id.iv_hide_him);
		userCode = getIntent().getLongExtra("code", 0);
		// Starts from the locally stored flags, so the icons show the last saved state without a
		// server call.
		privacyFlags = FriendDataHelper.getRecordAction(this, userCode);
		updateHideMeIcon(MessageRecord.bit1(privacyFlags));
		updateHideHimIcon(MessageRecord.bit2(privacyFlags));

		hideMeView.setOnClickListener(this);
		hideHimView.setOnClickListener(this);
		this.findViewById(R.id.rl_hide_me).setOnClickListener(this);
		this.findViewById(R.id.rl_hide_him).setOnClickListener(this);
		this.findViewById(R.id.iv_back).setOnClickListener(this);

	}
	
	@Override
	protected Object netaOperation(Object param) {
		int ret = 0;
		if (YuyouMgr.isIntParam(param, 20)) {// 对他隐身
			FriendApi api = new FriendApi(application);
			byte val = 0;
			// Sends the opposite of the current bit and builds the matching new flags, e.g. bit 1
			// at 0 sends 1.
			if (MessageRecord.bit1(privacyFlags) == 0) {
				ret = api.setFriendActionValue(userCode, 3, (byte) 1);
				val = MessageRecord.setBit(privacyFlags, 1, (byte) 1);
			} else {
				ret = api.setFriendActionValue(userCode, 3, (byte) 0);
				val = MessageRecord.setBit(privacyFlags, 1, (byte) 0);
			}
			// The local store and field only change on a zero result, so a failure keeps the old
			// icon.
			if (ret == 0) {
				FriendDataHelper.setRecordAction(this, userCode, val);
				privacyFlags = val;
			}
		} else if (YuyouMgr.isIntParam(param, 21)) {// 对我隐身
			FriendApi api = new FriendApi(application);
			byte val = 0;
			if (MessageRecord.bit2(privacyFlags) == 0) {
				ret = api.setFriendActionValue(userCode, 2, (byte) 1);
				val = MessageRecord.setBit(privacyFlags, 2, (byte) 1);
			} else {
				ret = api.setFriendActionValue(userCode, 2, (byte) 0);
				val = MessageRecord.setBit(privacyFlags, 2, (byte) 0);
			}
			if (ret == 0) {
				FriendDataHelper.setRecordAction(this, userCode, val);
				privacyFlags = val;
			}
		}
		return ret;
	}
	
	@Override
	protected void netaOperationRet(int method, Object param, Object result) {
		if(method == 0){
			int code = (Integer) result;
			if (YuyouMgr.isIntParam(param, 20)) {// 对他隐身
				if (code == 0) {
					updateHideMeIcon(MessageRecord.bit1(privacyFlags));
					toast("修改成功");
				} else
					StatusMessages.getStatusText(this, code, 0);
			} else if (YuyouMgr.isIntParam(param, 21)) {// 对我隐身
				if (code == 0) {
					updateHideHimIcon(MessageRecord.bit2(privacyFlags));
					toast("修改成功");
				} else
					StatusMessages.getStatusText(this, code, 0);
			}else {
				// Code 31 gets its own toast before the general status lookup.
				if(code ==31){
					toast("你们还不是好友");
				}
				StatusMessages.getStatusText(this, code, 0);
			}
		}
	}
	

	/**
	 * Values other than 0 and 1 leave the icon unchanged.
	 */
	private void updateHideMeIcon(byte bit1) {
		switch (bit1) {
			case 0:
				hideMeView.setImageResource(R.drawable.ic_set_allow_1);
				break;
			case 1:
				hideMeView.setImageResource(R.drawable.ic_set_notallow_1);
				break;
		}
	}

	private void updateHideHimIcon(byte bit2) {
		switch (bit2) {
			case 0:
				hideHimView.setImageResource(R.drawable.ic_set_allow_1);
				break;
			case 1:
				hideHimView.setImageResource(R.drawable.ic_set_notallow_1);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_hide_me:
			case R.id.iv_hide_me:// 对他隐身,设置
				startNetaOperation(1, 20);
				break;
			case R.id.rl_hide_him:
			case R.id.iv_hide_him:// 对我隐身，设置
				startNetaOperation(1, 21);
				break;
			case R.id.iv_back:// 返回
				finish();
				break;
		}
		// The base class also receives every click.
		super.onClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
