/*
 * Opens UrlWebViewActivity from the host item's activity, passing the clicked view's tag as the
 * "url" extra; a null or empty tag does nothing.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.util.chat.listitem.UrlWebViewActivity;

final class UrlClickListener implements View.OnClickListener {
	
	final EntityListItem host;
	
	UrlClickListener(EntityListItem host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be a String, as EntityListItem sets it on its link icons.
		String url = (String) v.getTag();
		if(!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(host.callback.getHostActivity(), UrlWebViewActivity.class);
			intent.putExtra("url", url);
			host.callback.getHostActivity().startActivity(intent);
		}
	}
	
}
