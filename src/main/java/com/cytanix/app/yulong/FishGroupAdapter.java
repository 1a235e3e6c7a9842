/*
 * Shows a list of fish-id groups, each row a titled grid driven by its own FishGridAdapter. Rows
 * 0, 1 and 2 get titles carrying their group's size. Every grid adapter made in getView is tracked
 * so that recycle can clear all their caches.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yulong.dialog.NoScrollGridView;
import com.cytanix.util.struct.report.Product;

import java.util.ArrayList;
import java.util.HashMap;

public final class FishGroupAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ArrayList<Long>> groups;
	/**
	 * Adapters now attached to grid views; getView replaces a reused view's old adapter here.
	 */
	private ArrayList<FishGridAdapter> gridAdapters;
	private HashMap<Long, Product> nameMap;

	public FishGroupAdapter(Context context, ArrayList<ArrayList<Long>> groups, HashMap<Long, Product> nameMap) {
		this.context = context;
		this.groups = groups;
		this.gridAdapters = new ArrayList<FishGridAdapter>();
		this.nameMap = nameMap;
	}
	
	public void recycle() {
		for (FishGridAdapter adapter : gridAdapters) {
			adapter.recycle();
		}
	}
	
	/**
	 * A null group, or a null groups list, adds nothing, but listeners are still notified.
	 */
	public void addGroup(ArrayList<Long> group) {
		if (group != null && groups != null) {
			groups.add(group);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int i) {
		return groups == null ? null : groups.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		GroupHolder holder = null;
		if (v == null || v.getTag() == null) {
			v = View.inflate(this.context, R.layout.yulong_item_shaiyu_type_other, null);
			holder = new GroupHolder(this);
			holder.title = (TextView) v.findViewById(R.id.tv_title);
			holder.line = (TextView) v.findViewById(R.id.tv_line);
			holder.grid = (NoScrollGridView) v.findViewById(R.id.gv_main);
			v.setTag(holder);
		} else {
			holder = (GroupHolder) v.getTag();
		}
		String title = "";
		holder.line.setVisibility(View.VISIBLE);
		// The row index picks the title, e.g. 我有的鱼(3种): for a first group of three ids. Rows past
		// 2 get an empty title, and only row 2 hides the divider line.
		switch (i) {
		case 0 :
			title = "我有的鱼" + "(" + groups.get(i).size() + "种):";
			break;
		case 1 : 
			title = "他有的鱼" + "(" + groups.get(i).size() + "种):";
			break;
		case 2 : 
			title = "共有的鱼" + "(" + groups.get(i).size() + "种):";
			holder.line.setVisibility(View.GONE);
			break;
		}
		holder.title.setText(title);
		
		// A new grid adapter is made on every bind and kept, in place of the view's previous one, so that recycle() reaches its cache.
		if (holder.grid.getAdapter() instanceof FishGridAdapter) {
			// Without this the list would keep one dead adapter for every rebind.
			gridAdapters.remove(holder.grid.getAdapter());
		}
		FishGridAdapter adapter = new FishGridAdapter(context, groups.get(i), nameMap);
		holder.grid.setAdapter(adapter);
		gridAdapters.add(adapter);
		
		return v;
	}

}
