/*
 * A single-choice search list over the friend record URI, using a SearchFriendAdapter, an alphabet
 * side bar and a layout that subclasses may change through getLayoutId. getItemIdAt and getItemAt
 * return the adapter's id and FriendItem2 at a position for subclasses that handle item clicks.
 * toggleSearch wires the search bar on first use and alternates it with the side bar. The content
 * observer is reused, run once and registered on each onStart, and unregistered on onStop.
 */
package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.provider.tables.Friends.RecordFriend;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseFragment;

public abstract class SearchFriendFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	SearchFriendAdapter adapter;
	ListView listView;
	EditText searchInput;
	ImageView clearButton;
	private View searchBar;
	private QuickAlphabeticBar sideBar;
	private SearchFriendHintPopup2 sideBarListener;
	private ContentObserver observer;
	private View rootView;
	
	public final long getItemIdAt(int position) {
		return adapter.getItemId(position);
	}
	
	protected abstract String getKeyword();
	
	/**
	 * Overridable; a replacement layout must still contain the listView and alphabeticBar ids,
	 * since onCreateView looks up both and calls methods on them.
	 */
	protected int getLayoutId() {
		return LayoutIds2.searchSingle;
	}
	
	public final FriendItem2 getItemAt(int position) {
		// Like getItemIdAt, usable only after onCreateView has assigned the adapter.
		return adapter.itemAt(position);
	}
	
	/**
	 * 切换显示搜索框
	 */
	public final void toggleSearch() {
		if (searchBar == null) {
			searchBar = rootView.findViewById(ViewIds.searchBar);
			clearButton = (ImageView) rootView.findViewById(ViewIds.clearButton);
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(new SearchFriendClearClickListener(this));
			searchInput = (EditText) rootView.findViewById(ViewIds.searchInput);
			searchInput.setOnFocusChangeListener(new SearchFriendFocusListener(this));
			searchInput.addTextChangedListener(new SearchFriendTextWatcher(this));
		}
		if (searchBar.isShown()) {
			// Hiding the bar first clears any non-blank query so no hidden text stays in the
			// input; whitespace-only text is left as it is.
			if(searchInput.getText().toString().trim().length() > 0){
				searchInput.setText("");
			}
			searchBar.setVisibility(View.GONE);
			if (sideBar != null) {
				sideBar.setVisibility(View.VISIBLE);
			}
		} else {
			searchBar.setVisibility(View.VISIBLE);
			if (sideBar != null) {
				sideBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		adapter = new SearchFriendAdapter(this);

		listView = (ListView) rootView.findViewById(ViewIds.listView);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		
		sideBar = (QuickAlphabeticBar) rootView.findViewById(ViewIds.alphabeticBar);
		sideBarListener = new SearchFriendHintPopup2(this);
		sideBar.setOnLetterChangedListener(sideBarListener);
		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new SearchFriendScrollListener(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Each onCreateView creates a new adapter and popup listener, so the ones from this view
		// are released here.
		if (adapter != null) adapter.release();
		if (sideBarListener != null) sideBarListener.dismiss();
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new SearchFriendObserver(this, new Handler());
		}
		// The reused observer is fired by hand so the list is current on every start, including
		// after changes missed while it was unregistered.
		observer.onChange(false);
		activity.getContentResolver().registerContentObserver(RecordFriend.CONTENT_URI, false, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}
}
