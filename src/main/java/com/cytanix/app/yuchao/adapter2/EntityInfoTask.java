/*
 * Re-syncs the paper code of an entity header that is already shown. When the server reports a
 * different code, it redraws the header through EntityHeaderView.showContent. request() asks
 * EntitySync for the code, and onResult() compares it with the code shown.
 */
package com.cytanix.app.yuchao.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.NetCallback;

final class EntityInfoTask implements NetCallback {
	
	final EntityHeaderView owner;
	final BaseActivity activity;
	final long entityCode;
	final LinearLayout inflated_content;
	final View view;
	final ImageView iv_head;
	final TextView tv_entity_name;
	/**
	 * EntityHeaderView passes the shown paper code into entityCode and the entity code into
	 * sourceId. That is why showContent gets sourceId as its entity code.
	 */
	final long sourceId;
	
	EntityInfoTask(EntityHeaderView owner, BaseActivity activity, long entityCode, LinearLayout inflated_content, View view, ImageView iv_head,
			TextView tv_entity_name, long sourceId) {
		this.owner = owner;
		this.activity = activity;
		this.entityCode = entityCode;
		this.inflated_content = inflated_content;
		this.view = view;
		this.iv_head = iv_head;
		this.tv_entity_name = tv_entity_name;
		this.sourceId = sourceId;
	}
	
	@Override
	public final Object request() {
		EntitySync sync = new EntitySync(activity.application);
		return sync.syncPaperCode(sourceId);
	}
	
	@Override
	public final void onResult(int result, Object object) {
		// Ignores failures, non-Long values and an unchanged code. For example, if the code shown
		// is 5 and the sync returns 5, nothing is redrawn.
		if (result != 0 || object == null || !(object instanceof Long) || ((Long) object == entityCode)) return;
		owner.showContent(activity, inflated_content, view, iv_head, tv_entity_name, sourceId, ((Long) object).longValue());
	}
}
