/*
 * Builds rows for a list of record Counters. For each row it loads the player's name and head
 * through YuyouViewLoader and shows countA as the grams of fish grabbed. It reads countB as
 * unsigned seconds and formats it into a month-day string. Rows are recycled through a
 * RecordViewHolder kept in the view's tag.
 */
package com.cytanix.app.yuche;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.report.Counter;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 鱼车适配器
 */
public final class YucheRecordAdapter extends BaseAdapter {

	private CytanixActivity activity;
	private ArrayList<Counter> records; 	// 鱼车记录
	private YuyouViewLoader helper;			// 加载器
	/**
	 * Reassigned on every getView call, so it only describes the row being built at that moment.
	 */
	private RecordViewHolder holder; 		// 标签

	public YucheRecordAdapter(CytanixActivity activity, ArrayList<Counter> records) {
		this.activity = activity;
		this.records = records;
		this.helper = new YuyouViewLoader(activity.application);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.yuche_item, null);
			holder = new RecordViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size));
			holder.dataView = (TextView) convertView.findViewById(R.id.tv_data);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
		Counter record = records.get(position);
		// The Counter's time field is used here as the player code, not as a time.
		long playerCode = record.time;
		helper.loadOtherPairedTextAndImage(holder.nameView, 0.6f, holder.icon, playerCode);
		int num = record.countA;
		holder.dataView.setText("成功抢到" + num + "g鱼");
		long longTime = 0;
		long temp = 0xffffffffL;
		// The mask reads countB as unsigned 32-bit seconds before the conversion to milliseconds:
		// a value of -1 becomes 4294967295 seconds, and 1000 becomes 1000000 ms.
		longTime = ((long)record.countB & temp) * 1000;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(longTime);
		int mon = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		// Calendar.MONTH counts from 0, so one is added, and values under 10 get a leading zero;
		// March 5 shows as 03-05.
		mon++;
		String showTime = ((mon < 10 ? ( "0" + mon)  : mon) + "-" + (day < 10 ? ( "0" + day) : day));
		holder.timeView.setText(showTime);
		return convertView;
	}

}
