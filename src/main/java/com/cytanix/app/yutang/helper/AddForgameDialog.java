/*
 * Collects a fish amount in grams and forwards it to YutangVisitorActivity.onJoinRequest. The
 * constructor reads the available balance once. It then fills the header with either a group share
 * prompt (type 1, group name looked up by gameCode) or the grams still missing toward 10000.
 * NumberInputWatcher edits the input and writes fishCount as the user types. Confirm validates the
 * text again before sending.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.YutangVisitorActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;

//比赛模式 or 群模式 投放鱼量弹出界面
// type 为1 时 为群模式,否则为比赛模式
public final class AddForgameDialog extends Dialog implements android.view.View.OnClickListener {

	YutangVisitorActivity visitorActivity;
	
	private AddForgameListener listener;
	
	private long gameCode;
	
	private int type;
	
	EditText numberInput;
	
	private TextView leaveText;
	
	private TextView titleText;
	
	/**
	 * Sent as the last onJoinRequest argument alongside targetId; this class never assigns either
	 * field.
	 */
	int mode = 0;
	
	private long fishBalance = 0;
	
	long targetId;
	
	int fishCount;
	
	private TextWatcher numberWatcher = new NumberInputWatcher(this);
	
	public AddForgameDialog(CytanixActivity activity, long gameCode, int type) {
		super(activity, R.style.dialog);
		// The cast requires the host to be a YutangVisitorActivity; any other CytanixActivity
		// throws ClassCastException here.
		this.visitorActivity = (YutangVisitorActivity) activity;
		this.gameCode = gameCode;
		this.type = type;
		setContentView(R.layout.yutang_add_forgame_dialog);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		numberInput = (EditText) findViewById(R.id.et_number);
		leaveText = (TextView) findViewById(R.id.tv_leave);
		titleText = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.flyt_limit).setOnClickListener(this);
		numberInput.addTextChangedListener(numberWatcher);
		fishBalance = FriendDataHelper.getLeaveBank(getContext());
		if (this.type == 1) {
			titleText.setText(getContext().getResources().getString(R.string.facenest_visitor_add_forgame_title1));
			String groupName = QuanGroupDao.getGroupName((AppCore) getContext().getApplicationContext(), gameCode);
			leaveText.setText(Html.fromHtml("分享到<font color=\"#46abdd\">" + groupName + "</font>刷新群模式持续时间？"));
		} else {
			// For example, gameCode 9500 leaves 500 and shows that 500g are still needed; at 10000
			// or more no text is set.
			long countValue = 10000 - gameCode;
			if (countValue > 0) {
				leaveText.setText("还差" + countValue + "g才能开启比赛模式");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				if (listener != null) { AddForgameListener listener = this.listener; }
				break;
			case R.id.btn_sure:
				String valueString = numberInput.getText().toString();
				if (TextUtils.isEmpty(valueString)) {
					showToast("请输入鱼数");
					return;
				}
				// Amounts below 10 are rejected, and so are amounts above the cached balance. For
				// example, 50 with a balance of 30 shows the shortage toast and keeps the dialog
				// open.
				if(valueString != null && Integer.valueOf(valueString) >= 10) {
					if (Integer.valueOf(valueString) > fishBalance) {
						showToast("对不起，鱼克数不足");
						return;
					}
					visitorActivity.onJoinRequest(Integer.valueOf(valueString), 0, targetId, mode);
				} else {
					showToast("投放鱼量不能小于10克");
					return;
				}
				break;
			default:
				return;
		}
		// Reached only after cancel or a sent request; every early return above leaves the dialog
		// open.
		dismiss();
	}
	
	<T> void showToast(T text) {
		Toast.makeText(getContext(), text + "", Toast.LENGTH_SHORT).show();
	}
	
}
