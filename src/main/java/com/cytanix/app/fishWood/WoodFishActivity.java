/*
 * Hosts a four-page ViewPager under four tab headers, a sliding indicator bar and a
 * pull-to-refresh wrapper. Tab clicks call selectTab and move the pager. Page changes and pull
 * events go to listener objects built with this activity. The shared loading flag lets refresh or
 * reload start only one network load until clearLoading clears it. A content observer on the
 * record-group table is registered in onStart and removed in onStop, and WoodFishAdapter lets
 * other code push data into whichever pages exist.
 */
package com.cytanix.app.fishWood;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.RoomSelector;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import com.cytanix.app.widget.CytanixFragment;
import java.util.ArrayList;

/**
 * 鱼寺主界面，包含四个分页
 */
public class WoodFishActivity extends CytanixActivity {

	/**
	 * Set by refresh and reload before starting a load, and cleared only by clearLoading; while it
	 * is true, further refresh requests just end the pull animation.
	 */
	boolean loading;
	ViewPager viewPager;
	WoodFishIndicator indicator;
	/**
	 * Created once by registerObserver and reused for every later registration, so
	 * unregisterObserver always removes the same instance.
	 */
	private ContentObserver observer;

	RoomSelector selectHelper;
	private YuyouViewLoader loader;
	private View rootView;



