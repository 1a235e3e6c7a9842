/*
 * Shows one page of the water ranking. The page index comes from the "index" argument.
 * onCreateView takes that page from the activity's rankList, fills the type and time labels, and
 * hands the page's items to a WaterRankAdapter. Without the argument the layout is inflated with
 * no data.
 */
package com.cytanix.app.yuquan.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.yuyou.PagedResult;
import com.cytanix.util.yuyou.YuyouRecord;

import java.util.ArrayList;

public final class WaterRankFragment extends CytanixFragment {

	YuquanRankWaterActivity activity;
	ArrayList<YuyouRecord> items;
	/**
	 * -1 marks that no index argument was given.
	 */
	private int pageIndex = -1;
	
	/**
	 * The no-argument constructor lets the system recreate the fragment; onCreate then takes the
	 * activity from getActivity.
	 */
	public WaterRankFragment() {
	}

	WaterRankFragment(YuquanRankWaterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host activity to be a YuquanRankWaterActivity.
		if (activity == null)
			activity = (YuquanRankWaterActivity) getActivity();
		Bundle bundle = getArguments();
		if (bundle != null)
			pageIndex = bundle.getInt("index");
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.yuquan_fragment_bank_water, container, false);
		
		if (pageIndex >= 0) {
			PagedResult result = activity.rankList.get(pageIndex);
			String type = YuquanRankUtil.getRankTitle(result.offset);
			((TextView) view.findViewById(R.id.tv_type)).setText("您在好友" + type + "单排名");
			((TextView) view.findViewById(R.id.tv_time)).setText(activity.timeText);
			
			// items is the same list object as result.items, and the adapter reads it directly.
			items = result.items;
			ListView lv_main = (ListView) view.findViewById(R.id.lv_main);
			lv_main.setScrollingCacheEnabled(false);
			WaterRankAdapter adapter = new WaterRankAdapter(this);
			lv_main.setAdapter(adapter);
		}
		
		return view;
	}
	
}
