/*
 * Shows a room's members in a flat list, with two tabs for bubbling-day order, descending and
 * ascending. onCreateView builds a MemberListLoader for the room's members whose member code is
 * not 0. It takes the loader's published list as dayItems and shows it through
 * YuqunMemberByDayAdapter. A tab click sets sortOrder, recolours the tabs, reloads the loader and
 * closes any row that is slid open.
 */
package com.cytanix.app.yuqun.member;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.MemberItem;
import com.cytanix.app.yuyou.roster.MemberListLoader;

import java.util.ArrayList;

public class YuqunMemberByDayFragment extends YuqunMemberByBaseFragment {

	private MemberListLoader dayLoader;

	/**
	 * 0 highlights the first tab (descending); any value above 0 highlights the second
	 * (ascending).
	 */
	int sortOrder;
	/**
	 * The list returned by the loader's getPublishedMembers; getMemberCodes reads it.
	 */
	ArrayList<MemberItem> dayItems;

	YuqunMemberByDayAdapter adapter;
	
	private TextView tabOneView;
	private TextView tabTwoView;
	private View tabOneIndicator;
	private View tabTwoIndicator;
	
	Resources resources;
	
	@Override
	protected final void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected final void reloadData() {
		dayLoader.reload();
	}
	
	@Override
	protected final long[] getMemberCodes() {
		// An empty list gives null, not an empty array. Three members give an array of their three
		// memberIds in list order.
		int count = dayItems.size();
		if (count <= 0) {
			return null;
		}
		
		long[] codes = new long[count];
		for (int i = 0; i < count; i++) {
			codes[i] = dayItems.get(i).memberId;
		}
		return codes;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_one:
			sortOrder = 0;
			updateTabState();
			reloadData();
			adapter.closeOpenItem();
			break;
		case R.id.rlyt_two:
			sortOrder = 1;
			updateTabState();
			reloadData();
			adapter.closeOpenItem();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.yuqun_fragment_member_day, container, false);
		
		resources = activity.getResources();
		
		tabOneView = (TextView) rootView.findViewById(R.id.tv_one);
		tabTwoView = (TextView) rootView.findViewById(R.id.tv_two);
		tabOneView.setText("冒泡天数降序");
		tabTwoView.setText("冒泡天数升序");
		tabOneIndicator = rootView.findViewById(R.id.v_one);
		tabTwoIndicator = rootView.findViewById(R.id.v_two);
		
		// Must run after resources and all four tab views are assigned, since updateTabState uses
		// each of them.
		updateTabState();
		
		StringBuffer selection = new StringBuffer();
		// For roomCode 42 this builds "lRoomCode=42 and lMemberCode!=0".
		selection.append("lRoomCode=").append(roomCode).append(" and lMemberCode").append("!=0");
		
		dayLoader = new MemberListLoader(activity.application, roomCode, selection.toString()
				, showInfo, new YuqunMemberByDayRefreshListener(this));
		dayItems = dayLoader.getPublishedMembers();
		
		adapter = new YuqunMemberByDayAdapter(this);
			
		ListView listView = (ListView) rootView.findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new YuqunMemberByDayScrollListener(this));
		
		rootView.findViewById(R.id.rlyt_one).setOnClickListener(this);
		rootView.findViewById(R.id.rlyt_two).setOnClickListener(this);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// The loader is cleared before the base class releases its own head loader.
		dayLoader.clearAll();
		super.onDestroyView();
	}
	
	// Highlights the tab of the current sort order
	private void updateTabState() {
		if (sortOrder > 0) {
			tabOneView.setTextColor(resources.getColor(R.color.yulong_shaiyu_nor));
			tabOneIndicator.setVisibility(View.GONE);
			tabTwoView.setTextColor(resources.getColor(R.color.yulong_shaiyu_press));
			tabTwoIndicator.setVisibility(View.VISIBLE);
		} else {
			tabOneView.setTextColor(resources.getColor(R.color.yulong_shaiyu_press));
			tabOneIndicator.setVisibility(View.VISIBLE);
			tabTwoView.setTextColor(resources.getColor(R.color.yulong_shaiyu_nor));
			tabTwoIndicator.setVisibility(View.GONE);
		}
	}
}
