/*
 * Lists the discount templates for one entity and reloads them after a new template is saved. The
 * entity id comes from the intent, is 0 if absent, and is used both in the list query and when
 * opening the edit screen. loadData sends the query with a callback that is given this activity.
 * Item taps go to a listener that is also given this activity.
 */
package com.cytanix.app.backstreet.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 折扣模板列表
 */
public class BackStreetDiscountListActivity extends BaseActivity2{

	private ListView listView;
	
	ArrayList list;
	BackStreetDiscountAdapter adapter;
	
	/**
	 * Read once in onCreate from the entity extra; each reload reuses it.
	 */
	private long entityId;
	
	private void initTitleBar(){
		((TextView)this.findViewById(R.id.app_common_bar_title_tv)).setText("折扣模板");
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView rightIv = (ImageView) this.findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_titlebar_add);
		rightIv.setVisibility(View.VISIBLE);
		rightIv.setOnClickListener(this);
	}
	
	/**
	 * The appId argument is stored under the entity extra that onCreate reads; the context must be
	 * a BaseActivity2 for the cast.
	 */
	public static void start(Context context, int requestCode, long appId){
		Intent intent = new Intent(context, BackStreetDiscountListActivity.class);
		intent.putExtra("entity", appId);
		((BaseActivity2) context).startActivityForResult(intent, requestCode);
	}
	
	private void initList(){
		listView = (ListView) this.findViewById(R.id.common_lv);
		adapter = new BackStreetDiscountAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BackStreetDiscountItemClickListener(this));
	}
	
	/**
	 * Called on create and again after a successful edit, so the list is queried afresh each time
	 * rather than patched.
	 */
	private void loadData(){
		CytanixMap request = new CytanixMap();
		request.put(50, entityId);
		request.put(739, 4L);
		CytanixApp.getEngineLoader().submit(2, 
				3735569, request, new BackStreetDiscountListCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_common_list);
		entityId = this.getIntent().getLongExtra("entity", 0L);
		initTitleBar();
		initList();
		loadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 89 matches the code used to open the edit screen below; a cancelled edit leaves the list
		// as it is.
		if(requestCode == 89 && resultCode == Activity.RESULT_OK){
			loadData();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.app_common_bar_right_iv:
			//编辑新折扣模板
			BackStreetDiscountEditActivity.start(this, 89, entityId);
			break;
		}
	}

}
