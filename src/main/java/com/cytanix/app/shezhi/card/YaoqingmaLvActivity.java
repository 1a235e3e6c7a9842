/*
 * Lists invite codes in a ListView. onCreate wires the back and add icons to this activity's
 * onClick and builds five YaoqingmaLvItem rows, each with a fixed code and its own duration. It
 * hands these rows to YaoqingmaLvAdapter along with a row-click listener. The add icon opens
 * YaoqingmaShengchengActivity.
 */
package com.cytanix.app.shezhi.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

/**
 * <p>
 * 标题: 我的邀请码 界面
 * </p>
 * 
 */
public class YaoqingmaLvActivity extends BaseActivity {

	/**
	 * Read by index in onCreate's loop, so it must hold at least five entries. Row i shows
	 * durations[i].
	 */
	private String[] durations = { "6天", "13天", "12天", "1天", "8天" };	// 邀请码有效天数
	private ArrayList<YaoqingmaLvItem> items;	// 邀请码对象

	private TextView titleText;
	private ImageView backButton;
	private ImageView addButton;
	private ListView listView;

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back: // 点击左上角返回图标
			finish();
			break;
		case R.id.app_iv_lsb: {	// 待添加

			Intent intent = new Intent(YaoqingmaLvActivity.this, YaoqingmaShengchengActivity.class);
			startActivity(intent);

			break;
		}

		}

	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yufang_yaoqingmalv_activity);

		listView = (ListView) findViewById(R.id.yqm_lv);
		items = new ArrayList<YaoqingmaLvItem>();

		titleText = (TextView) findViewById(R.id.app_tv_barname);
		titleText.setText(R.string.yaoqingma_lv_title);

		backButton = (ImageView) findViewById(R.id.app_iv_back);
		backButton.setOnClickListener(this);

		addButton = (ImageView) findViewById(R.id.app_iv_lsb);
		addButton.setOnClickListener(this);

		// The bound 5 matches durations.length. A larger bound would throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 5; i++) {

			items.add(new YaoqingmaLvItem(this, "K181273738", durations[i], R.drawable.yushi_test_3));

		}

		// The adapter keeps a reference to this same items list, so changes to the list appear
		// after notifyDataSetChanged.
		listView.setAdapter(new YaoqingmaLvAdapter(this, items));
		listView.setOnItemClickListener(new YaoqingmaLvItemClickListener(this));
	}

}
