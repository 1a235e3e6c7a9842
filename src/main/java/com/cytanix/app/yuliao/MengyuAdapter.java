/*
 * Feeds the Mengyu ListView ten fixed sample rows held as YuliaoRowData, inflating a row only when
 * none is recycled and caching its views in a MengyuViewHolder kept in the tag. Each bind sets the
 * row background by parity, then fills the icon and texts from the item.
 */
package com.cytanix.app.yuliao;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.ArrayList;

public  final class MengyuAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<YuliaoRowData> items;

	public MengyuAdapter(Context context) {
		this.context = context;
		items = new ArrayList<YuliaoRowData>();
		for (int i = 0; i < 10; i++) {
			YuliaoRowData item = new YuliaoRowData(this);
			// sortIndex carries a drawable id here; getView passes it to setImageResource as the
			// row icon.
			item.sortIndex = R.drawable.yuliao_guangyu_icon;
			item.title="移动电源";
			item.subtitle="示例企业";
			items.add(item);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MengyuViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yuliao_mengyu_item, null);
			holder = new MengyuViewHolder(this, (byte) 0);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgMengyuthumbVarchar);
			holder.title = (TextView) convertView.findViewById(R.id.tvMengyuTradeName);
			holder.company = (TextView) convertView.findViewById(R.id.tvMengyuCompanyName);
			holder.container = (LinearLayout) convertView.findViewById(R.id.llyMengyuItem);
              convertView.setTag(holder);
		}else {
              holder = (MengyuViewHolder) convertView.getTag();
		}
		// Even rows use the white item1 drawable and odd rows the grey item2 drawable; because
		// both branches set it, recycled rows always match their new position.
		if (position%2==0) {
			holder.container.setBackgroundColor(Color.WHITE);
			holder.container.setBackgroundResource(R.drawable.yuxin_item1);
		}else{
			holder.container.setBackgroundColor(Color.rgb(241, 244, 247));
			holder.container.setBackgroundResource(R.drawable.yuxin_item2);
		}
		holder.icon.setImageResource(items.get(position).sortIndex);
		holder.title.setText(items.get(position).title);
		holder.company.setText(items.get(position).subtitle);
		return convertView;
	}
}
