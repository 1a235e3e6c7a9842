/*
 * Opens an item's link in the in-app web view, packing its title, content, link, image and summary
 * into a PageInfo that is sent as the url extra.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.util.chat.listitem.UrlWebViewActivity;
import com.cytanix.util.webinfo.PageInfo;

final class UrlOpenListener implements View.OnClickListener {

	final YuquanAdapter adapter;
	final ViewState item;
	final String url;
	
	UrlOpenListener(YuquanAdapter adapter, ViewState item, String url) {
		this.adapter = adapter;
		this.item = item;
		this.url = url;
	}
	
	@Override
	public final void onClick(View v) {
		// Any exception from building or starting the intent is caught here, and the click then
		// does nothing further.
		try {
			String title = item.itemInfo.title;
			String content = item.itemInfo.content;
			// The link comes from the item's list state, while the constructor's url field becomes
			// the picture URL.
			String url = item.listState.url;
			String img = this.url;

			PageInfo testInfo = new PageInfo();
			testInfo.title = title;
			testInfo.description = content;
			testInfo.url = url;
			testInfo.picUrl = img;
			testInfo.remark = item.itemInfo.summary;

			// If there is no link, nothing is started.
			if (!TextUtils.isEmpty(url)) {
				Intent it = new Intent(adapter.context, UrlWebViewActivity.class);
				it.putExtra("url", testInfo);
				// Sender and group are sent as long zeros, and implt carries the class name of the
				// network operator.
				it.putExtra("sender", (long) 0);
				it.putExtra("group", (long) 0);
				it.putExtra("implt", ChatNetOperator.class.getName());
				adapter.context.startActivity(it);
			}
		} catch (Exception e) {
			String str = "Exception:" + e;
		}
	}
	
}
