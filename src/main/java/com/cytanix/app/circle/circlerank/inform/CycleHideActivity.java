/*
 * Shows a list backed by CycleHideAdapter, with a title bar, a switch-style button and a check-all
 * text. onCreate sets the layout and loads the module string array before initViews wires the
 * views, so the adapter exists before any click can reach onClick. The activity is the click
 * listener for every view. The switch button only changes its drawable and switchOn, the check-all
 * view flips checkAll and redraws the list, and each click is then passed on to the base class.
 */
package com.cytanix.app.circle.circlerank.inform;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * 圈子屏蔽
 */
public class CycleHideActivity extends BaseActivity2 {
	
	private ImageView titleBackIcon;
	private TextView titleView;
	private ImageView titleRightIcon;
	
	private Button hideButton;
	private TextView checkAllView;
	
	private ListView listView;
	private CycleHideAdapter adapter;
	
	/**
	 * True until the first press; each press then alternates it along with the pressed and normal
	 * switcher drawables.
	 */
	private boolean switchOn = true;
	
	/**
	 * Package-visible toggle that the check-all view flips; the adapter is refreshed after each
	 * flip.
	 */
	boolean checkAll = false;
	String[] modules;
	
	private void initViews() {
		titleBackIcon = (ImageView) findViewById(R.id.common_title_back_iv);
		titleBackIcon.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.common_title_name_tv);
		titleView.setText(getString(R.string.cycle_hide_title));
		titleRightIcon = (ImageView) findViewById(R.id.common_title_right_iv);
		titleRightIcon.setImageResource(R.drawable.btn_register_ok_nor);
		titleRightIcon.setOnClickListener(this);
		
		hideButton = (Button) findViewById(R.id.cycle_hide_btn);
		hideButton.setOnClickListener(this);
		checkAllView = (TextView) findViewById(R.id.cycle_hide_checkall_tv);
		checkAllView.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.cycle_hide_listview);
		listView.setScrollingCacheEnabled(false);
		adapter = new CycleHideAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.common_title_back_iv:
			finish();
			break;

		case R.id.cycle_hide_btn:
			if (switchOn) {
				hideButton.setBackgroundResource(R.drawable.ic_setup_switcher_press);
				switchOn = false;
			} else {
				hideButton.setBackgroundResource(R.drawable.ic_setup_switcher_normal);
				switchOn = true;
			}
			break;
		case R.id.cycle_hide_checkall_tv:
			checkAll = !checkAll;
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

		// Runs after the local handling, so the base class sees every click, including a back
		// click that has already called finish.
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_cycle_hide);
		
		// Loaded before initViews, so it is set by the time the adapter is created.
		modules = getResources().getStringArray(R.array.module);
		
		initViews();
	}
}
