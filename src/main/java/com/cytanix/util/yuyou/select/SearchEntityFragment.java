/*
 * A single-choice search list over the EntityInfo content URI, built from the searchSingle layout,
 * a SearchEntityAdapter and an alphabet side bar. getItemIdAt lets subclasses map a clicked
 * position to the adapter's item id. The content observer is created once, run by hand and
 * registered on each onStart, and unregistered on onStop. When the view goes away the adapter is
 * destroyed and the side-bar popup dismissed.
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
import com.cytanix.util.provider.tables.EntityTable.EntityInfo;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseFragment;

public abstract class SearchEntityFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	SearchEntityAdapter adapter;
	ListView listView;
	EditText searchInput;
	ImageView clearButton;
	private View searchBar;
	private QuickAlphabeticBar sideBar;
	private SearchFriendHintPopup sideBarListener;
	private ContentObserver observer;
	private View rootView;
	
	/**@return 指定位置的item id*/
	public final long getItemIdAt(int position) {
		// adapter is only assigned in onCreateView, so calling this earlier fails on a null
		// adapter.
		return adapter.getItemId(position);
	}
	
	protected abstract String getKeyword();
	
	/**
	 * 切换显示搜索框
	 */
	public final void toggleSearch() {
		if (searchBar == null) {
			searchBar = rootView.findViewById(ViewIds.searchBar);
			clearButton = (ImageView) rootView.findViewById(ViewIds.clearButton);
			// INVISIBLE rather than GONE keeps the clear button's space in the bar, so the input's
			// width does not change if the button is later shown.
			clearButton.setVisibility(View.INVISIBLE);
			clearButton.setOnClickListener(new SearchEntityClearClickListener(this));
			searchInput = (EditText) rootView.findViewById(ViewIds.searchInput);
			searchInput.setOnFocusChangeListener(new SearchEntityFocusListener(this));
			searchInput.addTextChangedListener(new SearchEntityTextWatcher(this));
		}
		// isShown is false unless the bar and all its ancestors are visible, so a hidden parent
		// also sends this call to the branch that shows the bar.
		if (searchBar.isShown()) {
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
		rootView = inflater.inflate(LayoutIds2.searchSingle, container, false);
		adapter = new SearchEntityAdapter(this);

		listView = (ListView) rootView.findViewById(ViewIds.listView);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		
		sideBar = (QuickAlphabeticBar) rootView.findViewById(ViewIds.alphabeticBar);
		sideBarListener = new SearchFriendHintPopup(this);
		sideBar.setOnLetterChangedListener(sideBarListener);
		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new SearchEntityScrollListener(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		if (adapter != null) adapter.destroy();
		if (sideBarListener != null) sideBarListener.dismiss();
		super.onDestroyView();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new SearchEntityObserver(this, new Handler());
		}
		// Run once by hand so the list is filled before any change arrives. It is registered
		// without descendants, so changes to child URIs of EntityInfo.CONTENT_URI do not notify
		// it.
		observer.onChange(false);
		activity.getContentResolver().registerContentObserver(EntityInfo.CONTENT_URI, false, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}
}
