/*
 * Book tab page: inflates the shared grid layout, fills it through WoodFishBookAdapter, and guards
 * its own network load with a loading flag. updateData and containsItem do nothing until
 * onCreateView has built the adapter, and onCreate expects a WoodFishActivity host.
 */
package com.cytanix.app.fishWood;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.struct.frame.Message2;

import java.util.ArrayList;

public class WoodFishBookFragment extends CytanixFragment {

	private GridView gridView;
	WoodFishBookAdapter adapter;

	WoodFishActivity woodFishActivity;
	View view;
	boolean loading;
	LinearLayout noneLayout;

	/**
	 * Loads only when there is something to load and no load is running; the flag stays set until
	 * clearLoading resets it.
	 */
	static void loadGroups(WoodFishBookFragment fragment, SparseArray array) {
		if (array.size() > 0 && !fragment.loading) {
			fragment.loading = true;
			fragment.startNet(0, new WoodFishBookLoader(fragment, array));
		}
	}

	/**
	 * 清除加载标记，参数不使用
	 */
	static boolean clearLoading(WoodFishBookFragment fragment, boolean value) {
		// Always returns false and ignores value.
		fragment.loading = false;
		return false;
	}

	static void showEmptyView(WoodFishBookFragment fragment, boolean empty) {
		if (empty) {
			// The empty view is looked up and its text set once, on first use; view must already
			// be inflated here.
			if (fragment.noneLayout == null) {
				fragment.noneLayout = (LinearLayout) fragment.view.findViewById(R.id.llyt_none);
				((TextView) fragment.view.findViewById(R.id.tv_none)).setText("您的藏经阁空空如也哦");
			}
			fragment.noneLayout.setVisibility(View.VISIBLE);
		} else if (fragment.noneLayout != null) {
			fragment.noneLayout.setVisibility(View.GONE);
		}
	}

	public final GridView getGridView() {
		return gridView;
	}
	
	protected final void updateData(ArrayList<Message2> groupList) {
		if (adapter != null)
			WoodFishBookAdapter.setItems(adapter, groupList);
	}

	/**
	 * False before the view is built; otherwise the adapter's refreshForIcon result decides.
	 */
	protected final boolean containsItem(long actor) {
		return adapter != null ? WoodFishBookAdapter.refreshForIcon(adapter, actor) : false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Throws a ClassCastException if the host is any other activity.
		woodFishActivity = (WoodFishActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.woodfish_fragment_buddha, container, false);

		adapter = new WoodFishBookAdapter(this);

		gridView = (GridView) view.findViewById(R.id.gv_buddha);
		gridView.setScrollingCacheEnabled(false);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new WoodFishBookItemClickListener(this));

		return view;
	}
}
