/*
 * Lists Pod groups loaded by GroupsLoadTask. loadGroups empties groups and starts that task, and
 * onCreateView and every onResult call it; loadGroupItem starts EnterChatTask for one group and
 * its row view.
 */
package com.cytanix.app.yuba;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.detail.ObjectCallback;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuba.image.ClubRecordQuery;
import com.cytanix.util.struct.protocol.Pod;

import java.util.ArrayList;

public class YubaGroupsFragment extends CytanixFragment implements ObjectCallback {
	
	ListView listView;
	YubaTicketAdapter adapter;
	ClubRecordQuery groupAdapter;
	ArrayList<Pod> groups;
	
	private void loadGroups() {
		if (groups == null) {
			groups = new ArrayList<Pod>();
		}
		// Clearing before the task starts keeps a reload from appending to the previous result.
		groups.clear();
		startNet(2, new GroupsLoadTask(this));
	}

	void loadGroupItem(View view, Pod group) {
		startNet(2, new EnterChatTask(this, group, view));
	}

	@Override
	public void onResult(Object result) {
		// The result value is not read; any callback triggers a full reload.
		loadGroups();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuba_groups_fragement, null);
		listView = (ListView) view.findViewById(R.id.lv_yuba);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		loadGroups();
		return view;
	}

}
