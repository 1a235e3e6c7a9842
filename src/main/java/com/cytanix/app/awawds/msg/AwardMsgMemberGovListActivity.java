/*
 * Shows an award's member list with bulk binding controls. onCreate reads the entity code, qrcode,
 * status and count, builds the list with a search header and open/close binding buttons, then
 * loads members through the engine loader. refreshBindButtons scans members and enables each
 * button by storing 1 or 0 in its tag, which onClick reads before it starts the binding screen.
 * Child screens for adding, searching and changing binding are started for a result.
 * onActivityResult either reloads, replaces members, or updates key 4736 on matching members, then
 * refreshes the adapter and buttons.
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

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 公会列表
 *
 */
public class AwardMsgMemberGovListActivity extends BaseActivity2 implements AwardMsgCallback {

	/**
	 * Request codes that tell the results apart in onActivityResult, one for each child screen.
	 */
	final static int ADD_GOV_MEMBER = 10000; // 添加成员
	final static int ADD_BIND_MEMBER = 10001; // 搜索成员
	final static int CHANGE_BIND = 10002; // 开启或关闭绑定

	TextView openBindTv;// 开启绑定
	TextView closeBindTv;// 关闭绑定
	private ListView memberListView; // 成员列表
	MemberListAdapter memberAdapter; // 成员适配器

	private long entityCode;
	private long qrcode;
	private char status; // 点赏状态
	private int num; // 点赏数

	/**
	 * Passed as the "listdata" extra to the search and binding screens, and replaced or updated
	 * from their results.
	 */
	ArrayList members; // 成员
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

		// Created here so that initViews can give the adapter a non-null list.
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

		// Inflated with no parent, because addHeaderView attaches it to the list.
		View header = LayoutInflater.from(this).inflate(R.layout.include_award_msg_search, null);
		LinearLayout search = (LinearLayout) header.findViewById(R.id.search_lly);
		search.setOnClickListener(this);

		// 开启与关闭绑定按钮
		findViewById(R.id.award_bind_llyt).setVisibility(View.VISIBLE);
		openBindTv = (TextView) findViewById(R.id.award_bind_open_tv);
		closeBindTv = (TextView) findViewById(R.id.award_bind_close_tv);
		openBindTv.setOnClickListener(this);
		closeBindTv.setOnClickListener(this);

		// The header is added before setAdapter, which older ListView versions require.
		memberListView.addHeaderView(header);
		memberListView.setScrollingCacheEnabled(false);
		memberAdapter = new MemberListAdapter(this, memberListView, true, false);
		memberAdapter.setCallback(this);
		memberListView.setAdapter(memberAdapter);
		memberAdapter.setData(members);

