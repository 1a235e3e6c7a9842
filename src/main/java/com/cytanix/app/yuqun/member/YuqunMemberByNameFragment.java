/*
 * Shows a room's members in sections inside a pull-to-refresh PinnedListView, with a letter bar at
 * the side. onCreateView builds a RoomMemberGroupLoader for the room's members whose member code
 * is not 0. It takes the loader's SparseArray of sections as groupedMembers and shows it through
 * YuqunMemberByNameAdapter. Letter changes go to a LetterOverlay and pull refreshes go to
 * NameRefreshListener. onDestroyView clears the loader and removes the overlay.
 */
package com.cytanix.app.yuqun.member;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.RoomMemberGroupLoader;
import com.cytanix.app.yuyou.roster.SortEntry;
import com.cytanix.app.yuyou.widget.YuyouPullView;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.PinnedListView;

import java.util.ArrayList;

public class YuqunMemberByNameFragment extends YuqunMemberByBaseFragment {

	/**
	 * Each value is one section's entries; valueAt walks the sections in ascending key order.
	 */
	SparseArray<ArrayList<SortEntry>> groupedMembers;
	
	YuqunMemberByNameAdapter nameAdapter;
	PinnedListView memberList;
	
	private LetterOverlay alphaListener;

	private RoomMemberGroupLoader nameLoader;

	@Override
	protected final void refreshAdapter() {
		if (nameAdapter != null) {
			nameAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected final void reloadData() {
		nameLoader.refresh();
	}
	
	/**
	 * Flattens every section into one array of memberIds, in section order and then entry order.
	 * Sections holding 2 and 1 entries give an array of 3 ids. No sections, or only empty
	 * sections, give null.
	 */
	@Override
	protected final long[] getMemberCodes() {
		int count = groupedMembers.size();
		if (count <= 0) {
			return null;
		}
		
		// The ids are boxed to Long while collecting, then unboxed into the long array below.
		ArrayList<Long> members = new ArrayList<Long>();
		for (int i = 0; i < count; i++) {
			ArrayList<SortEntry> list = groupedMembers.valueAt(i);
			int lsize = list.size();
			for (int j = 0; j < lsize; j++) {
				members.add(list.get(j).memberId);
			}
		}
		
		count = members.size();
		if (count <= 0) {
			return null;
		}
		
		long[] codes = new long[count];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = members.get(i);
		}
		return codes;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.yuqun_fragment_member_name, container, false);
		
		StringBuffer selection = new StringBuffer();
		// Matches the day fragment's filter: members of this room whose member code is not 0.
		selection.append("lRoomCode=").append(roomCode).append(" and lMemberCode").append("!=0");
		
		nameLoader = new RoomMemberGroupLoader(activity.application, roomCode, selection.toString()
				, showInfo, new NameSearchListener(this));
		groupedMembers = nameLoader.getDisplayChats();
		
		nameAdapter = new YuqunMemberByNameAdapter(this);
		
		YuyouPullView pullView = (YuyouPullView) rootView.findViewById(R.id.pullview);
		pullView.setPullEnabled(true);
		memberList = (PinnedListView) pullView.getRefreshableView();
		memberList.setScrollingCacheEnabled(false);
		memberList.setAdapter(nameAdapter);
		memberList.setOnScrollListener(new NameListScrollListener(this));
		
		QuickAlphabeticBar alphabeticBar = (QuickAlphabeticBar) rootView.findViewById(R.id.qbar_alpha);
		alphaListener = new LetterOverlay(this);
		alphabeticBar.setOnLetterChangedListener(alphaListener);
		
		pullView.setOnRefreshListener(new NameRefreshListener(this));
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		nameLoader.clear();
		if (alphaListener != null) {
			alphaListener.removeOverlay();
		}
		super.onDestroyView();
	}
}
