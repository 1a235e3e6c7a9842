/*
 * Fetches paper details for the fragment's entityCode, with an AdRecord keyed by harvest.code. On
 * status 0 it loads the text and image into the fragment, passing a PaperStatusCallback that
 * applies the same invalid-state mapping when that load reports a code.
 */
package com.cytanix.app.fishmap.detail;

import android.view.View;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.struct.record.AdRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class PaperDetailTask implements NetCallback {

	final FishMapEntityPaperFragment fragment;
	final View view;
	
	PaperDetailTask(FishMapEntityPaperFragment context, View rootView) {
		fragment = context;
		view = rootView;
	}

	@Override
	public final Object request() {
		AdRecord ad = new AdRecord();
		ad.recordCode = fragment.harvest.code;
		EntitySync sync = new EntitySync(fragment.activity.application);
		return sync.syncEntityDetails(fragment.entityCode, ad);
	}
	
	@Override
    public final void onResult(int what, Object result) {
		// A what other than 0, or a null result, leaves the screen unchanged and shows no toast.
		if (what == 0 && result != null) {
			if (result.hashCode() == 0) {
				fragment.pullEntity.loadTextAndImageByPair(fragment.descView, fragment.entityImage, fragment.harvest.code, fragment.entityCode, new PaperStatusCallback(this));
			} else if (result.hashCode() == 111 || result.hashCode() == 13) {
				fragment.showInvalid(view, 1);
				FishMapEntityPaperFragment.updateEntityState(fragment, 1);
			} else if (result.hashCode() == 110) {
				fragment.showInvalid(view, 3);
				FishMapEntityPaperFragment.updateEntityState(fragment, 3);
			} else {
				fragment.toast("获取鱼报信息失败");
			}
		}
    }
}
