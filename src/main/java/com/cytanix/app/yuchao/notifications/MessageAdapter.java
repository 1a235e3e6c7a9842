/*
 * Shows a GainsSummary as nine fixed rows: a centered title row, then eight resource rows, each
 * with a label, icon, unit and count. The counts are copied into MessageItems when the adapter is
 * built, so later summary changes appear only with a new adapter. getView recycles rows through a
 * MessageViewHolder kept in each view's tag.
 */
package com.cytanix.app.yuchao.notifications;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.session.GainsSummary;

import java.util.ArrayList;

public final class MessageAdapter extends BaseAdapter {
	private ArrayList<MessageItem> items;
	private Context context;

	public MessageAdapter(Context context, GainsSummary summary) {
		this.context = context;
		this.items = new ArrayList<MessageItem>();

		// type 0 is the title row, type 1 a content row
		items.add(new MessageItem(0, "踏浪收获", 0, "", 0));

		// Row positions are fixed: 1 fish, 2 wind, 3 water, 4 poker, 5 bait, 6 glue, 7 leather and
		// 8 strings. getItemId returns these positions unchanged.
		items.add(new MessageItem(1, "鱼",
				R.drawable.fish_nor, "克", summary.fish));
		items.add(new MessageItem(1, "风",
				R.drawable.wind_nor, "帕", summary.wind));
		items.add(new MessageItem(1, "水",
				R.drawable.water_nor, "升", summary.water));
		items.add(new MessageItem(1, "牌",
				R.drawable.poker_nor, "副", summary.poker));
		items.add(new MessageItem(1, "鱼饵",
				R.drawable.bait_nor, "条", summary.bait));
		items.add(new MessageItem(1, "鱼胶",
				R.drawable.glue_nor, "支", summary.glue));
		items.add(new MessageItem(1, "鱼皮",
				R.drawable.leather_nor, "克", summary.leather));
		items.add(new MessageItem(1, "绳子",
				R.drawable.string_nor, "条", summary.stringCount));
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
		MessageViewHolder holder;
		// New rows inflate the layout and cache their four child views in the tag; recycled rows
		// read them back instead of calling findViewById again.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = View.inflate(context, R.layout.yuchao_item_message,
					null);
			holder.tvLabel = (TextView) convertView
					.findViewById(R.id.yuchao_msg_label);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.yuchao_msg_num);
			holder.tvUnit = (TextView) convertView
					.findViewById(R.id.yuchao_msg_unit);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.yuchao_msg_icon);
			convertView.setTag(holder);
		} else
			holder = (MessageViewHolder) convertView.getTag();

		MessageItem item = items.get(position);
		// Both branches set gravity and all three visibilities, because a recycled view may come
		// from the other row type. For example, a title view reused at position 3 needs its icon,
		// number and unit made visible again.
		if (item.type == 0) {
			holder.tvLabel.setText(item.label);
			holder.tvLabel.setGravity(Gravity.CENTER);
			holder.ivIcon.setVisibility(View.GONE);
			holder.tvNum.setVisibility(View.GONE);
			holder.tvUnit.setVisibility(View.GONE);
		} else {
			holder.tvLabel.setText(item.label);
			holder.ivIcon.setImageResource(item.iconRes);
			// Concatenating with "" passes a String, because setText(int) would treat the count as
			// a string resource id.
			holder.tvNum.setText("" + item.count);
			holder.tvUnit.setText("" + item.unit);
			holder.tvLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.ivIcon.setVisibility(View.VISIBLE);
			holder.tvNum.setVisibility(View.VISIBLE);
			holder.tvUnit.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
