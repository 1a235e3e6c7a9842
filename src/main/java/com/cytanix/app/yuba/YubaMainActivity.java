/*
 * Hosts a club's hall and groups tabs in one ViewPager. onCreate stores the "code" extra as the
 * application's club code, shows the club name, starts MainLoadTask and wires the tab headers.
 * initFragments creates both fragments and binds the pager adapter. currentTab, switched by the
 * tab headers, decides what the add button opens and how onKeyReceived shows it. onDestroy
 * unregisters the receiver and resets the shared club code and mode to 0.
 */
package com.cytanix.app.yuba;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.detail.YubaMasterDetailActivity;
import com.cytanix.app.yuba.group.YubaGroupCreateActivity;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.ClubInfo;

import java.util.ArrayList;
import java.util.List;

public class YubaMainActivity extends FishClubBaseActivity {
	ImageView netIcon1, netIcon2, addButton;
	View netLayout1, netLayout2;
	ViewPager visitorPager;

	List<Fragment> fragments;
	FishClubHallFragment hallFragment;
	YubaGroupsFragment groupsFragment;

	int currentTab = 0;

	private BroadcastReceiver roomSetupReceiver = new MainBroadcastReceiver(this);

	/**
	 * 创建大厅和群组两个页面并绑定到ViewPager
	 */
	static void initFragments(YubaMainActivity activity) {
		// visitorPager must already be assigned by onCreate. hallFragment and groupsFragment stay
		// null until this runs, and onKeyReceived and onActivityResult rely on them.
		activity.fragments = new ArrayList<Fragment>();
		activity.hallFragment = new FishClubHallFragment();
		activity.groupsFragment = new YubaGroupsFragment();
		activity.fragments.add(activity.hallFragment);
		activity.fragments.add(activity.groupsFragment);
		activity.visitorPager.setAdapter(new MainPagerAdapter(activity, activity.getSupportFragmentManager()));
	}

	@Override
	public final void onKeyReceived(long key) {
		// Only key 2 acts; on the hall tab the add button is shown with the chat icon.
		if (key == 2) {
			hallFragment.updateNoDataView();
			if (currentTab == 0) {
				addButton.setVisibility(View.VISIBLE);
				addButton.setImageResource(R.drawable.yuxin_menu_quan_chat);
			} else if (currentTab == 1) {
				// On the groups tab the add button shows only when application.getMode() returns 3.
				// Otherwise the group list is reloaded and the button is hidden.
				if (application.getMode() == 3) {
					addButton.setVisibility(View.VISIBLE);
					addButton.setImageResource(R.drawable.yuba_groups_new);
				} else {
					groupsFragment.onResult(null);
					addButton.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is tested before requestCode, so a result for request 102 that carries
		// resultCode 100 or 101 reloads a fragment instead of finishing. The 100 and RESULT_OK
		// paths read the "iNocite" extra, so data must be non-null there; a missing extra passes
		// 0.
		if (resultCode == 100) {
			int iNocite = data.getIntExtra("iNocite", 0);
			hallFragment.onResult(Integer.valueOf(iNocite));
		} else if (resultCode == 101) {
			groupsFragment.onResult(null);
		} else if (requestCode == 102) {
			finish();
		} else if (resultCode == RESULT_OK) {
			int iNocite = data.getIntExtra("iNocite", 0);
			hallFragment.onResult(Integer.valueOf(iNocite));
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_add:
			// On the groups tab the button opens group creation only when application.getMode()
			// returns 3; otherwise the tap does nothing.
			if (currentTab == 0) {
				Intent intent = new Intent(this, YubaMasterDetailActivity.class);
				startActivityForResult(intent, 0);
			} else if (currentTab == 1) {
				if (application.getMode() == 3) {
					Intent intent = new Intent(this, YubaGroupCreateActivity.class);
					startActivityForResult(intent, 0);
				}
			}
			break;
		case R.id.rly_holl:
			currentTab = 0;
			netIcon1.setImageResource(R.drawable.yuba_holl2);
			netIcon2.setImageResource(R.drawable.yuba_groups1);
			addButton.setVisibility(View.VISIBLE);
			addButton.setImageResource(R.drawable.yuxin_menu_quan_chat);
			netLayout1.setVisibility(View.VISIBLE);
			netLayout2.setVisibility(View.GONE);
			visitorPager.setCurrentItem(0);
			break;
		// Unlike the hall branch, this branch leaves addButton as it is.
		case R.id.rly_groups:
			currentTab = 1;
			netIcon1.setImageResource(R.drawable.yuba_holl1);
			netIcon2.setImageResource(R.drawable.yuba_groups2);
			netLayout1.setVisibility(View.GONE);
			netLayout2.setVisibility(View.VISIBLE);
			visitorPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuba_main_activity);
		IntentFilter iFilter = new IntentFilter("YuxinRoomSetupReceiver.action_room_setup");
		registerReceiver(roomSetupReceiver, iFilter);
		// The "code" extra, 0 when absent, is passed to application.setClubCode before application.getClubCode() is
		// read below for the name lookup and the load task.
		long lFishBar = getIntent().getLongExtra("code", 0);
		application.setClubCode(lFishBar);
		// The name lookup and the load task each get their own ClubInfo carrying only the club
		// code. An empty name shows the default title.
		ClubInfo clubInfo = new ClubInfo();// 创建样本
		clubInfo.createCode = application.getClubCode();// 设置样本样本的code
		ClubDao.loadClubInfo(application, clubInfo);// 加载鱼吧名称
		((TextView) findViewById(R.id.app_tv_barname)).setText(TextUtils.isEmpty(clubInfo.name) ? "鱼吧" : clubInfo.name);

		ClubInfo contentclub = new ClubInfo();
		contentclub.createCode = application.getClubCode();
		// The load task is started before the pager and tab views below are looked up.
		startNet(1, new MainLoadTask(this, contentclub));

		// 获取组件
		visitorPager = (ViewPager) findViewById(R.id.vp_visitor);
		visitorPager.setOnPageChangeListener(new MainPageChangeListener(this));
		netIcon1 = (ImageView) findViewById(R.id.iv_net1);
		netIcon2 = (ImageView) findViewById(R.id.iv_net2);
		addButton = (ImageView) findViewById(R.id.app_iv_add);
		addButton.setImageResource(R.drawable.yuxin_menu_quan_chat);
		netLayout1 = findViewById(R.id.v_net1);
		netLayout2 = findViewById(R.id.v_net2);

		findViewById(R.id.rly_holl).setOnClickListener(this);
		findViewById(R.id.rly_groups).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (roomSetupReceiver != null) {
			unregisterReceiver(roomSetupReceiver);
		}

		// Resets the application-wide club code and mode, which FishClubHallLoadTask and the tab
		// logic read.
		application.setClubCode(0);// 清空群号
		application.setMode(0);

		super.onDestroy();
	}
}
