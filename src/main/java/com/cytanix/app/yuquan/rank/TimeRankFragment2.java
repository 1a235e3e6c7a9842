/*
 * Supplies rank rows using the account-line layout. The title is shown in the top block when
 * present, the name and icon come from record.code, and the logo comes from a nonzero amount. The
 * adapter calls bindItemView once per inflation, then bindRankItem and fillRankItem per row.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.YuyouRecord;

public final class TimeRankFragment2 extends YuquanRankFragment {

	public TimeRankFragment2() {
		this(null);
	}

	TimeRankFragment2(YuquanRankActivity activity) {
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
		// The top block was set GONE by the adapter, so it appears only for records that carry a
		// title.
		if (record.title != null) {
			holder.accountView.setText(record.title);
			holder.topLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
    protected final void fillRankItem(RankViewHolder holder, YuyouRecord record) {
        activity.dataLoader.loadTextAndImage(holder.nameView, 0f, holder.iconView, record.code);
		// Here amount, not code, selects the product image; for example, amount 0 leaves the logo
		// GONE.
		if (record.amount != 0) {
			activity.dataLoader.loadProductImage(holder.logoView, record.amount, 0);
			holder.logoView.setVisibility(View.VISIBLE);
		}
    }

}
