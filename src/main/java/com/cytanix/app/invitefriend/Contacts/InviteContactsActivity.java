/*
 * Finds friends among the phone's contacts, using a two-tab navigation bar over a two-page
 * ViewPager in which each page is a PinnedListView with its own pinned header and adapter.
 * Contacts load only after opt-in: the "open" flag in the "contacts" preferences stays 0 until the
 * flag button is tapped, and after that the list loads on every later creation. Loading runs a
 * LoadContactsTask given this activity, and uploadContacts submits the selected list with
 * UploadContactsCallback receiving the reply. The search bar opens a SearchDialog over the current
 * page, and onResume reloads when needRefresh is set.
 */
package com.cytanix.app.invitefriend.Contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.ACommonNaviHsv;
import cn.cytanix.nemo.util.widget.viewpager.ViewpagerViewAdapter;

import com.cytanix.app.R;
import com.cytanix.app.invitefriend.search.SearchDialog;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.listview.PinnedHeaderListener;
import com.cytanix.app.widgets.listview.PinnedListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 邀请通讯录
 */
public class InviteContactsActivity extends BaseActivity2 {

	ACommonNaviHsv naviBar;
	ViewPager contactsPager;
	ArrayList pages;
	private ViewpagerViewAdapter pagerAdapter;
	ArrayList phoneContacts;
	ArrayList inviteList;
	ContactsAdapter contactsAdapter;
	InviteAdapter friendsAdapter;
	LinearLayout searchLayout;
	private SharedPreferences prefs;
	ArrayList selectedContacts;
	private final String contactsTitle = "通讯录";
	/**
	 * 1 when loading follows a tap on the flag button, 0 when loading at start because the flag
	 * was saved earlier.
	 */
	int flagStatus = 0;
	private LinearLayout flagLayout;
	/**
	 * Public so other code can request a reload on the next onResume.
	 */
	public boolean needRefresh = false;

	private int getOpenFlag() {
		// A missing key reads as 0, so a first visit shows the opt-in layout.
		return prefs.getInt("open", 0);
	}

	final void uploadContacts(ArrayList selectedList, final int changeStatus) {
		CytanixMap cytanixMap = new CytanixMap();
		// The status, the list and the list's size go in under numeric keys, with the size written
		// separately from the list.
		cytanixMap.put(-30432, changeStatus);
		cytanixMap.put(660, 1L);
		cytanixMap.putList_CytanixMap(696, selectedList);
		cytanixMap.put(749, selectedList.size());
		// The callback gets this activity and the same changeStatus that was sent.
		submit(2, 65578, cytanixMap, new UploadContactsCallback(this, changeStatus));
	}

