package com.cytanix.app.friend;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.cytanix.nemo.util.DeviceUtil;

/**
 * The right-hand drawer of the friend pickers: a list that shows search results beside the
 * screen's own list. The screen fills the list (getListView) and is told of opening and closing
 * through its DrawerListener.
 */
public class FriendDrawerUtil {

	private final DrawerLayout drawerLayout;
	private final ListView listView;

	public FriendDrawerUtil(Activity activity, DrawerLayout drawerLayout, DrawerLayout.DrawerListener listener) {
		this.drawerLayout = drawerLayout;
		listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		listView.setScrollingCacheEnabled(false);
		DrawerLayout.LayoutParams lp = new DrawerLayout.LayoutParams(DeviceUtil.dip2px(280),
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
		drawerLayout.addView(listView, lp);
		if (listener != null) {
			drawerLayout.addDrawerListener(listener);
		}
	}

	public ListView getListView() {
		return listView;
	}

	public void openDrawer() {
		drawerLayout.openDrawer(listView);
	}

	public boolean isDrawerOpen() {
		return drawerLayout.isDrawerOpen(listView);
	}

	public void closeDrawer() {
		drawerLayout.closeDrawer(listView);
	}

	public boolean isOpen() {
		return isDrawerOpen();
	}

	public void close() {
		closeDrawer();
	}

	public boolean isShowing() {
		return isDrawerOpen();
	}

	public void hide() {
		closeDrawer();
	}
}