	/**
	 * Lazily creates a holder for the chosen tab and caches its view and title lookups, acting
	 * only when the selection changes. Example: selectTab(2) while tab 0 is selected shows
	 * view_three, sets tv_three to 15sp in the highlight colour, then hides tab 0's view and sets
	 * its title back to 14sp. Tabs never selected stay null and are skipped.
	 */
	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			if (i == index) {
				if (tabs[i] == null)
					tabs[i] = new WoodFishItemHolder(this);

				// Re-selecting the current tab does nothing, so repeated clicks cost no lookups or
				// redraws.
				if (!tabs[i].selected) {
					tabs[i].selected = true;
					if (tabs[i].view == null) {
						switch (i) {
						case 1:
							tabs[i].view = findViewById(R.id.view_two);
							break;
						case 2:
							tabs[i].view = findViewById(R.id.view_three);
							break;
						case 3:
							tabs[i].view = findViewById(R.id.view_four);
							break;
						default:// 0
							tabs[i].view = findViewById(R.id.view_one);
							break;
						}
					}
					tabs[i].view.setVisibility(View.VISIBLE);
					if (tabs[i].textView == null) {
						switch (i) {
						case 1:
							tabs[i].textView = (TextView) findViewById(R.id.tv_two);
							break;
						case 2:
							tabs[i].textView = (TextView) findViewById(R.id.tv_three);
							break;
						case 3:
							tabs[i].textView = (TextView) findViewById(R.id.tv_four);
							break;
						default:// 0
							tabs[i].textView = (TextView) findViewById(R.id.tv_one);
							break;
						}
					}
					tabs[i].textView.setTextColor(getResources().getColor(R.color.woodfish_count_title_txt));
					tabs[i].textView.setTextSize(15F);
				}
			} else if (tabs[i] != null && tabs[i].selected) {
				tabs[i].selected = false;
				if (tabs[i].view != null)
					tabs[i].view.setVisibility(View.GONE);
				if (tabs[i].textView != null) {
					tabs[i].textView.setTextColor(getResources().getColor(R.color.woodfish_count_title_txt_default));
					tabs[i].textView.setTextSize(14F);
				}
			}
		}
	}

	static void switchTab(WoodFishActivity activity, int index) {
		activity.selectTab(index);
	}

	/**
	 * 与refresh相同，但在联网前先注销数据监听
	 */
	static void reload(WoodFishActivity activity, PullToRefreshBase refreshView) {
		// A second request during a load still ends the pull gesture, or the refresh header would
		// stay open.
		if (activity.loading) {
			if (refreshView != null)
				refreshView.onRefreshComplete();
		} else {
			activity.loading = true;
			// The observer is removed before the network load, so it does not react to table
			// changes the load causes.
			activity.unregisterObserver();
			// The first argument depends only on whether the load came from a pull gesture.
			activity.startNet(refreshView != null ? 0 : 2, new WoodFishActivityLoader(activity, refreshView));
		}
	}

	/**
	 * 清除加载标记，参数不使用
	 */
	static boolean clearLoading(WoodFishActivity activity, boolean value) {
		// Always returns false and ignores value.
		activity.loading = false;
		return false;
	}

	private WoodFishPopupMenu searchPopup;
	
	/**
	 * Its length of 4 also sets the adapter's page count, so tabs and pages stay in step.
	 */
	final WoodFishItemHolder[] tabs = new WoodFishItemHolder[4];

	final void registerObserver() {
		if (observer == null)
			observer = new WoodFishDataObserver(this, new Handler());
		// Firing onChange by hand delivers the current data once before registration, instead of
		// waiting for the first table change.
		observer.onChange(false);

		// With notifyForDescendants false, only changes to this exact URI are reported, not to
		// URIs below it.
		getContentResolver().registerContentObserver(QuanChats.RecordGroup.CONTENT_URI, false, observer);
	}

	final void unregisterObserver() {
		if (observer != null)
			getContentResolver().unregisterContentObserver(observer);
	}

	static void loadRecords(WoodFishActivity activity) {
		activity.startNet(1, new WoodFishDeleteLoader(activity));
	}

	
	WoodFishAdapter adapter;

	/**
	 * Built on first use with both listeners attached; onDestroy releases it only if it was ever
	 * built.
	 */
	protected final YuyouViewLoader getLoader() {
		if (loader == null) {
			loader = new YuyouViewLoader(application, new WoodFishToggleListener(this));
			loader.listenRoomSetup(new WoodFishCheckListener(this));
		}

		return loader;
	}

	protected final void refresh(PullToRefreshBase<ViewPager> refreshView) {
		if (loading) {
			if (refreshView != null)
				refreshView.onRefreshComplete();
		} else {
			loading = true;

			// Same guard as reload, but the observer stays registered during the load.
			startNet(refreshView != null ? 0 : 2, new WoodFishRoomLoader(this, refreshView));
		}
	}

	protected final void showSelector() {
		if (selectHelper == null) {
			// The query is the token condition plus a bType filter. The selector is built once and
			// later calls only refresh it.
			StringBuffer sb = new StringBuffer();
			sb.append(StringHelper.buildTokenQuery()).append(" and bType").append("=43");

			selectHelper = new RoomSelector(application, sb.toString(), new WoodFishRefreshCallback(this));
		}
		selectHelper.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// The popup's height offset is the root height minus the icon height, measured at the
			// first click only.
			if (searchPopup == null)
				searchPopup = new WoodFishPopupMenu(this, rootView.getHeight() - v.getHeight());
			if (searchPopup.popupWindow.isShowing())
				searchPopup.popupWindow.dismiss();
			else {
				// Removable is true only when the adapter exists and the room page reports empty;
				// a missing room fragment counts as not empty.
				searchPopup.setRemovable(adapter == null || !WoodFishAdapter.isRoomEmpty(adapter) ? false
						: true);
				searchPopup.popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.rlyt_one:
			selectTab(0);
			// Passing false switches pages without the scroll animation.
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.rlyt_two:
			selectTab(1);
			viewPager.setCurrentItem(1, false);
			break;
		case R.id.rlyt_three:
			selectTab(2);
			viewPager.setCurrentItem(2, false);
			break;
		case R.id.rlyt_four:
			selectTab(3);
			viewPager.setCurrentItem(3, false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.woodfish_activity_main, null);
		setContentView(rootView);

		((TextView) findViewById(R.id.app_tv_barname)).setText("鱼寺");
		((TextView) findViewById(R.id.tv_one)).setText("禅修院");
		((TextView) findViewById(R.id.tv_two)).setText("万佛殿");
		((TextView) findViewById(R.id.tv_three)).setText("藏经阁");
		((TextView) findViewById(R.id.tv_four)).setText("参学处");
		
		ImageView imageView = (ImageView) findViewById(R.id.app_iv_search);
		imageView.setImageResource(R.drawable.yuyou_bg_pop);

		// Tab 0 is highlighted before the pager exists, matching the pager's default first page.
		selectTab(0);
		
		indicator = (WoodFishIndicator) findViewById(R.id.indicator);
		indicator.setIndicatorWidth(DateUtils.dp2px(application, 50F));
		// Centers the 50dp bar in a quarter-width tab: each tab's centre lies screenWidth/8 from
		// its left edge, minus half the bar. Example: width 1080 px and 25dp = 75 px gives padding
		// 135 - 75 = 60, so the bar spans 60 to 210 px.
		indicator.setPadding((float) (DateUtils.getScreenWidth(application) / 8 - DateUtils.dp2px(application, 25F)));
		indicator.setTabCount(4);

		adapter = new WoodFishAdapter(this, getSupportFragmentManager());
		WoodFishPullView pullView = (WoodFishPullView) findViewById(R.id.pullview);
		pullView.setPullEnabled(true);
		viewPager = pullView.getViewPager();
		// With four pages, a limit of 4 keeps every other page inside the offscreen range, so none
		// is destroyed while the pager is shown.
		viewPager.setOffscreenPageLimit(4);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new WoodFishPageChangeListener(this));

		pullView.setOnRefreshListener(new PageRefreshListener(this));

		imageView.setOnClickListener(this);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.rlyt_one).setOnClickListener(this);
		findViewById(R.id.rlyt_two).setOnClickListener(this);
		findViewById(R.id.rlyt_three).setOnClickListener(this);
		findViewById(R.id.rlyt_four).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (selectHelper != null)
			selectHelper.release();
		if (loader != null)
			loader.release();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onStop, so the observer is active only while the activity is visible.
		registerObserver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterObserver();
	}

	/**
	 * viewPager的适配器
	 */
	public static class WoodFishAdapter extends FragmentStatePagerAdapter {

	    final WoodFishActivity activity;

	    WoodFishRoomFragment roomFragment;
	    WoodFishBuddhaFragment buddhaFragment;
	    WoodFishBookFragment bookFragment;
	    WoodFishTempleFragment templeFragment;

	    public WoodFishAdapter(WoodFishActivity activity, FragmentManager fm) {
	        super(fm);
	        this.activity = activity;
	    }

	    /**
	     * A page's fragment exists only after the pager has asked for it, so each helper
	     * null-checks and quietly skips pages not yet built.
	     */
	    static void updateRoomData(WoodFishAdapter adapter, ArrayList list) {
	        if (adapter.roomFragment != null) {
	            adapter.roomFragment.setRooms(list);
	        }
	    }

	    static void updateGroupData(WoodFishAdapter adapter, ArrayList buddhaList, ArrayList bookList,
	            ArrayList templeList) {
	        if (adapter.buddhaFragment != null) {
	            adapter.buddhaFragment.updateData(buddhaList);
	        }
	        if (adapter.bookFragment != null) {
	            adapter.bookFragment.updateData(bookList);
	        }
	        if (adapter.templeFragment != null) {
	            adapter.templeFragment.setBuddhas(templeList);
	        }
	    }

	    /**
	     * False when the room page has not been created yet.
	     */
	    static boolean isRoomEmpty(WoodFishAdapter adapter) {
	        return adapter.roomFragment != null && adapter.roomFragment.isEmpty();
	    }

	    /**
	     * Returns the room fragment's refreshRoom result, or false if that page does not exist.
	     */
	    static boolean roomContains(WoodFishAdapter adapter, long id) {
	        return adapter.roomFragment != null ? adapter.roomFragment.refreshRoom(id) : false;
	    }

	    /**
	     * 依次在万佛殿、藏经阁中查找，都没有时交给参学处
	     */
	    static void locateInGroups(WoodFishAdapter adapter, long id) {
	        // Short-circuit order matters: if the Buddha page reports the id, the book page is
	        // never asked. The temple page is refreshed only when neither page reports it, a
	        // missing page counting as not reporting it.
	        if ((adapter.buddhaFragment != null ? !adapter.buddhaFragment.containsItem(id) : true)
	                && (adapter.bookFragment != null ? !adapter.bookFragment.containsItem(id) : true)
	                && adapter.templeFragment != null) {
	            adapter.templeFragment.refreshBuddha(id);
	        }
	    }

	    @Override
	    public int getCount() {
	        return activity.tabs.length;
	    }

	    @Override
	    public Fragment getItem(int position) {
	        // Each page's fragment is created once and kept in a field, so the static helpers
	        // above reach the same instance the pager shows.
	        CytanixFragment f = null;
	        switch (position) {
	            case 1:
	                if (buddhaFragment == null) {
	                    buddhaFragment = new WoodFishBuddhaFragment();
	                }
	                f = buddhaFragment;
	                break;
	            case 2:
	                if (bookFragment == null) {
	                    bookFragment = new WoodFishBookFragment();
	                }
	                f = bookFragment;
	                break;
	            case 3:
	                if (templeFragment == null) {
	                    templeFragment = new WoodFishTempleFragment();
	                }
	                f = templeFragment;
	                break;
	            default:// 0
	                if (roomFragment == null) {
	                    roomFragment = new WoodFishRoomFragment();
	                }
	                f = roomFragment;
	                break;
	        }
	        return f;
	    }

	    /**
	     * Returns the cached fragment without creating one, so it can be null for a page never
	     * requested.
	     */
	    public final CytanixFragment getFragment(int position) {
	        CytanixFragment f = null;
	        switch (position) {
	            case 1:
	                f = buddhaFragment;
	                break;
	            case 2:
	                f = bookFragment;
	                break;
	            case 3:
	                f = templeFragment;
	                break;
	            default:// 0
	                f = roomFragment;
	                break;
	        }
	        return f;
	    }
	}
}
