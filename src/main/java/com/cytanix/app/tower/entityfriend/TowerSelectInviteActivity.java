/*
 * Single-list picker that reuses the two-tab layout but swaps the pager out for one list backed by
 * TowerInviteAdapter. The search bar, clear button and alphabet bar toggle as in the two-page
 * screen, with their own listener classes. A row tap ends the activity with result 99 and the
 * row's id as "toCode". A friend-records content observer runs between onStart and onStop, and
 * onDestroy calls start on the adapter and removeOverlay on the letter controller.
 */
package com.cytanix.app.tower.entityfriend;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.views.QuickAlphabeticBar;

public class TowerSelectInviteActivity extends CytanixActivity implements AdapterView.OnItemClickListener {
	
	// search
	private View searchBar;
	ImageView clearButton;
	private EditText searchEdit;
	
	private LetterOverlayController letterOverlay;
	private QuickAlphabeticBar letterBar;
	
	TowerInviteAdapter inviteAdapter;
	ListView inviteListView;
	
	private ContentObserver recordObserver;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// Search views are looked up and wired only on the first tap; a non-null searchBar
			// marks that this has been done.
			if (searchBar == null) {
				searchBar = findViewById(R.id.llyt_search);
				clearButton = (ImageView) findViewById(R.id.iv_clear);
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setOnClickListener(this);
				searchEdit = (EditText) findViewById(R.id.et_search);
				searchEdit.setOnFocusChangeListener(new InviteSearchFocusListener(this));
				searchEdit.addTextChangedListener(new InviteSearchTextWatcher(this));
			}
			// Closing search empties the field and shows the alphabet bar again; opening search
			// hides the bar.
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
		
		((TextView) this.findViewById(R.id.app_tv_barname)).setText(getResources().getString(R.string.tower_entity_friend_title));
		ImageView search = (ImageView) findViewById(R.id.app_iv_search);
		search.setImageResource(R.drawable.yuxin_search);
        ImageView home = (ImageView) findViewById(R.id.app_iv_home);
        home.setImageResource(R.drawable.ic_facenest_home);
        
        inviteAdapter = new TowerInviteAdapter(application, getLayoutInflater());
        // The adapter gets stop right after it is built, and start in onDestroy.
        inviteAdapter.stop();
        
        // The one list takes the place and share of the two-page pager, which this picker does not use.
        View pager = findViewById(R.id.vp_for_towerfe);
        // The list takes the pager's parent, index and layout params.
        ViewGroup pagerRow = (ViewGroup) pager.getParent();
        inviteListView = (ListView) LayoutInflater.from(application).inflate(R.layout.yutang_list_for_fe, null);
        inviteListView.setAdapter(inviteAdapter);
        inviteListView.setOnItemClickListener(this);
        // Inserting before removing keeps the slot. If the pager is child 2, the list goes in at 2
        // and the pager moves to 3. The pager is then removed, leaving the list at 2.
        pagerRow.addView(inviteListView, pagerRow.indexOfChild(pager), pager.getLayoutParams());
        pagerRow.removeView(pager);
        
        // These tab rows, and the home icon below, are wired to onClick, whose switch has no case
        // for their ids, so taps on them do nothing.
        findViewById(R.id.rlyt_entity).setOnClickListener(this);
        findViewById(R.id.rlyt_friend).setOnClickListener(this);
        
        letterBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
		letterOverlay = new LetterOverlayController(this);
		letterBar.setOnLetterChangedListener(letterOverlay);
		
		search.setOnClickListener(this);
		home.setOnClickListener(this);
		this.findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		inviteAdapter.start();
		if (letterOverlay != null) {
			letterOverlay.removeOverlay();
		}
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unlike the two-page screen, an id of 0 is returned like any other.
		long toCode = inviteAdapter.getItemId(position);
		Intent selectIntent = new Intent();
		selectIntent.putExtra("toCode", toCode);
		setResult(99, selectIntent);
		finish();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The observer is created once and reused across later start and stop cycles.
		if (recordObserver == null) {
			recordObserver = new InviteContactObserver(this, new Handler());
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
