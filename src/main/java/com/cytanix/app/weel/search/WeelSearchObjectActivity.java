/*
 * Shows a two-tab search screen, friends and shops, where each tab is a PinnedListView page inside
 * a ViewPager. initViews wires every view, adapter and listener, then issues one request whose
 * response goes to SearchFriendsCallback. Tapping a tab header calls switchTab and moves the pager
 * to the same index. Page swipes are reported to SearchPageChangeListener. The FriendDrawerUtil
 * drawer has priority on exit: the back key and the bar's left icon first close an open drawer,
 * and only finish the activity when it is already closed.
 */
package com.cytanix.app.weel.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerViewAdapter;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.listview.PinnedListView;

import java.util.ArrayList;

public class WeelSearchObjectActivity extends BaseActivity2 {
	
	
	/**
	 * Header widgets for the two tabs; switchTab always changes the colour and indicator of both
	 * tabs together, so exactly one looks selected.
	 */
	private RelativeLayout friendTabLayout;
	private TextView friendTabText;
	private View friendTabIndicator;
	private RelativeLayout shopsTabLayout;
	private TextView shopsTabText;
	private View shopsTabIndicator;
	
	private ViewPager viewPager;
	private ViewpagerViewAdapter pagerAdapter;
	/**
	 * Pages in pager order: index 0 is the friend list and index 1 is the shop list. These indexes
	 * match the tab numbers used by switchTab and setCurrentItem.
	 */
	ArrayList pageViews;
	private PinnedListView friendListView;
	private PinnedListView shopListView;
	
	SearchFriendAdapter friendAdapter;
	private SearchShopAdapter shopAdapter;
	ArrayList pendingList;
	
	private FriendDrawerUtil drawerHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weel_search_object);
		
		initViews();
	}
	
	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.weel_title_search_object);
		
		friendTabLayout = (RelativeLayout) findViewById(R.id.weel_search_object_friend_rlyt);
		friendTabLayout.setOnClickListener(this);
		friendTabText = (TextView) findViewById(R.id.weel_search_object_friend_tv);
		friendTabIndicator = findViewById(R.id.weel_search_object_friend_v);
		shopsTabLayout = (RelativeLayout) findViewById(R.id.weel_search_object_shops_rlyt);
		shopsTabLayout.setOnClickListener(this);
		shopsTabText = (TextView) findViewById(R.id.weel_search_object_shops_tv);
		shopsTabIndicator = findViewById(R.id.weel_search_object_shops_v);
		
		// Each call inflates the layout anew, so the two lists are distinct PinnedListView
		// instances built from the same layout. They have no parent and are handed to the pager as
		// pages.
		friendListView = (PinnedListView) getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv, null).findViewById(R.id.inflater_invite_contacts_lv);
		shopListView = (PinnedListView) getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv, null).findViewById(R.id.inflater_invite_contacts_lv);
		pageViews = new ArrayList();
		pageViews.add(friendListView);
		pageViews.add(shopListView);
		
		viewPager = (ViewPager) findViewById(R.id.weel_search_object_viewpager);
		// The adapter receives only the page count (2 here) and a callback, not the page list
		// itself.
		pagerAdapter = new ViewpagerViewAdapter(pageViews.size(), new SearchPageViewCallback(this));
		// pageChangeListener is a field initialiser declared at the bottom of the class. Field
		// initialisers run during construction, so it is already set when onCreate reaches this
		// line.
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setAdapter(pagerAdapter);
		
		friendAdapter = new SearchFriendAdapter(this);
		friendListView.setAdapter(friendAdapter);
		// Only the friend list gets an item click listener; taps on shop rows are not handled in
		// this class.
		friendListView.setOnItemClickListener(itemClickListener);
		shopAdapter = new SearchShopAdapter(this);
		shopListView.setAdapter(shopAdapter);
		
        drawerHelper = new FriendDrawerUtil(this, (DrawerLayout) findViewById(R.id.drawer_layout), new SearchDrawerListener(this));
		
		loadObjects(2L);
	}
	
	/**
	 * Updates only the tab headers: 0 highlights friends, 1 highlights shops, and any other value
	 * changes nothing. Callers must move the pager themselves, as onClick does.
	 */
	void switchTab(int tab) {
		switch (tab) {
		case 0:
			friendTabText.setTextColor(getResources().getColor(R.color.invite_contacts_title_press));
			shopsTabText.setTextColor(getResources().getColor(R.color.invite_contacts_title_nor));
			friendTabIndicator.setVisibility(View.VISIBLE);
			shopsTabIndicator.setVisibility(View.GONE);
			break;
		case 1:
			friendTabText.setTextColor(getResources().getColor(R.color.invite_contacts_title_nor));
			shopsTabText.setTextColor(getResources().getColor(R.color.invite_contacts_title_press));
			friendTabIndicator.setVisibility(View.GONE);
			shopsTabIndicator.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Puts the caller's type under key 739 and submits it. The response always goes to
	 * SearchFriendsCallback, whatever type is passed.
	 */
	protected void loadObjects(long type) {
		CytanixMap params = new CytanixMap();
		params.put(739, type);
        submit(2, 196611, params, new SearchFriendsCallback(this));
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// Returning here also skips super.onClick, so a tap that only closes the drawer is not
			// passed on to the base class.
			if (drawerHelper != null && drawerHelper.isDrawerOpen()) {
	        	drawerHelper.closeDrawer();
				return;
			}
			this.finish();
			break;
			
		case R.id.weel_search_object_friend_rlyt:
			switchTab(0);
			viewPager.setCurrentItem(0);
			break;
			
		case R.id.weel_search_object_shops_rlyt:
			switchTab(1);
			viewPager.setCurrentItem(1);
			break;

		default:
			break;
		}
		// Runs after the local handling for every other id, including after finish() has been
		// called.
		super.onClick(v);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back with an open drawer closes the drawer and skips super.onKeyDown, so the activity
		// stays open. Any other key, or back with the drawer closed, gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && drawerHelper != null && drawerHelper.isDrawerOpen()) {
        	drawerHelper.closeDrawer();
        	ret = false;
		} else ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	@Override
	protected void onDestroy() {
		// Lets the pager adapter release its pages before the base class tears down. The null
		// check covers an activity destroyed before initViews assigned the adapter.
		if (pagerAdapter != null) pagerAdapter.ondestory();
		super.onDestroy();
	}
	

	OnPageChangeListener pageChangeListener = new SearchPageChangeListener(this);
	AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);
	
}
