/*
 * A single-choice list base that inflates nothing itself. The subclass supplies the content view,
 * list, side bar and adapter, and onCreateView wires the adapter, letter-change listener, item
 * clicks and scroll listener onto them. A content observer is created once, run by hand and
 * registered on each onStart, and unregistered on onStop.
 */
package com.cytanix.util.yuyou.select;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.widget.utils.BaseFragment;

/**
 * 列表选择
 */
public abstract class SelectListFragmentBySingle extends BaseFragment implements AdapterView.OnItemClickListener {

	ListView listView;
	View contentView;
	
	private QuickAlphabeticBar sideBar;
	private SingleListLetterOverlay sideBarListener;
	private ContentObserver observer;
	
	public abstract View getContentView();
	public abstract ListView getListView();
	public abstract QuickAlphabeticBar getSideBar();
	public abstract TextView getTitleView();
	public abstract Uri getContentUri();
	public abstract void reload();
	public abstract int getLayoutId();
	public abstract BaseAdapter createAdapter();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// getContentView must return a view that is already built, because it is returned
		// unchanged as the fragment's view.
		contentView = getContentView();
		View rootView = contentView;
		listView = getListView();
		
		listView.setScrollingCacheEnabled(false);
		// createAdapter is called on every onCreateView, so each view gets a new adapter, and the
		// fragment keeps no reference to it.
		listView.setAdapter(createAdapter());
		
		View titleView = contentView;
		sideBar = getSideBar();
		if (sideBarListener != null) sideBarListener.removeOverlay();
		sideBarListener = new SingleListLetterOverlay(this);
		sideBar.setOnLetterChangedListener(sideBarListener);
		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new SingleListScrollListener(this));
		
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		// The popup is released in onDestroy rather than onDestroyView; an earlier popup is
		// released when the view is recreated.
		if (sideBarListener != null) sideBarListener.removeOverlay();
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new SingleListObserver(this, new Handler());
		}
		observer.onChange(false);
		// notifyForDescendants is true here, so changes to any URI under getContentUri also
		// trigger the observer, unlike in the search fragments.
		activity.getContentResolver().registerContentObserver(getContentUri(), true, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
	}
}
