/*
 * History screen that loads the history list into a HistoryAdapter on start and offers a clear
 * action from the title bar. The clear icon opens a confirmation dialog whose confirm listener is
 * ClearHistoryCallback. The dialog is created on the first click and reused after that, and it is
 * never shown twice at once.
 */
package com.cytanix.app.dragonboat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 历史详情界面
 */
public class DragonboatHistoryActivity extends BaseActivity2 {

	/** 标题栏控件 */
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView titleView;
	private ListView listView;

	/** 统一adapter */
	HistoryAdapter adapter;

	ConfirmDialog clearDialog;

	ArrayList historyList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dragon_boat_history);

		// 找控件
		initViews();
		// 配内容
		setupContent();
	}

	private void initViews() {
		// 标题栏
		leftIcon = (ImageView) findViewById(R.id.app_common_bar_left_iv);
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);
		rightIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);

		// The right icon is switched to the clean image and made visible so that it can serve as
		// the clear button.
		rightIcon.setImageResource(R.drawable.ic_titlebar_clean);
		rightIcon.setVisibility(View.VISIBLE);

		// 列表
		listView = (ListView) findViewById(R.id.dragon_boat_team_history_lv);

		// 赋值
		titleView.setText("历史记录");

		leftIcon.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
	}

	private void setupContent() {
		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);
		// The first load asks with count 0.
		loadHistory(0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 回退
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		// 清除
		case R.id.app_common_bar_right_iv:
			// 提示是否清除数据
			if (clearDialog == null) {
				clearDialog = new ConfirmDialog(this, 1);
				clearDialog.setMessage("是否清空历史数据？");
				clearDialog.setConfirmListener(new ClearHistoryCallback(this));
			}
			if (!clearDialog.isShowing()) {
				clearDialog.show();
			}
			break;
		}
	}

	/** 加载记录 */
	final void loadHistory(int count) {
		CytanixMap map = new CytanixMap();
		map.put(-30442, count);
		// count is sent in the request and also handed to the callback, so the callback knows
		// which load it is answering. Unlike the other requests here, this one passes 1 as the
		// first submit argument.
		submit(1, 3276812, map, new HistoryCallback(this, count));
	}

}
