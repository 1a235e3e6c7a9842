/*
 * Routes a click on a feed row to a screen chosen by item.listState.type, and does nothing for any
 * other type. Type 157 opens TowerActivity with the post and owner codes. Type 149 opens the
 * user's own main screen or the other owner's yutang. Type 158 opens YuzaiHelpActivity, or, for
 * another owner's post without flag 25, builds a paid prompt whose confirm goes to
 * ConfirmSendClickListener. The adapter supplies context, app and host, and the item is fixed at
 * construction.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.tower.TowerActivity;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.widget.utils.PromptDialog;

class ActionClickListener2 implements View.OnClickListener {

	final YuquanAdapter fragment;
	final ViewState item;
	
	ActionClickListener2(YuquanAdapter fragment,ViewState item){
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.listState.type == 157) {
			Intent intent = new Intent(fragment.context, TowerActivity.class);
			intent.putExtra("from", 2);
			intent.putExtra("msgcode", item.listState.code);
			intent.putExtra("toCode", item.listState.ownerCode);
			fragment.context.startActivity(intent);
		} else if (item.listState.type == 149) {
			// A row the signed-in user owns opens the local main screen. Any other owner goes
			// through host.openYutang with the post code, owner code and mode byte 1.
			if (item.listState.ownerCode == fragment.app.getUserCode()) {
				fragment.context.startActivity(new Intent(fragment.context, YutangMainActivtiy.class));
			} else {
				fragment.host.openYutang(item.listState.code, item.listState.ownerCode, (byte) 1);
			}
		} else if (item.listState.type == 158) {
			// location (the post's lines, joined by &&) is set to empty when null, so the split calls below never run on null.
			if (TextUtils.isEmpty(item.listState.location)) {
				item.listState.location = "";
			}
			if(item.listState.ownerCode != fragment.app.getUserCode()){
				// When hasFlag25 is false for this post and user, a prompt about the 10-gram cost
				// is built instead. Its confirm hands code, relatedCode and location to
				// host.showFirework.
				if (CycleDatabase.hasFlag25(fragment.app,item.listState.code,fragment.app.getUserCode())) {
					Intent intent = new Intent(fragment.context, YuzaiHelpActivity.class);
					intent.putExtra("from", 12);
					intent.putExtra("code", (int)item.listState.relatedCode);
					intent.putExtra("desc", item.listState.location.split("&&"));
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					fragment.context.startActivity(intent);
				}else{
					PromptDialog d = new PromptDialog(fragment.context, 1);
					d.setScaledContentText("每次观看烟火送祝福需花费您10克鱼");
					d.setConfirmListener(new ConfirmSendClickListener(this,d));
				}
			}else{
				Intent intent = new Intent(fragment.context, YuzaiHelpActivity.class);
				intent.putExtra("from", 12);
				intent.putExtra("code", (int)item.listState.relatedCode);
				intent.putExtra("desc", item.listState.location.split("&&"));
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				fragment.context.startActivity(intent);
			}
		}
	}
}
