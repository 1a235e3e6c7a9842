/*
 * Fills a rank row with the record code's text and image, and puts a level icon in the logo. The
 * icon is looked up from the tier that PlayerState derives from record.time.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.util.struct.player.PlayerState;
import com.cytanix.util.yuyou.YuyouRecord;

public final class IconRankFragment extends YuquanRankFragment {

	public IconRankFragment() {
		this(null);
	}

	IconRankFragment(YuquanRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void fillRankItem(RankViewHolder holder, YuyouRecord record) {
		activity.dataLoader.loadTextAndImage(holder.nameView, 0.6f, holder.iconView, record.code);
		int res = YuyouDrawables.getLevelIcon(PlayerState.getTierByValue(record.time));
		// The adapter resets the logo to GONE before this call, so a tier that maps to the blank
		// drawable leaves no logo. The logo's tag holds the whole record.
		if (res != R.drawable.yuyou_ic_blank) {
			holder.logoView.setTag(record);
			holder.logoView.setImageResource(res);
			holder.logoView.setVisibility(View.VISIBLE);
		}
	}

}
