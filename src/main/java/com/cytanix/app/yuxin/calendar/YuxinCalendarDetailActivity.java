/*
 * Shows today's weekday and a list of that day's friend codes, each row built by PasteAdapter. The
 * Calendar weekday is shifted so Monday is 0 and Sunday is 6, and the same index picks both the
 * label and the data. With no data the list gets no adapter and a toast appears. onDestroy
 * releases the adapter's image loader only if an adapter was created.
 */
package com.cytanix.app.yuxin.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class YuxinCalendarDetailActivity extends CytanixActivity {
	
	/**
	 * Stays null when no data was found.
	 */
	PasteAdapter adapter;
	
	/**
	 * 绑定的监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yuxin_activity_calendar_paste_today);
		((TextView) findViewById(R.id.app_tv_barname)).setText("今天我贴了");
		//设置周一，二...
		Calendar calendar = Calendar.getInstance();
		int d = calendar.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 through Saturday 7, so Sunday maps to 6 and the other days
		// drop by 2; Wednesday, 4, becomes 2.
		if (d == 1) {
			d = 6;
		} else {
			d -= 2;
		}
		TextView tvWeek = (TextView) findViewById(R.id.tv_week);
		String week;
		switch (d) {
		case 0:
			week = "星期一";
			break;
		case 1:
			week = "星期二";
			break;
		case 2:
			week = "星期三";
			break;
		case 3:
			week = "星期四";
			break;
		case 4:
			week = "星期五";
			break;
		case 5:
			week = "星期六";
			break;
		case 6:
			week = "星期日";
			break;
		default:
			week = "未知";
			break;
		}
		tvWeek.setText(week);
		
		// The shifted index d, not the label, selects the day's friend list.
		ArrayList<Long> us = FriendDataHelper.getPasteFriendList(application, d);
		if (us != null && us.size() > 0) {
			adapter = new PasteAdapter(this, us);
			
			ListView listView = (ListView) findViewById(R.id.lv_paste);
			listView.setScrollingCacheEnabled(false);
			listView.setAdapter(adapter);
			// Set only together with the adapter, so the listener always finds a non-null one.
			listView.setOnScrollListener(new PasteScrollListener(this));
			
		} else {
			toastNow("暂无数据");
		}
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.headLoader.release();
		}
		super.onDestroy();
	}

}
