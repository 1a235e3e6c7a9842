/*
 * Four-tab screen that lists the account's records in a pager, each tab covering one range of hot
 * values. onCreate sets each tab's range, builds a pager adapter whose roster loads the records,
 * and wires tab clicks and pulls to refresh. Each page fragment takes its filtered copy of the
 * shared list through filterSymbols, and selectTab keeps tab headers and panels in step. onDestroy
 * releases the roster, the fragments, the loader and the drawable cache.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.roster.RecordItem;
import com.cytanix.app.yuyou.widget.YufuPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.roster.RecordRoster;
import com.cytanix.util.yuyou.StringHelper;

public class YuyouSymbolListActivity extends CytanixActivity {

	/**
	 * One entry per page: code is the upper hot bound and crowCode the lower one, passed to pages
	 * as fragment arguments.
	 */
	YufuTab[] tabs = new YufuTab[4];
	private ViewPager viewPager;
	private SparseArray<Drawable> drawableCache;
	private YuyouViewLoader imageLoader;
	YufuPullAdapter pullAdapter;
	boolean loading;

	// While a refresh is running, a new pull only ends the pull animation.
	final void refresh(PullToRefreshBase base) {
		if (loading) {
			if (base != null) {
				base.onRefreshComplete();
			}
		} else {
			// Set before the job starts, so a pull during the load sees it.
			loading = true;
			startNet(0, new SymbolListLoadCallback(this, base));
		}
	}

	/**
	 * Only tabs whose state changes are touched: the chosen tab is shown and coloured pressed, and
	 * a tab leaving is hidden and coloured normal. An index outside 0..3 matches no tab, so every
	 * tab ends up deselected.
	 */
	final void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			if (i == index) {
				if (!tabs[i].selected) {
					tabs[i].selected = true;
					// Panel and title views are looked up on first selection and cached in the
					// tab.
					if (tabs[i].panel == null) {
						switch (i) {
						case 1:
							tabs[i].panel = findViewById(R.id.view_two);
							break;
						case 2:
							tabs[i].panel = findViewById(R.id.view_three);
							break;
						case 3:
							tabs[i].panel = findViewById(R.id.view_four);
							break;
						// Only i == 0 reaches default here, since the loop runs over indexes 0 to
						// 3.
						default:
							tabs[i].panel = findViewById(R.id.view_one);
							break;
						}
					}
					tabs[i].panel.setVisibility(View.VISIBLE);
					if (tabs[i].titleText == null) {
						switch (i) {
						case 1:
							tabs[i].titleText = (TextView) findViewById(R.id.tv_two);
							break;
						case 2:
							tabs[i].titleText = (TextView) findViewById(R.id.tv_three);
							break;
						case 3:
							tabs[i].titleText = (TextView) findViewById(R.id.tv_four);
							break;
						default:
							tabs[i].titleText = (TextView) findViewById(R.id.tv_one);
							break;
						}
					}
					tabs[i].titleText.setTextColor(getResources().getColor(R.color.yulong_shaiyu_press));
				}
			} else {
				if (tabs[i].selected) {
					tabs[i].selected = false;
					if (tabs[i].panel != null) {
						tabs[i].panel.setVisibility(View.GONE);
					}
					if (tabs[i].titleText != null) {
						tabs[i].titleText.setTextColor(getResources().getColor(R.color.yulong_shaiyu_nor));
					}
				}
			}
		}
	}

	/**
	 * The cache is keyed by resource id only, so every height gets the same drawable, loaded once
	 * and then served from the cache.
	 */
	public final Drawable getDefaultHead(int height) {
		if (drawableCache == null) {
			drawableCache = new SparseArray<Drawable>();
		}
		Drawable drawable = null;
		drawable = drawableCache.get(R.drawable.ic_head_default);
		if (drawable == null) {
			drawable = getResources().getDrawable(R.drawable.ic_head_default);
			drawableCache.put(R.drawable.ic_head_default, drawable);
		}
		return drawable;
	}

	/**
	 * Built on first call, so onDestroy releases it only if some page asked for it.
	 */
	public final YuyouViewLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = new YuyouViewLoader(application, new SymbolListAdapterCallback(this));
			imageLoader.listenThumbHead(new SymbolListPullCallback(this));
		}
		return imageLoader;
	}

	/**
	 * Copies the roster's visible list and drops records whose hot is below minHot or above
	 * maxHot, where maxHot 0 means no upper bound. For example, tab 1 passes 199 and 50 and keeps
	 * hot 50..199, while tab 3 passes 0 and 1000 and keeps every hot of 1000 or more.
	 */
	public final ArrayList<RecordItem> filterSymbols(int maxHot, int minHot) {
		ArrayList<RecordItem> symbolList = new ArrayList<RecordItem>();
		// addAll copies references, so the known flags set below land on items shared with the
		// roster, and each call overwrites flags from an earlier call.
		symbolList.addAll(pullAdapter.symbols);
		RecordItem temp = null;
		String initial = null;
		for (int i = 0, count = symbolList.size(); i < count; i++) {
			temp = symbolList.get(i);
			if (temp.hot < minHot || (temp.hot > maxHot && maxHot > 0)) {
				// Removal shifts the next item into slot i, so i and count step back to check it.
				symbolList.remove(i);
				i--;
				count--;
			}
		}

		// Marks the first record of each run of equal initials as known; only neighbours are
		// compared, so initials A,A,B,A give true,false,true,true.
		for (int i = 0, count = symbolList.size(); i < count; i++) {
			temp = symbolList.get(i);
			if (initial == null) {
				initial = temp.initial;
				temp.known = true;
			} else {
				if (initial.equals(temp.initial)) {
					temp.known = false;
				} else {
					initial = temp.initial;
					temp.known = true;
				}
			}
		}
		return symbolList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_one:
			selectTab(0);
			// false jumps without the page animation; the tab is selected first, so the header
			// changes at once.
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
		case R.id.app_iv_search:
			Intent intent = new Intent(this, YuyouSymbolShowSumActivity.class);
			// SINGLE_TOP reuses the summary activity when it is already on top instead of stacking
			// another.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case R.id.app_iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuyou_activity_yufu);

		((TextView) findViewById(R.id.app_tv_barname)).setText("鱼符");

		ImageView searchView = (ImageView) findViewById(R.id.app_iv_search);
		searchView.setImageResource(R.drawable.yufu_bg_detail);

		// Ranges are 10..49, 50..199, 200..999 and 1000 upward, since code 0 means no upper bound
		// in filterSymbols.
		tabs[0] = new YufuTab(this, (byte) 0);
		tabs[0].code = 49;
		tabs[0].crowCode = 10;
		
		tabs[1] = new YufuTab(this, (byte) 0);
		tabs[1].code = 199;
		tabs[1].crowCode = 50;
		
		tabs[2] = new YufuTab(this, (byte) 0);
		tabs[2].code = 999;
		tabs[2].crowCode = 200;
		
		tabs[3] = new YufuTab(this, (byte) 0);
		tabs[3].code = 0;
		tabs[3].crowCode = 1000;

		((TextView) findViewById(R.id.tv_one)).setText("鱼缘");
		((TextView) findViewById(R.id.tv_two)).setText("鱼邻");
		((TextView) findViewById(R.id.tv_three)).setText("鱼伴");
		((TextView) findViewById(R.id.tv_four)).setText("鱼亲");
		
		// Called before the pager exists, so the first tab's header and panel show from the start.
		selectTab(0);

		pullAdapter = new YufuPullAdapter(this, getSupportFragmentManager());
		// Starts the roster load; the adapter's symbols list was taken from the roster's visible
		// items in the constructor.
		pullAdapter.dataManager.refresh();

		YufuPullView pullView = (YufuPullView) findViewById(R.id.pullview);
		pullView.setPullEnabled(true);
		viewPager = pullView.getViewPager();
		viewPager.setAdapter(pullAdapter);
		viewPager.setOnPageChangeListener(new ListPageListener(this));
		pullView.setOnRefreshListener(new SymbolListRefreshListener(this));

		findViewById(R.id.rlyt_one).setOnClickListener(this);
		findViewById(R.id.rlyt_two).setOnClickListener(this);
		findViewById(R.id.rlyt_three).setOnClickListener(this);
		findViewById(R.id.rlyt_four).setOnClickListener(this);
		searchView.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Each field is checked before release since it may not exist, e.g. the loader is built
		// only on demand.
		if (pullAdapter != null) {
			pullAdapter.dataManager.reset();
			pullAdapter.fragments.clear();
		}
		if (imageLoader != null) {
			imageLoader.release();
		}
		if (drawableCache != null) {
			drawableCache.clear();
		}
		super.onDestroy();
	}

	/**
	 * Pager adapter that builds one list fragment per tab, with the tab's index and hot range as
	 * arguments, and keeps live fragments by position so getFragment can reach them.
	 */
	public static class YufuPullAdapter extends FragmentStatePagerAdapter {

		RecordRoster dataManager;
		SparseArray<CytanixFragment> fragments;
		ArrayList<RecordItem> symbols;
		private FragmentManager fragmentManager;
		final YuyouSymbolListActivity activity;
		boolean dataLoaded;

		public final CytanixFragment getFragment(int position) {
			return fragments.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The map entry is dropped in every case, but the base call runs only while the
			// fragment manager is not destroyed.
			fragments.remove(position);
			if (!fragmentManager.isDestroyed()) {
				super.destroyItem(container, position, object);
			}
		}

		@Override
		public int getCount() {
			return activity.tabs.length;
		}

		@Override
		public Fragment getItem(int position) {
			YuyouSymbolListFragment fragment = new YuyouSymbolListFragment();
			Bundle args = new Bundle();
			YufuTab tab = activity.tabs[position];
			args.putInt("index", position);
			args.putInt("code", tab.code);
			args.putInt("crowCode", tab.crowCode);
			fragment.setArguments(args);
			fragments.put(position, fragment);
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes each data change rebuild every page, so each fragment filters
			// the new data again.
			return POSITION_NONE;
		}

		public YufuPullAdapter(YuyouSymbolListActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
			fragmentManager = fm;
			String query = StringHelper.buildActionQuery(activity.application.getAccountCode());
			// The roster reads records matching the account's action query and reports back
			// through a callback given this adapter and the activity.
			dataManager = new RecordRoster(activity.application, query, new SymbolListYufuCallback(this, activity));
			symbols = dataManager.getVisibleItems();
			fragments = new SparseArray<CytanixFragment>();
		}
	}
}
