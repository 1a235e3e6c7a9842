/*
 * Runs a guest screen with three fixed tabs: seated, stock and record fragments in a view pager
 * that cannot be swiped. onCreate builds the views and then starts a shop load through ShopLoader
 * with ShopLoaderCallback. When a shop is picked in ShopsListActivity (request 1), the new code is
 * saved to preferences and GuestDataManager, guest data is requested and all three pages refresh.
 * Result code 100 refreshes only the record page. onDestroy releases the adapter, the page list
 * and GuestDataManager's data.
 */
package com.cytanix.app.guest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.APagingViewPager;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerFragmentAdapter;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.guest.data.GuestDataManager;
import com.cytanix.app.guest.detail.RecordFragment;
import com.cytanix.app.guest.detail.SeaterListFragment;
import com.cytanix.app.guest.detail.StockListFragment;
import com.cytanix.app.ticket.ShopLoader;
import com.cytanix.app.ticket.ShopsListActivity;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class GuestMainActivity extends BaseActivity2{

	private APagingViewPager viewPager;
	private ViewpagerFragmentAdapter pagerAdapter;
	
	/**
	 * Index order matters: 0 is seated, 1 is stock, 2 is record; onActivityResult casts by these
	 * indexes, so it must match the order in initViews.
	 */
	ArrayList pages;

	TextView visitorTab1;
	TextView visitorTab2;
	TextView visitorTab3;
	View visitorLine1;
	View visitorLine2;
	View visitorLine3;
	
	TextView titleView;
	
	long shopCode;
	ArrayList shopList;
	boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guest_main);
	
		initViews();
		
		loadShops();
	}
	
	@Override
	protected void onDestroy() {
		if (pagerAdapter != null) {
			pagerAdapter.destory();
		}
		if (pages != null) {
			pages.clear();
		}

		// Clears the shared singleton so data from this screen's shop does not carry over to later
		// use.
		GuestDataManager.getInstance().clear();
		super.onDestroy();
	}
	
	private void loadShops(){
		new ShopLoader(new ShopLoaderCallback(this)).load(2, 1);
	}
	
	private void initViews() {
		
		viewPager = (APagingViewPager) findViewById(R.id.aviewpager);
		// With paging off, pages change only through the tab clicks that call setCurrentItem.
		viewPager.setPagingEnable(false);
		
		pages = new ArrayList();
		
		visitorTab1 = (TextView) findViewById(R.id.visitor1_tv);
		visitorTab2 = (TextView) findViewById(R.id.visitor2_tv);
		visitorTab3 = (TextView) findViewById(R.id.visitor3_tv);
		visitorLine1 = findViewById(R.id.visitor1_v);
		visitorLine2 = findViewById(R.id.visitor2_v);
		visitorLine3 = findViewById(R.id.visitor3_v);
		titleView = (TextView) findViewById(R.id.common_title_name_tv);
		
		((ImageView) findViewById(R.id.common_title_right_iv)).setImageResource(R.drawable.ic_guest_shop_select);
		
		findViewById(R.id.common_title_right_iv).setOnClickListener(this);
		findViewById(R.id.common_title_back_iv).setOnClickListener(this);
		findViewById(R.id.visitor1_rly).setOnClickListener(this);
		findViewById(R.id.visitor2_rly).setOnClickListener(this);
		findViewById(R.id.visitor3_rly).setOnClickListener(this);
		
		pages.add(new SeaterListFragment());
		pages.add(new StockListFragment());
		pages.add(new RecordFragment());
		
		pagerAdapter = new ViewpagerFragmentAdapter(getSupportFragmentManager(),
				pages.size(), new MapEventListener(this));

		viewPager.setAdapter(pagerAdapter);
		viewPager.setPagingEnable(false);
		// A limit of 3 covers all three pages, so none is torn down when switching tabs.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Sends the current shopCode under key 50 through the base class submit call, with the reply
	 * handled by RequestCallback; before any shop is chosen the code is 0.
	 */
	final void requestGuestData(){
		
		CytanixMap m = new CytanixMap();
		m.put(50, shopCode);
		
		submit(0, 2359309, m, new RequestCallback(this));
	}
	
	public long getShopCode(){
		return shopCode;
	}
	
	/**
	 * Hides or shows only the third tab's container; the record page stays in the adapter.
	 */
	public void setVisitor3Visible(boolean show){
		if(show){
			findViewById(R.id.visitor3_rly).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.visitor3_rly).setVisibility(View.GONE);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			
			if(data != null){
				long account = data.getLongExtra("code", 0);
				// Example: if the picker returns the shop already shown, nothing happens; if it
				// returns 0, the failure toast is shown instead.
				if(account != 0 &&account != shopCode){
					shopCode = account;
					CytanixApp.getInfoLoader().setName(titleView, shopCode, 0.0F);
					
					AccountSPUtil.putLong("guest_shopCode", shopCode);
					
					requestGuestData();
					
					GuestDataManager.getInstance().setShopCode(shopCode);

					// Moves the pager back to the first page, then refreshes every page so each
					// one reloads for the new shop.
					viewPager.setCurrentItem(0);

					((SeaterListFragment)pages.get(0)).refresh();
					((StockListFragment)pages.get(1)).refresh();
					((RecordFragment)pages.get(2)).refresh();
					
				}else if(account == 0){
					toast("查看记录失败");
				}
			}
			
		}else if(resultCode == 100){
			((RecordFragment)pages.get(2)).refresh();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_right_iv:
			Intent intent = new Intent(this, ShopsListActivity.class);
			Bundle bundle = new Bundle();
			// shopList is passed as it stands; request code 1 links the picker's answer to the
			// first branch of onActivityResult.
			bundle.putSerializable("content", shopList);
			intent.putExtras(bundle);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1);
			break;

		// Each tab case colours its own label 0xff16a8ef and the others 0xff333333, shows only its
		// own underline and moves the pager to the matching index.
		case R.id.visitor1_rly:
			visitorTab1.setTextColor(0xff16a8ef);
			visitorTab2.setTextColor(0xff333333);
			visitorTab3.setTextColor(0xff333333);
			visitorLine1.setVisibility(View.VISIBLE);
			visitorLine2.setVisibility(View.GONE);
			visitorLine3.setVisibility(View.GONE);
			viewPager.setCurrentItem(0);
			break;
		case R.id.visitor2_rly:
			visitorTab1.setTextColor(0xff333333);
			visitorTab2.setTextColor(0xff16a8ef);
			visitorTab3.setTextColor(0xff333333);
			visitorLine1.setVisibility(View.GONE);
			visitorLine2.setVisibility(View.VISIBLE);
			visitorLine3.setVisibility(View.GONE);
			viewPager.setCurrentItem(1);
			break;
		case R.id.visitor3_rly:
			visitorTab1.setTextColor(0xff333333);
			visitorTab2.setTextColor(0xff333333);
			visitorTab3.setTextColor(0xff16a8ef);
			visitorLine1.setVisibility(View.GONE);
			visitorLine2.setVisibility(View.GONE);
			visitorLine3.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(2);
			break;
		case R.id.common_title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}
}
