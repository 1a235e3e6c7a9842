/*
 * Shows the member list for an award. onCreate reads the entity code, qrcode, status and count,
 * sets up a list with a search header, and requests the members through the engine loader. The add
 * icon opens AwardMsgMemberAddActivity and the search header opens AwardMsgSearchActivity, both
 * started for a result. onActivityResult merges new members while skipping duplicates, or replaces
 * the whole list. Each row's bind action goes through bindMember.
 */
package com.cytanix.app.awawds.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;
import java.util.HashMap;

public class AwardMsgMemberListActivity extends BaseActivity2 implements AwardMsgCallback {

	/**
	 * Compared only within this activity's onActivityResult.
	 */
	final static int ADD_MEMBER = 10000; // 增加成员
	final static int ADD_BIND_MEMBER = 10001; // 搜索成员

	private ListView memberListView; // 成员列表
	MemberListAdapter memberAdapter; // 成员适配器

	private long entityCode;
	private long qrcode;
	private char status; // 点赏状态
	private int num; // 点赏数

	ArrayList members; // 成员
	/**
	 * Only cleared in onDestroy.
	 */
	HashMap cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_msg_member_list);

		readIntent();
		initViews();
		loadMembers();
	}

	@Override
	protected void onDestroy() {
		if (cache != null) {
			cache.clear();
			cache = null;
		}
		// Cleared and dropped before super.onDestroy; the adapter holds the same list object.
		if (members != null) {
			members.clear();
			members = null;
		}

		super.onDestroy();
	}

	/** 读取意图 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			entityCode = intent.getLongExtra("entityCode", 0);
			qrcode = intent.getLongExtra("qrcode", 0);
			status = (char) intent.getIntExtra("status", 0);
			num = intent.getIntExtra("num", 0);
		} else {
			toast("数据错误");
		}

		members = new ArrayList();
	}

	private void initViews() {
		TextView title = (TextView) this.findViewById(R.id.app_common_bar_title_tv);
		ImageView left = (ImageView) this.findViewById(R.id.app_common_bar_left_iv);
		ImageView right = (ImageView) this.findViewById(R.id.app_common_bar_right_iv);
		title.setText("成员列表");
		left.setOnClickListener(this);
		right.setImageResource(R.drawable.ic_titlebar_add);
		right.setOnClickListener(this);
		right.setVisibility(View.VISIBLE);

		memberListView = (ListView) this.findViewById(R.id.award_member_lv);

		// Uses a different search header layout from the guild list screen.
		View header = LayoutInflater.from(this).inflate(R.layout.include_letter_search, null);
		LinearLayout search = (LinearLayout) header.findViewById(R.id.search_lly);
		search.setOnClickListener(this);

		memberListView.addHeaderView(header);
		memberListView.setScrollingCacheEnabled(false);
		memberAdapter = new MemberListAdapter(this, memberListView, false, false);
		memberAdapter.setCallback(this);
		memberListView.setAdapter(memberAdapter);
		memberAdapter.setData(members);
	}

	/** 加载成员 */
	private void loadMembers() {
		CytanixMap data = new CytanixMap();
		data.put(739, 2L);
		data.put(58, entityCode);
		data.put(48, qrcode);
		// The same request as the guild screen's loadMembers, with 739 set to 2, but with another
		// callback.
		CytanixApp.getEngineLoader().submit(2, 3670017, data, new MemberListLoadCallback(this));
	}

	/** 绑定成员 */
	private void bindMember(final CytanixMap item) {
		long memberCode = item.getLong(48);

		CytanixMap data = new CytanixMap();
		data.put(58, entityCode);
		data.put(48, qrcode);
		data.put(50, memberCode);
		data.put(739, 1L);

		// The member code goes to the callback along with the request.
		CytanixApp.getEngineLoader().submit(2, 3670024, data, new MemberBindCallback(this, memberCode));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			Intent intent = new Intent(this, AwardMsgMemberAddActivity.class);
			intent.putExtra("entityCode", entityCode);
			intent.putExtra("qrcode", qrcode);
			// status is sent as an int because AwardMsgMemberAddActivity reads it with getIntExtra
			// and narrows it to char.
			intent.putExtra("status", (int) status);
			intent.putExtra("num", num);
			startActivityForResult(intent, ADD_MEMBER);
			break;
		case R.id.search_lly:
			Intent intentSearch = new Intent(this, AwardMsgSearchActivity.class);
			intentSearch.putExtra("listdata", members);
			intentSearch.putExtra("type", "AwardMsgMemberListActivity");
			intentSearch.putExtra("entityCode", entityCode);
			intentSearch.putExtra("qrcode", qrcode);

			startActivityForResult(intentSearch, ADD_BIND_MEMBER);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ADD_MEMBER) {
			if (data != null) {
				ArrayList tem = new ArrayList();

				tem = (ArrayList) data.getSerializableExtra("content");
				if (tem != null) {
					// Each returned item is added only if no current member has the same key 48.
					// Since members grows as items are added, duplicates inside the returned list
					// are skipped too; e.g. members {7} and returned {7, 9, 9} give {7, 9}.
					if (tem != null && tem.size() > 0) {
						for (int i = 0; i < tem.size(); i++) {
							CytanixMap item = (CytanixMap) tem.get(i);
							long itemQrcode = item.getLong(48);
							boolean add = true;
							for (int k = 0; k < members.size(); k++) {
								CytanixMap add2 = (CytanixMap) members.get(k);
								long add2Qrcode = add2.getLong(48);
								if (itemQrcode == add2Qrcode) {
									add = false;
									break;
								}
							}
							if (add) {
								members.add(item);
							}

						}
						// The adapter is refreshed whenever something was returned, even if every
						// item was a duplicate.
						memberAdapter.setData(members);
					}
				}
			}
		} else if (requestCode == ADD_BIND_MEMBER) {

			if (data != null) {
				// Replaces the list instead of merging; null becomes an empty list.
				members = (ArrayList) data.getSerializableExtra("content");
				if (members == null) {
					members = new ArrayList();
				}
				memberAdapter.setData(members);
			}
		}
	}

	/**
	 * 适配器选择回调
	 */
	@Override
	public void onItemSelect(CytanixMap item) {
	}

	/**
	 * 适配器绑定回调（行的绑定按钮）
	 */
	@Override
	public void onItemAction(CytanixMap item) {
		// The row's bind action submits straight away, with no confirmation.
		bindMember(item);
	}

	/**
	 * 适配器长按回调
	 */
	@Override
	public void onItemLongPress(CytanixMap item) {
	}

}
