/*
 * Rank page whose rows switch between two background drawables for highlighted and normal states.
 * Each row shares one click listener, which opens the snapshot detail. Each row shows the name and
 * icon loaded for the record's code.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.YuyouRecord;

/**
 * 晒鱼排行榜Fragment
 * 继承YuquanRankFragment，实现特有的item样式
 */
public final class ShaiyuRankFragment extends YuquanRankFragment {

	public ShaiyuRankFragment() {
		this(null);
	}

	private View.OnClickListener clickListener;

	ShaiyuRankFragment(YuquanRankActivity activity) {
		this.activity = activity;
		// One listener instance serves all rows. It reads the holder from the clicked view's tag,
		// so the holder must be stored as that tag.
		this.clickListener = new ShaiyuItemClickListener(this);
	}

	@Override
	protected void highlightView(View view) {
		view.setBackgroundResource(R.drawable.sort_item);
	}

	@Override
	protected void resetItemBackground(View view) {
		view.setBackgroundResource(R.drawable.sort_item2);
	}

	@Override
	protected void bindItemView(View convertView, RankViewHolder holder) {
		convertView.setOnClickListener(clickListener);
	}

	@Override
	public void fillRankItem(RankViewHolder holder, YuyouRecord item) {
		// Delegates to the activity's dataLoader, so the activity passed to the constructor must
		// be non-null before rows are filled.
		activity.dataLoader.loadTextAndImage(holder.nameView, 0.6f, holder.iconView, item.code);
	}
}
