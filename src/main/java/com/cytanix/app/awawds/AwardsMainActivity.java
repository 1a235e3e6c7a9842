/*
 * Awards home screen with two fixed tabs, a personal fragment at index 0 and a shop fragment at
 * index 1, switched only by the two visitor tabs. The title shows the name for shopCode. Tapping
 * the title opens AwardEntityListActivity with type 1 for request 1. A result carrying a new code
 * updates shopCode, the title and the identity label. It then notifies every ShopCallback fragment
 * and refreshes only the page on screen. Each time the window gains focus, the menu guide is shown
 * or skipped. onDestroy releases the adapter, fragments and prompt, and clears the image loader
 * caches.
 */
package com.cytanix.app.awawds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.FunctionPromptPop;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.callback.ShopCallback;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.BaseActivity2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 表彰首页
 * 
 */
public class AwardsMainActivity extends BaseActivity2 {

	private APagingViewPager pagingViewPager;
	private ViewpagerFragmentAdapter pagerAdapter;
	ArrayList fragments;
	TextView visitor1Text;
	TextView visitor2Text;
	View visitor1Line;
	View visitor2Line;
	private ImageView menuIcon;
	private TextView titleText;
	private TextView identityText;
	private FunctionPromptPop menuPrompt;
	boolean menuShown;
	private long shopCode;
	int identity;

	/** 显示身份标签 */
	private void showIdentityLabel(int identity) {
		// Thresholds are checked from the top: above 3 gives the government label and exactly 3
		// gives association. 1 or 2 gives enterprise, and 0 or below gives personal. For example,
		// identity 2 fails the first two tests and passes identity > 0, so it shows "企业".
		if (identity > 3)
			identityText.setText("政府");
		else if (identity > 2)
			identityText.setText("协会");
		else if (identity > 0)
			identityText.setText("企业");
		else
			identityText.setText("个人");
	}

	/** 显示菜单上的功能指引 */
	private void showMenuPrompt() {
		// The stored flag is keyed by class name plus "menu". When it is set, the personal tab is
		// refreshed directly. Otherwise the prompt is built at most once, because the null check
		// stops it being recreated on every focus gain.
		if (AccountSPUtil.getBoolean(getClass().getName() + "menu")) {
			menuShown = true;
			((PersonalFragment) fragments.get(0)).refresh();
		} else if (menuPrompt == null) {
			menuPrompt = new FunctionPromptPop(this, "menu");
			menuPrompt.addButton(0.5f, 0.5f);
			menuPrompt.addPrompt(menuIcon, 0, null, 4, 16, R.drawable.ic_prompt_award_menu, -103, -88);
			menuPrompt.setOnDismissListener(new MenuDismissListener(this));
			menuPrompt.show(menuIcon);
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.app_common_bar_title_tv);
		CytanixApp.getInfoLoader().setName(titleText, mApplication.getAccountCode(), 0.0f);
		identityText = (TextView) findViewById(R.id.info_tv);
		identityText.setText("个人");
		titleText.setOnClickListener(this);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.common_title_right_iv).setOnClickListener(this);
		findViewById(R.id.visitor1_rly).setOnClickListener(this);
		findViewById(R.id.visitor2_rly).setOnClickListener(this);
		visitor1Text = (TextView) findViewById(R.id.visitor1_tv);
		visitor2Text = (TextView) findViewById(R.id.visitor2_tv);
		visitor1Line = findViewById(R.id.visitor1_v);
		visitor2Line = findViewById(R.id.visitor2_v);
		menuIcon = (ImageView) findViewById(R.id.menu_iv);
		menuIcon.setOnClickListener(this);
		pagingViewPager = (APagingViewPager) findViewById(R.id.aviewpager);
		// Swiping is off, so the page changes only through the visitor1/visitor2 click cases.
		pagingViewPager.setPagingEnable(false);
		fragments = new ArrayList();
		fragments.add(new PersonalFragment());
		fragments.add(new ShopFragment());
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), fragments.size(), new PagerFragmentFactory(this));
		pagingViewPager.setAdapter(pagerAdapter);
		pagingViewPager.setPagingEnable(false);
		// A limit of 2 keeps both fragments alive. onActivityResult and showMenuPrompt cast
		// fragments by index (0 personal, 1 shop), so this list order must not change.
		pagingViewPager.setOffscreenPageLimit(2);
		pagingViewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	public boolean getMenuShown() {
		return menuShown;
	}

	public int getIdentity() {
		return identity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1, the title tap, is handled, and only with RESULT_OK and non-null data.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			long code = data.getLongExtra("code",0);
			int identity = data.getIntExtra("identity",0);
			DebugUtil.printe("","code="+code);
			// A code of 0 means the extra was absent. A code equal to the current shopCode changes
			// nothing, so re-picking the current identity triggers no refresh.
			if (code != 0 && shopCode != code) {
				shopCode = code;
				DebugUtil.printe("","mShopCode="+shopCode);
				if (shopCode == mApplication.getAccountCode()) {
					CytanixApp.getInfoLoader().setName(titleText, shopCode, 0.0f);
				} else {
					CytanixApp.getInfoLoader().setName(titleText, shopCode, 0.0f);
				}
				showIdentityLabel(identity);
				// Every ShopCallback fragment learns the new shop and identity before the visible
				// page is refreshed.
				for (Fragment fragment : (ArrayList<Fragment>) fragments) {
					if (fragment instanceof ShopCallback) {
						((ShopCallback) fragment).onShopChanged(shopCode, identity);
					}
				}

				if (pagingViewPager.getCurrentItem() == 0) {
					((PersonalFragment) fragments.get(0)).refresh();
				} else {
					((ShopFragment) fragments.get(1)).refresh();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_title_tv:
			Intent intent = new Intent(this, AwardEntityListActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1);
			break;
		case R.id.common_title_right_iv:
			MallNavigator.openMall(this);
			break;
		case R.id.visitor1_rly:
			// The selected tab gets the blue text and its underline; the other tab gets grey text
			// and its underline is hidden.
			visitor1Text.setTextColor(0xff16a8ef);
			visitor2Text.setTextColor(0xff333333);
			visitor1Line.setVisibility(View.VISIBLE);
			visitor2Line.setVisibility(View.GONE);
			pagingViewPager.setCurrentItem(0);
			break;
		case R.id.visitor2_rly:
			visitor1Text.setTextColor(0xff333333);
			visitor2Text.setTextColor(0xff16a8ef);
			visitor1Line.setVisibility(View.GONE);
			visitor2Line.setVisibility(View.VISIBLE);
			pagingViewPager.setCurrentItem(1);
			break;
		// No "type" extra is sent, so the list opens with type 0, the issuing-identity title, and
		// no result is awaited.
		case R.id.menu_iv:
			startActivity(new Intent(this, AwardEntityListActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_awards_main);
		// Starting shopCode as the signed-in account means picking that account first is ignored
		// by onActivityResult.
		shopCode = mApplication.getAccountCode();
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (pagerAdapter != null) {
			pagerAdapter.destory();
		}
		if (fragments != null) {
			fragments.clear();
		}
		if (menuPrompt != null) {
			menuPrompt.destroy();
			menuPrompt = null;
		}
		// ImageLoader.getInstance() is a shared singleton, so these calls empty the disk and
		// memory caches for every screen using it, not just this one.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can be gained many times; showMenuPrompt itself keeps the prompt from being
		// created twice.
		if (hasFocus) {
			showMenuPrompt();
		}
	}

}
