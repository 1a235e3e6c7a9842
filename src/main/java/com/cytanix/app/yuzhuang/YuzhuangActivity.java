/*
 * Runs the main screen: a header ViewPager with a page-change listener, and a ListView backed by
 * ShopListAdapter whose contents follow the entity table through a content observer. The observer
 * is created once, fired by hand and registered in onStart, then unregistered in onStop, so the
 * list reloads each time the screen comes back into view and is watched only while the screen is
 * visible. Clicks lead to other screens. Before each navigation the list takes focus and the
 * adapter's opened row is closed. onDestroy releases the adapter.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.haoyou.BeiyouActivity;
import com.cytanix.util.provider.tables.EntityTable.EntityInfo;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 鱼庄主界面
 */
public class YuzhuangActivity extends BaseActivity {

	ListView listView;
	ShopListAdapter adapter;
	/**
	 * Created on the first onStart and kept across stop/start cycles, so the same instance is
	 * unregistered and registered again.
	 */
	private ContentObserver contentObserver;
	//无数据时的缺省视图
	View emptyView;
	
	/**
	 * Called before every navigation in onClick. It requests focus only when the list lacks it,
	 * then closes the adapter's open row.
	 */
	final void focusListView(ListView listView) {
		if (!listView.hasFocus()) {
			listView.requestFocus();
		}
		adapter.closeOpenedItem();
	}
	
	/**
	 * 显示或隐藏无数据提示
	 */
	void showEmptyView(boolean show) {
		if (show) {
			// The empty view and its text view are looked up only once, and the message is set on
			// that first lookup.
			if (emptyView == null) {
				emptyView = findViewById(R.id.rlyt_none);
				((TextView) findViewById(R.id.tv_nodata)).setText("亲，还没有最近互动商户哦");
			}
			if (!emptyView.isShown()) {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else if (emptyView != null && emptyView.isShown()) {
			// Hiding is skipped while the view has never been looked up, so a call with false
			// before any call with true does nothing.
			emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every destination except back runs focusListView first. The hamlet entries pass distinct
		// int flag values (8, 16, 32, 64, 128) to YuzhuangHamletActivity. The two BeiyouActivity
		// entries pass a String flag instead, and the wind entry passes no flag.
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rlyt_location:// 本地区
			focusListView(listView);
			Intent intent = new Intent(YuzhuangActivity.this, BeiyouActivity.class);
			intent.putExtra("flag", "土庄");
			// SINGLE_TOP stops a repeated tap from stacking a second copy when the target is
			// already on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case R.id.rlyt_water://水庄
			focusListView(listView);
			Intent intentWater = new Intent(YuzhuangActivity.this, YuzhuangHamletActivity.class);
			intentWater.putExtra("flag", 8);
			intentWater.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentWater);
			break;
		case R.id.rlyt_wind://风庄
			focusListView(listView);
			Intent intentWind = new Intent(YuzhuangActivity.this, YuzhuangWindActivity.class);
			intentWind.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentWind);
			break;
		case R.id.rlyt_copper:
			//铜庄
			focusListView(listView);
			Intent intentCopper = new Intent(YuzhuangActivity.this, YuzhuangHamletActivity.class);
			intentCopper.putExtra("flag", 32);
			intentCopper.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentCopper);
			break;
		case R.id.rlyt_silver:
			//银庄
			focusListView(listView);
			Intent intentSilver = new Intent(YuzhuangActivity.this, YuzhuangHamletActivity.class);
			intentSilver.putExtra("flag", 64);
			intentSilver.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentSilver);
			break;
		case R.id.rlyt_gold:
			//金庄
			focusListView(listView);
			Intent intentGold = new Intent(YuzhuangActivity.this, YuzhuangHamletActivity.class);
			intentGold.putExtra("flag", 128);
			intentGold.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentGold);
			break;
		case R.id.rlyt_search:
			//搜索
			focusListView(listView);
			Intent intentSearch = new Intent(YuzhuangActivity.this, BeiyouActivity.class);
			intentSearch.putExtra("flag", "木庄");
			intentSearch.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentSearch);
			break;
		case R.id.rlyt_paper:
			//报纸
			focusListView(listView);
			Intent intentPaper = new Intent(YuzhuangActivity.this, YuzhuangHamletActivity.class);
			intentPaper.putExtra("flag", 16);
			intentPaper.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intentPaper);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuzhuang_activity);
		((TextView) findViewById(R.id.app_tv_barname)).setText("鱼庄");
		ViewPager mViewPager = (ViewPager) findViewById(R.id.vPager);
		PageIndicatorListener pageListener = new PageIndicatorListener(YuzhuangActivity.this);
		mViewPager.setAdapter(new HeadPagerAdapter(YuzhuangActivity.this));
		mViewPager.setOnPageChangeListener(pageListener);
		adapter = new ShopListAdapter(this);
		listView = (ListView) findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		// The scroll listener receives this activity, so it can reach the list and adapter fields
		// set just above.
		listView.setOnScrollListener(new YuzhuangActivityScrollListener(YuzhuangActivity.this));
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		adapter.release();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (contentObserver == null) {
			contentObserver = new YuzhuangContentObserver(YuzhuangActivity.this, new Handler());
		}
		// Registering does not report changes made earlier, so onChange is called directly first
		// to load the current data at once.
		contentObserver.onChange(false);
		getContentResolver().registerContentObserver(EntityInfo.CONTENT_URI, false, contentObserver);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
		}
	}
	
}
