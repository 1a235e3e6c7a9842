/*
 * Lets the user choose one of their groups to invite a given contact into. onCreate requires a
 * nonzero "code" extra as the target and hosts SelectGroupFragment with this activity as its
 * SelectEvent. Of the interface methods, only chooseGroupClicked acts, calling inviteToGroup,
 * which sends the same command id the member-list pages use, through InviteSubmitCallback.
 * showInviteConfirm reuses one confirm dialog that names the target and attaches an
 * InviteConfirmListener for the chosen group.
 */
package com.cytanix.app.group.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.friendselect.SelectGroupFragment;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class GroupInviteAddActivity extends BaseActivity2 implements SelectEvent {

	long targetCode;
	ConfirmDialog confirmDialog;

	private void inviteToGroup(CytanixMap model) {
		// Takes the group code from key 48 and the value under key 713 from the chosen group map;
		// keys 739 and -30432 get 3 and 4 here.
		long groupCode = model.getLong(48);
		long role = model.getLong(713);

		CytanixMap params = new CytanixMap();
		params.put(2048, groupCode);
		params.put(739, 3L);
		params.put(713, role);
		params.put(-30432, 4L);
		params.put(-30457, 0L);
		submit(2, 262159, params, new InviteSubmitCallback(this, model, groupCode));
	}

	final void showInviteConfirm(CytanixMap group) {
		// The dialog is created once and reused; the message and the listener are replaced on
		// every call, so the most recently chosen group applies.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this, 1);
		}
		TextView textView = confirmDialog.getMessageView();
		if (textView != null) {
			// The \b characters around the name are part of the text set on the view.
			textView.setText("是否邀请\b" + CytanixApp.getInfoLoader().getName(targetCode) + "\b加入该群");
		}
		confirmDialog.setConfirmListener(new InviteConfirmListener(this, group));
		confirmDialog.show();
	}

	@Override
	public int[] getGroupRemoveFilter() {
		return null;
	}

	/**
	 * The remaining selection callbacks are empty, so this page reacts only when a group is
	 * picked.
	 */
	@Override
	public void enterChooseSingle() {

	}

	@Override
	public void enterChooseGroup() {

	}

	@Override
	public void enterChooseRecently() {

	}

	@Override
	public void enterChooseMulti() {

	}

	@Override
	public void enterChooseResult(View anchorView, int requestCode, ArrayList list) {

	}

	@Override
	public void chooseSingleClicked(CytanixMap selectModel) {

	}

	@Override
	public void chooseGroupClicked(CytanixMap groupModel) {
		inviteToGroup(groupModel);
	}

	@Override
	public void chooseRecentlyClicked(CytanixMap selectModel) {

	}

	@Override
	public void chooseMultiClicked(ArrayList selectModels) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			targetCode = intent.getLongExtra("code", 0);
			// A missing intent or a zero target code closes the page with a toast before the
			// layout is set.
			if (targetCode == 0) {
				toast("数据错误");
				finish();
				return;
			}
		} else {
			toast("数据错误");
			finish();
			return;
		}
		setContentView(R.layout.activity_friend_select);
		TextView centerTv = (TextView) this.findViewById(R.id.app_common_bar_title_tv);
		centerTv.setText("选择一个群");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new InviteBackClickListener(this));

		SelectGroupFragment selectForGroup = new SelectGroupFragment(this);
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_rlyt, selectForGroup);
		ft.commit();
	}

}
