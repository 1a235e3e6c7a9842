/*
 * Generic entity selection screen. Its title, right-bar icon and item click handling come from an
 * AbsEntitySelect that EntitySelectFactory builds from the "ClassName" extra. onCreate registers
 * for the circle-work broadcast, then builds the strategy, the views and the data. initData
 * creates an EmployeeCache with listeners and calls loadEntities(4), which submits request 2228233
 * with the strategy's type. refreshSelected pushes selectedList into the cache, requests details
 * for each selected entity and notifies the adapter. A circle-work broadcast clears the cache and
 * selection and re-requests through CircleWorkApi; onDestroy unregisters and clears.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.IBroadcastCallback;
import cn.cytanix.nemo.util.broadcast.IBroadcastMethod;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.factory.DefaultMethodBundleTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.circle.circlework.model.EmployeeCache;
import com.cytanix.app.circle.circlework.model.EntityInfo;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * 圈子相关实体选择
 */
public class CircleWorkEntitySelectActivity extends BaseActivity2 implements IBroadcastCallback, IBroadcastMethod{
	
	PullToRefreshBase pullView;
	ListView listView;
	Handler handler;
	EntitySelectAdapter adapter;
	ArrayList selectedList;
	protected EmployeeCache entityAdapter;
	
	protected AbsEntitySelect entitySelect;

	/**
	 * 根据类型加载实体列表
	 *
	 * @param type
	 */
	final void loadEntities(int type) {
		CytanixMap param3 = new CytanixMap();
		param3.put(-30432, type);
		// The value comes from the strategy: 1 for ManagerEntitySelect, 2 for DirayEntitySelect,
		// and 0 where it is not overridden.
		param3.put(-30439, entitySelect.getEgType());
		CytanixApp.getEngineLoader().submit(1, 2228233,
				param3, new EntitiesCallback(this));
	}

	/**
	 * 跳转到实体选择页面 ，并接收返回 类型由 ManagerEntitySelect.class 等定义
	 */
	public static void start(Context context,Fragment fragment,Class cls) {
		// context must be an Activity even when a fragment is given. The result returns with
		// request code 1 to the fragment if one is passed, otherwise to the activity.
		Intent intent=new Intent((Activity)context,CircleWorkEntitySelectActivity.class);
		intent.putExtra("ClassName",cls.getName());
		if(fragment!=null){
			fragment.startActivityForResult(intent,1);
		}else{
			((Activity)context).startActivityForResult(intent,1);
		}
		
		
	}
	public static void start(Context context,Class cls) {
		// This variant starts the screen without asking for a result.
		Intent intent=new Intent(context,CircleWorkEntitySelectActivity.class);
		intent.putExtra("ClassName",cls.getName());
		context.startActivity(intent);
	}
	private void initViews() {
		TextView tv_bar_title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		tv_bar_title.setText(entitySelect.getBarTitle());
		
		// A zero resource leaves the right image view untouched, with no listener.
		if (entitySelect.getBarRightResoure() != 0) {
			ImageView iv_bar_right = (ImageView) findViewById(R.id.app_common_bar_right_iv);
			iv_bar_right.setVisibility(View.VISIBLE);
			iv_bar_right.setImageResource(entitySelect.getBarRightResoure());
			iv_bar_right.setOnClickListener(entitySelect.getBarRightOnClickListener());
		}

		listView= (ListView) findViewById(R.id.listview);
		listView.setScrollingCacheEnabled(false);
		// Item clicks go straight to the strategy's listener, not to this activity.
		listView.setOnItemClickListener(entitySelect.getOnItemClickListener());

		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

		pullView = (PullToRefreshBase) findViewById(R.id.pushview);
		pullView.setOnRefreshListener(new PullRefreshListener(this));
	}

	private void initData() {
		entityAdapter = new EmployeeCache();
		entityAdapter.setEmployeeListener(new EmployeeListener(this));
		entityAdapter.setEmployeeChangeListener(new EmployeeChangeListener(this));
		selectedList = new ArrayList();
		adapter = new EntitySelectAdapter(this);
		listView.setAdapter(adapter);
		loadEntities(4);
	}

	final void refreshSelected() {
		entityAdapter.setEntities(selectedList);
		// One request 2228245 is sent per selected entity, each with its own EntityDetailCallback,
		// so three selections produce three requests.
		for (EntityInfo ii : (ArrayList<EntityInfo>) selectedList) {
			CytanixMap param = new CytanixMap();
			param.put(-30442, 4L);
			param.put(368, ii.entityCode);

			CytanixApp.getEngineLoader().submit(0, 2228245,
					param, new EntityDetailCallback(this, ii));
		}
		adapter.notifyDataSetChanged();
	}
	


	/**
	 * 初始化类型
	 */
	protected void initSelectEntity(){
		//从Extra里面获取类名信息
		entitySelect = EntitySelectFactory.create(this,getIntent().getStringExtra("ClassName"));
	};
	
	@Override
	public void broadcastCallback(BroadcastAction action, Object obj) {
		// Only the circle-work action is handled. The cache and selection are cleared and the
		// adapter notified before the new request is sent.
		if(BroadCastConstants.gActionCircleWork.isCurrentAction(action)){
			entityAdapter.clear();
			selectedList.clear();
			adapter.notifyDataSetChanged();
			// Uses the same strategy type that loadEntities sends.
			new CircleWorkApi().request(4, entitySelect.getEgType(), new CircleWorkCallback(this));
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}

		super.onClick(v);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlework_entitylist);
		
		// Registration is keyed by getUniqueId, and onDestroy unregisters with the same id.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, getUniqueId(), this, this);
		CytanixBroadCastManager.getInstance().getBroadCastManager(this, getUniqueId()).registerBroad(BroadCastConstants.gActionCircleWork, 
				DefaultMethodBundleTask.class, true, 1);
		
		// The strategy must exist before initViews, which reads its title, icon and listeners, and
		// before initData, which reads its type.
		initSelectEntity();
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		CytanixBroadCastManager.getInstance().unregisterBroadManager(this, getUniqueId());
		// Each cleanup step is guarded against a null field.
		if(handler !=null)	handler.removeCallbacksAndMessages(null);
		if (entityAdapter != null) entityAdapter.clear();
		if(selectedList!=null) 	selectedList.clear();
		super.onDestroy();
	}

	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object obj) {

		// Returns null for every action; only broadcastCallback acts on broadcasts.
		return null;
	}

}
