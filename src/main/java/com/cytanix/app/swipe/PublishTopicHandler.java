package com.cytanix.app.swipe;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.swipe.bean.SwipeTopic;

/**
 * Answer of publishing a topic (2555906): on success the new topic (its code under 48, the text
 * sent as its name) goes back to the caller under "add_swpic_topic_result"; a failure is told.
 */
class PublishTopicHandler extends EngineCallback {

	private final SwipeAddTopicActivity activity;
	private final String content;

	PublishTopicHandler(SwipeAddTopicActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("发布失败");
			return;
		}
		long code = data == null ? 0L : data.getLong(48);
		Intent intent = new Intent();
		intent.putExtra("add_swpic_topic_result", new SwipeTopic(code, content));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
