package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yutang.YutangVisitorRankActivity;
import com.cytanix.app.yuquan.model.ViewState;

/**
 * 详情 on a contest end post (type 154) in the feed: opens the contest's rankings, which YutangVisitorRankActivity
 * loads from the records YubaMessageHandler.sendContestEnd saved under the post's code.
 */
class DashiDetailClickListener implements View.OnClickListener {

	final YuquanAdapter fragment;
	final ViewState item;
	
	DashiDetailClickListener(YuquanAdapter fragment,ViewState item){
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// The code is passed under "messagecode", not "msgcode" or "code" as in the other
		// listeners, and "from" is fixed at 1.
		Intent intent = new Intent(fragment.context, YutangVisitorRankActivity.class);
		intent.putExtra("messagecode", item.listState.code);
		intent.putExtra("from", 1);
		fragment.context.startActivity(intent);
	}
}
