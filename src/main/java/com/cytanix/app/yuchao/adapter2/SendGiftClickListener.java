package com.cytanix.app.yuchao.adapter2;

import android.content.Context;
import android.view.View;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuchao.data.TideDataLoader;
import com.cytanix.app.yuchao.model.YuChaoItem;
import com.cytanix.util.widget.utils.AppCore;

/**
 * Requests the tide fish only while count is 0, with the reply going to the binder's
 * DetailHandler. The context must be an CytanixActivity.
 */
final class SendGiftClickListener implements View.OnClickListener {
	final Context context;
	final YuChaoItem item;
	final DetailViewBinder owner;

	SendGiftClickListener(DetailViewBinder receiver, Context context, YuChaoItem item) {
		this.owner = receiver;
		this.context = context;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		AppCore mApplication = ((CytanixActivity) this.context).application;
		if ((item.count == 0)) {
			new TideDataLoader(mApplication).getTideFishAsync(item.position, item.entityCode, owner.handler);
		}
	}
}
