/*
 * Shows the locally stored gains statistics. It loads one GainsSummary from YuChaoDao and adds up
 * its eight counts. When data exists, it shows a date line, the MessageAdapter list and a clear
 * button; otherwise it inflates the no-data stub. The back button closes the screen in both cases.
 */
package com.cytanix.app.yuchao.notifications;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.struct.session.GainsSummary;
import com.cytanix.util.utils.DateUtils;

public class YuChaoMessageActivity extends CytanixActivity {
	private GainsSummary statistics;
	ListView listView;
	ViewStub noDataStub;
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuchao_activity_message);

		((TextView) findViewById(R.id.app_tv_barname)).setText("踏浪统计");
		TextView tv_date = (TextView) findViewById(R.id.yuchao_activity_date);
		listView = (ListView) findViewById(R.id.lv_main);

		statistics = YuChaoDao.getGains(application);
		noDataStub = (ViewStub) findViewById(R.id.vs_nodata);

		// The empty state is shown both when no summary is stored and when the eight counts add up
		// to 0, so an all-zero summary shows the stub.
		if (statistics != null) {
			GainsSummary summary = statistics;

			int fishCount = 0;
			int wind = summary.wind;
			int water = summary.water;
			int fish = summary.fish;
			int bairt = summary.bait;
			int glue = summary.glue;
			int poker = summary.poker;
			int leather = summary.leather;
			int string = summary.stringCount;

			fishCount += wind;
			fishCount += water;
			fishCount += fish;
			fishCount += bairt;
			fishCount += glue;
			fishCount += poker;
			fishCount += leather;

			fishCount += string;

			if (fishCount != 0) {
				listView.setVisibility(View.VISIBLE);
				tv_date.setVisibility(View.VISIBLE);

				String date = statistics.date;
				// An empty stored date falls back to the current time from DateUtils.
				if (TextUtils.isEmpty(date)) {
					date = DateUtils.getCurrentTime();
				}

				// A string longer than 10 characters is reformatted using characters 0–3 as the
				// year, 5–6 as the month and 8–9 as the day, each followed by its Chinese unit
				// character. Strings of 10 characters or fewer are shown unchanged.
				if (date != null && date.length() > 10) {
					String year = date.substring(0, 4);
					String month = date.substring(5, 7);
					String day = date.substring(8, 10);
					date = year + "年" + month + "月" + day + "日";
				}

				tv_date.setText("本地数据统计时间:" + date + "\n（鱼潮里面的统计结果均是本地数据，仅供参考）");

				adapter = new MessageAdapter(this, statistics);
				listView.setAdapter(adapter);

				ImageView iv_clear = (ImageView) findViewById(R.id.app_iv_search);
				iv_clear.setImageResource(R.drawable.btn_yuquan_clear);
				// The clear listener is installed only on this branch, where the no-data stub has
				// not been inflated yet.
				iv_clear.setOnClickListener(new ClearClickListener(this, tv_date, iv_clear));
			} else {
				listView.setVisibility(View.GONE);
				tv_date.setVisibility(View.GONE);
				noDataStub.inflate();
			}
		} else {
			listView.setVisibility(View.GONE);
			tv_date.setVisibility(View.GONE);
			noDataStub.inflate();
		}

		findViewById(R.id.app_iv_back).setOnClickListener(
				new BackClickListener(this));
	}
}
