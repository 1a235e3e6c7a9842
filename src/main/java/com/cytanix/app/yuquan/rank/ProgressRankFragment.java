/*
 * Fills a rank row with the code's text and image, and adds a head image when the record has a
 * nonzero amount.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;

import com.cytanix.util.yuyou.YuyouRecord;

public final class ProgressRankFragment extends YuquanRankFragment {

	public ProgressRankFragment() {
		this(null);
	}

	ProgressRankFragment(YuquanRankActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void fillRankItem(RankViewHolder holder, YuyouRecord record) {
        activity.dataLoader.loadTextAndImage(holder.nameView, 0.6f, holder.iconView, record.code);
		// With amount 0 the logo stays GONE from the adapter's reset.
		if (record.amount != 0) {
			activity.dataLoader.loadHeadImage(holder.logoView, record.amount);
			holder.logoView.setVisibility(View.VISIBLE);
		}
    }

}
