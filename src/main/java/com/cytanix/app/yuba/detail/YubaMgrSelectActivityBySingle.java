/*
 * Hosts a MgrSingleSelectFragment for picking one club member. The "flag" extra sets the mode and
 * title: 1 shows "查看管理员", 2 and 3 show "设置群主", and any other value leaves the title empty.
 * showConfirmDialog builds a prompt, has YuyouViewLoader load the member's name through
 * TransferConfirmListener, and attaches TransferClickListener with the chosen member id.
 */
package com.cytanix.app.yuba.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.FishClubBaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.YuyouViewLoader;

/**
 * 单选管理员
 */
public class YubaMgrSelectActivityBySingle extends FishClubBaseActivity {

	private MgrSingleSelectFragment fragment;

	/**
	 * Read from the "flag" extra, defaulting to 0 when absent. It selects the title in onCreate.
	 */
	int mode;
	/**
	 * Read from the "Group" extra with a capital G, defaulting to 0.
	 */
	long group; // 群
	/**
	 * Read from the "code" extra, defaulting to 0 when the caller omits it.
	 */
	long code;
	YuyouViewLoader contactService;

	/** 弹出对选中成员的确认框 */
	void showConfirmDialog(long member) {
		PromptDialog dialog = new PromptDialog(this, 1);
		// The name is loaded through the listener, so the dialog text is filled when loading
		// completes rather than here.
		contactService.loadName(member, new TransferConfirmListener(this, dialog));
		dialog.setConfirmListener(new TransferClickListener(this, member, dialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_contact_search);

		mode = getIntent().getIntExtra("flag", 0);
		code = getIntent().getLongExtra("code", 0);

		String title = "";
		switch (mode) {
		case 1:
			title = "查看管理员";
			break;
		case 2:
		case 3:
			title = "设置群主";
			break;
		}
		((TextView) findViewById(R.id.app_tv_barname)).setText(title);
		group = getIntent().getLongExtra("Group", 0);
		// Created before the fragment is attached, so showConfirmDialog can use it once items are
		// clickable.
		contactService = new YuyouViewLoader(application);

		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		fragment = new MgrSingleSelectFragment(YubaMgrSelectActivityBySingle.this);
		trans.replace(R.id.llyt_main, fragment);
		trans.commit();

		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_search:
			fragment.toggleSearch();
			break;
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

}
