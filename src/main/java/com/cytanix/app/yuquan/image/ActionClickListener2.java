/*
 * Routes clicks in YuquanImageActivity by view id. The praise and comment buttons go to
 * promptAction, each with a key string, the matching PromptKind and no data. The detail text opens
 * YuquanImageDetailActivity with the current cycle's code, owner code and session. Any other id is
 * ignored.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.helper.PromptKind;

/**
 * 赞菜单监听器
 */
final class ActionClickListener2 implements View.OnClickListener {
	final YuquanImageActivity activity;

	ActionClickListener2(YuquanImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_praise:
			YuquanImageActivity.promptAction(activity, "praise", PromptKind.PRAISE, null);
			break;
		case R.id.btn_comment:
			YuquanImageActivity.promptAction(activity, "comment", PromptKind.COMMENT, null);
			break;
		case R.id.yuquan_image_activity_detail_tv:
            Intent intent = new Intent();
            intent.putExtra("messageCode", activity.fieldCycle.code);
            intent.putExtra("ownerCode", activity.fieldCycle.ownerCode);
            intent.putExtra("session", activity.fieldCycle.session);
            intent.setClass(activity, YuquanImageDetailActivity.class);
            activity.startActivity(intent);
            // Finishing after startActivity takes the image screen off the back stack, so leaving
            // the detail screen does not return here.
            activity.finish();
			break;

		default:
			break;
		}
	}
}
