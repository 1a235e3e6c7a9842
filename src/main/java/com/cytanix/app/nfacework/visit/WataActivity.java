/*
 * Hosts the visit list fragments in one container and serves as their FragmentSwitchListener.
 * onCreate reads wataParam, adds DeptFragment or WataFragment according to the "position" extra,
 * and registers AreaChangeReceiver for "areaChange"; onDestroy unregisters it. showFragment pushes
 * fragments onto the back stack and goBack pops them, finishing the activity once the stack is
 * empty. Title bar clicks route back, search toggling and clearing.
 */
package com.cytanix.app.nfacework.visit;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public class WataActivity extends BaseActivity implements FragmentSwitchListener {

	private DeptFragment deptFragment;
	private WataFragment wataFragment;
	/**
	 * The fragment the search button acts on; set by onCreate, showFragment and goBack.
	 */
	private Fragment currentFragment;

	private FragmentManager fragmentManager;

	/**
	 * Package-visible so AreaChangeReceiver can read its id.
	 */
	VisitRecord wataParam;

	@Override
	public final void goBack() {
		if (fragmentManager.getBackStackEntryCount() <= 0) { // 连部门页面都到不了，直接退出activity
			finish();
		} else {
			// Before the pop, the department list becomes current again when one is held.
			if (deptFragment != null) {
				currentFragment = deptFragment;
			}
			fragmentManager.popBackStack();
		}
		String logMsg = "back() fragmentManager.getBackStackEntryCount()=" + fragmentManager.getBackStackEntryCount();
	}

	@Override
	public final void showFragment(Fragment f) {
		currentFragment = f;
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Adding instead of replacing keeps the lower fragment in the container for when this
		// entry is popped. commitAllowingStateLoss lets the commit run after state has been saved.
		fragmentTransaction.add(R.id.fishguest_fl_container, f);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			goBack();
			break;

		case R.id.app_iv_search:
			if (currentFragment == null || !currentFragment.isVisible()) {
				return;
			}
			if (currentFragment instanceof DeptFragment) {
				DeptFragment df = ((DeptFragment) currentFragment);
				df.toggleSearch();
				
			} else if (currentFragment instanceof WataFragment) {
				WataFragment wf = ((WataFragment) currentFragment);
				wf.toggleSearch();
			}
			break;
			
		case R.id.iv_clear:
			// Only fragments created in onCreate are held here, so fragments pushed later are not
			// cleared.
			if (deptFragment != null)
				deptFragment.clearSearch();
			if (wataFragment != null)
				wataFragment.clearSearch();
			break;
		}
	}

	/**
	 * 下访权限发生变化时，提示重新选择并退出
	 */
	private final BroadcastReceiver areaReceiver = new AreaChangeReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.workchat_wata_activity);
		wataParam = (VisitRecord) getIntent().getSerializableExtra("WataParam");
		((TextView) findViewById(R.id.app_tv_barname)).setText(wataParam.remark);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		int position = getIntent().getIntExtra("position", 0);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Both fields are still null when onCreate runs, so these hides and the show branches
		// below have no effect.
		if (deptFragment != null) {
			fragmentTransaction.hide(deptFragment);
		}
		if (wataFragment != null) {
			fragmentTransaction.hide(wataFragment);
		}
		switch (position) {
		case 0:
			if (deptFragment == null) {
				deptFragment = new DeptFragment();
				fragmentTransaction.add(R.id.fishguest_fl_container, deptFragment);
			} else {
				fragmentTransaction.show(deptFragment);
			}
			currentFragment = deptFragment;
			break;
		case 1:
			if (wataFragment == null) {
				wataFragment = new WataFragment();
				// 将要显示的Fragment添加到Activity中
				fragmentTransaction.add(R.id.fishguest_fl_container, wataFragment);
			} else {
				fragmentTransaction.show(wataFragment);
			}
			currentFragment = wataFragment;
			break;

		// Any other position adds no fragment and leaves currentFragment null.
		default:
			break;
		}
		fragmentTransaction.commit();
		
		IntentFilter intentFilter = new IntentFilter("areaChange");
		registerReceiver(areaReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		try {
			// A failure to unregister is caught so that super.onDestroy still runs.
			if (areaReceiver != null)
				unregisterReceiver(areaReceiver);
		} catch (Exception e) {
			String exception = "Exception:" + e;
		}
		super.onDestroy();
	}

}
