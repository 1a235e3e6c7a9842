/*
 * Top-level fragment that swaps one child page at a time into a container, picked by the short
 * keys sy, sz, zy and ry, each mapped to a fragment class. selectTab turns a tab number into a
 * key, then sets the title and the search icon mode through select. switchFragment records the
 * current and previous keys, builds the new page by reflection, wires it to this fragment and runs
 * the transaction at once. The first page shown depends on whether the user already has fish data.
 */
package com.cytanix.app.yulong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.widget.menupages.fragment.MasterFragment;
import com.cytanix.util.widget.menupages.fragment.UnderControlFragment;

import java.util.HashMap;
import java.util.Map;

public class YulongMasterFragment extends MasterFragment implements ItemSelectListener {

	private final String logTag = "YulongMasterFragment";
	private final int containerId = R.id.yuyou_master_fragment_llyt;  //各个Fragment将要被替换到哪一个容器上的Id
	
	private boolean isSwitching = false;
	private boolean isPaused = false;

	Fragment currentFragment;
	
	private ImageView searchIcon;
	private ImageView backButton;
	private ImageView titleButton;
	private TextView titleView; // 标题文字
	
	private boolean isShowingMenu = false;
	protected PopupWindow popupWindow;
	LinearLayout dropdownLayout; // 下拉布局
	View rootView;
	
	private FragmentManager childManager;
	
	Map<String, String> fragmentState;
	private Map<String, Class<?>> fragmentClasses;
	
	private boolean isAttached = false;
	
	//===============================================界面切换类方法======================================================
	private void switchFragment(String type) {
		try {
			// Asking for the key already shown does nothing, so that page is not rebuilt.
			if (type.equals(fragmentState.get("current"))) {
				return;
			}// 否则创建对应的fragment
			fragmentState.put("last", fragmentState.get("current"));
			fragmentState.put("current", type);

			FragmentTransaction transaction = childManager.beginTransaction();
			if (currentFragment != null) {
				transaction.remove(currentFragment);
			}

			// An unknown key or a failed construction throws into the catch below before commit,
			// so the removal queued above never runs and the old page stays.
			currentFragment = (Fragment) fragmentClasses.get(type).newInstance();
			
			((UnderControlFragment) currentFragment).setNavigator(this.navigator);
			
			// The cast above requires every page to be an UnderControlFragment. Chuyu and ruyu
			// pages also get this fragment as their ItemSelectListener so they can change the
			// search icon.
			if (currentFragment instanceof YulongChuyuFragment) {
				((YulongChuyuFragment) currentFragment).setItemSelectListener(this);
			} else if (currentFragment instanceof YulongRuyuFragment) {
				((YulongRuyuFragment) currentFragment).setNavigator((ItemSelectListener) this);
			} else if (currentFragment instanceof YulongShouZhangFragment) {
				Fragment fragment = currentFragment;
				YulongShouZhangFragment.prepare();
			}
			
			if (type.equals("gz")) {
				Bundle bundle = new Bundle();
				bundle.putLong("code", activity.application.getAccountCode());
				currentFragment.setArguments(bundle);
			}

			// The zy page gets isStart set to true, the same way YulongActivity starts its zhangyu
			// page.
			if (type.equals("zy")) {
				Bundle args = new Bundle();
				args.putBoolean("isStart", true);
				currentFragment.setArguments(args);
			}
			
			transaction.replace(containerId, currentFragment);
			transaction.commit();
			// Executing pending transactions right after commit makes the replacement take effect
			// before this method returns.
			childManager.executePendingTransactions();

		} catch (Exception e) {
			String message = "Exception:" + e;
			String detail = "createFragment, Exception:" + e.getMessage();
		}
	}
	
	
	
