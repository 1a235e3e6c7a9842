package com.cytanix.app.yuyou.data;

import android.net.Uri;
import android.os.Bundle;

import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;
import com.cytanix.util.yuyou.select.SearchBaseFragment;

/**
 * Worker search with a fixed adapter and content URI; subclasses supply only the search key.
 */
public abstract class SearchWorkerFragment extends SearchBaseFragment {

	String searchKey;
	
	@Override
	protected final SearchBaseAdapter createAdapter() {
		return new SearchResultAdapter(this);
	}

	protected abstract String getSearchKey();
	
	@Override
	protected final Uri getContentUri() {
		return WorkChats.WorkerBookN.CONTENT_URI;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read once per onCreate, not on every query.
		searchKey = getSearchKey();
	}
	
}
