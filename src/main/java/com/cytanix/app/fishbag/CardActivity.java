/*
 * Shows the player's cards in three tabs (tabType 1 to 3) sorted by date or distance (sortType 0
 * or 1), always read from the local store through CardHelper.queryCards with a limit of 100.
 * Network work is queued as GiveCardParams through startNetaOperation. netaOperation dispatches on
 * type (0 refresh, 1 flag update, 2 detail fetch). netaOperationRet ends any pull-refresh, clears
 * iFlag after a successful detail fetch, and requeries the list. AMapView location fixes feed
 * latitude and longitude into both the adapter and the query. A broadcast receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.cytanix.app.fishbag;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.message.CardOperation;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.provider.tables.FishBag;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.ArrayList;

public class CardActivity extends CytanixActivity implements View.OnClickListener, LocationCallback {
	
	ImageView backButton;
	
	TextView titleView;
	
	TextView unsentTab;
	
	TextView usedTab;
	
	TextView expiredTab;
	
	View unsentIndicator;
	
	View usedIndicator;
	
	View expiredIndicator;
	
	TextView dateSortTab;
	
	TextView locationSortTab;
	
	TextView deleteAllButton;
	
	/**
	 * ARGB colours for the selected and unselected tab and sort labels.
	 */
	private int selectedColor = 0xff149aef;
	
	private int normalColor = 0xff666666;
	
	/** 排序方式  **/
	private int sortType;
	
	/** 卡券类型  **/	
	private int tabType = 1;
	
	/**
	 * Result of the latest query; the used and expired tabs read its size to decide whether to
	 * show delete-all.
	 */
	private ArrayList<CardInfo> cards;
	
	/**
	 * Latitude and longitude stay 0.0 until the first location fix arrives, so a distance sort
	 * before then measures from (0, 0).
	 */
	private double latitude;
	
	private double longitude;
	
	private AMapView mapView;
	
	/**
	 * True from startLocation until a location callback or a switch to date sort stops locating.
	 */
	private boolean locating;
	
	private CardPullView pullView;
	
	private ListView cardList;
	
	private CardListAdapter adapter;
	
	BroadcastReceiver cardReceiver;
	
	/**
	 * The flag is set before starting so that choosing date sort can cancel a pending request.
	 */
	private void startLocation() {
		locating = true;
		mapView.startLocating();
	}
	
	/**
	 * Queues one list refresh (type 0, selected = isAll), then one type 2 detail fetch for each
	 * locally flagged card. With 3 flagged cards, 4 operations run, and each result lands in
	 * netaOperationRet.
	 */
	void loadCards(boolean isAll) {
		GiveCardParams params = new GiveCardParams(this);
		params.type = 0;
		params.selected = isAll;
		startNetaOperation(1, params);
		ArrayList<CardInfo> cards = CardHelper.queryFlaggedCards(application);
		final int count = cards.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				CardInfo card = cards.get(i);
				params = new GiveCardParams(this);
				params.type = 2;
				params.cardCode = card.code;
				params.card = card;
				startNetaOperation(1, params);
			}
		}
	}

	final void refreshList() {
		// Uses the current tab, sort and coordinates, and hands the new list to the adapter.
		cards = CardHelper.queryCards(application, tabType, sortType, latitude, longitude, 100);
		adapter.setCards(cards);
	}

	@Override
	public final void onLocationChanged(AMapLocation location) {
		// A null fix keeps the old coordinates. Locating is stopped after any callback, so each
		// startLocation yields at most one update.
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			adapter.setLocation(latitude, longitude);
			refreshList();
		}
		mapView.stopLocating();
		this.locating = false;
	}

	@Override
	public final void onLocationFailed() {
	}
	
	@Override
	protected Object netaOperation(Object param) {
		// Returns the CardOperation result for the given type; any other parameter yields -1.
		if (param instanceof GiveCardParams) {
			GiveCardParams cardParam = (GiveCardParams) param;
			if (cardParam.type == 0) {
				return new CardOperation((CytanixApplication) application).refreshCards(0, 0, cardParam.selected);
			} else if (cardParam.type == 1) {
				return new CardOperation(application).updateCardFlag((byte) tabType);
			} else if (cardParam.type == 2) {
				return new CardOperation(application).fetchCardDetail(cardParam.cardCode, cardParam.card);
			}
		}
		return -1;
	}
	
	@Override
	protected void netaOperationRet(int what, Object param, Object ret) {
		// Any completed operation ends a pending pull-refresh, not only the refresh it started.
		if (pullView.isRefreshing()) {
			pullView.onRefreshComplete();
		}
		if (param instanceof GiveCardParams) {
			// Type 2 results are cast to Integer, and 0 counts as success. Only then is iFlag
			// reset to 0 in the local card table for that code and serial.
			if (((GiveCardParams) param).type == 2 && ((Integer) ret) == 0) {
				Context context = application;
				String selection = "lCode=" + ((GiveCardParams) param).cardCode + " and iSerial=" + ((GiveCardParams) param).card.serial;
				ContentValues values = new ContentValues();
				values.put("iFlag", 0);
				Uri uri = FishBag.Card.CONTENT_URI;
				context.getContentResolver().update(uri, values, selection, null);
			}
		}
		// Runs after every operation, so each queued result causes a requery.
		refreshList();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.app_iv_back:
			finish();
			break;
		//未使用
		case R.id.tv_wsy:
			// Only the unsent tab offers sorting, and it never shows delete-all.
			dateSortTab.setVisibility(View.VISIBLE);
			locationSortTab.setVisibility(View.VISIBLE);
			deleteAllButton.setVisibility(View.GONE);
			tabType = 1;
			unsentTab.setTextColor(selectedColor);
			usedTab.setTextColor(normalColor);
			expiredTab.setTextColor(normalColor);
			unsentIndicator.setVisibility(View.VISIBLE);
			usedIndicator.setVisibility(View.GONE);
			expiredIndicator.setVisibility(View.GONE);
			refreshList();
			break;
		//已使用
		case R.id.tv_ysy:
			dateSortTab.setVisibility(View.GONE);
			locationSortTab.setVisibility(View.GONE);
			tabType = 2;
			unsentTab.setTextColor(normalColor);
			usedTab.setTextColor(selectedColor);
			expiredTab.setTextColor(normalColor);
			unsentIndicator.setVisibility(View.GONE);
			usedIndicator.setVisibility(View.VISIBLE);
			expiredIndicator.setVisibility(View.GONE);
			refreshList();
			// Must follow refreshList so the size reflects the newly selected tab.
			deleteAllButton.setVisibility(cards.size() > 0 ? View.VISIBLE : View.GONE);
			break;
		//已过期
		case R.id.tv_ygq:
			dateSortTab.setVisibility(View.GONE);
			locationSortTab.setVisibility(View.GONE);
			tabType = 3;
			unsentTab.setTextColor(normalColor);
			usedTab.setTextColor(normalColor);
			expiredTab.setTextColor(selectedColor);
			unsentIndicator.setVisibility(View.GONE);
			usedIndicator.setVisibility(View.GONE);
			expiredIndicator.setVisibility(View.VISIBLE);
			refreshList();
			deleteAllButton.setVisibility(cards.size() > 0 ? View.VISIBLE : View.GONE);
			break;
		//按时间排序
		case R.id.tv_fishbag_date:
			sortType = 0;
			dateSortTab.setTextColor(selectedColor);
			locationSortTab.setTextColor(normalColor);
			// Date sort needs no position, so a location request still running is stopped.
			if (locating) {
				mapView.stopLocating();
				locating = false;
			}
			refreshList();
			break;
		//按位置排序
		case R.id.tv_fishbag_location:
			sortType = 1;
			dateSortTab.setTextColor(normalColor);
			locationSortTab.setTextColor(selectedColor);
			// The list is requeried at once with the old coordinates; onLocationChanged requeries
			// again when the fix arrives.
			startLocation();
			refreshList();
			break;
			//删除所有
		case R.id.tv_deletecard:
			// Deletion happens only through GiveCardClickListener when the dialog is confirmed.
			PromptDialog dialog = new PromptDialog(this, 1);
			dialog.setScaledContentText("确定要删除所有卡券吗？");
			dialog.setConfirmListener(new GiveCardClickListener(this, dialog));
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishbag_activity_card);
		
		sortType = 0;
		tabType = 1;
		// No fix exists yet, so coordinates of 0.0 are used. The list must exist before the
		// adapter is built below.
		cards = CardHelper.queryCards(application, tabType, sortType, 0.0, 0.0, 100);
		loadCards(false);
		
		mapView = new AMapView(this);
		mapView.attachLocationCallback(this, this);
		startLocation();
		
		IntentFilter filter = new IntentFilter();
		// CardDetailActivity sends a broadcast with this action after a successful gift.
		filter.addAction("com.cytanix.app.CardActivity");
		cardReceiver = new CardReceiver(this);
		registerReceiver(cardReceiver, filter);
		
		backButton = (ImageView) findViewById(R.id.app_iv_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText("鱼卡");
		
		unsentTab = (TextView) findViewById(R.id.tv_wsy);
		unsentTab.setTextColor(selectedColor);
		unsentTab.setOnClickListener(this);
		usedTab = (TextView) findViewById(R.id.tv_ysy);
		usedTab.setOnClickListener(this);
		expiredTab = (TextView) findViewById(R.id.tv_ygq);
		expiredTab.setOnClickListener(this);
		dateSortTab = (TextView) findViewById(R.id.tv_fishbag_date);
		dateSortTab.setOnClickListener(this);
		dateSortTab.setTextColor(selectedColor);
		locationSortTab = (TextView) findViewById(R.id.tv_fishbag_location);
		locationSortTab.setOnClickListener(this);
		
		unsentIndicator = findViewById(R.id.v_wsy);
		unsentIndicator.setVisibility(View.VISIBLE);
		usedIndicator = findViewById(R.id.v_ysy);
		expiredIndicator = findViewById(R.id.v_ygq);
		
		deleteAllButton = (TextView) findViewById(R.id.tv_deletecard);
		deleteAllButton.setVisibility(View.GONE);
		if (cards.size() > 0 && (tabType == 3 || tabType == 2)) {
			deleteAllButton.setVisibility(View.VISIBLE);
		}
		deleteAllButton.setOnClickListener(this);
		
		pullView = (CardPullView) findViewById(R.id.lv_card);
		pullView.setPullEnabled(true);
		
		cardList = pullView.getRefreshableView();
		cardList.setScrollingCacheEnabled(false);
		cardList.setFooterDividersEnabled(false);
        
        // The adapter starts with the coordinate fields as they stand here and gets updated ones
        // through setLocation.
        adapter = new CardListAdapter(this, cards, latitude, longitude);
        cardList.setAdapter(adapter);
        
        pullView.setOnRefreshListener(new CardRefreshListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate. Locating is also stopped so no callback reaches
		// a destroyed activity.
		unregisterReceiver(cardReceiver);
		mapView.stopLocating();
		mapView = null;
		super.onDestroy();
	}
	
}
