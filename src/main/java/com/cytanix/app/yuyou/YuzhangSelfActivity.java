/*
 * Lists the user's own yuzhang by weekday from locally cached data. onCreate reads the cached seal
 * array, and loadYuzhangs turns each non-zero day into a YuzhangItem row in yuzhangList for
 * SelfYuzhangAdapter. LoadYuzhangTask is started with tag 2 on this activity, and onDestroy
 * releases the adapter's loader.
 */
package com.cytanix.app.yuyou;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.DetailInfo;

import java.util.ArrayList;

public class YuzhangSelfActivity extends CytanixActivity {

	ArrayList<YuzhangItem> yuzhangList;
	
	SelfYuzhangAdapter adapter;
	ListView listView;
	
	/**
	 * Positions 1 to 7 map to Monday through Sunday. Any other value falls back to Monday.
	 */
	private static String weekdayName(int iPosition) {
		String week = "星期一";
		switch (iPosition) {
		case 1:
			week = "星期一";
			break;
		case 2:
			week = "星期二";
			break;
		case 3:
			week = "星期三";
			break;
		case 4:
			week = "星期四";
			break;
		case 5:
			week = "星期五";
			break;
		case 6:
			week = "星期六";
			break;
		case 7:
			week = "星期日";
			break;
		}
		
		return week;
	}
	
	/**
	 * values puts Sunday at 0 and Monday to Saturday at 1 to 6, while detailInfo.ids runs from
	 * Monday at 0 to Sunday at 6. So day i reads ids[i - 1], and Sunday reads ids[6]. Sunday is
	 * added last, so the list runs Monday to Sunday. Example: values[3] = 9 with ids[2] = 4 adds a
	 * Wednesday row with account 9 and the icon for id 4.
	 */
	void loadYuzhangs(long[] values) {
		DetailInfo detailInfo = FriendDataHelper.getPlayerDetail(application, application.getAccountCode());
		
		for (int i = 1; i < 7; i++) {
			if (values[i] == 0) continue;
			YuzhangItem zhangItem = new YuzhangItem(this);
			zhangItem.name = weekdayName(i);
			zhangItem.account = values[i];
			if (detailInfo.ids != null) {
				zhangItem.iconRes = YuyouDrawables.getYuzhangIcon(detailInfo.ids[i-1], true);
			}
			// Rows with an unset icon or the empty icon are dropped.
			if (zhangItem.iconRes != 0 && zhangItem.iconRes != R.drawable.yuyou_yuzhang_empty) {
				yuzhangList.add(zhangItem);
			}
		}
		
		if (values[0] != 0) {
			YuzhangItem zhangItem = new YuzhangItem(this);
			zhangItem.name = weekdayName(7);
			zhangItem.account = values[0];
			if (detailInfo.ids != null) {
				zhangItem.iconRes = YuyouDrawables.getYuzhangIcon(detailInfo.ids[6], true);
			}
			if (zhangItem.iconRes != 0 && zhangItem.iconRes != R.drawable.yuyou_yuzhang_empty) {
				yuzhangList.add(zhangItem);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yuyou_activity_self_yuzhang);
		
		TextView titleBar = (TextView) findViewById(R.id.app_tv_barname);
		titleBar.setText("我的鱼章");
		
		yuzhangList = new ArrayList<YuzhangItem>();
		
		// 读取本地缓存的鱼章数据
		long[] values = FriendDataHelper.getInfoSealArray(application);
		// At least 7 entries are required because loadYuzhangs reads indexes 0 to 6.
		if (values != null && values.length > 6) {
			loadYuzhangs(values);
		}

		adapter = new SelfYuzhangAdapter(this);
		
		listView = (ListView) findViewById(R.id.lv_main);
		listView.setAdapter(adapter);
		
		startNet(2, new LoadYuzhangTask(this));
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		adapter.loader.release();
		super.onDestroy();
	}
	
}
