/*
 * Lists the members of a group whose extended role equals the "flag" extra, 2 for one list and any
 * other value for the other, with the title chosen to match. The grid adapter reports taps through
 * SelectCallback: select starts a guarded role-cancel request, cancel2 opens a member's detail
 * page, and selectAll stores the given codes and either goes straight to the add-member picker or
 * first shows AddMemberDialog. When a screen started with request code 805 finishes with result
 * 812, this screen passes 812 back and closes.
 */
package com.cytanix.app.yuqun.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuqun.add.YuqunAddStudentActivity;
import com.cytanix.app.yuqun.add.YuqunAddTeacherActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.yuyou.callback.SelectCallback;

import java.util.ArrayList;

public class YuqunStudentActivity extends CytanixActivity implements SelectCallback {

	long groupCode;

	private int role;

	boolean requesting;

	YuqunStudentAdapter memberAdapter;

	YuqunStudentLoader roleCursorAdapter;

	private long[] selectedCodes;

	private AddMemberDialog addDialog;

	/**
	 * Collects the codes passed to the picker as "info": members of the other extended role (3
	 * when this list is role 2, else 2) plus selectedCodes, so selectAll must have set
	 * selectedCodes first.
	 */
	final void startAddMember() {
		int role2;
		if (role == 2) {
			role2 = 3;
		} else {
			role2 = 2;
		}
		ArrayList<Long> info = QuanGroupDao.getMemberCodesByExtRole(application, groupCode, role2);
		for (int i = 0; i < selectedCodes.length; i++) {
			info.add(selectedCodes[i]);
		}
		Intent intent = new Intent(this, YuqunAddStudentActivity.class);
		intent.putExtra("crowCode", groupCode);
		intent.putExtra("index", role);
		intent.putExtra("info", info);
		startActivityForResult(intent, 805);
	}

	/**
	 * Always clears the request guard and returns false, ignoring value; select can then start
	 * another cancel.
	 */
	static boolean resetRequesting(YuqunStudentActivity activity, boolean value) {
		activity.requesting = false;
		return false;
	}

	static void startAddTeacher(YuqunStudentActivity activity) {
		Intent intent = new Intent(activity, YuqunAddTeacherActivity.class);
		intent.putExtra("crowCode", activity.groupCode);
		activity.startActivityForResult(intent, 805);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		groupCode = intent.getLongExtra("groupCode", 0);
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}

		// Without a flag extra the screen closes; the role value drives the query, the adapter
		// mode and the title below.
		role = intent.getIntExtra("flag", -1);
		if (role == -1) {
			toast("数据错误");
			finish();
			return;
		}

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		// Same grid rule as the admin screen: width in dp divided by 70, so 1080 px at density 3
		// gives 5.
		int columns = (int) ((dm.widthPixels - 0.5f) / dm.density) / 70;

		if (role == 2) {
			// The boolean handed to the adapter is false only for role 2.
			memberAdapter = new YuqunStudentAdapter(this, columns, groupCode, false);
		} else {
			memberAdapter = new YuqunStudentAdapter(this, columns, groupCode, true);
		}
		memberAdapter.setListener(this);

		Uri uri = QuanChats.RoomMember.getMemberUri(groupCode);
		// Members with code 0 are left out; only rows whose bRoleEx equals role are selected.
		String selection = "lRoomCode=" + groupCode + " and lMemberCode!=0 and bRoleEx=" + role;
		roleCursorAdapter = new YuqunStudentLoader(this, this, uri, selection, null, "lMemberCode asc");

		setContentView(R.layout.yuyou_activity_yuqun_mgr);

		TextView tv = (TextView) findViewById(R.id.app_tv_barname);
		if (role == 2) {
			tv.setText("学生");
		} else {
			tv.setText("老师");
		}

		GridView gridView = (GridView) findViewById(R.id.gv_main);
		gridView.setAdapter(memberAdapter);
		findViewById(R.id.app_iv_back).setOnClickListener(new CloseClickListener2(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result of 812 from either add screen is passed up to this screen's caller, and this
		// screen closes.
		if (requestCode == 805 && resultCode == 812) {
			setResult(812);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Both are released and nulled here; either may already be null if onCreate returned
		// early.
		if (roleCursorAdapter != null) {
			roleCursorAdapter.destroyLoader();
			roleCursorAdapter = null;
		}
		if (memberAdapter != null) {
			memberAdapter.release();
			memberAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	public final void select(long member) {
		// The requesting flag lets only one cancel request run at a time; resetRequesting clears
		// it.
		if (!requesting) {
			requesting = true;
			startNet(2, new CancelRoleTask(this, member));
		}
	}

	public final void addMembers(ArrayList<Long> info) {
		startNet(0, new YuqunStudentListTask(this, info));
	}

	@Override
	public final void selectAll(long[] members) {
		// Stored for startAddMember, which reads it now or after an option in the dialog is
		// picked.
		selectedCodes = members;
		if (role == 2) {
			startAddMember();
		} else {
			// The dialog is created once and shown on first use; later calls show it again only if
			// it is hidden.
			if (addDialog == null) {
				addDialog = new AddMemberDialog(this, this);
				addDialog.show();
			} else {
				if (!addDialog.isShowing()) {
					addDialog.show();
				}
			}
		}
	}

	@Override
	public final void cancel2(long member) {
		YuyouNavigator.startYuyouDetail(this, member);
	}
}
