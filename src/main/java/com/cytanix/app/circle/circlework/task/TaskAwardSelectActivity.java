/*
 * Lets the user choose which task takers get an award and asks for confirmation before sending it.
 * start() needs an Activity context and launches for a result with the given request code.
 * onCreate rejects a missing Intent, or a zero entity or link code, with a toast and finish();
 * otherwise it hosts TaskAwardSelectFragment in fragment_rlyt and binds the title bar's right text
 * to it. submitAwards collects the nonzero account codes from the selected maps and, if any
 * remain, opens a ConfirmDialog whose listener receives that account array.
 */
package com.cytanix.app.circle.circlework.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/** 选择奖励者 */
public class TaskAwardSelectActivity extends TaskBaseActivity {

    TaskSelectFragment selectFragment;
	private String subjectText;

	ConfirmDialog confirmDialog;
	
    long entityCode;
    long linkCode;
	
	public static void start(Context context, long entityCode, long linkCode, int requestCode, String subjectText) {
		Intent intent = new Intent(context, TaskAwardSelectActivity.class);
		intent.putExtra("entity", entityCode);
		intent.putExtra("link", linkCode);
		intent.putExtra("subject", subjectText);
		((Activity)context).startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (getIntent() == null) {
			toast("数据错误");
			finish();
		} else {
			entityCode = getIntent().getLongExtra("entity", 0L);
			linkCode = getIntent().getLongExtra("link", 0L);
			subjectText = getIntent().getStringExtra("subject");
			
			// Both codes must be nonzero; otherwise no layout is set and the activity closes with
			// a toast.
			if (entityCode != 0 && linkCode != 0) {
				setContentView(R.layout.activity_friend_select);

				findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new TaskAwardBackListener(this));
				((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择奖励者");

				TextView rightText = (TextView) findViewById(R.id.app_common_bar_right_tv);

				selectFragment = new TaskAwardSelectFragment(this, entityCode, linkCode);
				selectFragment.bindRightView((TextView) findViewById(R.id.app_common_bar_right_tv));

				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.fragment_rlyt, selectFragment);
				transaction.commit();
			} else {
				toast("数据错误");
				finish();
			}
		}
	}

	
	/** 发放奖励 */
	void submitAwards(ArrayList items) {
		// A null list, an empty list and a list whose accounts are all 0 all end in the same
		// toast; e.g. items with accounts 0, 7 and 9 yield {7, 9}.
		if (items != null && items.size() > 0) {
			ArrayList<Long> selects = new ArrayList<Long>();
			for (int i = 0, size = items.size(); i < size; i++) {
				CytanixMap brandMap = (CytanixMap) items.get(i);
				long account = brandMap.getLong(661);
				if (account != 0) {
					selects.add(account);
				}
			}
			if (selects.size() < 1) {
				toast("请先选择嘉奖对象");
			} else {
				// The boxed list is copied into a long[] in the same order.
				long[] accounts = new long[selects.size()];
				for (int i = 0; i < selects.size(); i++) {
					accounts[i] = selects.get(i);
				}
				confirmAward(accounts);
			}
		} else {
			toast("请先选择嘉奖对象");
		}
	}
	
	
    /** 确认发放奖励 */
	private void confirmAward(long[] accounts) {
		// The dialog, its message and its subject are set once on first use, but the listener is
		// replaced on every call, so confirming acts on the latest accounts.
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this, 2);
			confirmDialog.setMessage("确定给选择的用户发放任务奖励？");
			confirmDialog.setSubject(subjectText);
		}
		confirmDialog.setOnConfirmListener(new TaskAwardConfirmListener(this, accounts));
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

}
