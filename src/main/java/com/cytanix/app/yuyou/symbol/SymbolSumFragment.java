/*
 * One page of the summary screen, listing either sent or received symbol counts, chosen by the
 * boolean "info" argument. The activity pushes data in through updateList, which builds the list,
 * footer and adapter on the first non-empty call and otherwise switches between the list and the
 * empty view. The footer shows the total count and weight. Tapping a row opens the per-friend
 * breakdown for that symbol.
 */
package com.cytanix.app.yuyou.symbol;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuyou.fish.Counter;

import java.util.ArrayList;

public final class SymbolSumFragment extends CytanixFragment implements AdapterView.OnItemClickListener {

	YuyouSymbolShowSumActivity activity;
	
	boolean isReceived;
	
	View rootView, emptyView;
	
	ListView listView;
	
	TextView summaryView;
	
	ShowSumAdapter adapter;
	
	/**
	 * No-arg constructor for framework re-creation; onCreate then takes the activity from
	 * getActivity.
	 */
	public SymbolSumFragment() {
		super();
	}
	
	SymbolSumFragment(YuyouSymbolShowSumActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Needs rootView, so it works only after onCreateView has run.
	 */
	void updateList(ArrayList<Counter> items) {
		if (items.size() > 0) {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
			if (listView == null) {
				listView = (ListView) rootView.findViewById(R.id.lv_main);
				listView.setScrollingCacheEnabled(false);
				summaryView = new TextView(activity);
				summaryView.setGravity(Gravity.CENTER);
				summaryView.setPadding(0, 25, 0, 35);
				// The footer is added before setAdapter and marked unselectable, so taps on it
				// never reach onItemClick.
				listView.addFooterView(summaryView, null, false);
				adapter = new ShowSumAdapter(this);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
			}
			listView.setVisibility(View.VISIBLE);
			adapter.setItems(items);
			updateSummary(items);
		} else {
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
			if (emptyView == null) {
				emptyView = rootView.findViewById(R.id.rlyt_none);
				TextView tv = (TextView) rootView.findViewById(R.id.tv_nodata);
				if (isReceived) {
					tv.setText("嘤嘤婴\n还没有好友赠与您鱼符哦~");
				} else {
					tv.setText("嘤嘤婴\n您没有赠与好友鱼符哦~");
				}
			}
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateSummary(ArrayList<Counter> items) {
		if (summaryView != null) {
			int total = 0;
			int count = 0;
			for (int i = 0, n = items.size(); i < n; i++) {
				Counter item = items.get(i);
				// Example: items (red 76, blue 2) and (red 1, blue 3) give count 5 and total
				// 2*10000 + 3*1000 = 23000, shown as 5个/23000g.
				count += item.blue;
				int fishValue = activity.getFishGram(item.red);
				total += (item.blue * fishValue);
			}
			summaryView.setText(count + "个/" + total + "g");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (activity == null) {
			activity = (YuyouSymbolShowSumActivity) getActivity();
		}
		Bundle args = getArguments();
		if (args != null) {
			isReceived = args.getBoolean("info");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yuyou_fragment_yufu_detail, container, false);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Counter counter = adapter.getEntry(position);
		Intent intent = new Intent(activity, YuyouSymbolShowSumDetailActivity.class);
		// red, green and isReceived go out under the keys that YuyouSymbolShowSumDetailActivity
		// reads as value, symbol and crowCode.
		intent.putExtra("index", counter.red);
		intent.putExtra("info", counter.green);
		intent.putExtra("crowCode", isReceived);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
}
