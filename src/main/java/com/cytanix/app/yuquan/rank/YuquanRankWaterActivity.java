/*
 * Displays one stored water ranking snapshot read from the RankWaterHistory content provider, with
 * one pager page per parsed PagedResult and a row of dot indicators beneath. The "info" extra
 * selects the snapshot by its lTime, where 0 means the newest. The search icon opens
 * YuquanRankWaterHistoryActivity for a result; when it returns another lTime, this activity starts
 * a fresh copy of itself for that value and finishes. If no usable snapshot is found, it shows a
 * toast and closes without setting a layout.
 */
package com.cytanix.app.yuquan.rank;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.PagedResult;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.text.ParseException;
import java.util.ArrayList;

public class YuquanRankWaterActivity extends CytanixActivity {

	private int currentInfo;
	private Drawable normalDrawable;
	private Drawable checkedDrawable;
	
	String timeText;
	Drawable defaultDrawable;
	ArrayList<PagedResult> rankList;
	WaterRankPagerAdapter pagerAdapter;
	YuyouViewLoader dataLoader;
	View.OnClickListener clickListener;
	ImageView[] pointViews;
	
	/**
	 * Loaded on first call and cached in the field for later calls; the checked and default
	 * drawables follow the same pattern.
	 */
	final Drawable getNormalDrawable() {
		if (normalDrawable == null) {
			normalDrawable = getResources().getDrawable(R.drawable.ic_point_normal_rank);
		}
		return normalDrawable;
	}
	
	final Drawable getCheckedDrawable() {
		if (checkedDrawable == null) {
			checkedDrawable = getResources().getDrawable(R.drawable.ic_point_checked_rank);
		}
		return checkedDrawable;
	}
	
	View.OnClickListener getClickListener() {
		if (clickListener == null) {
			clickListener = new WaterRankItemClickListener(this);
		}
		return clickListener;
	}
	
	Drawable getDefaultDrawable() {
		if (defaultDrawable == null) {
			defaultDrawable = getResources().getDrawable(R.drawable.yuzai_ic_default);
		}
		return defaultDrawable;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code and result code are both 800, matching what the history screen sets.
		// Picking the snapshot already shown does nothing.
		if(requestCode == 800) {
			if(resultCode == 800 && data != null) {
				int info = data.getIntExtra("info", 0);
				if(info != currentInfo) {
					Intent intent = new Intent(this, YuquanRankWaterActivity.class);
					intent.putExtra("info", info);
					startActivity(intent);
					finish();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			Intent intent = new Intent(this, YuquanRankWaterHistoryActivity.class);
			// SINGLE_TOP keeps a second history screen from being stacked when one is already on
			// top.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(intent, 800);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns the parsed list for the snapshot, or null. The blob in the first row is decoded into
	 * longs; a row that fails to decode or parses to an empty list is deleted, so it is not
	 * offered again. On success currentInfo takes the row's lTime and timeText its formatted date.
	 */
	private ArrayList<PagedResult> loadRankWater(int lTime) {
		String[] projection = {
				"dataArray",
				"lTime",
		};
		String selection;
		String sortOrder = null;
		// With 0, every row with a nonzero lTime is read newest first, so the first row is the
		// latest snapshot; otherwise only the exact lTime matches and no order is needed.
		if(lTime == 0) {
			selection = "lTime!=0";
			sortOrder = "lTime desc";
		} else {
			selection = "lTime=" + lTime;
		}
		
		Cursor cursor = null;
		try {
			Uri uri = Friends.RankWaterHistory.CONTENT_URI;
			cursor = application.getContentResolver().query(uri, projection, selection, null, sortOrder);
			if(cursor != null) {
				if(cursor.moveToFirst()) {
					byte[] dataArray = cursor.getBlob(0);
					long[] ranks = DateUtils.bytesToLongs(dataArray);
					if(ranks == null) {
						FriendDataHelper.deleteRankWaterHistory((Context) application, cursor.getInt(1));
						return null;
					}
					ArrayList<PagedResult> list = YuquanRankUtil.parseRankList(ranks);
					if(list.size()>0) {
						try {
							currentInfo = cursor.getInt(1);
							// If formatting fails the date text is left empty and the list is
							// still returned.
							timeText = DateUtils.formatRelativeWithDay(application, DateUtils.timestampToDateTime(currentInfo));
						} catch (ParseException e) {
							timeText = "";
						}
						return list;
					} else {
						FriendDataHelper.deleteRankWaterHistory((Context) application, cursor.getInt(1));
						return null;
					}
				}
			}
		} catch (Exception e) {
			String message = "getRankWaterHistory, fail:" + e;
		} finally {
			if(cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		// Reached when the cursor is null or empty, or when any exception was caught.
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		int info = 0;
		if(intent != null) {
			info = intent.getIntExtra("info", 0);
		}
		
		rankList = loadRankWater(info);
		if(rankList == null) {
			if(info == 0) {
				toastNow("暂时没有收榜数据了");
			} else {
				toastNow("该条记录已不存在了");
			}
			finish();
		} else {
			setContentView(R.layout.yuyou_activity_rankdetail);
			
			TextView barName = (TextView) findViewById(R.id.app_tv_barname);
			barName.setText("收榜");
			
			ImageView iconRule = (ImageView) findViewById(R.id.app_iv_search);
			iconRule.setImageResource(R.drawable.yuquan_bg_water_get);
			
			LinearLayout llytBottom = (LinearLayout) findViewById(R.id.llyt_bottom);
			
			// rankList holds at least one entry here, since an empty parse returns null, so
			// pointViews[0] below exists. Each dot is 10 by 10 pixels with a 20 pixel right
			// margin.
			pointViews = new ImageView[rankList.size()];
			for (int i = 0; i < pointViews.length; i++) {
				pointViews[i] = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
				params.rightMargin = 20;
				pointViews[i].setLayoutParams(params);
				pointViews[i].setImageDrawable(getNormalDrawable());
				llytBottom.addView(pointViews[i]);
			}
			// The pager starts on the first page, so the first dot starts checked.
			pointViews[0].setImageDrawable(getCheckedDrawable());
			
			ViewPager tabPager = (ViewPager) findViewById(R.id.vp_paihang);
			
			dataLoader = new YuyouViewLoader(application, new WaterRankDataObserver(this));
			dataLoader.listenThumbHead(new WaterRankRefreshObserver(this));
			
			pagerAdapter = new WaterRankPagerAdapter(this, getSupportFragmentManager());
			tabPager.setAdapter(pagerAdapter);
			tabPager.setOnPageChangeListener(new WaterPageChangeListener(this));
			
			iconRule.setOnClickListener(this);
			findViewById(R.id.app_iv_back).setOnClickListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		// dataLoader is only set when a snapshot was found.
		if (dataLoader != null) {
			dataLoader.release();
		}
		super.onDestroy();
	}
}
