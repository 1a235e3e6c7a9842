/*
 * Shows a screen with two tabs whose pages sit in a ViewPager tied to a horizontal title strip.
 * onCreate reads the "systime" and "PoolCode" extras, creates the CollectModel and then calls
 * initView, which builds the tabs and pager and asks the model for pack info under the current
 * account code. getServerTime turns the passed-in time into a running clock, and openPool either
 * closes this screen or launches PoolMainActivity. Leaving through the left bar icon or the back
 * key hands RESULT_OK with "fresh" set to true back to the caller, and onDestroy releases the
 * model and the pager adapter.
 */
package com.cytanix.app.pool.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.widget.ACommonNaviHsv;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.R;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.pool.PoolMainActivity;
import com.cytanix.app.pool.manager.CollectModel;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 箱子界面
 */
public class PoolPackActivity extends BaseActivity2 implements AdapterView.OnItemClickListener  {

	private TextView podNumTv;
	private ViewPager viewPager;
	ACommonNaviHsv packNaviHsv;
	
	TextView weightTv;
	
	private ViewpagerFragmentAdapter pagerAdapter;
	private CollectModel poolManager;

	/**
	 * startTime holds the "systime" extra in seconds and openTime holds the device clock in
	 * seconds at onCreate; getServerTime relies on both being set before it is called.
	 */
	private int startTime, openTime;
	/**
	 * Holds the "PoolCode" extra, or 0 when it is absent; openPool compares against it.
	 */
	private long poolCode;
	
	private void initView() {
		
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.pool_pack_title);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		
		weightTv = (TextView) findViewById(R.id.weight_tv);
		podNumTv = (TextView) findViewById(R.id.pod_num_tv);
		
		viewPager = (ViewPager) findViewById(R.id.pack_vp);
		packNaviHsv = (ACommonNaviHsv) findViewById(R.id.pack_navi_hsv);
		
		SparseArray<String> teamNames = new SparseArray<String>();
		teamNames.put(0, getString(R.string.pool_pack_mypod));
		teamNames.put(1, getString(R.string.pool_pack_myeq));
		packNaviHsv.build(teamNames,teamNames.size(),0,R.layout.inflate_commmon_title_item,R.id.inflate_common_title_tv,R.layout.inflate_commmon_title_moving,
                R.color.invite_contacts_title_nor, R.color.invite_contacts_title_press);
		packNaviHsv.setOnItemClickListener(this);
		packNaviHsv.show();
		
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(), 2, new PackPagerFactory(this));
		viewPager.setAdapter(pagerAdapter);
		
		// poolManager must already exist here because onCreate creates it before calling initView;
		// if that order changed, this call would throw a NullPointerException.
		poolManager.loadPackInfo(mApplication.getAccountCode(), new PackAccountListener(this));

		viewPager.setOnPageChangeListener(new PackPageChangeListener(this));
	}
	
	// Passed-in time plus the seconds elapsed since the screen was opened
	public int getServerTime() {
		// Example: with startTime 1000 and openTime 5000, a device clock of 5030 gives 1000 + 5030
		// - 5000 = 1030. A startTime of 0 falls back to plain device seconds.
		return startTime == 0 ? (int)(System.currentTimeMillis() / 1000) : (startTime + (int)(System.currentTimeMillis() / 1000) - openTime); 
	}
	
	public void setPodNum(int num) {
		podNumTv.setText(num + "支");
	}
	
	/**
	 * 打开一个鱼塘
	 * @param poolNo	:鱼塘号
	 */
	public void openPool(long poolNo,long poolHolder) {
		// If the requested pool is the one this screen was opened with, the screen only finishes
		// instead of launching PoolMainActivity.
		if(poolCode == poolNo){
			finish();
		}else{
			PoolMainActivity.launch(this, poolNo, poolHolder,0,1);
		}
	}

	public CollectModel getPoolManager() {
		// Recreates the model lazily only while the activity is not finishing, so the method can
		// return null after onDestroy has released it.
		if(poolManager == null && !this.isFinishing()){
			poolManager = new CollectModel(this); 
		}
		return poolManager;
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:{
			// This matches the back-key branch in onKeyDown, so the caller receives the same
			// result whichever way the user leaves.
			Intent intent = new Intent();
			intent.putExtra("fresh", true);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
		}break;
		case R.id.app_common_bar_right_iv:{
			MallNavigator.openHelp(this);
		}break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pool_pack);
		
		// The shared title bar's right icon is hidden unless shown, and here it becomes a help
		// button handled in onClick.
		findViewById(R.id.app_common_bar_right_iv).setVisibility(View.VISIBLE);
		findViewById(R.id.app_common_bar_right_iv).setOnClickListener(this);
		((ImageView)findViewById(R.id.app_common_bar_right_iv)).setImageResource(R.drawable.ic_titlebar_help);
		
		poolManager = new CollectModel(this);
		
		// The default is the current device time, so without the extra startTime is about equal to
		// openTime and getServerTime follows the device clock.
		startTime = getIntent().getIntExtra("systime", (int)(System.currentTimeMillis() / 1000));
		openTime = (int)(System.currentTimeMillis() / 1000);
		poolCode = getIntent().getLongExtra("PoolCode", 0);
		initView();
	}

	@Override
	protected void onDestroy() {

		// The model is released and nulled before super.onDestroy, so getPoolManager sees that it
		// is gone.
		if (poolManager != null) {
			poolManager.release();
			poolManager = null;
		}
		if (pagerAdapter != null) {
			pagerAdapter.destory();
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each tab index equals a pager page index, so tab 0 shows page 0 and tab 1 shows page 1.
		viewPager.setCurrentItem(position);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("fresh", true);
			this.setResult(Activity.RESULT_OK, intent);
			finish();
		}
		// After finishing, the event still goes to the superclass rather than being consumed here.
		return super.onKeyDown(keyCode, event);
	}
	
}
