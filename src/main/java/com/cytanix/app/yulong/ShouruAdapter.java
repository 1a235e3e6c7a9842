/*
 * Shows ExtendedRecord entries as rows with an avatar, a name with a weight line, and a time.
 * getView recycles rows through a ShouruViewHolder kept as the row tag, picks the avatar file by
 * shortCode, and falls back to a default image when that file does not exist.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

public final class ShouruAdapter extends BaseAdapter {
	
	private ArrayList<ExtendedRecord> items;
	
	private Context context;
	
	public ShouruAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<ExtendedRecord>();
	}
	
	/**
	 * Keeps the given list itself, not a copy; passing null makes getCount report zero.
	 */
	public void setItems(ArrayList<ExtendedRecord> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (null == items || items.size() <= 0) ? 0 : items.size(); 
	}

	@Override
	public Object getItem(int position) {
		// With a null or empty list this returns a new blank record instead of indexing into the
		// list.
		return (null == items || items.size() <= 0) ? new ExtendedRecord() : items.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShouruViewHolder vh;
		if(null == convertView){
			convertView = View.inflate(context, R.layout.yulong_shouru_item, null);
			vh = new ShouruViewHolder(this);
			vh.icon = (ImageView) convertView.findViewById(R.id.iv_head);
			vh.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
			vh.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (ShouruViewHolder) convertView.getTag();
		}
		ExtendedRecord item = items.get(position);
		String filePath;
		// Records with shortCode 59 take the avatar file name from valueA and all others take it
		// from valueC; the number becomes a sub path under app storage.
		if (item.shortCode == 59) {
			filePath = AppStorage.getSubPath((BaseApplication) context
					.getApplicationContext(), item.valueA + "");
		} else {
			filePath = AppStorage.getSubPath((BaseApplication) context
					.getApplicationContext(), item.valueC + "");
		}
		File file = new File(filePath);
		if (file.exists()) {
			vh.icon.setImageURI(Uri.parse(filePath));
		} else {
			vh.icon.setImageResource(R.drawable.ic_head_default);
		}

		String operation;
		// 有自定义名称时优先显示
		if (TextUtils.isEmpty(item.textE)) {
			operation = FishDataAccess.getFishName(context, item.shortCode, item.byteCode);
		} else {
			operation = item.textE;
		}
		// countB is masked to its low 31 bits and integer-divided by 1000 for grams, e.g. 2500
		// gives 2g and 800 gives 0, which shows as <1g.
		int nDay = ExtendedRecord.maskLow31(item.countB) / 1000;
		if (nDay < 1) {
			vh.operationText.setText(operation + "\n" + "<1g");
		} else {
			vh.operationText.setText(operation + "\n" + nDay + "g");
		}
		
		// For shortCode 74, the text set above is overwritten with the raw masked countB followed
		// by 文.
		if(item.shortCode == 74){
			vh.operationText.setText(operation + "\n"  + ExtendedRecord.maskLow31(item.countB) + "文");
		}
		
		// Only a positive countC is formatted as a time; zero or a negative value shows the
		// unknown-time label.
		if (item.countC > 0) {
			vh.timeText.setText(DateUtils.formatMonthDayHourMinute(item.countC));
		} else {
			vh.timeText.setText("未知时间");
		}
		return convertView;
	}
}
