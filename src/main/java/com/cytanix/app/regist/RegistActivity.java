/*
 * Hosts the registration steps as fragments in regist_fl_container and implements RegistNavigator
 * for them. onCreate reads the required testIp extra to choose the server, and adds the first step
 * only on a fresh start. showFragment pushes later steps onto the back stack and goBack pops them,
 * leaving for the login screen when only one step remains. The hardware back key is routed through
 * goBack.
 */
package com.cytanix.app.regist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cytanix.app.R;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.util.widget.utils.BaseActivity;

/**注册
 */
public class RegistActivity extends BaseActivity implements RegistNavigator {
	public FragmentManager fragmentManager;
	public FragmentTransaction fragmentTransaction;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_activity);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Intent intent = getIntent();
		String testip = intent.getStringExtra("testIp");
		// The testIp extra must be present, or equals throws. "*" switches to the test server, and
		// RegisterSuccessClickListener later appends "*" to the saved phone; any other text is the
		// server address typed on the login screen, which every request of the registration uses.
		if (testip.equals("*")) {// 有*表示是连接测试服
			application.setTest(true);
		} else {
			application.testIp = testip;
		}
		
		fragmentManager = this.getSupportFragmentManager();
		// After the activity is recreated, the fragment manager restores the earlier fragments
		// itself, so adding the first step again would stack a duplicate.
		if (savedInstanceState == null) {
			addFragment(new Regist1stFragment());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always ends in goBack, and every other key keeps its default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				goBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	@Override
	public final void goBack() {
		int count = fragmentManager.getBackStackEntryCount();

		// With a single entry the first step is showing, so back leaves registration for the login
		// screen instead of popping to an empty container.
		if (count > 1) {
			// 有一个就出一个
			fragmentManager.popBackStack();
		} else {
			// 为null 就跳到登录页
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		String msg = "onKeyDown fragmentManager.getBackStackEntryCount()="
				+ fragmentManager.getBackStackEntryCount();
	}
	
	@Override
	public final void showFragment(Fragment fragment) {
		addFragment(fragment);
	}
	
	/**
	 * 添加一个界面
	 * 
	 * @param fragment
	 */
	private void addFragment(Fragment fragment) {
		// Caps the stack at two entries, so a showFragment call made while two steps are stacked
		// is ignored. The count covers only executed transactions, because commits run later.
		if (fragmentManager.getBackStackEntryCount() == 2) {
			String msg = "fragmentManager.getBackStackEntryCount()="
					+ fragmentManager.getBackStackEntryCount();
			return;
		} else {
			fragmentTransaction = fragmentManager.beginTransaction();
			// 普通注册界面添加
			fragmentTransaction.add(R.id.regist_fl_container, fragment);
			fragmentTransaction.addToBackStack(null);
			// commitAllowingStateLoss lets the commit go through even after the activity state has
			// been saved, but that change can then be lost on restore.
			fragmentTransaction.commitAllowingStateLoss();
			String msg = "fragmentManager.getBackStackEntryCount()="
					+ fragmentManager.getBackStackEntryCount();
		}
	}


	@Override
	protected void registerRecvAppState(boolean isRegister) {
	}
	
}
