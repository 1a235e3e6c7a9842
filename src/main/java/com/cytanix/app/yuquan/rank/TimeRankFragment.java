/*
 * Rank page using the timed row layout. bindItemView caches the title text view. bindRankItem
 * shows the header strip only on rows whose record carries a title. RankDataLoader sets that title
 * only on the first row of each time group. fillRankItem adds a head image when the record amount
 * is non-zero.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.YuyouRecord;

/**
 * 带时间标题的排行Fragment
 * 继承YuquanRankFragment，实现特有的item样式（包含标题栏）
 */
public final class TimeRankFragment extends YuquanRankFragment {

	public TimeRankFragment() {
		this(null);
	}

	TimeRankFragment(YuquanRankActivity activity) {
		this.activity = activity;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yuquan_item_rank_time;
	}

	@Override
	protected void bindItemView(View convertView, RankViewHolder holder) {
		// Caches the title text view in the holder once per row view, so bindRankItem can set text
		// without a lookup.
		holder.accountView = (TextView) convertView.findViewById(R.id.tv_account);
	}

	@Override
	protected void bindRankItem(View convertView, RankViewHolder holder, YuyouRecord item) {
		// 有标题时显示标题栏
		if(item.title != null) {
			// A null title leaves topLayout as it is, so the header is shown only at the start of
			// each group.
			holder.accountView.setText(item.title);
			holder.topLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void fillRankItem(RankViewHolder holder, YuyouRecord item) {
		activity.dataLoader.loadTextAndImage(holder.nameView, 0.6f, holder.iconView, item.code);
		// An amount of zero means no head image. The logo view keeps whatever visibility it had.
		if (item.amount != 0) {
			activity.dataLoader.loadHeadImage(holder.logoView, item.amount);
			holder.logoView.setVisibility(View.VISIBLE);
		}
	}
}
