/*
 * Paged feed list fragment: onCreate creates the adapter and record list, onCreateView sets up an
 * auto-loading list and fires the first load, and later pages are requested through
 * FeedLoadMoreListener. Every load runs FeedLoadTask as net task 2, and the adapter is released on
 * destroy.
 */
package com.cytanix.app.yuzai.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.util.struct.ledger.Record;

import java.util.ArrayList;

public class YuzaiOrderFeedFragment extends CytanixFragment {
	/** 适配器 */
	FeedAdapter adapter;
	/** listView */
	LoadMoreListView listView;

	/** 存放业务记录 */
	ArrayList<Record> feedList;
	int pageIndex;
	boolean loaded;
	
	final void loadFeed() {
		startNet(2, new FeedLoadTask(this));
	}

	/**
	 * Sets loaded to true and returns true whatever value is passed.
	 */
	static boolean markLoaded(YuzaiOrderFeedFragment fragment, boolean value) {
		fragment.loaded = true;
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adapter = new FeedAdapter(this);
		feedList = new ArrayList<Record>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.yuzai_fragment_weiyanginfo, container, false);
		listView = (LoadMoreListView) root.findViewById(R.id.yuzai_tongji_lv);
		listView.setAdapter(adapter);
		listView.setLoadMoreEnabled(true);
		listView.setAutoLoadEnabled(true);
		listView.setFooterDividersEnabled(false);
		listView.setRefreshEnabled(false);
		// The footer starts hidden; the list cannot be pulled to refresh and only grows at its
		// end.
		listView.footerView.setVisibility(View.INVISIBLE);
		listView.setOnLoadMoreListener(new FeedLoadMoreListener(this));
		
		loadFeed();
		
		return root;
	}

	@Override
	public void onDestroy() {
		FeedAdapter.release(adapter);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The loading indicator is hidden along with the view so it does not outlive it.
		hideLoading();
		super.onDestroyView();
	}

}
