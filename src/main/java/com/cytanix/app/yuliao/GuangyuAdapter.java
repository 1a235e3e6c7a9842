/*
 * Feeds a ListView ten fixed sample rows, all with the same icon and texts, built once in the
 * constructor. getView inflates a row only when no recycled view is offered, and keeps its child
 * views in a GuangyuViewHolder stored as the view's tag. Each bind resets the background block by
 * position and the row look by parity, then fills the icon and texts from items. One
 * GuangyuItemClickListener instance is shared by every row's background block.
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

public final class GuangyuAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<GuangyuItem> items;
	
	private View.OnClickListener clickListener = new GuangyuItemClickListener(this);
	public GuangyuAdapter(Context context) {
		this.context = context;
		items = new ArrayList<GuangyuItem>();
		// The count is fixed at ten, so getCount returns 10 and positions run 0 to 9.
		for (int i = 0; i < 10; i++) {
			GuangyuItem item = new GuangyuItem(this, (byte) 0);
			item.iconRes = R.drawable.yuliao_guangyu_icon;
			item.tradeName="移动电源";
			item.companyName="示例企业";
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
		GuangyuViewHolder holder;
		// The tag holds the holder; a recycled row reuses it instead of looking its views up
		// again.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yuliao_guangyu_item, null);
			holder = new GuangyuViewHolder(this, (byte) 0);
			holder.icon = (ImageView) convertView.findViewById(R.id.imgGuangyuthumbVarchar);
			holder.title = (TextView) convertView.findViewById(R.id.tvGuangyuTradeName);
			holder.company = (TextView) convertView.findViewById(R.id.tvGuangyuCompanyName);
			holder.container = (LinearLayout) convertView.findViewById(R.id.llyGuangyuItem);
			holder.background = (LinearLayout) convertView.findViewById(R.id.lly_guangyu_bg_item);
              convertView.setTag(holder);
		}else {
              holder = (GuangyuViewHolder) convertView.getTag();
		}
		
		// Rows are recycled, so any view state set here stays on the reused row. Position 2 hides
		// the background, and every other branch makes it visible again.
		switch (position) {
		case 1:
			holder.background.setVisibility(View.VISIBLE);
			holder.background.setBackgroundResource(R.drawable.yuliao_bg_item_guanyu_01);
			break;
		case  2:
			holder.background.setVisibility(View.GONE);
			break;
		default:
			holder.background.setVisibility(View.VISIBLE);
			holder.background.setBackgroundResource(R.drawable.yuliao_bg_item_guanyu);
			break;
		}
		holder.background.setOnClickListener(clickListener);
		// Even positions get the white item1 drawable and odd ones the grey item2 drawable; the
		// resource set second replaces the colour as the container's background. Both branches set
		// it, so a recycled row never keeps the other parity's look.
		if (position%2==0) {
			holder.container.setBackgroundColor(Color.WHITE);
			holder.container.setBackgroundResource(R.drawable.yuxin_item1);
		}else {
			holder.container.setBackgroundColor(Color.rgb(241, 244, 247));
			holder.container.setBackgroundResource(R.drawable.yuxin_item2);
		}
		holder.icon.setImageResource(items.get(position).iconRes);
		holder.title.setText(items.get(position).tradeName);
		holder.company.setText(items.get(position).companyName);
		return convertView;
	}
	
}