	/**
	 * Tab 0 maps to sy, 1 to zy, 2 to ry and 4 to sz; other values change nothing. Each case
	 * switches first, then sets the title and the search icon.
	 */
	public final void selectTab(int type) {
		switch (type) {
		case 4:
			switchFragment("sz");
			titleView.setText(getResources().getString(R.string.yulong_shouzhang));
			select(2);
			break;
		case 0:
			switchFragment("sy");
			titleView.setText(getResources().getString(R.string.yulong_shouyu));
			select(0);
			break;
		case 2:
			switchFragment("ry");
			titleView.setText(getResources().getString(R.string.yulong_ruyu));
			// Ruyu shows the delete icon only when countMyFish with 1 returns a positive count; a
			// count of 0 gives select(2) and no icon.
			int myFishCount = FishDataAccess.countMyFish(activity, 1);
			if (myFishCount > 0) {
				select(1);
			} else {
				select(2);
			}
			break;
		case 1:
			switchFragment("zy");
			titleView.setText(getResources().getString(R.string.yulong_zhangyu));
			select(0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Back closes a showing popup and returns false; every other key, and back with no popup
		// showing, returns true.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isPopupShowing()) {
				popupWindow.dismiss();
				return false;
			}
			break;
		}
		return true;
	}
	
	public final boolean isPopupShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}
	
	@Override
	public final void select(int mode) {
		// Modes 0 and 1 set the flash or delete icon and make it visible. Mode 2 removes the
		// drawable but leaves visibility as it was, and other values are ignored.
		switch (mode) {
		case 0:
			searchIcon.setImageResource(R.drawable.yuyou_bg_flash);
			searchIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			searchIcon.setImageResource(R.drawable.yuyou_bg_delete);
			searchIcon.setVisibility(View.VISIBLE);
			break;
		case 2:
			searchIcon.setImageDrawable(null);
			break;
		default:
			break;
		}
		
	}
	
	
	
	
	//================================================生命周期方法====================================================;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
		// keyboard opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		rootView = inflater.inflate(R.layout.yuyou_master_fragment, container, false);
		titleView = (TextView) rootView.findViewById(R.id.app_tv_barname);
		titleView.setText(getResources().getString(R.string.yulong_shouyu));
		searchIcon = (ImageView) rootView.findViewById(R.id.app_iv_search);
		
		select(0);
		
		backButton = (ImageView) rootView.findViewById(R.id.app_iv_back);

		titleButton = (ImageView) rootView.findViewById(R.id.app_iv_barname);
		titleButton.setOnClickListener(new YulongMasterTriggerListener(this));
		dropdownLayout = (LinearLayout) rootView.findViewById(R.id.yulong_xiala_llyt);
		
		
		backButton.setImageResource(R.drawable.main_simple_left_top);
		
		backButton.setOnClickListener(new YulongMasterSettingsOpenListener(this));
		
		searchIcon.setOnClickListener(new YulongMasterTabClickListener(this));
		dropdownLayout.setOnClickListener(new YulongMasterPopupClickListener(this));
		
		// The two maps and childManager must exist before the first switchFragment call below,
		// which reads all three.
		fragmentClasses = new HashMap<String, Class<?>>();

		fragmentState = new HashMap<String, String>();
		
		fragmentClasses.put("sy", YulongShouyuFragment.class);// 收鱼的fragment的创建
		fragmentClasses.put("sz", YulongShouZhangFragment.class);
		fragmentClasses.put("zy", YulongZhangyuFragment.class);
		fragmentClasses.put("ry", YulongRuyuFragment.class);
		
		childManager = getChildFragmentManager();
		
		// Starts on shouyu if countMyFish with 0 or getMyFishType is positive, otherwise on
		// zhangyu.
		if (FishDataAccess.countMyFish(activity, 0) > 0 || FishDataAccess.getMyFishType(activity) > 0) {
			switchFragment("sy");
			titleView.setText(getResources().getString(R.string.yulong_shouyu));
			select(0);
		} else {
			switchFragment("zy");
			titleView.setText(getResources().getString(R.string.yulong_zhangyu));
			select(0);
		}
		// The view returned by super is discarded; the host receives rootView.
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}
	@Override
	public void onDestroyView() {
		hideLoading();
		// Dismissing here keeps the popup window from outliving the fragment's view.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroyView();
	}
	
	
}
