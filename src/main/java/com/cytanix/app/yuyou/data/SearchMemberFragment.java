package com.cytanix.app.yuyou.data;

import android.net.Uri;
import android.os.Bundle;

import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;
import com.cytanix.util.yuyou.select.SearchBaseFragment;

/**
 * Searches the members of one room. getContentUri reads roomCode, which stays 0 until onCreate has
 * run.
 */
public abstract class SearchMemberFragment extends SearchBaseFragment {

	long roomCode;
	
	String searchKey;

	@Override
	protected SearchBaseAdapter createAdapter() {
		return new MemberSearchAdapter(this);
	}
	
	protected abstract String getSearchKey();
	
	protected abstract long getRoomCode();

	@Override
	protected Uri getContentUri() {
		return QuanChats.RoomMember.getMemberUri(roomCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both values are read once, after super.onCreate, so subclasses must be able to return
		// them by then.
		roomCode = getRoomCode();
		searchKey = getSearchKey();
	}
	
}
