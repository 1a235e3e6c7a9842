/*
 * Hosts two pages in one fragment container: a friend selection page shown first, and a name card
 * page reached through showNameCardFragment. The back key and the back button both return from the
 * name card page to the friend page; on the friend page they leave the screen. The search icon
 * toggles search on whichever page is current. currentFragment tracks the page shown, and each
 * switch builds a new fragment, so a page's earlier state is not kept.
 */
package com.cytanix.util.chat.select;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cytanix.util.ViewIds;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.BaseFragment;

/**
 * 选择好友名片窗口
 */
public class SelectNameCardActivity extends BaseActivity {

	BaseFragment currentFragment;
	FragmentManager fragmentManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.select_contact);
		
		((TextView) findViewById(ViewIds.tv_title)).setText("选择联系人");
		
		// Must be set before showContactFragment, which begins its transaction on it.
		fragmentManager = getSupportFragmentManager();
		showContactFragment();
		
		// The activity itself handles both clicks in onClick.
		findViewById(ViewIds.btn_back).setOnClickListener(this);
		findViewById(ViewIds.iv_search).setOnClickListener(this);
	}

	void showContactFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = new SearchFriendSelectFragment(this);
		transaction.replace(ViewIds.fragment_container, currentFragment);
		transaction.commit();
	}

	/** 切换到名片页 */
	final void showNameCardFragment() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = new NameCardFragment(this, (byte) 0);
		transaction.replace(ViewIds.fragment_container, currentFragment);
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean intercept = false;
		// Only back on the name card page is consumed here; any other key, or back on the friend
		// page, goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment instanceof NameCardFragment) {
			showContactFragment();
			intercept = true;
		} else {
			intercept = super.onKeyDown(keyCode, event);
		}
		return intercept;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.btn_back) { // 取消
			if (currentFragment instanceof NameCardFragment) { // 返回
				showContactFragment();
			} else { // 取消
				finish();
			}
		} else if (id == ViewIds.iv_search) {
			// The search icon toggles the search bar of whichever page is shown.
			if (currentFragment instanceof SearchFriendSelectFragment) {
				((SearchFriendSelectFragment) currentFragment).toggleSearch();
			} else if (currentFragment instanceof NameCardFragment) {
				((NameCardFragment) currentFragment).toggleSearch();
			}
		}
	}
	
}
