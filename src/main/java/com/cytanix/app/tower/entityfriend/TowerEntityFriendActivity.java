/*
 * Picker screen with two swipeable lists, entities and friends, under a pair of tabs, plus a
 * search bar that can be toggled and an alphabet bar. onCreate builds both lists as pager pages
 * and picks the first page from the "iselect" extra. It routes tab taps and pager swipes through
 * selectTab, and alphabet picks through EntityLetterOverlay. Tapping a row or the home icon ends
 * the activity with result 99 and a "toCode" extra. A content observer on friend records runs
 * between onStart and onStop, and onDestroy removes the overlay window.
 */
package com.cytanix.app.tower.entityfriend;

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
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.views.QuickAlphabeticBar;

import java.util.ArrayList;

public class TowerEntityFriendActivity extends CytanixActivity implements AdapterView.OnItemClickListener {
	
	// top tab
	private TextView entityTabView;
	private TextView friendTabView;
	private View entityUnderline, friendUnderline;
	
	// search
	private View searchBar;
	/**
	 * This field is package-visible, like the adapters, lists and pager below, so the helper
	 * classes in this package can reach them.
	 */
	ImageView clearButton;
	private EditText searchEdit;
	
	private EntityLetterOverlay letterOverlay;
	private QuickAlphabeticBar letterBar;
	
	EntityListAdapter entityAdapter;
	ListView entityListView;
	TowerFriendAdapter friendAdapter;
	ListView friendListView;
	
	MyViewPager viewPager;
	/**
	 * Pages in pager order: the entity list at 0 and the friend list at 1. EntityPagerAdapter
	 * reads them from here.
	 */
	ArrayList<View> pageViews;
	
	private ContentObserver recordObserver;
	
