/*
 * Backs a rank ListView with the owning fragment's rankData.items. Each call first resets the
 * row's shared views, then hands the row to the fragment's hooks, then writes the value tag
 * itself.
 */
package com.cytanix.app.yuquan.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouRecord;

final class RankListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	final YuquanRankFragment fragment;
	private View.OnClickListener clickListener;

	public RankListAdapter(YuquanRankFragment f, LayoutInflater vg) {
		fragment = f;
		inflater = vg;
		clickListener = f.activity.getClickListener();
	}

	@Override
	public int getCount() {
		return fragment.rankData.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder;
		// Views are recycled. A new row is inflated from the fragment's layout and its holder is
		// stored as the view's tag; a reused row reads its holder back from that tag.
		if (convertView == null) {
			convertView = inflater.inflate(fragment.getLayoutId(), parent, false);

			holder = new RankViewHolder(fragment);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.iconView.setOnClickListener(clickListener);
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.logoView.setOnClickListener(clickListener);
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.sortView = (TextView) convertView.findViewById(R.id.tv_sort);
			holder.topLayout = convertView.findViewById(R.id.llyt_top);

			// This hook lets a subclass look up extra views in its own layout, such as
			// accountView, once per inflation.
			fragment.bindItemView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (RankViewHolder) convertView.getTag();
		}

		// A recycled row still shows the previous record's visibility and text, so these defaults
		// must be set before the fragment hooks run. The hooks then only turn views on when their
		// data is present.
		holder.topLayout.setVisibility(View.GONE);
		holder.logoView.setVisibility(View.GONE);
		holder.nameView.setText("");
		holder.tagView.setText("");
		holder.sortView.setText("");

		YuyouRecord record = fragment.rankData.items.get(position);

		fragment.highlightView(convertView);
		fragment.bindRankItem(convertView, holder, record);
		fragment.fillRankItem(holder, record);
		// For rankType 1 the tag reads as a duration when offset is 0, and otherwise as the raw
		// time plus "g". For example, time 250 with a nonzero offset becomes "250g". Other rank
		// types defer to YuquanRankUtil.
		if (fragment.rankType == 1) {
			holder.tagView.setText(fragment.rankData.offset == 0
					? DateUtils.formatDuration((int) record.time) : "" + record.time + "g");
		} else {
			holder.tagView.setText(YuquanRankUtil.formatRankValue(fragment.rankData.offset, record.time));
		}

		return convertView;
	}

}
