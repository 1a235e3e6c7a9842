/*
 * Binds a list of Grade rods to rows for RodPopupDialog. Each row is inflated once and then reused
 * through a RodItemHolder, and its images go through the dialog's drawable cache. Its text depends
 * on assistCount: 20 shows no durability, 21 shows an expiry date, and other levels show remaining
 * over total durability. The select icon carries the row position so RodItemClickListener can find
 * the chosen Grade.
 */
package com.cytanix.app.yutang.helper;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.utils.DateUtils;

import java.util.ArrayList;

final class RodAdapter extends BaseAdapter {
	
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	final RodPopupDialog rodDialog;
	private Context context;
	
	public RodAdapter(RodPopupDialog pd, Context context) {
		this.rodDialog = pd;
		this.context = context;
	}

	public final void clearSelection() {
		if (checkedStates != null) {
			checkedStates.clear();
		}
	}

	/**
	 * Read directly by RodItemClickListener; it is null until setItems is called, which makes
	 * getCount return 0.
	 */
	ArrayList<Grade> items;
	public final void setItems(ArrayList<Grade> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// With no items, a fresh Grade is returned instead of reading the list.
		return items != null && items.size() > 0 ? items.get(position) : new Grade();
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final RodItemHolder viewHolder;
		// A null convertView means there is no row to recycle, so the views are looked up once and
		// kept in the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.yutang_rod_item, null);
			viewHolder = new RodItemHolder(this);
			viewHolder.rodIcon = (ImageView) convertView.findViewById(R.id.iv_rod);
			viewHolder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_level);
			viewHolder.durableDetailText = (TextView) convertView.findViewById(R.id.tv_durable_detail);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
			viewHolder.durableText = (TextView) convertView.findViewById(R.id.tv_durable);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RodItemHolder) convertView.getTag();
		}

		Grade item = items.get(position);

		viewHolder.nameText.setText(Grade.getTierName(item.assistCount));
		// Gray is set on every bind because a recycled row may still carry the orange used for
		// level 20. For the same reason, every branch sets durableText's visibility.
		viewHolder.nameText.setTextColor(0xFF757575);
		int durable = item.streak;
		if (item.assistCount == 20) {
			viewHolder.durableText.setVisibility(View.GONE);
			this.rodDialog.setImageRes(viewHolder.rodIcon, R.drawable.iv_facenest_rod_src_friend);
			this.rodDialog.setImageRes(viewHolder.levelIcon, R.drawable.iv_facenest_level_friend);
			this.rodDialog.setBackgroundRes(viewHolder.rodIcon, R.drawable.iv_facenest_rod_bg_green);
			viewHolder.durableDetailText.setText("");
			viewHolder.nameText.setTextColor(0xFFFF782C);
		} else {
			// Level 21 shows an expiry instead of durability. streak holds seconds for
			// DateUtils.formatDotDate.
			if (item.assistCount == 21) {
				viewHolder.durableText.setVisibility(View.VISIBLE);
				viewHolder.durableText.setText("有效期至");
				this.rodDialog.setBackgroundRes(viewHolder.rodIcon, R.drawable.iv_facenest_rod_bg_yellow);
				this.rodDialog.setImageRes(viewHolder.rodIcon, FacenestImageHelper.getRodIcon(item.assistCount, 0));
				this.rodDialog.setImageRes(viewHolder.levelIcon, FacenestImageHelper.getLevelIcon(item.assistCount));
				viewHolder.durableDetailText.setText(DateUtils.formatDotDate(durable));
			} else {
				viewHolder.durableText.setVisibility(View.VISIBLE);
				this.rodDialog.setBackgroundRes(viewHolder.rodIcon, R.drawable.iv_facenest_rod_bg_yellow);
				this.rodDialog.setImageRes(viewHolder.rodIcon, FacenestImageHelper.getRodIcon(item.assistCount, 0));
				this.rodDialog.setImageRes(viewHolder.levelIcon, FacenestImageHelper.getLevelIcon(item.assistCount));
				// pad the remaining durability to the digit count of the maximum
				int numbers = 0;
				// Counts the digits of the total, with at least one for a total of 0. With streak
				// 150 and score 30 it gives 3 and shows 120/150; with score 145 it shows 005/150.
				do {
					numbers++;
					durable /= 10;
				} while (durable != 0);
				viewHolder.durableDetailText.setText(String.format("%0" + numbers + "d", item.streak - item.score) + "/"
						+ item.streak);
			}
		}

		// The tag lets the click listener map the tapped icon back to its index in items; a new
		// listener is created on each bind.
		viewHolder.selectIcon.setTag(position);
		viewHolder.selectIcon.setImageResource(R.drawable.facenest_rod_select);
		viewHolder.selectIcon.setOnClickListener(new RodItemClickListener(this));
		return convertView;
	}

}