	/**
	 * Index 0 highlights the entity tab. Any other value selects the friend tab and page 1. The
	 * two divider lines swap so that only one shows.
	 */
	final void selectTab(final int index) {
		if (index == 0) {
			entityTabView.setTextColor(getResources().getColor(R.color.yulong_shaiyu_press));
			entityUnderline.setVisibility(View.VISIBLE);
			
			friendTabView.setTextColor(getResources().getColor(R.color.yulong_shaiyu_nor));
			friendUnderline.setVisibility(View.INVISIBLE);

			findViewById(R.id.view_line_friend).setVisibility(View.VISIBLE);
			findViewById(R.id.view_line_entity).setVisibility(View.GONE);
			
			viewPager.setCurrentItem(0);
		} else {
			entityTabView.setTextColor(getResources().getColor(R.color.yulong_shaiyu_nor));
			entityUnderline.setVisibility(View.INVISIBLE);
			
			friendTabView.setTextColor(getResources().getColor(R.color.yulong_shaiyu_press));
			friendUnderline.setVisibility(View.VISIBLE);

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
		// The search views are looked up and wired only on the first tap; a non-null searchBar
		// marks that this has been done.
		case R.id.app_iv_search:
			if (searchBar == null) {
				searchBar = findViewById(R.id.llyt_search);
				clearButton = (ImageView) findViewById(R.id.iv_clear);
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setOnClickListener(this);
				searchEdit = (EditText) findViewById(R.id.et_search);
				searchEdit.setOnFocusChangeListener(new FocusKeyboardListener(this));
				searchEdit.addTextChangedListener(new SearchTextWatcher(this));
			}
			// Closing search empties the field, which clears both filters through
			// SearchTextWatcher, and shows the alphabet bar again. Opening search hides the bar,
			// so the bar and the search field are never shown together.
			if (searchBar.isShown()) {
				if (searchEdit.getText().toString().trim().length() > 0) {
					searchEdit.setText("");
				}
				searchBar.setVisibility(View.GONE);
				if (letterBar != null) {
					letterBar.setVisibility(View.VISIBLE);
				}
			} else {
				searchBar.setVisibility(View.VISIBLE);
				if (letterBar != null) {
					letterBar.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.app_iv_home:
			// Returns the application's own account code as the choice, with the same result code
			// as a row tap.
			Intent selectIntent = new Intent();
			selectIntent.putExtra("toCode", application.getAccountCode());
			setResult(99, selectIntent);
			finish();
			break;
		case R.id.rlyt_entity:
			selectTab(0);
			break;
		case R.id.rlyt_friend:
			selectTab(1);
			break;
		case R.id.iv_clear:
			// searchEdit stays null until search has been opened once.
			if (searchEdit != null && searchEdit.getText().toString().trim().length() > 0) {
				searchEdit.setText("");
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_entity_friend_activity);
		
		// Starting page; defaults to 0 when the extra is absent.
		int iSelect = getIntent().getIntExtra("iselect", 0);
		
		pageViews = new ArrayList<View>();
		viewPager = (MyViewPager) findViewById(R.id.vp_for_towerfe);
		
		((TextView) this.findViewById(R.id.app_tv_barname)).setText(getResources().getString(R.string.tower_entity_friend_title));
		ImageView search = (ImageView) findViewById(R.id.app_iv_search);
		search.setImageResource(R.drawable.yuxin_search);
        ImageView home = (ImageView) findViewById(R.id.app_iv_home);
        home.setImageResource(R.drawable.ic_facenest_home);
        
        friendAdapter = new TowerFriendAdapter(application, getLayoutInflater());
        entityAdapter = new EntityListAdapter(application, getLayoutInflater());
        // Only the entity adapter is reloaded here. The friend adapter first hears from the
        // observer call in onStart.
        entityAdapter.reload();
        
        entityTabView = (TextView) findViewById(R.id.tv_entity);
        friendTabView = (TextView) findViewById(R.id.tv_friend);
        entityUnderline = findViewById(R.id.view_entity);
        friendUnderline = findViewById(R.id.view_friend);
        
        findViewById(R.id.rlyt_entity).setOnClickListener(this);
        findViewById(R.id.rlyt_friend).setOnClickListener(this);
        
        // Both lists come from the same layout and are inflated without a parent, because the
        // pager adds them as pages.
        friendListView = (ListView) LayoutInflater.from(application).inflate(R.layout.yutang_list_for_fe, null);
        entityListView = (ListView) LayoutInflater.from(application).inflate(R.layout.yutang_list_for_fe, null);
        
        friendListView.setScrollingCacheEnabled(false);
        entityListView.setScrollingCacheEnabled(false);
        
        friendListView.setAdapter(friendAdapter);
        entityListView.setAdapter(entityAdapter);
        
        letterBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
		// The overlay adds its window in its constructor, so the window exists from here until
		// onDestroy removes it.
		letterOverlay = new EntityLetterOverlay(this);
		letterBar.setOnLetterChangedListener(letterOverlay);
		
		search.setOnClickListener(this);
		home.setOnClickListener(this);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
        entityListView.setOnItemClickListener(this);
        friendListView.setOnItemClickListener(this);
        // Only the friend list gets this listener, so scrolling it pulls focus off the search
        // field and hides the keyboard.
        friendListView.setOnScrollListener(new ActivityScrollListener(this));
        // pageViews has to be filled before setAdapter so that the pager sees two pages from the
        // start.
        pageViews.add(entityListView);
        pageViews.add(friendListView);
        
        viewPager.setPagingEnable(true);
        viewPager.setAdapter(new EntityPagerAdapter(this, (byte) 0));
        viewPager.setCurrentItem(iSelect);
        // The page listener is attached only after this call, so the starting tab is applied by
        // this direct call alone.
        selectTab(iSelect);
        viewPager.setOnPageChangeListener(new PagePositionListener(this));
	}
	
	@Override
	public void onDestroy() {
		// The friend adapter receives start here, while FriendRecordObserver calls stop on it at
		// each change.
		friendAdapter.start();
		if (letterOverlay != null) {
			// The overlay view was added to the window manager by the overlay's constructor, so it
			// is removed here, synchronously, before the activity is destroyed.
			if (letterOverlay.windowManager != null && letterOverlay.overlayView != null) {
				letterOverlay.windowManager.removeViewImmediate(letterOverlay.overlayView);
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id comes from the adapter of the page now showing, not from the id argument. A code
		// of 0 leaves the activity open.
		long toCode = 0;
		if (viewPager.getCurrentItem() == 0) {
			toCode = entityAdapter.getItemId(position);
		} else {
			toCode = friendAdapter.getItemId(position);
		}
			
		if (toCode != 0) {
			Intent selectIntent = new Intent();
			selectIntent.putExtra("toCode", toCode);
			setResult(99, selectIntent);
			finish();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The observer is created once and reused across later start and stop cycles.
		if (recordObserver == null) {
			recordObserver = new FriendRecordObserver(this, new Handler());
		}
        // Called directly so the adapter is updated at every start, before any change notification
        // arrives.
        recordObserver.onChange(false);
        getContentResolver().registerContentObserver(RecordFriend.CONTENT_URI, false, recordObserver);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (recordObserver != null)
			getContentResolver().unregisterContentObserver(recordObserver);
	}
}
