/*
 * Opens the rank screen for one PagedResult on click. While the fragment is still loading rank
 * data, it only shows a toast instead.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.rank.YuquanRankActivity;
import com.cytanix.util.yuyou.PagedResult;

final class RankClickListener implements View.OnClickListener {
	final YuquanAllFragment fragment;
	final PagedResult item;
	
	RankClickListener(YuquanAllFragment fragment, PagedResult item) {
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.rankLoading) {
			fragment.activity.toastNow("正在刷新数据，请稍候再试");
		} else {
			Intent rankIntent = new Intent(fragment.activity, YuquanRankActivity.class);
			// The item's offset travels as the "index" extra, and SINGLE_TOP reuses the rank
			// activity if it is already on top.
			rankIntent.putExtra("index", item.offset);
			rankIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			fragment.activity.startActivity(rankIntent);
		}
	}
}
