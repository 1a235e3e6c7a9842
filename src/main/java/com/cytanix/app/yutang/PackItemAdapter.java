/*
 * Turns a LunchInfo into list rows, one for each item type with a positive count. Each row shows a
 * name, an icon, and 数量 with the count over a maximum for that type. setData rebuilds the entries
 * through makeSummary and then redraws the list. Type codes 1 to 8 appear in makeSummary, in the
 * name switch, the icon switch and the maximum switch, so a new type must be added in all four.
 */
package com.cytanix.app.yutang;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.LunchInfo;

import java.util.ArrayList;

public final class PackItemAdapter extends BaseAdapter {

	private YutangPackActivity activity;
	private LunchInfo data;

	/**
	 * Stays null until setData is first called with non-null data; while null, getCount returns 0.
	 */
	private ArrayList<PackItemEntry> items;
	private SparseArray<Drawable> drawableCache;

	public PackItemAdapter(YutangPackActivity activity, LunchInfo data) {
		this.activity = activity;
		// Rows appear only after setData, because data and items start out null.
		this.data = null;
		this.drawableCache = new SparseArray<Drawable>();
	}
	
	public final void setData(LunchInfo data) {
		// A null argument keeps the previous entry list, so the old rows are drawn again.
		this.data = data;
		if (null != this.data) {
			makeSummary(this.data);
		}
		notifyDataSetChanged();
	}

	// 道具类型: 1遮阳伞 2宠物狗 3宠物猴 4宠物棒 5便当 6炸药 7鱼饵 8鱼胶
	private void makeSummary(LunchInfo payload) {
		// Builds a new list on each call, in fixed type order, and leaves out zero or negative
		// counts. For example, dog 3 and bomb 2 with all else 0 give two rows: type 2 with count
		// 3, then type 6 with count 2.
		items = new ArrayList<PackItemEntry>();
		if (payload.umbrella > 0) {
			items.add(new PackItemEntry(this, 1, payload.umbrella));
		}
		if (payload.dog > 0) {
			items.add(new PackItemEntry(this, 2, payload.dog));
		}
		if (payload.monkey > 0) {
			items.add(new PackItemEntry(this, 3, payload.monkey));
		}
		if (payload.stick > 0) {
			items.add(new PackItemEntry(this, 4, payload.stick));
		}
		if (payload.food > 0) {
			items.add(new PackItemEntry(this, 5, payload.food));
		}
		if (payload.bomb > 0) {
			items.add(new PackItemEntry(this, 6, payload.bomb));
		}
		if (payload.earthworm > 0) {
			items.add(new PackItemEntry(this, 7, payload.earthworm));
		}
		if (payload.glue > 0) {
			items.add(new PackItemEntry(this, 8, payload.glue));
		}
	}

	@Override
	public final int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null for every position, so entries can only be read from inside this adapter.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PackItemViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(activity, R.layout.yutang_pack_item, null);
			holder = new PackItemViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_rod);
			holder.durable = (TextView) convertView.findViewById(R.id.tv_durable);
			holder.notice = (TextView) convertView.findViewById(R.id.tv_notice);
			holder.bottomPanel = convertView.findViewById(R.id.rlyt_bottom);
			holder.rightPanel = convertView.findViewById(R.id.llyt_right1);
			convertView.setTag(holder);
		} else {
			holder = (PackItemViewHolder) convertView.getTag();
		}
		// Both panels are hidden on every bind, whether the view is new or recycled, so these rows
		// never show them.
		holder.bottomPanel.setVisibility(View.GONE);
		holder.rightPanel.setVisibility(View.GONE);
		holder.icon.setBackgroundResource(R.drawable.iv_facenest_rod_bg_blue);
		PackItemEntry item = items.get(position);
		// An unknown type keeps this empty name.
		String name = "";
		switch (item.type) {
			case 1:
				name = "遮阳伞";
				break;
			case 2:
				name = "宠物狗";
				break;
			case 3:
				name = "宠物猴";
				break;
			case 4:
				name = "宠物棒";
				break;
			case 5:
				name = "便当";
				break;
			case 6:
				name = "炸药";
				break;
			case 7:
				name = "鱼饵";
				break;
			case 8:
				name = "鱼胶";
				break;
			default:
				break;
		}
		holder.notice.setText(name);
		int icon;
		switch (item.type) {
			case 1:
				icon = R.drawable.iv_yt_pack_san;
				break;
			case 2:
				icon = R.drawable.iv_yt_pack_dog;
				break;
			case 3:
				icon = R.drawable.iv_yt_pack_monkey;
				break;
			case 4:
				icon = R.drawable.iv_yt_pack_stick;
				break;
			case 5:
				icon = R.drawable.iv_yt_pack_meal;
				break;
			case 6:
				icon = R.drawable.iv_yt_pack_bomb;
				break;
			case 7:
				icon = R.drawable.iv_yt_pack_qiuyin;
				break;
			case 8:
				icon = R.drawable.iv_yt_pack_glue;
				break;
			default:
				// An unknown type falls back to the dog icon.
				icon = R.drawable.iv_yt_pack_dog;
				break;
		}
		holder.icon.setImageResource(icon);
		String max = "";
		// Types 1 to 5 show a maximum of 65000 and types 6 to 8 show 250; an unknown type shows
		// the count alone.
		switch (item.type) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				max = "/65000";
				break;
			case 6:
			case 7:
			case 8:
				max = "/250";
				break;
			default:
				break;
		}
		// For example, a type 6 entry with count 2 shows 数量 followed by 2/250 in orange (#ff782c).
		holder.durable.setText(Html.fromHtml("数量<font color=\"#ff782c\">" + item.count + max + "</font>"));
		return convertView;
	}

}
