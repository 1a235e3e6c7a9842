/*
 * A base single-choice search list: subclasses pick the layout, adapter and content URI, and
 * onCreateView wires the list, alphabet side bar and scroll listener to them. Between onStart and
 * onStop a content observer watches the URI, and it is run once by hand on each start so the list
 * loads without waiting for a change. toggleSearch swaps the search bar with the side bar, so only
 * one of them is visible at a time.
 */
package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseFragment;

public abstract class SearchBaseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	protected SearchBaseAdapter adapter;
	ListView listView;
	EditText searchInput;
	ImageView clearButton;
	
	private View searchBar;
	private QuickAlphabeticBar sideBar;
	private SearchHintPopup sideBarListener;
	private ContentObserver observer;
	private View rootView;
	
	protected abstract Uri getContentUri();
	
	protected abstract SearchBaseAdapter createAdapter();
	
	/**
	 * Overridable hook; by default a new ScrollFocusListener is made on each onCreateView.
	 */
	protected AbsListView.OnScrollListener createScrollListener() {
		return new ScrollFocusListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = createView(inflater, container);
		adapter = createAdapter();

		listView = (ListView) rootView.findViewById(ViewIds.listView);
		listView.setScrollingCacheEnabled(false);
		// Runs before setAdapter so a subclass can still configure the list, for example by adding
		// header views, which older platform versions accept only before an adapter is set.
		onListViewReady(listView);
		listView.setAdapter(adapter);
		
		sideBar = (QuickAlphabeticBar) rootView.findViewById(ViewIds.alphabeticBar);
		sideBarListener = new SearchHintPopup(this);
		sideBar.setOnLetterChangedListener(sideBarListener);
		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(createScrollListener());
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		if (adapter != null) adapter.clearCache();
		if (sideBarListener != null) SearchHintPopup.removeHint(sideBarListener);
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The observer is made once and reused across start/stop cycles; onStop only unregisters
		// it.
		if (observer == null) {
			observer = new SearchContentObserver(this, new Handler());
		}
		// Calling onChange directly loads the current data at once. Registering with
		// notifyForDescendants false means changes under child URIs of getContentUri do not
		// trigger it.
		observer.onChange(false);
		activity.getContentResolver().registerContentObserver(getContentUri(), false, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}
	
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(LayoutIds2.searchSingle, container, false);
	}

	protected void onListViewReady(ListView listView) {
	}
	
	/**
	 * 切换显示搜索框
	 */
	public final void toggleSearch() {
		// The search views are looked up and given their listeners only on the first toggle, so
		// the listeners are not added twice.
		if (searchBar == null) {
			searchBar = rootView.findViewById(ViewIds.searchBar);
			clearButton = (ImageView) rootView.findViewById(ViewIds.clearButton);
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(new ClearTextListener(this));
			searchInput = (EditText) rootView.findViewById(ViewIds.searchInput);
			searchInput.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
			searchInput.addTextChangedListener(new SearchTextWatcher(this));
		}
		if (searchBar.isShown()) {
			// Text is cleared only when something besides whitespace was typed, so hiding an empty
			// bar does not fire the text watcher.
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
}
