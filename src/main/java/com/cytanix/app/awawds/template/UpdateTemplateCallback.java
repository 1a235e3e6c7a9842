package com.cytanix.app.awawds.template;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of a template 修改: on success the screen closes with the entity's code, which the template list checks. */
final class UpdateTemplateCallback extends EngineCallback {

	final AwardTemplateCreateActivity activity;

	UpdateTemplateCallback(AwardTemplateCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("修改失败");
			return;
		}
		activity.setResult(AwardTemplateCreateActivity.RESULT_OK, new Intent().putExtra("code", activity.entityCode));
		activity.finish();
	}
}
