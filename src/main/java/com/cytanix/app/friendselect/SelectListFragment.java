package com.cytanix.app.friendselect;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * A page of SelectFriendActivity: a list of rows (tag 48 = code, 256 = name) inside a drawer
 * layout, whose drawer the activity closes on Back. Rows before {@link #headerCount} are the
 * page's own entries (file assistant, group page...), the rest are the loaded items.
 */
abstract class SelectListFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView listView;
	final ArrayList<CytanixMap> items = new ArrayList<CytanixMap>();
	final ArrayList<String> names = new ArrayList<String>();
	int headerCount;
	private ArrayAdapter<String> adapter;
	private FriendDrawerUtil drawerUtil;

	/** Fills items (and the header names first) from the app's stores. */
	abstract void load(AppCore app);

	int rowLayout() {
		return android.R.layout.simple_list_item_1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DrawerLayout drawerLayout = new PageDrawerLayout(getActivity());
		listView = new ListView(getActivity());
		listView.setScrollingCacheEnabled(false);
		drawerLayout.addView(listView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		drawerUtil = new FriendDrawerUtil(getActivity(), drawerLayout, null);
		adapter = new ArrayAdapter<String>(getActivity(), rowLayout(), names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		reload();
		return drawerLayout;
	}

	final void reload() {
		items.clear();
		names.clear();
		headerCount = 0;
		load((AppCore) getActivity().getApplicationContext());
		adapter.notifyDataSetChanged();
		onLoaded();
	}

	void onLoaded() {
	}

	final void addHeader(String name) {
		names.add(headerCount++, name);
	}

	final void addItem(long code, String name) {
		CytanixMap item = new CytanixMap();
		item.put(48, code);
		item.put(256, name);
		items.add(item);
		names.add(name);
	}

	/** A DrawerLayout that also fits a page container sized by its content. */
	static final class PageDrawerLayout extends DrawerLayout {

		PageDrawerLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
		}
	}

	public FriendDrawerUtil getDrawerUtil() {
		return drawerUtil;
	}
}
