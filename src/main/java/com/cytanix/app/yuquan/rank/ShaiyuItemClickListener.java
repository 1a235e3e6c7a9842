/*
 * Opens the snapshot detail screen for a clicked row. The clicked view's tag must be a
 * RankViewHolder. The holder's icon view must carry a non-zero Long stamp as its tag.
 */
package com.cytanix.app.yuquan.rank;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yulong.YulongShaiyuDetailActivity;
import com.cytanix.app.yuquan.model.Snapshot;

/**
 * 晒鱼条目点击监听器
 */
final class ShaiyuItemClickListener implements View.OnClickListener {

	final ShaiyuRankFragment fragment;

	ShaiyuItemClickListener(ShaiyuRankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Object object = v.getTag();
		// The icon tag is expected to be set elsewhere, presumably when the icon is loaded. Rows
		// whose icon carries no Long, or a zero stamp, ignore the click.
		if (object != null && object instanceof RankViewHolder) {
			RankViewHolder holder = (RankViewHolder) object;
			if (holder.iconView != null) {
				Object tag = holder.iconView.getTag();
				if (tag != null && tag instanceof Long) {
					long stamp = (Long) tag;
					if (stamp != 0) {
						// Only the stamp is filled in on the Snapshot. The detail screen receives
						// it under "ShaiYuItem".
						Snapshot shaiyuItem = new Snapshot();
						shaiyuItem.stamp = stamp;
						Intent intent = new Intent(fragment.activity, YulongShaiyuDetailActivity.class);
						intent.putExtra("ShaiYuItem", shaiyuItem);
						// FROM is fixed at 3 for this entry point. FLAG_ACTIVITY_SINGLE_TOP reuses
						// the detail activity if it is already at the top of the task.
						intent.putExtra("FROM", 3);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						fragment.startActivity(intent);
					}
				}
			}
		}
	}
}
