/*
 * Lets the user pick a friend for a wallet operation chosen by the "opeare_type" extra. initViews
 * wires up the main friend list and the drawer, then loadFriends submits a request with parent
 * code 3, and the reply goes to FriendListCallback. Search can run through a popup or through the
 * drawer's list; both share one search adapter, and the filter reports to SearchResultCallback.
 * Every list uses this activity as its item click handler. The back icon and back key close an
 * open drawer before they close the screen.
 */
package com.cytanix.app.wallet.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.friend.main.FriendAdapter;
import com.cytanix.app.friend.main.FriendListAdapter;
import com.cytanix.app.friend.widget.SelectPopup;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.common.WalletInfo;
import com.cytanix.app.widgets.BaseActivity2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletTransferFriendActivity extends BaseActivity2 implements OnItemClickListener {
	
	private ListView listView;	
	FriendAdapter friendAdapter;
	private View emptyView;
	private FriendDrawerUtil drawer;
	SelectPopup searchPopup;
	FriendAdapter searchAdapter;
	FriendListAdapter searchFilter;
	
	/**
	 * 4 and 13 query the picked friend's account, 3 returns the picked id, and any other value
	 * makes taps do nothing.
	 */
	int operateType;
	WalletInfo account;
	long money;
	
	private WalletApi walletService = new WalletApi();

	private void initViews() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("选择好友");

		listView = (ListView) findViewById(R.id.friend_lv);
		listView.setScrollingCacheEnabled(false);
		friendAdapter = new FriendAdapter(this);
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.nodata_tv);
		final DrawerLayout layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer = new FriendDrawerUtil(this, layout, new DrawerSearchListener(this));
		searchFilter = new FriendListAdapter(new SearchResultCallback(this));
		
		findViewById(R.id.search_layout).setOnClickListener(this);
		
		loadFriends(3L);
	}	
	
	/**
	 * The popup is built once and shown again later. Its adapter and click listener are attached
	 * only when missing, so repeat calls keep the same ones.
	 */
	private void showSearchPopup(View view) {
		if (null == searchPopup) {
			searchPopup = new FriendSearchPopup(this, this, view);
			searchPopup.show();
		} else if (!searchPopup.isShowing()) {
			searchPopup.show();
		}
		if (null == searchAdapter) {
			searchAdapter = new FriendAdapter(this);
		}
		ListView listView = searchPopup.getListView();
		if (null == listView.getAdapter()) {
			listView.setAdapter(searchAdapter);
		}
		if (null == listView.getOnItemClickListener()) {
			listView.setOnItemClickListener(this);
		}
	}
	
	/**
	 * Uses the same searchAdapter as the popup and wires up the drawer list on first use, then
	 * hands the keyword to the filter.
	 */
	void searchFriends(String keyword) {
		if (null == searchAdapter) {
			searchAdapter = new FriendAdapter(this);
		}
		ListView listView = drawer.getListView();
		if (null == listView.getAdapter()) {
			listView.setAdapter(searchAdapter);
		}
		if (null == listView.getOnItemClickListener()) {
			listView.setOnItemClickListener(this);
		}
		searchFilter.search(keyword);
	}	
	
	/**
	 * A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe; it
	 * formats in the device's default time zone.
	 */
	public static String formatTimestamp(long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestamp);
        return dateFormat.format(date);
    }

	final void updateEmptyState() {
		if (friendAdapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			if (emptyView.isShown()) {
				emptyView.setVisibility(View.GONE);
			}
			listView.setVisibility(View.VISIBLE);
		}
	}

	protected void loadFriends(long parentCode) {
        long mill = System.currentTimeMillis();
        DebugUtil.printe("取好友数据时间戳", mill+"");
        DebugUtil.printe("取好友数据时间", formatTimestamp(mill));
		CytanixMap param = new CytanixMap();
		// The parent code goes under key 739 of the request map; initViews passes 3.
		param.put(739, parentCode);
		
		submit(2, 196611, param, new FriendListCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_layout:
			showSearchPopup(v);
			break;
		case R.id.app_common_bar_left_iv:
			// Returns before super.onClick, so a tap that closes the drawer does nothing else.
			if (null != drawer && drawer.isOpen()) {
				drawer.close();
				return;
			}
			finish();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_transfer_friend);
		account = getIntent().getSerializableExtra("wallet_value") == null ? null : (WalletInfo) getIntent().getSerializableExtra("wallet_value");
		operateType = getIntent().getIntExtra("opeare_type", 0);
		money = getIntent().getLongExtra("wallet_money", 0);
		
		initViews();
	}

	@Override
	protected void onDestroy() {
		walletService = null;
		account = null;
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read from the tapped list rather than the field, so one handler serves the main list,
		// the popup and the drawer; each must hold a FriendAdapter, or this cast fails.
		FriendAdapter friendAdapter = (FriendAdapter) parent.getAdapter();
		
		final long friendId = friendAdapter.getItemId(position);
		
		if (operateType == 4 || operateType == 13) {
			// Picking one's own account is ignored.
			if (friendId == mApplication.getAccountCode()) {
				return;
			}
			
			walletService.queryAccount(3, friendId, new FriendAccountCallback(this, friendId));
		} else if (operateType == 3) {
			// Returns the id as a long under "wallet_value" with code 4, the key and type
			// WalletTransferActivity reads in onActivityResult.
			Intent intent = new Intent();
			intent.putExtra("wallet_value", friendId);
			setResult(4, intent);
			finish();
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Not passing the key to super keeps the back press from closing the screen while the
		// drawer is open.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && null != drawer && drawer.isOpen()) {
			drawer.close();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
