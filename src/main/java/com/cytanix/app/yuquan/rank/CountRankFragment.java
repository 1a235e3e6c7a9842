/*
 * Supplies rank rows that use the account-line layout. The list adapter calls bindItemView once
 * per newly inflated row, then bindRankItem and fillRankItem for every row it shows. The logo is
 * driven by the record code, and the name and icon by its amount.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.YuyouRecord;

public final class CountRankFragment extends YuquanRankFragment {

	public CountRankFragment() {
		this(null);
	}

	CountRankFragment(YuquanRankActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.yuquan_item_rank_time;
	}

	@Override
	protected final void bindItemView(View view, RankViewHolder holder) {
		holder.accountView = (TextView) view.findViewById(R.id.tv_account);
	}

	@Override
	protected final void bindRankItem(View view, RankViewHolder holder, YuyouRecord record) {
		// The adapter has just set topLayout to GONE, so a row whose record has no title keeps the
		// account block hidden.
		if (record.title != null) {
			holder.accountView.setText(record.title);
			holder.topLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void fillRankItem(RankViewHolder holder, YuyouRecord record) {
		activity.dataLoader.loadProductImage(holder.logoView, record.code, 0);
		holder.logoView.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the icon's space in the row. The icon is shown again only when amount is
		// nonzero; for example, amount 0 leaves just the logo visible.
		holder.iconView.setVisibility(View.INVISIBLE);
		if (record.amount != 0) {
			activity.dataLoader.loadAltTextAndImage(holder.nameView, 0f, holder.iconView, record.amount);
			holder.iconView.setVisibility(View.VISIBLE);
		}
	}

}