	private void saveOpenFlag() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("open", 1);
		edit.commit();
	}

	/**
	 * Stores one entry per account: with account code "A1", the key is "accountA1" and the value
	 * is "A1" followed by today's eight-digit date.
	 */
	final void saveAccountDate() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("account" + mApplication.getAccountCode(),
				mApplication.getAccountCode() + getDateString());
		edit.commit();
	}

	private String getDateString() {
		// A new formatter is built on every call and uses the device's default time zone;
		// "yyyyMMdd" always yields eight digits.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(new Date());
	}

	private void initNaviBar() {
		SparseArray<String> naviName = new SparseArray<String>();
		naviName.put(0, "添加好友");
		naviName.put(1, "邀请好友");
		naviBar = (ACommonNaviHsv) findViewById(R.id.invite_contacts_navihsv);
		// The tab positions are 0 and 1, the same indices as the two pager pages.
		naviBar.build(naviName, naviName.size(), 0, R.layout.inflate_commmon_title_item,
				R.id.inflate_common_title_tv, R.layout.inflate_invite_title_moving, R.color.invite_contacts_title_nor,
				R.color.invite_contacts_title_press);
		naviBar.setOnItemClickListener(new NaviItemClickListener(this));
		naviBar.show();
	}

	private void initViews() {
		// The activity is the click listener for the back icon, the flag button and the search
		// bar, all dispatched in onClick.
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText(R.string.string_invitefriend_phone);
		flagLayout = (LinearLayout) findViewById(R.id.invite_contacts_flag_llyt);
		initNaviBar();
		// initPagers has to run before loadContacts so that both adapters exist before any load.
		initPagers();
		int openFlag = getOpenFlag();
		if (openFlag == 0) {
			findViewById(R.id.invite_contacts_flag_btn).setOnClickListener(this);
		} else {
			flagLayout.setVisibility(View.GONE);
			flagStatus = 0;
			loadContacts();
		}
		String issuerName = mApplication.getEntityIssuer().appName;
		((TextView) findViewById(R.id.tv_about)).setText("查找手机通讯录中的"+issuerName+"好友，仅用于查找好友，不会泄露隐私和保存资料");
	}

	private void initPagers() {
		// Both pages inflate the same layout; two separate inflations give two distinct list
		// views.
		View addFriendView = getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv, null);
		View inviteFriendsView = getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv, null);
		PinnedListView inviteContactsLv = (PinnedListView) addFriendView
				.findViewById(R.id.inflater_invite_contacts_lv);
		PinnedListView addFriendsListView = (PinnedListView) inviteFriendsView
				.findViewById(R.id.inflater_invite_contacts_lv);
		inviteContactsLv.setBackgroundColor(Color.parseColor("#EEEEEE"));
		addFriendsListView.setBackgroundColor(Color.parseColor("#EEEEEE"));
		searchLayout = (LinearLayout) findViewById(R.id.invite_serarch_llyt);
		searchLayout.setOnClickListener(this);
		contactsPager = (ViewPager) findViewById(R.id.invite_contacts_vp);
		pages = new ArrayList();
		pages.add(inviteContactsLv);
		pages.add(addFriendsListView);
		// The page change listener is set before the adapter, and pages are supplied by
		// ContactsPageProvider for a count of two.
		pagerAdapter = new ViewpagerViewAdapter(pages.size(), new ContactsPageProvider(this));
		contactsPager.setOnPageChangeListener(new ContactsPageChangeListener(this));
		contactsPager.setAdapter(pagerAdapter);
		// Inflating against the list with attachToRoot false gives the header the list's layout
		// params without adding it as a child.
		View inviteHeadView = getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv_title, inviteContactsLv,
				false);
		inviteContactsLv.setPinnedHeaderView(inviteHeadView, inviteHeaderListener);
		View searchHeadView = getLayoutInflater().inflate(R.layout.inflater_invite_contacts_lv_title, addFriendsListView,
				false);
		addFriendsListView.setPinnedHeaderView(searchHeadView, searchHeaderListener);
		// Page 0 uses ContactsAdapter in mode 0, while InviteContactsFriendActivity uses the same
		// class in mode 1.
		contactsAdapter = new ContactsAdapter(this, inviteContactsLv, 0);
		inviteContactsLv.setAdapter(contactsAdapter);
		friendsAdapter = new InviteAdapter(this);
		addFriendsListView.setAdapter(friendsAdapter);

	}

	private void loadContacts() {
		String account = mApplication.getAccountCode() + getDateString();
		// Each load replaces the list, so a search on page 0 sees only the most recent load.
		phoneContacts = new ArrayList();
		startLoadTask();
	}

	private PinnedHeaderListener addFriendHeaderListener = new AddFriendHeaderListener(this);

	private void startLoadTask() {
		LoadContactsTask task = new LoadContactsTask(this);
		task.execute();
	}

	/**
	 * Field initializers run during construction, before onCreate, so these listeners exist when
	 * initPagers attaches them.
	 */
	private PinnedHeaderListener inviteHeaderListener = new InviteHeaderListener(this);

	private PinnedHeaderListener searchHeaderListener = new SearchHeaderListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		// The opt-in is saved before loading, so later openings skip the flag layout and load at
		// once.
		case R.id.invite_contacts_flag_btn:
			flagLayout.setVisibility(View.GONE);
			flagStatus = 1;
			saveOpenFlag();
			loadContacts();
			break;
		case R.id.invite_serarch_llyt:
			SearchDialog dialog = null;
			// Page 0 searches phoneContacts with type 1 and page 1 searches inviteList with type
			// 2, and the search bar is hidden while the dialog is shown.
			if (contactsPager.getCurrentItem() == 0) {
				dialog = new SearchDialog(this, 1, phoneContacts);
			} else if (contactsPager.getCurrentItem() == 1) {
				dialog = new SearchDialog(this, 2, inviteList);
			}
			dialog.setSearchListener(new ContactsSearchListener(this));
			dialog.show();
			searchLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_contacts);
		prefs = getSharedPreferences("contacts", Context.MODE_PRIVATE);
		selectedContacts = new ArrayList();
		initViews();
	}

	@Override
	protected void onDestroy() {
		if (pagerAdapter != null) {
			// The adapter's ondestory runs before super.onDestroy tears down the activity.
			pagerAdapter.ondestory();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// The reload starts before super.onResume.
		if (needRefresh) {
			loadContacts();
		}
		super.onResume();
	}

}
