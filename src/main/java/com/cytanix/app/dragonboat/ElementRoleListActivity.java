/*
 * Lets the user pick an element role from a list and hands the chosen element code and role back
 * to the caller as an activity result. start opens it for a result. onCreate builds the views
 * before initData, so the list and adapter exist before the role loader and the network request
 * start. Both calls get callbacks that hold this activity. A tap either toasts that the permission
 * has expired or returns RESULT_OK with the role's code and role, then finishes.
 */
package com.cytanix.app.dragonboat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;
import com.cytanix.app.net.model.ElementRoleInfo;
import com.cytanix.app.net.request.NetRequest;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class ElementRoleListActivity extends BaseActivity2 implements AdapterView.OnItemClickListener{
	
	//data
	ArrayList elements;
	ElementRoleAdapter adapter;
	ElementRoleLoader elementSource;
	private NetRequest netLoader;
	//View
	ListView entityListView;
	RelativeLayout noDataLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fishnet_push_entity_list);
		
		// Views must exist first, because initData's callbacks hold this activity and may touch
		// the adapter or list once data arrives.
		initView();
		
		initData();
	}
	
	private void initData(){
		// Starts empty, so the list has no entries until a callback adds them.
		elements = new ArrayList();
		elementSource = new ElementRoleLoader();
		elementSource.load(new ElementLoadCallback(this));

		netLoader = new NetRequest();
		netLoader.query(2, new RoleRequestCallback(this));
	}
	
	public static void start(Activity activity, int requestCode){
		Intent intent = new Intent(activity, ElementRoleListActivity.class);
		// The caller gets back the extras result_intent_element_code and
		// result_intent_element_role in onActivityResult under the same requestCode.
		activity.startActivityForResult(intent, requestCode);
	}
	
	private void initView(){
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText(R.string.string_push_entity_select);
		
		View back = findViewById(R.id.app_common_bar_left_iv);
		back.setOnClickListener(this);
		
		noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rly);
		
		entityListView = (ListView) findViewById(R.id.entity_lv);
		entityListView.setScrollingCacheEnabled(false);
		adapter = new ElementRoleAdapter(this);
		entityListView.setAdapter(adapter);
		entityListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}
	
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row position is used as an index into elements, so the adapter's rows must
		// line up with this list one-to-one.
		if(((ElementRoleInfo)elements.get(position)).expired){
			toast("您的权限已过期");
		}else{
			Intent intent = new Intent();
			intent.putExtra("result_intent_element_code", ((ElementRoleInfo) elements.get(position)).elementCode);
			intent.putExtra("result_intent_element_role", ((ElementRoleInfo) elements.get(position)).elementRole);
			setResult(RESULT_OK, intent);
			finish();
			
		}
	}
}