		// members is still empty here, so both buttons start disabled with tag 0.
		refreshBindButtons();
	}

	/** 加载成员 */
	private void loadMembers() {
		CytanixMap data = new CytanixMap();
		data.put(739, 2L);
		data.put(58, entityCode);
		data.put(48, qrcode);
		CytanixApp.getEngineLoader().submit(2, 3670017, data, new GovMemberLoadCallback(this));
	}

	/** 刷新关联按钮 */
	final void refreshBindButtons() {
		boolean hasclose = false;// 判断是否有可开启的对象
		boolean hasOpen = false;// 判断是否有可关闭的对象
		// Only members whose key 692 is 3 count. Example: two such members with key 4736 of 1 and
		// 0 enable both buttons; if every one has 1, only the close button is enabled.
		for (int i = 0; i < members.size(); i++) {
			CytanixMap member = (CytanixMap) members.get(i);
			long state = member.getLong(692);

			if (state == 3) {
				long isGroupBind = member.getLong(4736);
				if (isGroupBind == 1) {
					hasOpen = true;
				} else {
					hasclose = true;
				}
			}
		}

		// hasclose is set when a linked member's key 4736 is not 1, and it is what enables the
		// open button.
		if (hasclose) {
			// The tag is an Integer boxed from 1 or 0; onClick casts it back and acts only on 1.
			openBindTv.setTag(1);
			openBindTv.setBackgroundResource(R.drawable.btn_chat_blue_selector);
		} else {
			openBindTv.setTag(0);
			openBindTv.setBackgroundResource(R.drawable.btn_award_gray_normal);
		}

		if (hasOpen) {
			closeBindTv.setTag(1);
			closeBindTv.setBackgroundResource(R.drawable.btn_round_award_white_nor);
			closeBindTv.setTextColor(getResources().getColor(R.color.common_blue_color));
		} else {
			closeBindTv.setTag(0);
			closeBindTv.setBackgroundResource(R.drawable.btn_award_gray_normal);
			closeBindTv.setTextColor(getResources().getColor(R.color.white));
		}

	}

	/** 绑定成员 */
	private void bindMember(final CytanixMap item) {
		// Only key 48 of the row is used. The request carries the entity code, the qrcode, this
		// member's code under 50, and 739 set to 1.
		long memberCode = item.getLong(48);

		CytanixMap data = new CytanixMap();
		data.put(58, entityCode);
		data.put(48, qrcode);
		data.put(50, memberCode);
		data.put(739, 1L);

		// The member code is also given to the callback.
		CytanixApp.getEngineLoader().submit(2, 3670024, data, new GovBindCallback(this, memberCode));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			Intent intentAdd = new Intent(this, AwardMsgMemberAddActivity.class);
			intentAdd.putExtra("entityCode", entityCode);
			intentAdd.putExtra("qrcode", qrcode);
			intentAdd.putExtra("status", (int) status);
			intentAdd.putExtra("num", num);
			startActivityForResult(intentAdd, ADD_GOV_MEMBER);
			break;
		case R.id.search_lly:
			Intent intentSearch = new Intent(this, AwardMsgSearchActivity.class);
			// members goes to the search screen as a Serializable extra, and its answer comes back
			// as "content" under ADD_BIND_MEMBER.
			intentSearch.putExtra("listdata", members);
			intentSearch.putExtra("type", "AwardMsgMemberListActivity");
			intentSearch.putExtra("entityCode", entityCode);
			intentSearch.putExtra("qrcode", qrcode);
			startActivityForResult(intentSearch, ADD_BIND_MEMBER);
			break;
		case R.id.award_bind_open_tv:
			Object ojo = v.getTag();
			// A tag of 0 or no tag means the button is disabled, and the click does nothing.
			if (ojo != null && ((Integer) ojo).intValue() == 1) {
				Intent intentBind = new Intent(this, AwardMsgMemberGovBindActivity.class);
				intentBind.putExtra("listdata", members);
				intentBind.putExtra("type", "OpenBind");
				intentBind.putExtra("entityCode", entityCode);
				intentBind.putExtra("qrcode", qrcode);
				startActivityForResult(intentBind, CHANGE_BIND);
			}
			break;
		case R.id.award_bind_close_tv:
			Object o2 = v.getTag();
			if (o2 != null && ((Integer) o2).intValue() == 1) {
				Intent intentReBind = new Intent(this, AwardMsgMemberGovBindActivity.class);
				intentReBind.putExtra("listdata", members);
				intentReBind.putExtra("type", "CloseBind");
				intentReBind.putExtra("entityCode", entityCode);
				intentReBind.putExtra("qrcode", qrcode);
				startActivityForResult(intentReBind, CHANGE_BIND);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only when data is non-null; resultCode is not checked.
		if (requestCode == ADD_GOV_MEMBER) {
			if (data != null) {
				// The added members are not read from data; the whole list is fetched again
				// instead.
				loadMembers();
			}
		} else if (requestCode == ADD_BIND_MEMBER) {
			if (data != null) {
				// Replaces the list with what the search screen returned; null becomes an empty
				// list, so the adapter and refreshBindButtons never see null.
				members = (ArrayList) data.getSerializableExtra("content");
				if (members == null) {
					members = new ArrayList();
				}
				memberAdapter.setData(members);
				refreshBindButtons();
			}
		} else if (requestCode == CHANGE_BIND) {
			if (data != null) {
				// Returned entries are matched to members by key 48, and each match gets key 4736
				// set in place to 1 for OpenBind or 0 for CloseBind. With n returned and m
				// members, this is n times m comparisons.
				String type = data.getStringExtra("type");
				if (DataUtil.isNotEmpty(type)) {
					if (type.equals("OpenBind")) {
						ArrayList returned = (ArrayList) data.getSerializableExtra("content");
						if (returned != null) {
							for (int i = 0; i < returned.size(); i++) {
								CytanixMap returnedMember = (CytanixMap) returned.get(i);
								for (int j = 0; j < members.size(); j++) {
									CytanixMap member = (CytanixMap) members.get(j);
									long code = returnedMember.getLong(48);
									long memberCode = member.getLong(48);

									if (code == memberCode) {
										member.put(4736, 1L);
									}
								}
							}

						}
					} else if (type.equals("CloseBind")) {
						ArrayList returned = (ArrayList) data.getSerializableExtra("content");
						if (returned != null) {
							for (int i = 0; i < returned.size(); i++) {
								CytanixMap returnedMember = (CytanixMap) returned.get(i);
								for (int j = 0; j < members.size(); j++) {
									CytanixMap member = (CytanixMap) members.get(j);
									long code = returnedMember.getLong(48);
									long memberCode = member.getLong(48);

									if (code == memberCode) {
										member.put(4736, 0L);
									}
								}
							}
						}
					}

					// Reached for any non-empty type, including one that matched neither branch.
					memberAdapter.setData(members);
					refreshBindButtons();
				}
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
		// The row's bind action submits at once, with no confirmation.
		bindMember(item);
	}

	/**
	 * 适配器长按回调
	 */
	@Override
	public void onItemLongPress(CytanixMap item) {
	}

}
