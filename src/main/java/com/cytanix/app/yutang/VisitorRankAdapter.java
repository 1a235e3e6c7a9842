/*
 * Lists one rank page's records from the fragment's rankItems, reusing row views through a
 * VisitorRankViewHolder kept in the view tag. Each bind resets the row background, asks the
 * fragment's activity helper to fill name and icon for the record's code, and sets the tag text
 * from the fragment's formatter.
 */
package com.cytanix.app.yutang;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.FishingGameRecord;

final class VisitorRankAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final YutangVisitorRankFragment fragment;

	public VisitorRankAdapter(YutangVisitorRankFragment fragment, LayoutInflater inflater) {
		this.fragment = fragment;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return fragment.rankItems.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or stable id is offered; getView reads fragment.rankItems by position
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitorRankViewHolder viewHolder;
		View view = convertView;
		// A row is inflated only when nothing is recycled; otherwise the holder comes back from
		// the recycled view's tag.
		if (view == null) {
			view = inflater.inflate(R.layout.yutang_item_visitor_rank, parent, false);
			viewHolder = new VisitorRankViewHolder(fragment);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
			viewHolder.tagView = (TextView) view.findViewById(R.id.tv_tag);
			view.setTag(viewHolder);
		} else {
			viewHolder = (VisitorRankViewHolder) view.getTag();
		}
		FishingGameRecord record = fragment.rankItems.get(position);
		// Runs on every bind, for recycled and new rows alike, before the row is filled.
		YutangVisitorRankFragment.setDefaultBackground(view);
		// Name and icon load asynchronously by code into the reused views.
		fragment.rankActivity.getYuyouHelper().loadTextAndImage(viewHolder.nameView, 0.6f, viewHolder.iconView, record.code);
		viewHolder.tagView.setText(YutangVisitorRankFragment.formatRankValue(fragment, record));
		return view;
	}
}
