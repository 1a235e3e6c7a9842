/*
 * Group message settings screen with two stacked MyListView lists. Each list gets its own
 * QunListAdapter and its own QunItemClickListener, both built with this activity. The back button
 * is the only view handled by onClick.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 群消息与通知设置
 */
public class QunxiaoxiActivtiy extends CytanixActivity{
	
	private ImageView backButton;
	private TextView titleView;
	
	private QunListAdapter group1Adapter;
	private QunListAdapter group2Adapter;
	/**
	 * MyListView expands to full height, so each list shows all its rows without scrolling inside
	 * itself.
	 */
	private MyListView group1List = null;
	private MyListView group2List = null;
	
	public boolean changed = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_qunxiaoxidlg);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(R.string.shezhi_qunxiaoxiyutongzhi);
		backButton = (ImageView) findViewById(R.id.app_iv_back);
		backButton.setOnClickListener(this);
		
		this.group1List = (MyListView) this.findViewById(R.id.lv_group1);
		// Each list gets a new adapter and a new click listener; no instance is shared between the
		// two lists.
		this.group1Adapter = new QunListAdapter(this);
		this.group1List.setAdapter(this.group1Adapter);
		this.group1List.setOnItemClickListener(new QunItemClickListener(this));
		
		this.group2List = (MyListView) this.findViewById(R.id.lv_group2);
		this.group2Adapter = new QunListAdapter(this);
		this.group2List.setAdapter(this.group2Adapter);
		this.group2List.setOnItemClickListener(new QunItemClickListener(this));
	}
}
