/*
 * Lets the user pick a group member to make an administrator. onCreate reads the group code, name
 * and token from the intent and places an AdminSelectFragment in the container. Item clicks go to
 * AdminItemClickListener, and confirmSetAdmin prepares a confirm dialog whose ConfirmAdminCallback
 * receives this activity, the dialog and the chosen member code.
 */
package com.cytanix.app.group.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.group.member.MemberManager;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

public class GroupAddAdminActivity extends BaseActivity2 {

	ArrayList adminCodes = new ArrayList();

	long groupCode;
	long token;
	String groupName;
	MemberManager memberManager;

	final void confirmSetAdmin(long code) {
		final ConfirmDialog dialog = new ConfirmDialog(this, 1);
		dialog.setMessage("确定将该成员设置为管理员吗 ?");
		// The listener is given both the dialog and the member code so that it can act on the code
		// and handle the dialog once the user confirms.
		dialog.setConfirmListener(new ConfirmAdminCallback(this, dialog, code));
	}

	AdapterView.OnItemClickListener itemClickListener = new AdminItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = this.getIntent();
		// A null intent leaves groupCode and token at 0 and groupName null, and the page is still
		// built.
		if (data != null) {
			groupCode = data.getLongExtra("groupCode", 0);
			groupName = data.getStringExtra("groupName");
			token = data.getLongExtra("token", 0);
		}
		
		this.setContentView(R.layout.activity_friend_select);
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(new AdminBackClickListener(this));
		TextView centerTv = (TextView) this.findViewById(R.id.app_common_bar_title_tv);
		centerTv.setText("添加管理员");

		AdminSelectFragment selectFragment = new AdminSelectFragment(this);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_rlyt, selectFragment);
		ft.commit();
	}

}
