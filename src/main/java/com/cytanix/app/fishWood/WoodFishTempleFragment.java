/*
 * Shows the temple entries in a grid, with a message when the grid is empty. setBuddhas splits
 * incoming messages: titled ones go straight into the adapter, and untitled ones are keyed by type
 * and handed to a background load task. refreshBuddha redraws the grid when a code matches an
 * entry's extra.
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
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

/**
 * 参学处
 */
public class WoodFishTempleFragment extends CytanixFragment {

	protected final void setBuddhas(ArrayList<Message2> buddhas) {
		// Calls made before onCreateView has created the adapter are ignored, and in that case the
		// caller's list is not cleared.
		if (adapter != null) {
			// 没有名称的条目需要另行加载
			SparseArray<Message2> dataBuddhas = new SparseArray<Message2>();
			adapter.items.clear();
			
			for (Message2 message : buddhas) {
				if (StringHelper.isBlank(message.title)) {
					// Untitled messages are keyed by type, so two with the same type leave only
					// the later one.
					dataBuddhas.put(message.type, message);
				} else {
					adapter.items.add(message);
				}
			}
			adapter.notifyDataSetChanged();
			buddhas.clear();
			
			showEmpty(adapter.items.size() <= 0);
			
			// While loading is set, no second task starts, and the untitled entries collected in
			// this call are not loaded.
			if (dataBuddhas.size() > 0 && !loading) {
				loading = true;
				startNet(0, new WoodFishTempleLoadTask(this, dataBuddhas));
			}
		}
	}
	
	void showEmpty(boolean empty) {
		if (empty) {
			if (emptyLayout == null) {
				emptyLayout = (LinearLayout) rootView.findViewById(R.id.llyt_none);
				((TextView) rootView.findViewById(R.id.tv_none)).setText("您的参学处空空如也哦 ");
			}
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			if (emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
		}
	}
	
	protected final boolean refreshBuddha(long code) {
		if (adapter == null) {
			return false;
		}
		for (Message2 item : adapter.items) {
			// extra is compared only when present, so entries without one never match.
			if (item.extra != null && item.extra == code) {
				adapter.notifyDataSetChanged();
				return true;
			}
		}
		return false;
	}
	
	public final GridView getGridView() {
		return gridView;
	}

	WoodFishActivity woodFishActivity;
	View rootView;
	private GridView gridView;
	WoodFishTempleAdapter adapter;
	LinearLayout emptyLayout;
	boolean loading;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		woodFishActivity = (WoodFishActivity) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.woodfish_fragment_buddha, container, false);
		
		adapter = new WoodFishTempleAdapter(this);
		gridView = (GridView) rootView.findViewById(R.id.gv_buddha);
		gridView.setScrollingCacheEnabled(false);
		gridView.setAdapter(adapter);
		
		// The first refresh is requested without a refresh view, right after the adapter exists,
		// since setBuddhas ignores calls made before that.
		woodFishActivity.refresh(null);
		gridView.setOnItemClickListener(new WoodFishTempleItemClickListener(this));
		
		return rootView;
	}
}
