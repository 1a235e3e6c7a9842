/*
 * Once the publish result prompt is confirmed, closes it, starts the neta operation with the
 * upload result, may open the outbox, and finishes the activity.
 */
package com.cytanix.app.yuquan.publishwords;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.yuquan.OutboxActivity;
import com.cytanix.app.yuquan.helper.PromptDialog;
import com.cytanix.util.cache2.ItemInfo;

final class PublishResultClick implements View.OnClickListener {

	final PublishWordsActivity activity;
	final PromptDialog dialog;
	final ItemInfo uploadResult;
	
	PublishResultClick (PublishWordsActivity activity, PromptDialog dialog, ItemInfo uploadResult) {
		this.activity = activity;
		this.dialog = dialog;
		this.uploadResult = uploadResult;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		
		// The 0 is passed through as the operation's first argument.
		activity.startNetaOperation(0, uploadResult);

		// Open the outbox only when a local path was stored
		if (!TextUtils.isEmpty(uploadResult.summary)) {
			// summary holds the storage path that LoadUrlTask writes on success; its catch path
			// does not set it.
			activity.startActivity(new Intent(activity, OutboxActivity.class));
		}

		activity.finish();
	}

}
