package com.cytanix.util.yuyou.select;

import android.net.Uri;
import android.os.Bundle;

import com.cytanix.util.provider.tables.Friends.RecordFriend;

/**
 * Multi-select list over friend records. The keyword is read in onCreate, before onCreateView
 * builds the adapter.
 */
public abstract class SearchFriendMultiFragment extends SearchBaseMultiFragment {

	String keyword;
	
	protected abstract String getKeyword();
	
	@Override
	protected final SearchBaseAdapter2 createAdapter() {
		return new SearchFriendMultiAdapter(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keyword = getKeyword();
	}
	
	@Override
	protected final Uri getContentUri() {
		return RecordFriend.CONTENT_URI;
	}
}
