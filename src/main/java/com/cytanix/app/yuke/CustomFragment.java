/*
 * Fragment that lists scan-history rows through a ScanHistoryAdapter created with tag 0. It shows
 * a no-data layout when YukeDbHelper reports no scan history. Each adapter registers a broadcast
 * receiver, so it is released before being dropped: on destroy, and on resume, where a fresh
 * adapter replaces it so the list is queried again whenever the fragment comes back.
 */
package com.cytanix.app.yuke;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.data.YukeDbHelper;

/**
 * 我客过的鱼客
 */
public class CustomFragment extends CytanixFragment {
	
	private ListView listView;
	private LinearLayout noDataLayout;
	private TextView noDataText;
	private ScanHistoryAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.yuke_fragment, container, false);
        
        listView = (ListView)layout.findViewById(R.id.yuke_list);
        noDataLayout = (LinearLayout)layout.findViewById(R.id.llyt_nodata);
        noDataText = (TextView) layout.findViewById(R.id.tv_nodata);
        //查询无数据的提示信息
        noDataText.setText(R.string.yuke_goout_nodata);
        
        adapter = new ScanHistoryAdapter(activity, 0);
        listView.setAdapter(adapter);
        
        // The empty check runs only at view creation; onResume rebuilds the adapter but leaves
        // this visibility as it was.
        if(!YukeDbHelper.hasScanHistory(activity)){ 
        	noDataLayout.setVisibility(View.VISIBLE);
        } else {
        	noDataLayout.setVisibility(View.GONE);
        }
        
		return layout;
	}
	@Override
	public void onDestroy() {
		// Release unregisters the adapter's receiver; nulling the field also makes onResume skip
		// its rebuild afterwards.
		if(adapter != null){
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		// Skipped when either is null, such as after onDestroy has nulled the adapter.
		if(adapter != null && listView != null){
        	adapter.release();
        	adapter = new ScanHistoryAdapter(activity, 0);
            listView.setAdapter(adapter);
        }
		super.onResume();
	}
}
