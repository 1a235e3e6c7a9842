package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;
import android.content.Intent;

import com.cytanix.app.circle.circlework.invite.CircleWorkApplyEditActivity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolEntity;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Asks a user who has not joined a patrol organisation to apply; confirming opens the application
 * form for it, the way an organisation's detail screen does.
 */
public class PatrolDialog {

	final Context context;

	public PatrolDialog(Context context) {
		this.context = context;
	}

	public void show(final PatrolEntity patrol) {
		ConfirmDialog dialog = new ConfirmDialog(context, 2);
		dialog.setTitle("加入警务组织");
		dialog.setMessage("您还没有加入该组织，是否申请加入？");
		dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmClickListener() {
			public void OnConfirm(int type) {
				Intent intent = new Intent(context, CircleWorkApplyEditActivity.class);
				intent.putExtra("owner", 0);
				intent.putExtra("company", patrol.code);
				context.startActivity(intent);
			}
		});
	}
}
