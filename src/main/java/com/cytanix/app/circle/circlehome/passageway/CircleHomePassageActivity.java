/*
 * Builds a screen with a title bar and a grid of function entries, then asks the engine loader for
 * data, with the activity passed to LoadFunctionCallback. onCreate runs initFunctions, initView
 * and requestData in that order, so the functions list exists before the adapter is made and the
 * request goes out only after the grid is wired up. Tapping the left bar icon closes the screen.
 */
package com.cytanix.app.circle.circlehome.passageway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.CircleWorkItem;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class CircleHomePassageActivity extends BaseActivity2 {
	
	ArrayList functions;
	ToolGridAdapter adapter;
	
	boolean isSelected;
	boolean dataLoaded;
	boolean isVisible;
	boolean isBusy;
	
	ArrayList pendingList = new ArrayList();
	
	private void initView() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("通道");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		GridView gridView = (GridView) findViewById(R.id.circlehome_passageway_gv);
		adapter = new ToolGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FunctionItemClickListener(this));
	}
	
	public static void start(Context context){
		Intent intent = new Intent(context, CircleHomePassageActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Rebuilds the list from scratch with exactly two entries, in order: complaint/suggestion,
	 * then consultation/help, each pairing an icon with its label.
	 */
	private void initFunctions() {
		functions = new ArrayList();
		functions.add(new CircleWorkItem(R.drawable.ic_circlehome_suggest, "投诉建议"));
		functions.add(new CircleWorkItem(R.drawable.ic_circlehome_help, "咨询求助"));
	}
	
	private void requestData() {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 2l);
		params.put(-30439, 0l);
		CytanixApp.getEngineLoader().submit(2, 3473409, params, new LoadFunctionCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circlehome_passage);
		
		initFunctions();
		initView();
		requestData();
	}
	
}
