/*
 * Popup dialog tied to a YuqunStudentActivity that offers two ways to add members: one row calls
 * the activity's static startAddTeacher, the other calls its startAddMember, and tapping the
 * content area only closes it.
 */
package com.cytanix.app.yuqun.detail;

import android.app.Dialog;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

final class AddMemberDialog extends Dialog implements View.OnClickListener {

	final YuqunStudentActivity owner;

	public AddMemberDialog(YuqunStudentActivity owner, CytanixActivity context) {
		super(context, R.style.BaseDialogStyle);
		this.owner = owner;
		setContentView(R.layout.yuzai_dialog_add_teacher);
		findViewById(R.id.llyt_content).setOnClickListener(this);
		findViewById(R.id.rl_telnum).setOnClickListener(this);
		findViewById(R.id.rl_yuyoulist).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_content:
			dismiss();
			break;
		// Each option dismisses first, so the dialog is gone before the next screen starts.
		case R.id.rl_telnum: {
			dismiss();
			YuqunStudentActivity.startAddTeacher(owner);
			break;
		}
		case R.id.rl_yuyoulist: {
			dismiss();
			owner.startAddMember();
			break;
		}
		}
	}
}
