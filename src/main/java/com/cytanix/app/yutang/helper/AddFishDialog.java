/*
 * Dialog for entering a fish weight in grams and submitting it to the YutangVisitorActivity that
 * opened it. initView binds the layout and picks which rows show from owner status and mode, where
 * mode 1 replaces the share row with a group picker. onClick toggles sharing and opens a group
 * picker that is created once and reused. On confirm it checks the amount against a 10-gram
 * minimum and the balance read at init, then calls onJoinRequest. reset clears the selection
 * state, rereads the balance and rebinds the layout so the same instance can be reopened.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.YutangVisitorActivity;
import com.cytanix.util.data.FriendDataHelper;

/**
 * 添加单鱼的对话框
 */
public final class AddFishDialog extends Dialog implements View.OnClickListener {

	YutangVisitorActivity activity;
	private DialogMarker listener;
	EditText numberInput;
	/**
	 * Package-private so other helpers in this package can update it; this class only resets it to
	 * 0. The share toggle and the group-mode confirm both read it.
	 */
	int weight;
	/**
	 * Mirrors the share box tag: 1 when checked, 0 otherwise, and is passed unchanged to
	 * onJoinRequest.
	 */
	int shareFlag = 0;
	private int mode = 0;
	int saleType = 0;
	private long balance = 0;// 可用鱼克数
	ImageView shareCheck;// 分享选择框
	/**
	 * 0 means no group has been chosen, and confirm in mode 1 refuses that.
	 */
	long groupId;// 群id
	TextView qunText;
	// 群选择框
	private GroupSelectDialog qunDialog;

	// 数字框监听
	private TextWatcher textWatcher = new AmountTextWatcher(this);

	public AddFishDialog(CytanixActivity activity, int mode) {
		super(activity, R.style.dialog);
		// The cast means this dialog only works when opened from a YutangVisitorActivity; any
		// other CytanixActivity throws a ClassCastException here.
		this.activity = (YutangVisitorActivity) activity;
		this.mode = mode;
		initView();
	}

	<T> void showToast(T text) {
		Toast.makeText(getContext(), text + "",
				Toast.LENGTH_SHORT).show();
	}

	private void initView() {
		setContentView(R.layout.yutang_add_dialog);
		shareCheck = (ImageView) findViewById(R.id.iv_cb);
		findViewById(R.id.llyt_share).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.flyt_limit).setOnClickListener(this);
		qunText = (TextView) findViewById(R.id.tv_qun);
		numberInput = (EditText) findViewById(R.id.et_number);
		numberInput.addTextChangedListener(textWatcher);
		// Tag 0 marks the share box unchecked; the share click reads this tag to decide which way
		// to toggle.
		shareCheck.setTag(0);
		// The balance is read only here and in reset, so the confirm check compares against this
		// snapshot.
		balance = FriendDataHelper.getLeaveBank(getContext());
		if (!activity.isOwner()) {
			findViewById(R.id.llyt_share).setVisibility(View.GONE);
			findViewById(R.id.tv_test).setVisibility(View.VISIBLE);
			findViewById(R.id.flyt_limit).setVisibility(View.GONE);
		}

		// Runs after the owner check, so in mode 1 tv_test is hidden again even for non-owners.
		if (mode == 1) {
			// 群模式：隐藏分享，显示群选择
			findViewById(R.id.llyt_share).setVisibility(View.GONE);
			findViewById(R.id.tv_test).setVisibility(View.GONE);
			findViewById(R.id.llyt_qun).setVisibility(View.VISIBLE);
			findViewById(R.id.llyt_qun).setOnClickListener(this);
			numberInput.setHint(R.string.yutang_addfish_qun_hint);
		}
	}

	/**
	 * Does nothing until the group picker has been opened once, because it is created lazily.
	 */
	public final void refreshQun() {
		if (qunDialog != null) {
			qunDialog.refresh();
		}
	}

	public final void reset(int mode) {
		this.mode = mode;
		weight = 0;
		shareFlag = 0;
		saleType = 0;
		groupId = 0;
		balance = FriendDataHelper.getLeaveBank(getContext());
		// initView rebinds the layout, so the view references and the share tag return to their
		// starting state.
		initView();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 分享
		case R.id.llyt_share:
			// 重量在500到1000000之间才能分享
			if (weight > 1000000 || weight < 500)
				break;
			if (((Integer) shareCheck.getTag()) == 1) {
				shareFlag = 0;
				shareCheck.setTag(0);
				shareCheck.setImageResource(R.drawable.iv_yt_addcb);
			} else {
				shareFlag = 1;
				shareCheck.setTag(1);
				shareCheck.setImageResource(R.drawable.iv_yt_addcb_press);
			}
			break;
		// 群
		case R.id.llyt_qun:
			// Created on the first tap with a QunSelectListener bound to this dialog, then reused;
			// later taps only show it again if it is hidden.
			if (null == qunDialog) {
				qunDialog = new GroupSelectDialog(activity, 0);
				qunDialog.setItemPickListener(new QunSelectListener(this));
				qunDialog.show();
			} else {
				if (!qunDialog.isShowing()) {
					qunDialog.show();
				}
			}
			break;
		case R.id.btn_sure:
			// Checks run in order: empty, below 10, above balance, then the group rules. The first
			// failure shows a toast and keeps the dialog open. Example: with a balance of 50, an
			// input of 80 fails the balance check.
			String tempNum = numberInput.getText().toString();// 数量
			if (TextUtils.isEmpty(tempNum)) {
				showToast("请输入鱼数");
				return;
			}
			// 投放鱼量最小10克
			if (null == tempNum
					|| (Integer.valueOf(tempNum) < 10)) {
				showToast("投放鱼量不能小于10克");
				return;
			}
			if (Integer.valueOf(tempNum) > balance) {
				showToast("对不起，鱼克数不足");
				return;
			}
			// 群模式下必须选择群
			if ((mode == 1) && groupId == 0) {
				showToast("请选择一个群");
				return;
			} else if ((mode == 1) && groupId != 0 && weight < 500) {
				showToast("必需要大于500g才能分享到群");
				return;
			}
			// Only a fully validated amount reaches the activity, and the dialog closes
			// afterwards.
			activity.onJoinRequest(Integer.valueOf(tempNum), shareFlag, groupId, saleType);
			dismiss();
			break;
		case R.id.btn_cancel:
			if (listener != null) {
				DialogMarker marker = listener;
			}
			dismiss();
		}
	}

}
