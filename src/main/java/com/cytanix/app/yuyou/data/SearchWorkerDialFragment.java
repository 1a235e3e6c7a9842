package com.cytanix.app.yuyou.data;

import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsListView;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.provider.tables.WorkChats;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;
import com.cytanix.util.yuyou.select.SearchBaseFragment;

/**
 * Worker search with a dial strip. The content URI and scroll listener are final, so every
 * subclass reads the same worker book.
 */
public abstract class SearchWorkerDialFragment extends SearchBaseFragment {
	
	final private int startIndex = 0;
	final private int endIndex = 1;

	HorizontalSlideScrollView dialView;
	
	String searchKey;

	@Override
	protected SearchBaseAdapter createAdapter() {
		return new WorkerDialAdapter(this);
	}
	
	protected abstract void onDialSelected(int dial);
	
	protected abstract String getSearchKey();

	@Override
	protected final Uri getContentUri() {
		return WorkChats.WorkerBookN.CONTENT_URI;
	}
	
	@Override
	protected final AbsListView.OnScrollListener createScrollListener() {
		return new WorkerDialScrollListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The key is read once on create; later changes to getSearchKey are not picked up.
		searchKey = getSearchKey();
	}

}
