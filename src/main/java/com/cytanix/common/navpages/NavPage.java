/*
 * Abstract base for a pager page. It holds the view the adapter places in the pager and receives
 * touch, list-scroll and item-click events; its lifecycle hooks are static and by default do
 * nothing or return null or false.
 */
package com.cytanix.common.navpages;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

public abstract class NavPage implements View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	
	protected View pageView;

	public static Object getData() {
		return null;
	}
	
	public static void onPause() {
		
	}
	
	/**
	 * 在与NavPageView脱离时调用
	 */
	public static void onDestroy() {
		
	}
	
	public static boolean onKeyEvent() {
		return false;
	}
	
	public static void onActivityResult() {
		
	}
	
}
