/*
 * Dialog offering person or team query scope. Taps on either query row go to the
 * StaffQueryListener given to setCallback, and cancel only dismisses.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.app.Dialog;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 选择查看人员范围 对话框
 */
public final class SeekStaffDialog extends Dialog implements View.OnClickListener {

	private StaffQueryListener callback;
	
	public SeekStaffDialog(BaseActivity activity) {
		super(activity, R.style.PicMenuDialog);
		setContentView(R.layout.seek_nmessage_staff_dialog);
		findViewById(R.id.rly_cancle).setOnClickListener(this);
		findViewById(R.id.rly_fw_query_person).setOnClickListener(this);
		findViewById(R.id.rly_fw_query_group).setOnClickListener(this);
	}
	
	public void setCallback(StaffQueryListener callback) {
		this.callback = callback;
	}

	/**
	 * setCallback must run before a query row is tapped, or the call throws NullPointerException;
	 * query taps leave dismissing to the listener, as StaffQueryHandler does.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rly_fw_query_person:
			callback.onPersonQuery();
			break;
		case R.id.rly_fw_query_group:
			callback.onTeamQuery();
			break;
		case R.id.rly_cancle:
			dismiss();
			break;
		}
	}
}
