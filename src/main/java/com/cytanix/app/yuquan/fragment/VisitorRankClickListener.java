package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yutang.YutangVisitorRankActivity;
import com.cytanix.app.yuquan.model.ViewState;

class VisitorRankClickListener implements View.OnClickListener {

	final YuquanAdapter fragment;
	final ViewState item;
	
	VisitorRankClickListener(YuquanAdapter fragment,ViewState item){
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
