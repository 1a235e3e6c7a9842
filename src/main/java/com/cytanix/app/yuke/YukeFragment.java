/*
 * Fragment for the first tab that lists entries through a YukeListAdapter given a query time and a
 * sort type. onCreateView seeds baseTime with device seconds and starts a request for the server
 * time. netaOperationRet overwrites baseTime when that request succeeds, sets the query time
 * 259200 seconds earlier, resets the sort to 0 and creates the adapter. setSortType rebuilds the
 * adapter with a new sort and keeps the query time.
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
import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.chat.params.ServerTime;
import com.cytanix.util.data.YukeDbHelper;

/**
 * 我的鱼客
 */
public class YukeFragment extends CytanixFragment {
	
	private ListView listView;
	private LinearLayout noDataLayout;
	private TextView noDataText;
	
	//基准时间
	private int baseTime;
	//查询参数（排序方式和起始时间）
	private YukeQueryParams timeRange;
	private YukeListAdapter adapter;
	
	@Override
    protected final Object netaOperation(Object obj) {
        return new FaceWorkRequest(activity.application).getServerTime();
    }
	
	@Override
	protected final void netaOperationRet(int requestCode, Object obj, Object ret) {
		// ret must be the ServerTime that netaOperation returned.
		ServerTime serverTime = (ServerTime) ret;
		//0为请求成功
		if(serverTime.iRet == 0){
			baseTime = serverTime.iServerTime;
		}
		//用服务器的时间减去259200秒转化成服务器时间范围的最小值
		timeRange.queryTime = baseTime - 259200;
		//排序方式，默认为0
		timeRange.sortType = 0;
		adapter = new YukeListAdapter(activity, timeRange, noDataLayout);
        listView .setAdapter(adapter);
        //查询无数据的提示信息
        if(!YukeDbHelper.hasUnreadYuke(activity)){
        	noDataLayout.setVisibility(View.VISIBLE);	
        } else {
        	noDataLayout.setVisibility(View.GONE);
        }	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = (FrameLayout) inflater.inflate(R.layout.yuke_fragment, container, false);
        
        listView = (ListView)layout.findViewById(R.id.yuke_list);
        noDataLayout = (LinearLayout)layout.findViewById(R.id.llyt_nodata);
        noDataText = (TextView) layout.findViewById(R.id.tv_nodata);
        //查询无数据的提示信息
        noDataText.setText(R.string.yuke_costom_nodata);
        
        timeRange = new YukeQueryParams();
    	//获取当前时间除以1000,获取秒级的时间
		baseTime = (int) (System.currentTimeMillis() / 1000L);
		startNetaOperation(1, null);
        return layout;
	}
	/**
	 * 根据下拉框排序
	 * @param sort 排序方式
	 */
	public final void setSortType(int sort){
		//加载用于排序的列表
		timeRange.sortType = sort;
		// Until the server reply arrives adapter is null, so nothing is released, but a new
		// adapter is still built with the current timeRange.
		if(adapter != null){
			adapter.release();
		}
        adapter = new YukeListAdapter(activity, timeRange, noDataLayout);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
	
	@Override
	public void onDestroy() {
		// Releasing here lets the adapter drop what it holds before the fragment goes away.
		if(adapter != null){
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}
	
}
