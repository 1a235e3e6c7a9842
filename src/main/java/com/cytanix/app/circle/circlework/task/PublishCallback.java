package com.cytanix.app.circle.circlework.task;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A published task closes the screen and hands its organisation back under "entity". */
final class PublishCallback extends EngineCallback {

	final TaskPublishActivity activity;
	final long entityCode;

	PublishCallback(TaskPublishActivity activity, long entityCode) {
		this.activity = activity;
		this.entityCode = entityCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			ToastUtil.toast("发布失败");
			return;
		}
		ToastUtil.toast("发布成功");
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("entity", entityCode));
		activity.finish();
	}
}
