/*
 * Lets the user add table numbers for one entity. It starts from the list passed in as content, or
 * requests the list itself when that is missing or empty. The create button switches to an input
 * mode with the edit field and the title-bar confirm icon. Confirming an empty field just leaves
 * that mode, while a non-empty one is submitted with a callback that gets the number. Leaving by
 * the title back icon or the back key reports RESULT_OK when modified is set, which makes the
 * table screen reload.
 */
package com.cytanix.app.ticket.table;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class TicketTableManageActivity extends BaseActivity2 {

	private ArrayList tableList;
	private long entityCode;
	TableAdapter adapter;
	
	boolean modified; // 条目有改动
	boolean hasTables; // 是否有桌台
	
	private ImageView rightIcon;
	Button createButton;
	ListView listView;
	View inputLayout;
	EditText tableNumEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		entityCode = intent.getLongExtra("entityCode", 0L);
		// Read before initTitleBar, which uses it to decide whether the confirm icon shows.
		tableList = (ArrayList) intent.getSerializableExtra("content");
		
		setContentView(R.layout.activity_ticket_table_manage);
		
		initTitleBar();
		initList();
		initInput();
		
		// Must be found before the branch below, which changes its visibility.
		createButton = (Button) findViewById(R.id.create_tablenum_btn);
		createButton.setOnClickListener(this);
		// With nothing passed in, loading starts, initTitleBar has already shown the confirm icon,
		// and createButton keeps its layout visibility.
		if (tableList == null || tableList.size() < 1) {
			loadTables();
		} else {
			listView.setVisibility(View.VISIBLE);
			createButton.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
			hasTables = true;
			adapter.setTableList(tableList);
		}
	}
	
	private void initTitleBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.app_common_bar_title_tv);
		title.setText(R.string.ticket_table_manage);
		rightIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIcon.setImageResource(R.drawable.ic_titlebar_ok);
		rightIcon.setOnClickListener(this);
		
		if (tableList == null || tableList.size() < 1) {
			rightIcon.setVisibility(View.VISIBLE);
		}
	}
	
	private void initList() {
		listView = (ListView) findViewById(R.id.table_lv);
		listView.setScrollingCacheEnabled(false);
		adapter = new TableAdapter(this, true, entityCode);
		listView.setAdapter(adapter);
		adapter.setItemListener(new ManageItemListener(this));
	}
	
	private void initInput() {
		inputLayout = findViewById(R.id.table_num_edit_llyt);
		tableNumEdit = (EditText) findViewById(R.id.table_num_edit);
		tableNumEdit.addTextChangedListener(new NumberTextWatcher(this));
	}
	
	private void loadTables() {
		CytanixMap data = new CytanixMap();
		data.put(50, entityCode);
		data.put(739, 0L);
		data.put(-30432, 2L);
		
		submit(2, 2359310, data, new ManageListCallback(this));
	}
	
	/**
	 * Showing clears the previous text, focuses the field and opens the keyboard. Each call swaps
	 * the input and the create button, and hiding leaves closing the keyboard to the caller.
	 */
	final void setInputVisible(boolean visible) {
		if (visible) {
			tableNumEdit.setText("");
			inputLayout.setVisibility(View.VISIBLE);
			tableNumEdit.requestFocus();
			rightIcon.setVisibility(View.VISIBLE);
			createButton.setVisibility(View.GONE);
			showHiddenSoftInput(true);
		} else {
			inputLayout.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
			createButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 保存
	 */
	private void submitTableNum() {
		String num = tableNumEdit.getText().toString();
		if (DataUtil.isEmpty(num)) {
			setInputVisible(false);
			showHiddenSoftInput(false);
		} else {
			CytanixMap data = new CytanixMap();
			data.put(256, num);
			data.put(50, entityCode);
			// Key 739 is 1 here, while the table screen's toggle sends 4 with the same request id
			// 2359311.
			data.put(739, 1L);
			
			submit(2, 2359311, data, new ManageSubmitCallback(this, num));
		}
	}
	
	///////////////////////////////////// 事件
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			if (modified) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			submitTableNum();
			break;
		case R.id.create_tablenum_btn:
			setInputVisible(true);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (modified) {
				setResult(RESULT_OK);
			}
            finish();
            // The back key is handled here without reaching super, and the result is set before
            // finish so the caller receives it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
	}
	
}
