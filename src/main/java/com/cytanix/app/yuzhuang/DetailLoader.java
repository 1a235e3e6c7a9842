/*
 * Task for the detail screen: request() syncs the paper code for the activity's entity code.
 * onResult, on success, stores any code that differs from entityId as shopInfo.paperCode and loads
 * news for it.
 */
package com.cytanix.app.yuzhuang;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.widget.utils.NetCallback;

final class DetailLoader implements NetCallback {

	final YuzhuangDetailActivity activity;
	
	final long entityId;
	
	DetailLoader (YuzhuangDetailActivity activity, long entityId) {
		this.activity = activity;
		this.entityId = entityId;
	}
	
	@Override
	public final Object request() {
		return new EntitySync(activity.application).syncPaperCode(activity.entityCode);
	}

	@Override
	public final void onResult(int what, Object result) {
		// A nonzero what, a null result or a non-Long result is ignored, so the news already shown
		// stays.
		if(what == 0 && result != null && result instanceof Long){
			long entityCode = (Long) result;
			if(entityCode != entityId){
				activity.shopInfo.paperCode = entityCode;
				activity.loadNews(entityCode);
			}
		}
	}

}
