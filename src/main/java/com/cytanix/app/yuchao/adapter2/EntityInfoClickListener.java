/*
 * Handles a tap on the entity header by building a page URL from the entity and paper codes. It
 * opens YubaoInfoActivity with that page and the ChatNetOperator class name as extras. When no URL
 * can be built, the tap does nothing.
 */
package com.cytanix.app.yuchao.adapter2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.yubao.menu.YubaoInfoActivity;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.BaseActivity;

final class EntityInfoClickListener implements View.OnClickListener {
	final EntityHeaderView owner;
	final BaseActivity activity;
	final long entityCode;
	/**
	 * Holds the paper code passed to the constructor, not an entity id.
	 */
	final long entityId;
	final TextView tv_entity_name;
	
	EntityInfoClickListener(EntityHeaderView owner, BaseActivity activity, long paperCode, long entityCode, TextView tv_entity_name) {
		this.owner = owner;
		this.activity = activity;
		this.entityId = paperCode;
		this.entityCode = entityCode;
		this.tv_entity_name = tv_entity_name;
	}
	
	@Override
	public final void onClick(View v) {
		String url = FishUtil.getPreFishTideUrl(activity.application, entityId, entityCode);
		// An empty or null URL means no page exists, so no activity is started.
		if (!TextUtils.isEmpty(url)) {
			PageInfo info = new PageInfo();
			info.title = tv_entity_name.getText().toString();
			info.description = "";
			info.url = url;
			info.savePath = "";
			// The paper code is stored as the page timestamp, and the header's current text is
			// used as the title.
			info.timestamp = entityId;
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent(activity, YubaoInfoActivity.class);
				intent.putExtra("url", info);
				intent.putExtra("sender", 0);
				intent.putExtra("group", 0);
				intent.putExtra("implt", ChatNetOperator.class.getName());
				intent.putExtra("entityCode", entityCode);
				activity.startActivity(intent);
			}
		}
	}
}
