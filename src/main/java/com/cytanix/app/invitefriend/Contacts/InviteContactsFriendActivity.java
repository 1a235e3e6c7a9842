/*
 * Lists the friends found in the phone's contacts using ContactsAdapter in mode 1. onCreate sets
 * the title bar, binds the list, then loadFriends creates a fresh friendList and passes
 * FriendsLoadCallback to ItemLayout.load. The search bar opens a type 3 SearchDialog over
 * friendList and hides itself while it is open.
 */
package com.cytanix.app.invitefriend.Contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.invitefriend.search.SearchDialog;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 手机通讯录好友
 */
public class InviteContactsFriendActivity extends BaseActivity2 {

	private ListView contactsListView;
	ContactsAdapter friendsAdapter;
	ArrayList friendList;

	private void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		titleView.setText("手机通讯录好友");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
	}

	private void initViews() {
		findViewById(R.id.search_layout).setOnClickListener(this);
		contactsListView = (ListView) findViewById(R.id.contacts_friend_lv);
		friendsAdapter = new ContactsAdapter(this, contactsListView, 1);
		contactsListView.setAdapter(friendsAdapter);
	}

	private void loadFriends() {
		// The list is created before loading so the search dialog always gets a non-null list.
		friendList = new ArrayList();
		ItemLayout client = new ItemLayout();
		client.load(this, 1, new FriendsLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and only then are this screen's own ids matched.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.search_layout:
			SearchDialog dialog = new SearchDialog(this, 3, friendList);
			dialog.setSearchListener(new FriendSearchListener(this));
			dialog.show();
			findViewById(R.id.search_layout).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_friend);
		initTitleBar();
		initViews();
		loadFriends();
	}
}
