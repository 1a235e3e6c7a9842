/*
 * Shows fish bar clubs in a list filtered by name. onCreateView resets allItems and filteredItems,
 * starts FishBarLoadTask with the root view and registers FishBarDataObserver on the FishBarClub
 * content URI; onDestroyView releases the ClubImageLoader and unregisters that observer. onResult
 * rebuilds filteredItems from allItems for a search key and refreshes listAdapter.
 */
package com.cytanix.app.yuba;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.detail.ObjectCallback;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuba.image.ClubImageLoader;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.struct.protocol.ClubInfo;

import java.util.ArrayList;

public class FishBarFragment extends CytanixFragment implements ObjectCallback {
	
	ClubImageLoader adapter;
	ArrayList<ClubInfo> allItems;
	ArrayList<ClubInfo> filteredItems;
	
	private ContentObserver observer;
	FishBarAdapter listAdapter;
	
	void initListView(View root) {
		listAdapter = new FishBarAdapter(this, (byte) 0);
		ListView listView = (ListView) root.findViewById(R.id.lv_bar);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new FishBarItemClickListener(this));
	}
	
	@Override
	public void onResult(Object result) {
		// A null result leaves the list unchanged.
		if (null != result) {
			String selectKey = result.toString();
			// filteredItems is cleared first so repeated searches never pile up duplicates; the
			// match is a case-sensitive substring test, so key "Lake" keeps "Lake One" and drops
			// "River Two" and "lake three".
			filteredItems.clear();
			if (TextUtils.isEmpty(selectKey)) {
				filteredItems.addAll(allItems);
			} else {
				ClubInfo clubInfo;
				for (int i = 0; i < allItems.size(); i++) {
					clubInfo = allItems.get(i);
					if (clubInfo.name.contains(selectKey)) {
						filteredItems.add(clubInfo);
					}
				}
			}
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.bar_fragment, null);
		
		adapter = new ClubImageLoader((CytanixActivity) activity);
		
		if (allItems == null) {
			allItems = new ArrayList<ClubInfo>();
		}
		if (filteredItems == null) {
			filteredItems = new ArrayList<ClubInfo>();
		}
		// Both lists survive view recreation but are emptied here, so each load starts from no
		// items.
		allItems.clear();
		filteredItems.clear();
		startNet(2, new FishBarLoadTask(this, root));
		observer = new FishBarDataObserver(this, new Handler());
		// Passing true also reports changes to URIs below CONTENT_URI.
		activity.getContentResolver().registerContentObserver(FishBarInfo.FishBarClub.CONTENT_URI, true, observer);
		return root;
	}
	
	@Override
	public void onDestroyView() {
		if (adapter != null) {
			adapter.release();
		}
		if (observer != null) {
			activity.getContentResolver().unregisterContentObserver(observer);
		}
		super.onDestroyView();
	}
}
