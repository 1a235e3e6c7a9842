/*
 * Resolves the paper code for an entity in the background and pulls that entity's ad content, so
 * that EntityHeaderView can inflate its header once the data exists. request() does the lookup and
 * download and passes an Integer status to onResult(). onResult() always clears the owner's
 * loadRequested flag, so createView can start a fetch again. It retries the inflate only on a zero
 * status.
 */
package com.cytanix.app.yuchao.adapter2;

import android.view.View;
import android.view.ViewStub;

import com.cytanix.app.yuchao.data.EntityAdLoader;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.data.EntityPaperQuery;
import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.struct.session.Notice;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.List;

final class EntityHeaderLoader implements NetCallback {
	
	final EntityHeaderView owner;
	final BaseActivity activity;
	final long entityCode;
	final ViewStub headTxt;
	final View view;
	
	EntityHeaderLoader(EntityHeaderView owner, BaseActivity activity, long entityCode, ViewStub headTxt, View view) {
		this.owner = owner;
		this.activity = activity;
		this.entityCode = entityCode;
		this.headTxt = headTxt;
		this.view = view;
	}
	
	@Override
	public final Object request() {
		EntityAdLoader loader = new EntityAdLoader(activity.application);
		long paperCode = -1;
		long snCode = entityCode;
		// A zero entity code stands for "no entity given". The time of the last notice in the tide
		// list is used in its place, and zero is kept if the list is empty.
		if (snCode == 0l) {
			List<Notice> notices = YuChaoDao.queryTideList(loader.context);
			if (!notices.isEmpty()) {
				snCode = notices.get(notices.size()-1).time;
			}
		}
		paperCode = EntityPaperQuery.getPaperCode(loader.context, snCode);
		// -1 from the local query means the code is not stored. A profile sync is run, and it
		// fills request.paperCode.
		if (paperCode == -1) {
			EntitySync sync = new EntitySync(loader.context);
			EntityRequest request = new EntityRequest(snCode);
			sync.syncEntityProfile(request);
			paperCode = request.paperCode;
		}
		// Zero or negative means no paper code could be found, so no ad is pulled and -1 is
		// returned instead.
		if (paperCode <= 0) return -1;
		return loader.pullEntityAd(snCode, paperCode);
	}
	
	@Override
	public final void onResult(int result, Object object) {
		// Any result ends the pending fetch.
		owner.loadRequested = false;
		if (result != 0) return;
		// The object is unboxed as an Integer, so request() must return one. Only a zero status
		// leads to a second inflateContent call, which reads the paper code that is now stored.
		if ((Integer) object == 0) {
			owner.inflateContent(headTxt, activity, entityCode, view);
		}
	}

}
