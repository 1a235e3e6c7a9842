/*
 * Lets the user pick a player from two pages, a friend list and an entity list, each a ListView
 * inside a view pager, with tabs, a search bar and an alphabet bar. When the screen came from
 * main, the chosen player code goes back to the caller as result 99. Otherwise it goes to
 * YutangMainActivtiy, either through an Intent or through its static lastFromCode field. onStart
 * refreshes a ContentObserver on the friend records at once and registers it, and onStop
 * unregisters it.
 */
package com.cytanix.app.yutang;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.guide.FriendGuider;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.views.QuickAlphabeticBar;

import java.util.ArrayList;

public class YutangEntityFriendActivity extends CytanixActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Page 0 holds friendList and page 1 holds entityList, in the order they are added to
	 * pageViews.
	 */
	MyViewPager viewPager;
	ArrayList<View> pageViews;
	ListView entityList, friendList;

	private TextView entityTab, friendTab;
	private View entityIndicator, friendIndicator;
	
	FriendListAdapter entityAdapter;
	FriendListAdapter2 friendAdapter;
	private QuickAlphabeticBar alphabeticBar;
	private SearchTipOverlay alphabetListener;
	
	private View searchLayout;
	private EditText searchInput;
	ImageView clearButton;
	private ContentObserver contentObserver;
	
	/**
	 * Taken from the "isFromMain" and "From" extras; together they decide how a picked code leaves
	 * this screen.
	 */
	private boolean fromMain = true;
	private int sourceType = 0;
	
	/**
	 * Index 0 highlights entityTab and shows page 0; index 1 highlights friendTab and shows page
	 * 1. The two divider lines swap visibility along with the tab.
	 */
	final void selectTab(int index) {
		if (index == 0) {
			entityTab.setTextColor(getResources().getColor(R.color.yulong_shaiyu_press));
			entityIndicator.setVisibility(View.VISIBLE);
			friendTab.setTextColor(getResources().getColor(R.color.yulong_shaiyu_nor));
			friendIndicator.setVisibility(View.INVISIBLE);
			findViewById(R.id.view_line_friend).setVisibility(View.VISIBLE);
			findViewById(R.id.view_line_entity).setVisibility(View.GONE);
			
			viewPager.setCurrentItem(0);
			
		} else {
			entityTab.setTextColor(getResources().getColor(R.color.yulong_shaiyu_nor));
			entityIndicator.setVisibility(View.INVISIBLE);
			friendTab.setTextColor(getResources().getColor(R.color.yulong_shaiyu_press));
			friendIndicator.setVisibility(View.VISIBLE);
			findViewById(R.id.view_line_friend).setVisibility(View.GONE);
			findViewById(R.id.view_line_entity).setVisibility(View.VISIBLE);
			
			viewPager.setCurrentItem(1);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
			
		case R.id.app_iv_search:
			// The search views are looked up and wired once, on the first search tap.
			if (searchLayout == null) {
				searchLayout = findViewById(R.id.llyt_search);
				clearButton = (ImageView) findViewById(R.id.iv_clear);
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setOnClickListener(this);
				searchInput = (EditText) findViewById(R.id.et_search);
				searchInput.setOnFocusChangeListener(new HideKeyboardOnFocusLostListener(this));
				searchInput.addTextChangedListener(new SearchTextWatcher(this));
			}
			// A second search tap hides the bar and brings back the alphabet bar that showing
			// search had hidden. Any non-blank text is cleared first, so the TextWatcher sees the
			// reset.
			if (searchLayout.isShown()) {
				if (searchInput.getText().toString().trim().length() > 0) {
					searchInput.setText("");
				}
				searchLayout.setVisibility(View.GONE);
				if (alphabeticBar != null) {
					alphabeticBar.setVisibility(View.VISIBLE);
				}
				
			} else {
				searchLayout.setVisibility(View.VISIBLE);
				if (alphabeticBar != null) {
					alphabeticBar.setVisibility(View.GONE);
				}
			}
			break;
			
		case R.id.app_iv_home:
			// Home returns the signed-in account's own code, by the same two routes onItemClick
			// uses for a picked player.
			if (fromMain) {
				Intent data = new Intent();
				data.putExtra("RecordPlayerNest", application.getAccountCode());
				this.setResult(99, data);
				this.finish();
			} else {
				YutangMainActivtiy.lastFromCode = application.getAccountCode();
				this.finish();
			}
			break;
			
		case R.id.iv_clear:
			if (searchInput != null) {
				if (searchInput.getText().toString().trim().length() > 0) {
					searchInput.setText("");
				}
			}
			break;
			
		case R.id.rlyt_friend:
			selectTab(1);
			break;
			
		case R.id.rlyt_entity:
			selectTab(0);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if(intent != null){
			fromMain = intent.getBooleanExtra("isFromMain", true);
			sourceType = intent.getIntExtra("From", 0);
		}
		int index = intent.getIntExtra("iselect", 0);
		
		this.setContentView(R.layout.yutang_entity_friend_activity);

		pageViews = new ArrayList<View>();
		this.viewPager = (MyViewPager) this.findViewById(R.id.vp_for_ytfe);
		
		TextView tv = (TextView) findViewById(R.id.app_tv_barname);
		tv.setText("鱼塘列表");
		ImageView search = (ImageView) findViewById(R.id.app_iv_search);
		search.setImageResource(R.drawable.yuxin_search);
		ImageView home = (ImageView) findViewById(R.id.app_iv_home);
		home.setImageResource(R.drawable.ic_facenest_home);
		
		entityAdapter = new FriendListAdapter(application, this.getLayoutInflater());
		friendAdapter = new FriendListAdapter2(application, getLayoutInflater());
		friendAdapter.clearFilter();
		
		entityTab = (TextView) findViewById(R.id.tv_entity);
		friendTab = (TextView) findViewById(R.id.tv_friend);
		entityIndicator = findViewById(R.id.view_entity);
		friendIndicator = findViewById(R.id.view_friend);
		
		findViewById(R.id.rlyt_entity).setOnClickListener(this);
		findViewById(R.id.rlyt_friend).setOnClickListener(this);
		
		// Both lists are inflated from the same layout without a parent and kept only as pager
		// pages.
		entityList = (ListView) LayoutInflater.from(application).inflate(
				R.layout.yutang_list_for_fe, null);
		friendList = (ListView) LayoutInflater.from(application).inflate(
        		R.layout.yutang_list_for_fe, null);
        entityList.setScrollingCacheEnabled(false);
        friendList.setScrollingCacheEnabled(false);
		entityList.setAdapter(entityAdapter);
		friendList.setAdapter(friendAdapter);

		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
		alphabetListener = new SearchTipOverlay(this);
		alphabeticBar.setOnLetterChangedListener(alphabetListener);
		
		// The guide shows only while the stored value for key 90 is 0. The value is then saved as
		// 1, so later starts skip the guide.
		if (SettingsStore.getLastTime(application, 90L) == 0) {
			new FriendGuider(YutangEntityFriendActivity.this, 2).show(true);
			SettingsStore.saveLastTime((Context) application, 90, 1);
		}
		
		search.setOnClickListener(this);
		home.setOnClickListener(this);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		friendList.setOnItemClickListener(this);
		entityList.setOnItemClickListener(this);
		entityList.setOnScrollListener(new EntityFriendScrollListener(this));
		
		// This add order fixes the page indexes that selectTab and onItemClick rely on.
		pageViews.add(friendList);
        pageViews.add(entityList);
        this.viewPager.setPagingEnable(true);
        this.viewPager.setAdapter(new PagePagerAdapter(this, (byte) 0));
        // The "iselect" extra sets the starting page and the matching tab together.
        this.viewPager.setCurrentItem(index);
        selectTab(index);
        this.viewPager.setOnPageChangeListener(new EntityFriendPageListener(this));
	}
	
	@Override
	public void onDestroy() {
		entityAdapter.reload();
		
		// The letter overlay is removed only when its listener was created.
		if (alphabetListener != null) {
			SearchTipOverlay.removeOverlay(alphabetListener);
		}
		
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The code comes from the adapter of the visible page, where page 0 means friendAdapter. A
		// code of 0 leaves the screen open and returns nothing.
		long playerCode = 0;
		if (viewPager.getCurrentItem() == 0) {
			playerCode = friendAdapter.getItemId(position);
		} else {
			playerCode = entityAdapter.getItemId(position);
		}
		if(playerCode != 0){
			if(fromMain){
				Intent data = new Intent();
				data.putExtra("RecordPlayerNest", playerCode);
				this.setResult(99, data);
				this.finish();
			}else{
				// With source type 1, a new YutangMainActivtiy is started with the code as
				// "fromcode". Otherwise the code is stored in the static lastFromCode and the
				// screen simply finishes.
				if(sourceType==1){
					Intent intent = new Intent(application,
	        				YutangMainActivtiy.class);
	        		intent.putExtra("From",1);
	        		intent.putExtra("fromcode", playerCode);
	        		
					startActivity(intent);
					this.finish();
				}else{
					YutangMainActivtiy.lastFromCode = playerCode;
					this.finish();
				}
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The observer is built once and reused across starts. Calling onChange directly refreshes
		// the lists immediately, and the observer is then registered for friend-record changes
		// until onStop.
		if (contentObserver == null) {
			contentObserver = new ContentChangeObserver(this, new Handler());
		}
		contentObserver.onChange(false);
		this.getContentResolver().registerContentObserver(Friends.RecordFriend.CONTENT_URI, false, contentObserver);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// This pairs with the registration in onStart, so no changes are observed while the screen
		// is stopped.
		if (contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
		}
	}
	
}
