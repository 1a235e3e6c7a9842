/*
 * Lets the user edit a list of street names, link streets from a multi-select screen and return
 * the names to the caller. onCreate opens the preference store and builds the title bar and list.
 * It then fills the list from names saved in preferences and sends a remote query whose callback
 * is given this activity. Each setData call passes both the street list and the linked-street
 * list. Saving reads each row's text back, writes the names and their count to preferences, and
 * returns them in the result intent.
 */
package com.cytanix.app.backstreet.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 自定义街道列表页
 */
public class BackStreetCustomStreetActivity extends BaseActivity2{
	
	private ListView listView;
	private TextView bottomBtn;
	
	/**
	 * Rows shown for editing; cleared and rebuilt from the row text on save.
	 */
	ArrayList streetList;
	/**
	 * Streets offered in the multi-select screen; a null or empty list blocks linking.
	 */
	ArrayList ownedStreets;
	/**
	 * Streets picked in the multi-select screen, each flagged before being passed to the adapter.
	 */
	ArrayList resultList;
	BackStreetCustomStreetAdapter adapter;
	private SharedPreferences prefs;
	
	private void initTitleBar(){
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("关联街道");
		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView rightIv = (ImageView) this.findViewById(R.id.app_common_bar_right_iv);
        rightIv.setImageResource(R.drawable.ic_titlebar_ok);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setOnClickListener(this);
	}
	
	/**
	 * The context must be a BaseActivity2, because the result comes back to it through
	 * startActivityForResult; any other context fails the cast.
	 */
	public static void start(Context context, int requestCode){
		Intent intent = new Intent(context, BackStreetCustomStreetActivity.class);
		((BaseActivity2) context).startActivityForResult(intent, requestCode);
	}
	
	private void initList(){
		listView = (ListView) this.findViewById(R.id.common_lv);
		adapter = new BackStreetCustomStreetAdapter(this);
		listView.setAdapter(adapter);
		this.getLayoutInflater();
		//添加街道
		View v = LayoutInflater.from(this).inflate(R.layout.listitem_backstreet_custom_street, null);
		((ImageView) v.findViewById(R.id.street_iv)).setImageResource(R.drawable.ic_street_add);
		v.findViewById(R.id.street_tv).setVisibility(View.VISIBLE);
		((TextView) v.findViewById(R.id.street_tv)).setText("添加街道");
		v.findViewById(R.id.street_et).setVisibility(View.GONE);
		// The add-street row is a footer, which is why saving counts listView.getCount() - 1 rows.
		listView.addFooterView(v);
		v.setOnClickListener(new BackStreetAddStreetClickListener(this));
		//关联我的街道
		bottomBtn = (TextView) this.findViewById(R.id.common_bottom_btn);
		bottomBtn.setText("关联我的街道");
		bottomBtn.setVisibility(View.VISIBLE);
		bottomBtn.setOnClickListener(this);
	}

	private void loadLocalStreets(){
		//初始化本地数据
		int size = prefs.getInt("data_size", 0);
		for(int i = 0; i < size; i++){
			String st = prefs.getString("data_" + i, "");
			CytanixMap map = new CytanixMap();
			map.put(256, st);
			// Local rows start with 0 under key 662, the same key onActivityResult sets to 1 for
			// linked streets.
			map.put(678, 0L);
			map.put(662, 0L);
			streetList.add(map);
		}
		// On the first load resultList has not been assigned yet, so the adapter must accept null
		// for the linked list.
		adapter.setData(streetList, resultList);
	}
	
	private void loadRemoteStreets(){
		//查询街道
		CytanixMap request = new CytanixMap();
		request.put(-30442, 0L);
		request.put(660, 1L);
		// Local rows are already on the adapter before this request is sent, and the callback is
		// given this activity.
		CytanixApp.getEngineLoader().submit(2, 3735555
				, request, new BackStreetCustomStreetLoadCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_common_list);
		streetList = new ArrayList();
		// Prefs must be opened before loadLocalStreets reads them.
		this.prefs = getSharedPreferences("Street", MODE_PRIVATE);
		initTitleBar();
		initList();
		loadLocalStreets();
		loadRemoteStreets();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 22 matches the request code passed to MultiSelectActivity.start below; the returned list
		// replaces any earlier selection instead of adding to it.
		if(requestCode == 22 && resultCode == Activity.RESULT_OK && data != null){
			//关联街道
			resultList = (ArrayList) data.getSerializableExtra("list");
			for(int i = 0; i < resultList.size(); i++){
				((CytanixMap) resultList.get(i)).put(662, 1L);
			}
			adapter.setData(streetList, resultList);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.app_common_bar_left_iv:
			this.finish();
			break;
		case R.id.common_bottom_btn:
			//关联街道
			if(ownedStreets == null || ownedStreets.size() == 0){
				toast("您还没有街道");
				break;
			}
			MultiSelectActivity.start(this, "关联我的街道", ownedStreets, 0, 22);
			break;
		case R.id.app_common_bar_right_iv:
			//保存街道名称
			streetList.clear();
			SharedPreferences.Editor editor = prefs.edit();
			// Example: two street rows plus the footer give a getCount() of 3, so data_size is 2
			// and data_0 and data_1 are written.
			editor.putInt("data_size", listView.getCount() - 1);
			for(int i = 0; i < listView.getCount() - 1; i++){
				// Bound afresh from the adapter: the list's children are only the rows on screen.
				BackStreetItemViewHolder holder = (BackStreetItemViewHolder) adapter.getView(i, null, listView).getTag();
				CytanixMap map = new CytanixMap();
				// Typed text takes precedence over the static label; an empty edit field falls
				// back to the label's text.
				if(!DataUtil.isEmpty(holder.streetEt.getText().toString().trim())){
					editor.putString("data_" + i, holder.streetEt.getText().toString().trim());
					map.put(256, holder.streetEt.getText().toString().trim());
				}else{
					editor.putString("data_" + i, holder.streetTv.getText().toString().trim());
					map.put(256, holder.streetTv.getText().toString().trim());
				}
				streetList.add(map);
			}
			// commit writes synchronously, so the names are stored before the result is set and
			// the screen closes.
			editor.commit();
			Intent intent = new Intent();
			intent.putExtra("list", streetList);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		}
	}

}
