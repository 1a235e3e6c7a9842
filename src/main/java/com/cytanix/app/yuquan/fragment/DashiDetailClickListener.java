package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangVisitorRankActivity;

/**
 * 详情 on a contest end post (type 154), in the feed and on the picture page: opens the contest's rankings, which
 * YutangVisitorRankActivity loads from the records YubaMessageHandler.sendContestEnd saved under the post's code.
 */
public final class DashiDetailClickListener implements View.OnClickListener {

	final YuquanCommonAdapter adapter;
	final ViewState item;

	public DashiDetailClickListener(YuquanCommonAdapter adapter, ViewState item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, YutangVisitorRankActivity.class);
		intent.putExtra("messagecode", item.listState.code);
		intent.putExtra("from", 1);
		adapter.context.startActivity(intent);
	}
}
