package com.cytanix.app.circle;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

/** A long press on the full text copies it to the clipboard. */
final class ContentLongClickListener implements View.OnLongClickListener {

	final ContentActivity activity;

	ContentLongClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(activity.contentTv.getText());
		Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
		return true;
	}
}
