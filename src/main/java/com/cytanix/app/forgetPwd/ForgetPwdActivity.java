/*
 * Hosts the password reset flow as a stack of fragments in fl_container. Each showFragment adds
 * the fragment on top and records a back-stack entry. onFinish runs from the fragments' back
 * buttons and from the hardware back key. It pops one step while more than one entry exists;
 * otherwise it opens LoginActivity and finishes.
 */
package com.cytanix.app.forgetPwd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.cytanix.app.R;
import com.cytanix.app.login.LoginActivity;
import com.cytanix.app.widget.CytanixActivity;

public class ForgetPwdActivity extends CytanixActivity implements ForgetPwdCallback {

	public FragmentManager fragmentManager;
	public FragmentTransaction transaction;
	/**
	 * Uses add rather than replace, so the step-one fragment stays in the container under step
	 * two.
	 */
	private void addFragment(Fragment fragment) {
		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fl_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		
		String message = "fragmentManager.getBackStackEntryCount()="+fragmentManager.getBackStackEntryCount();
	}
	
	@Override
	public final void onFinish() {
		// The first fragment is also on the back stack, so a count of 1 means only step one is
		// showing.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		
		String message = "onKeyDown fragmentManager.getBackStackEntryCount()="+fragmentManager.getBackStackEntryCount();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercept = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes to onFinish instead of the default handling.
			onFinish();
		} else {
			intercept = super.onKeyDown(keyCode, event);
		}
		return intercept;
	}
	
	@Override
	protected void registerRecvAppState(boolean screenOn) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd_activity);
		// the server address typed on the login screen: the reset's requests go there
		application.testIp = getIntent().getStringExtra("testIp");
		fragmentManager = getSupportFragmentManager();
		// On recreation the fragment manager restores its existing fragments, so adding here again
		// would stack a duplicate step one.
		if (savedInstanceState == null) {
			addFragment(new ForgetPwd1stFragment());
		}
	}
	
	@Override
	public final void showFragment(Fragment fragment) {
		addFragment(fragment);
	}
}
