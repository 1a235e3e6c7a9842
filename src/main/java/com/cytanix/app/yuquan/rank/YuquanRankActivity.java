/*
 * Shows a paged set of ranking tabs chosen by the launching intent's "type" extra. For type 1 it
 * builds up to four tabs from locally stored times and records, and each tab is kept only if its
 * time is dated today. For other types it takes the tab list from YuquanRankUtil over the
 * application's PagedResult list. With no tabs it shows a toast and finishes before any layout is
 * set; otherwise it wires a ViewPager with RankPagerAdapter, a YuyouViewLoader and a page-change
 * listener, then opens the tab named by the "index" extra. The loader is released and the tab list
 * cleared in onDestroy.
 */
package com.cytanix.app.yuquan.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.RobFishAckDao;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.PagedResult;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 排行榜界面
 */
public class YuquanRankActivity extends CytanixActivity {

	private View.OnClickListener clickListener;
	private TextView barName;
	
	int rankType;
	ArrayList<Integer> tabTypes;
	TextView bottomText;
	RankPagerAdapter pagerAdapter;
	YuyouViewLoader dataLoader;
	
	/**
	 * Sets the bar title for a tab type. Only rankType 1 uses the four fixed names here, and any
	 * other value falls back to 排行榜; every other mode asks YuquanRankUtil.
	 */
	final void updateTitle(int type) {
		if (rankType == 1) {
			String text;
			switch (type) {
			case 0:
				text = "勤劳榜";
				break;
			case 1:
				text = "好客榜";
				break;
			case 2:
				text = "雇主榜";
				break;
			case 3:
				text = "鱼崽榜";
				break;
			default:
				text = "排行榜";
				break;
			}
			barName.setText(text);
		} else {
			barName.setText(YuquanRankUtil.getRankTitle(type));
		}
	}
	
	/**
	 * Created on first use and then kept, so every caller gets the same listener instance.
	 */
	protected final View.OnClickListener getClickListener() {
		if (clickListener == null) {
			clickListener = new RankItemClickListener(this);
		}
		return clickListener;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent starter = getIntent();
		// Without a starting intent nothing can be read, so the activity closes and no layout is
		// inflated.
		if (starter == null) {
			toast("数据错误");
			finish();
		} else {
			rankType = starter.getIntExtra("type", 0);
			if (rankType == 1) {
				AppCore core = application;
				ArrayList<Integer> tabs = new ArrayList<Integer>();
				// 勤劳榜
				int lastGetTime = SettingsStore.getLastTime(core, 46L);
				// A tab is added only when its stored time falls on today and a matching record exists.
				// Tabs are added in the order 0, 2, 3, 1, so the sort below decides the final tab
				// order.
				if (DateUtils.startOfDayTimestamp(lastGetTime) == DateUtils.getTodayStartSeconds()) {
					if (RobFishAckDao.hasRobFishAck(core, 4, lastGetTime, 0)) {
						tabs.add(Integer.valueOf(0));
					}
				}
				// 雇主榜
				int lastPayTime = SettingsStore.getLastTime(core, 60L);
				if (DateUtils.startOfDayTimestamp(lastPayTime) == DateUtils.getTodayStartSeconds()) {
					if (RobFishAckDao.hasRobFishAck(core, 7, lastPayTime, 0)) {
						tabs.add(Integer.valueOf(2));
					}
				}
				
				// 鱼崽榜
				int ckTime = SettingsStore.getLastTime(core, 68L);
				if (DateUtils.startOfDayTimestamp(ckTime) == DateUtils.getTodayStartSeconds()) {
					if (RobFishAckDao.hasRobFishAck(core, 8, ckTime, -1)) {
						tabs.add(Integer.valueOf(3));
					}
				}
				
				// 好客榜
				int fishPublishTime = SettingsStore.getLastTime(core, 47L);
				if (DateUtils.startOfDayTimestamp(fishPublishTime) == DateUtils.getTodayStartSeconds()) {
					if (RobFishAckDao.hasRobFishAck(core, 6, fishPublishTime, 0)) {
						tabs.add(Integer.valueOf(1));
					}
				}

				// Sorting with IntegerValueComparator fixes the tab order; a single tab needs no
				// sort.
				if (tabs.size() > 1) {
					Collections.sort(tabs, new IntegerValueComparator());
				}
				tabTypes = tabs;
				if (tabTypes.size() <= 0) {
					toast("暂时无数据");
					finish();
					return;
				}
			} else {
				ArrayList<PagedResult> ranks = ((CytanixApplication) application).getListeners(); 
				tabTypes = YuquanRankUtil.getSortedRankTypes(ranks);
				if (tabTypes.size() <= 0) {
					toast("暂时无数据，请下拉刷新试试");
					finish();
					return;
				}
			}
			// The "index" extra holds a tab type, not a position; it is looked up in tabTypes
			// below.
			int selectedTabType = starter.getIntExtra("index", 0);

			setContentView(R.layout.yuquan_paihang_page);
			
			barName = (TextView) findViewById(R.id.app_tv_barname);
			ImageView iconRule = (ImageView) findViewById(R.id.app_iv_search);
			iconRule.setImageResource(R.drawable.ic_yuzai_blank);

			bottomText = (TextView) findViewById(R.id.tv_bottom);
			ViewPager tabPager = (ViewPager) findViewById(R.id.vp_paihang);
			
			dataLoader = new YuyouViewLoader(application, new AdapterRefreshListener(this));
			dataLoader.listenThumbHead(new ListRefreshListener(this));
			
			pagerAdapter = new RankPagerAdapter(this, getSupportFragmentManager());
			tabPager.setAdapter(pagerAdapter);
			tabPager.setOnPageChangeListener(new RankPageChangeListener(this));
			
			// indexOf returns -1 when the type is absent. For -1 or 0 the pager stays on the first
			// page, so the title and the "1/N" counter are set here; three tabs with no match give
			// the first type's title and "1/3". Any other position goes to setCurrentItem.
			int selected = tabTypes.indexOf(selectedTabType);
			if (selected > 0) {
				tabPager.setCurrentItem(selected, false);
			} else {
				updateTitle(tabTypes.get(0));
				bottomText.setText("1/" + tabTypes.size());
			}
			
			
			findViewById(R.id.app_iv_back).setOnClickListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// dataLoader is still null when onCreate returned early, so release is only called on a
		// loader that was created.
		if (dataLoader != null) {
			dataLoader.release();
		}
		if (tabTypes != null) {
			tabTypes.clear();
		}
		super.onDestroy();
	}
}
