/*
 * A single-choice search list over the group record URI with no alphabet side bar, so toggleSearch
 * only shows or hides the search bar. The fragment itself handles the clear button. The content
 * observer is run once and registered on each onStart, and unregistered on onStop.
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
import com.cytanix.util.provider.tables.QuanChats.RecordGroup;
import com.cytanix.util.widget.utils.BaseFragment;

public abstract class SearchRoomFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	protected SearchRoomAdapter adapter;
	ImageView clearButton;
	private View searchBar;
	private EditText searchInput;
	private ContentObserver observer;
	private View rootView;
	
	protected abstract String getKeyword();
	
	/**
	 * 切换显示搜索框
	 */
	public final void toggleSearch() {
		if (searchBar == null) {
			searchBar = rootView.findViewById(ViewIds.searchBar);
			clearButton = (ImageView) rootView.findViewById(ViewIds.clearButton);
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(this);
			searchInput = (EditText) rootView.findViewById(ViewIds.searchInput);
			searchInput.setOnFocusChangeListener(new RoomFocusListener(this));
			searchInput.addTextChangedListener(new RoomSearchTextWatcher(this));
		}
		if (searchBar.isShown()) {
			if(searchInput.getText().toString().trim().length() > 0){
				searchInput.setText("");
			}
			searchBar.setVisibility(View.GONE);
		} else {
			searchBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the clear button is handled. searchInput stays null until the first toggleSearch,
		// hence the check, and blank text is left alone so no needless text change fires.
		if (v.getId() == ViewIds.clearButton) {
			if (searchInput != null) {
				if(searchInput.getText().toString().trim().length() > 0){
					searchInput.setText("");
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds2.searchRoom, container, false);
		adapter = new SearchRoomAdapter(this);

		// The list is not kept in a field; only the adapter is kept, so it can be released later.
		ListView listView = (ListView) rootView.findViewById(ViewIds.listView);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new RoomScrollListener(this));
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		adapter.release();
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new RoomObserver(this, new Handler());
		}
		observer.onChange(false);
		// Registered without descendants, so changes under child URIs of RecordGroup.CONTENT_URI
		// do not notify it.
		activity.getContentResolver().registerContentObserver(RecordGroup.CONTENT_URI, false, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}
}
