/*
 * Lets the user pick linked members and switch their binding on or off. onCreate takes the member
 * list from the intent, keeps only entries whose key 692 is 3, sets the title from type, and shows
 * a MemberSelectFragment that is given the commit button. submitBind then sends the chosen
 * members' codes with a 1 or 0 under key 660, depending on type. A missing intent or an empty list
 * finishes the screen at once.
 */
package com.cytanix.app.awawds.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 
 * 开启绑定与关闭绑定
 *
 */
public class AwardMsgMemberGovBindActivity extends BaseActivity2 {

	MemberSelectFragment selectFragment;

	/**
	 * Holds only linked members once onCreate has filtered it.
	 */
	ArrayList listData; // 数据源
	String type; // 类型

	private long entityCode;
	private long qrcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			this.finish();
			return;
		} else {
			listData = (ArrayList) intent.getSerializableExtra("listdata");
			// finish() does not stop onCreate, so each failure path also returns.
			if (listData == null || listData.size() < 1) {
				toast("数据为空");
				this.finish();
				return;
			}
		}

		// 只能操作被关联的成员
		for (int i = 0; i < listData.size(); i++) {
			CytanixMap member = (CytanixMap) listData.get(i);
			long state = member.getLong(692);
			if (state != 3) {
				// Removing shifts later items left, so i-- rechecks the same index; e.g. states
				// [3,1,1,3] lose both 1s and leave two entries.
				listData.remove(i);
				i--;
			}
		}

		// Read only after the intent null check above has passed.
		type = intent.getStringExtra("type");
		entityCode = intent.getLongExtra("entityCode", 0);
		qrcode = intent.getLongExtra("qrcode", 0);

		setContentView(R.layout.activity_friend_select);

		View leftButton = findViewById(R.id.app_common_bar_left_iv);
		leftButton.setOnClickListener(new BackClickListener(this));

		// 设置标题
		if (DataUtil.isNotEmpty(type)) {
			if (type.equals("OpenBind")) {
				((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("开启绑定");
			} else if (type.equals("CloseBind")) {
				((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("关闭绑定");
			}
		}

		TextView commitView = (TextView) this.findViewById(R.id.app_common_bar_right_tv);
		// commitView is passed in so the fragment can use the right title-bar button.
		selectFragment = new MemberSelectFragment(this, commitView);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_rlyt, selectFragment);
		ft.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (selectFragment != null) {
				FriendDrawerUtil drawerUtil = selectFragment.getDrawerUtil();
				if (drawerUtil != null) {
					// An open drawer is closed and the method returns without calling super, so
					// this back press does not leave the screen.
					if (drawerUtil.isOpen()) {
						drawerUtil.close();
						return false;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	final void submitBind(ArrayList result) {
		// 提醒用户选择好了对象
		if (result.size() < 1 && DataUtil.isNotEmpty(type)) {
			if (type.equals("OpenBind")) {
				toast("请先选择需要开启的对象");
			} else if (type.equals("CloseBind")) {
				toast("请先选择需要关闭的对象");
			}
			return;
		}

		long[] members = new long[result.size()];
		for (int i = 0; i < result.size(); i++) {
			CytanixMap member = (CytanixMap) result.get(i);
			// Key 48 of each selected member becomes one element of the array sent under key 50.
			members[i] = member.getLong(48);
		}

		CytanixMap data = new CytanixMap();
		data.put(58, entityCode);
		data.put(48, qrcode);
		data.put(50, members);

		// Only "OpenBind" (1) and "CloseBind" (0) set key 660; any other type leaves it out.
		if (DataUtil.isNotEmpty(type)) {
			if (type.equals("OpenBind")) {
				data.put(660, 1L);
			} else if (type.equals("CloseBind")) {
				data.put(660, 0L);
			}
		}

		// result is handed to the callback along with the request.
		CytanixApp.getEngineLoader().submit(2, 3670023, data, new BindResultCallback(this, result));
	}

}
