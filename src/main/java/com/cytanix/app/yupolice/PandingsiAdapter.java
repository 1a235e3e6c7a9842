/*
 * Feeds the pandingsi list a fixed set of rows with no backing data. Each row is inflated once,
 * and its views are cached in a ViewHolder stored as the row's tag so a recycled row skips the
 * lookups. Every row's button shares one listener that opens the report detail screen.
 */
package com.cytanix.app.yupolice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;

public final class PandingsiAdapter extends BaseAdapter {
	
	private View.OnClickListener clickListener;
	YupolicePandingsiActivity activity;
		
	public PandingsiAdapter(YupolicePandingsiActivity activity) {
		super();
		// One listener object serves all rows; it reaches the activity through this adapter at
		// click time, so the activity field only needs to be set before a click can happen.
		this.clickListener = new PandingsiItemClickListener(this);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		// Always ten rows, each bound to the same fixed title and time, so getItem returning null
		// is harmless here.
		return 10;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = View.inflate(activity, R.layout.yujing_pandingsi_listitem, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.pandingButton = (Button) convertView.findViewById(R.id.btn_panding);	
			holder.shixiaoText = (TextView) convertView.findViewById(R.id.tv_shixiao);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleText.setText("该消息被举报为欺诈骗钱");
		holder.timeText.setText("09:40");
		holder.pandingButton.setOnClickListener(this.clickListener);
		return convertView;

	}
	
	
}
