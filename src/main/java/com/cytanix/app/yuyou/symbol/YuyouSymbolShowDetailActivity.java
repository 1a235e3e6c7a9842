/*
 * Detail screen for the symbols exchanged with one contact, identified by the long "code" extra.
 * It binds locally stored records first, then shows sent and received items on a two-page pager
 * and reloads from the network at start and on pull-to-refresh. bindItems splits each record into
 * Counters and notifies the pager. The pager's adapter returns POSITION_NONE, so both pages are
 * rebuilt, and each SymbolFragment copies its list in onCreate. New data therefore reaches the
 * screen only through that rebuild.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.fish.Counter;
import com.cytanix.app.yuyou.widget.YufuDetailPullView;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.message3.ShortRecord;

import java.util.ArrayList;
import java.util.Collections;

public class YuyouSymbolShowDetailActivity extends CytanixActivity {

	private ViewPager viewPager;
	
	long symbolCode;
	
	/**
	 * Created with the activity so bindItems can run before the pager exists; the pages copy from
	 * these lists.
	 */
	ArrayList<Counter> sentItems = new ArrayList<Counter>(), receivedItems = new ArrayList<Counter>();

	SparseArray<Drawable> drawableCache;
	
	/**
	 * Set by refreshData when a load starts; while it is true, further refreshes only end the pull
	 * gesture.
	 */
	boolean loading;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent == null) {
			super.toast("数据错误");
			finish();
			return;
		} else {
			symbolCode = intent.getLongExtra("code", 0);
			if (symbolCode == 0) {
				super.toast("数据错误");
				finish();
				return;
			}
		}
		super.setContentView(R.layout.yuyou_activity_symbol_showdetail);
		((TextView) super.findViewById(R.id.app_tv_barname)).setText("赠符详情");
		// viewPager is still null here, so only the lists are filled; the adapter set just below
		// reads them when it creates its pages.
		bindItems(FriendDataHelper.loadFriendSymbolData(application, symbolCode));
		
		YufuDetailPullView dtv = (YufuDetailPullView) super.findViewById(R.id.pullview);
		viewPager = dtv.getViewPager();
		viewPager.setAdapter(new SymbolPagerAdapter(super.getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new DetailTabListener(this));

		refreshData(null);
		dtv.setOnRefreshListener(new SymbolDetailRefreshListener(this));
		
		super.findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	protected void onDestroy() {
		if (drawableCache != null) {
			drawableCache.clear();
		}
		if (sentItems != null) {
			sentItems.clear();
		}
		if (receivedItems != null) {
			receivedItems.clear();
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			super.finish();
			break;
		// Tab label clicks jump to a page without animation; DetailTabListener then restyles the
		// tabs through onPageSelected.
		case R.id.tv_one:
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tv_two:
			viewPager.setCurrentItem(1, false);
			break;
		}
	}
	
	// Drawables are cached by resource id; id 0 yields no drawable
	Drawable getCachedDrawable(int resId) {
		Drawable drawable;
		if (resId == 0) {
			drawable = null;
		} else {
			if (drawableCache == null) {
				drawableCache = new SparseArray<Drawable>();
			}
			drawable = drawableCache.get(resId);
			if (drawable == null) {
				drawable = getResources().getDrawable(resId);
				drawableCache.put(resId, drawable);
			}
		}
		return drawable;
	}
	
	// Badge background for the given symbol value
	int getNumberBackground(int value) {
		int resId;
		switch (value) {
		case 76:
			resId = R.drawable.ic_yulin_num_bg;
			break;
		case 77:
			resId = R.drawable.ic_yuban_num_bg;
			break;
		case 78:
			resId = R.drawable.ic_yuqin_num_bg;
			break;
		// Any value other than 76, 77 or 78 gets the yuyuan background.
		default:
			resId = R.drawable.ic_yuyuan_num_bg;
			break;
		}
		return resId;
	}
	
	void refreshData(PullToRefreshBase<ViewPager> refreshView) {
		if (loading) {
			if (refreshView != null) {
				// A load is already running, so the pull is ended at once and no second load
				// starts.
				refreshView.onRefreshComplete();
			}
		} else {
			loading = true;
			// mode is 2 for the initial load (no pull view) and 0 for a pull-to-refresh.
			int mode = refreshView == null ? 2 : 0;
			super.startNet(mode, new SymbolDetailLoadCallback(this, refreshView));
		}
	}
	
	void bindItems(ArrayList<ShortRecord> values) {
		sentItems.clear();
		receivedItems.clear();
		// Empty or null input still notifies the pager, so both pages rebuild and show their
		// empty-state text.
		if (values == null || values.size() <= 0) {
			if (viewPager != null) {
				PagerAdapter adapter = viewPager.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			return;
		}
		for (ShortRecord sr : values) {
			// Records with codeA of 0 or less, or codeB outside 0 to 10, are dropped; for example,
			// codeB 11 is skipped.
			if (sr.codeA <= 0 || sr.codeB < 0 || sr.codeB >= 11) {
				continue;
			}
			// One record can yield both a sent item (sizeA) and a received item (sizeB) with the
			// same red and green.
			if (sr.sizeA > 0) {
				Counter item = new Counter();
				item.red = sr.codeA;
				item.green = sr.codeB;
				item.blue = sr.sizeA;
				sentItems.add(item);
			}
			if (sr.sizeB > 0) {
				Counter item = new Counter();
				item.red = sr.codeA;
				item.green = sr.codeB;
				item.blue = sr.sizeB;
				receivedItems.add(item);
			}
		}
		if (sentItems.size() > 1) {
			Collections.sort(sentItems, new DetailItemComparator(this));
		}
		if (receivedItems.size() > 1) {
			Collections.sort(receivedItems, new DetailItemComparator(this));
		}
		if (viewPager != null) {
			PagerAdapter adapter = viewPager.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Two pages: position 0 shows sent items and position 1 shows received items, passed as the
	 * "info" argument; fragments tracks the live fragment at each position.
	 */
	public class SymbolPagerAdapter extends FragmentStatePagerAdapter {

		private SparseArray<CytanixFragment> fragments;

		public SymbolPagerAdapter(FragmentManager fm) {
			super(fm);
			fragments = new SparseArray<CytanixFragment>();
		}
		
		public CytanixFragment getFragment(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and recreate both pages, which is
			// how rebound lists reach them.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Dropping the entry makes getFragment return null for a page that is no longer alive.
			fragments.remove(position);
			super.destroyItem(container, position, object);
		}
		
		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			SymbolFragment fragment = new SymbolFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("info", position == 1);
			fragment.setArguments(bundle);
			fragments.put(position, fragment);
			return fragment;
		}
	}
	
	/**
	 * Static, so the framework can recreate it; it reads its data from the hosting
	 * YuyouSymbolShowDetailActivity through the activity field.
	 */
	public static class SymbolFragment extends CytanixFragment {

		private boolean showReceived;
		
		private GridView gridView;
		
		ArrayList<Counter> items;
		
		public SymbolFragment() {
			super();
		}
		
		public GridView getGridView() {
			return gridView;
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle args = super.getArguments();
			if (args != null) {
				showReceived = args.getBoolean("info");
			}
			// The list is a copy taken now, so later changes to the activity's lists show only
			// after the page is rebuilt.
			items = new ArrayList<Counter>();
			if (showReceived) {
				items.addAll(((YuyouSymbolShowDetailActivity) activity).receivedItems);
			} else {
				items.addAll(((YuyouSymbolShowDetailActivity) activity).sentItems);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.yuyou_fragment_symbol_showdetail, container, false);
			if (items.size() > 0) {
				gridView = (GridView) root.findViewById(R.id.gv_yufu_show);
				gridView.setAdapter(new SymbolDetailAdapter(this));
			} else {
				TextView tv = (TextView) root.findViewById(R.id.tv_nodata);
				if (showReceived) {
					tv.setText("嘤嘤婴\n他没有赠与您鱼符哦~");
				} else {
					tv.setText("嘤嘤婴\n您没有赠与他鱼符哦~");
				}
				root.findViewById(R.id.rlyt_none).setVisibility(View.VISIBLE);
			}
			return root;
		}
		
	}
	
}
