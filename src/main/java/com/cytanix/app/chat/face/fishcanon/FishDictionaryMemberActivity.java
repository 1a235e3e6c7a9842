/*
 * Lets the user pick group members and give them fish. onMembersChosen accepts one to nine
 * members, keeps them, starts a member-info query for the info code and opens the amount dialog.
 * That dialog's confirm and cancel go to GiveConfirmListener and GiveCancelListener.
 * showGiveConfirmDialog states the gift before it is sent, and submitGiveFish posts it with
 * GiveFishCallback. The back key closes an open popup panel before the base handling.
 */
package com.cytanix.app.chat.face.fishcanon;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.chat.dialog.FishCoinDialog;
import com.cytanix.app.group.common.MemberMultiBaseActivity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class FishDictionaryMemberActivity extends MemberMultiBaseActivity {

	long infoCode;
	private String targetName = "";
	private long memberCode;

	ArrayList selectedMembers;
	FishCoinDialog inputDialog;
	/**
	 * Reset to 0 by each member-info query before its callback runs.
	 */
	int fishPrice;

	int pendingCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		memberCode = intent.getLongExtra("code", 0L);
		infoCode = intent.getLongExtra("info", 0l);
		targetName = intent.getStringExtra("name");
	}
	

	private void showInputDialog() {
		if (inputDialog == null) {
			inputDialog = new FishCoinDialog(this, 0);
			inputDialog.setInputHint("输入鱼克数（10克）");
			inputDialog.setUnit("克");
			inputDialog.setOnConfirmListener(new GiveConfirmListener(this));
			inputDialog.setOnCancelListener(new GiveCancelListener(this));
			inputDialog.setName(targetName);
			ImageView iconImageView = inputDialog.getIconView();
			if (iconImageView != null) CytanixApp.getInfoLoader().setIcon(iconImageView, memberCode);
		} else {
			// A reused dialog gets the name and icon again and an empty input, and is shown only
			// when not already on screen.
			if (!inputDialog.isShowing()) {
				inputDialog.setName(targetName);
				ImageView iconImageView = inputDialog.getIconView();
				if (iconImageView != null) CytanixApp.getInfoLoader().setIcon(iconImageView, memberCode);
				inputDialog.setInputText("");
				inputDialog.show();
			}
		}
	}

	private void queryMemberInfo(long codeOfSendTo) {
		fishPrice = 0;
		CytanixMap send = new CytanixMap();
		send.put(786, codeOfSendTo);
		CytanixApp.getEngineLoader().submit(0, 1048594, send, new MemberInfoCallback(this));
	}

	final void submitGiveFish(long codeOfSendTo, int fishCount, ArrayList members) {
		CytanixMap send = new CytanixMap();
		// There is one slot per chosen member, so for 3 members each array holds 3 longs, and each
		// member's code is read from key 48.
		long[] sendToMembers = new long[members.size()];
		long[] logicSelfCodes = new long[members.size()];
		final long nowTimeMillis = 1000L * System.currentTimeMillis();
		for (int i = 0; i < sendToMembers.length; i++) {
			sendToMembers[i] = ((CytanixMap) members.get(i)).getLong(48);
			logicSelfCodes[i] = i + nowTimeMillis;
		}

		send.put(291, sendToMembers);
		// groupCode is inherited from the base activity, and the request also carries
		// codeOfSendTo, targetName and the amount.
		send.put(290, groupCode);
		send.put(706, codeOfSendTo);
		send.put(256, targetName);
		send.put(710, fishCount);
		CytanixApp.getEngineLoader().submit(3, 458768, send, new GiveFishCallback(this));
	}


	final void showGiveConfirmDialog(long codeOfSendTo, int fishCount, ArrayList members) {
		ConfirmDialog dialog = new ConfirmDialog(this, 1);
		// With one member the message names that member, looked up by group and member code. With
		// more it shows the total, so 3 members at 10 each cost 30.
		if (members.size() == 1) {
			long sendToMember = ((CytanixMap) members.get(0)).getLong(48);
			TextView messageView = dialog.getMessageView();
			CytanixString name = CytanixApp.getInfoLoader().getMemberName(groupCode, sendToMember);
			if (messageView != null)
				messageView.setText("将送给\b" + name + "\b" + fishCount + "克鱼");
		} else {
			final int size = members.size();
			dialog.setMessage("赠送" + targetName + "给" + size + "位鱼友需支付" + (size * fishCount) + "克鱼");
		}
		dialog.setOnConfirmListener(new GiveFishConfirmDialogListener(this, dialog, codeOfSendTo, fishCount, members));
	}

	@Override
	protected void onMembersChosen(ArrayList members) {
		// A null or empty pick, or ten or more members, only shows a toast and keeps the previous
		// selection.
		if (members == null || members.size() < 1) {
			toast("请选择联系人");
			return;
		}
		if (members.size() > 9) {
			toast("最多选择9个");
			return;
		}
		// The list is kept by reference, so clear() in onDestroy empties the caller's list too.
		selectedMembers = members;
		queryMemberInfo(infoCode);
		showInputDialog();
	}

	@Override
	protected void onDestroy() {
		if (selectedMembers != null) {
			selectedMembers.clear();
			selectedMembers = null;
		}
		super.onDestroy();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && popupPanel != null) {
			if (popupPanel.isShowing()) {
				popupPanel.dismiss();
				// Returning false without calling super keeps this back press from the base
				// handling, so only the panel closes.
				return false;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
