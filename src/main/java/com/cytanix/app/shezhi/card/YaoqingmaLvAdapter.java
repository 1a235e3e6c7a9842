/*
 * Binds YaoqingmaLvItem rows to list views. getView either reuses a recycled row through the
 * YaoqingmaViewHolder stored in its tag or inflates a new one. It then sets the rounded icon, code
 * and duration, alternates the row background, and shows either the icon or the days text.
 * Positions also serve as item ids.
 */
package com.cytanix.app.shezhi.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.image.BitmapUtil;

import java.util.ArrayList;

/**
 * <p>标题: ListView Item Adapter</p>
 * <p>说明: 邀请卡</p>
 * 
 */
public final class YaoqingmaLvAdapter extends BaseAdapter {
	
	/**
	 * Built during field initialization, before the constructor assigns context. This works
	 * because the listener reads adapter.context only when a click happens.
	 */
	private final View.OnClickListener iconClickListener = new YaoqingmaIconClickListener(this);

	private ArrayList<YaoqingmaLvItem> items; // 对象
	Context context;
	
	/**
	 * 邀请码 ListView 适配器类
	 */
	public YaoqingmaLvAdapter(Context context, ArrayList<YaoqingmaLvItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		YaoqingmaViewHolder holder = null;
		
		if (null == convertView) {
			holder = new YaoqingmaViewHolder(this);
			
			// With a null parent, the item root's layout_ attributes from the XML are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.yufang_yaoqingma_lv_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_yqm_iv_touxiang);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_yqm_tv);
			holder.daysText = (TextView) convertView.findViewById(R.id.item_yqm_tv_tianshu);

			convertView.setTag(holder);
		} else {
			holder = (YaoqingmaViewHolder) convertView.getTag();
		}

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), items.get(position).getIconRes());
		Bitmap roundedBitmap = BitmapUtil.roundedCornerBitmap(bitmap, 15);	// 设置图标圆角

		if (null != bitmap) {
			holder.icon.setImageBitmap(roundedBitmap);
		}
		holder.icon.setOnClickListener(iconClickListener);

		holder.nameText.setText(items.get(position).getCode());
		holder.daysText.setText(items.get(position).getDuration());

		// 分组显示

		holder.frontLayout = convertView.findViewById(R.id.frontLlyt);

		// Even positions (0, 2, 4) get yumi_item1 and odd positions get yumi_item2, which gives
		// striped rows.
		if (position % 2 == 0) {
			holder.frontLayout.setBackgroundResource(R.drawable.yumi_item1);
		} else {
			holder.frontLayout.setBackgroundResource(R.drawable.yumi_item2);
		}

		// Only the third row, position 2, swaps the icon for the days text. Because a recycled
		// view may have been position 2, each branch must set both visibilities.
		if (position == 2) {

			holder.icon.setVisibility(View.GONE);
			holder.daysText.setVisibility(View.VISIBLE);

		} else {
			// Other rows get back the layout's defaults: icon shown, days text gone.
			holder.icon.setVisibility(View.VISIBLE);
			holder.daysText.setVisibility(View.GONE);
		}

		return convertView;
	}

}
