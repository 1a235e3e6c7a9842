/*
 * Shows the meditation-hall rooms in a ListView, with a message when the list is empty.
 * onCreateView creates the rooms list and adapter before asking the activity to show its selector,
 * and setRooms later replaces the contents. refreshRoom and isEmpty let the activity ask whether a
 * code belongs to a listed room, and whether any rooms exist.
 */
package com.cytanix.app.fishWood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.yuyou.select.GroupItem;

import java.util.ArrayList;

/**
 * 禅修院
 */
public class WoodFishRoomFragment extends CytanixFragment {

	/**
	 * Copies the given list into rooms and then empties the caller's list, so the caller cannot
	 * use its list afterwards. This needs onCreateView to have run, because rooms, adapter and
	 * rootView are created there.
	 */
	protected final void setRooms(ArrayList<GroupItem> list) {
		rooms.clear();
		rooms.addAll(list);
		list.clear();
		
		adapter.notifyDataSetChanged();
		
		boolean empty = rooms.size() <= 0;
		if (empty) {
			// The empty view and its text are looked up only once, on the first empty result.
			if (emptyLayout == null) {
				emptyLayout = (LinearLayout) rootView.findViewById(R.id.llyt_none);
				((TextView) rootView.findViewById(R.id.tv_none)).setText("您的禅修院空空如也哦");
			}
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			if (emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}
	
	protected final boolean refreshRoom(long code) {
		for (GroupItem item : rooms) {
			if (item.id == code) {
				adapter.notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}

	protected final boolean isEmpty() {
		return rooms.size() <= 0;
	}
	
	public final ListView getListView() {
		return listView;
	}

	WoodFishActivity woodFishActivity;
	private View rootView;
	private ListView listView;
	WoodFishRoomAdapter adapter;
	private LinearLayout emptyLayout;
	ArrayList<GroupItem> rooms;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		woodFishActivity = (WoodFishActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.woodfish_fragment_room, container, false);

		rooms = new ArrayList<GroupItem>();
		adapter = new WoodFishRoomAdapter(this);
		listView = (ListView) rootView.findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		
		woodFishActivity.showSelector();
		listView.setOnItemClickListener(new WoodFishRoomItemClickListener(this));

		return rootView;
	}
}
