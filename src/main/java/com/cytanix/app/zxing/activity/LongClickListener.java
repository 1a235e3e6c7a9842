package com.cytanix.app.zxing.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.cytanix.nemo.util.ToastUtil;

/** A long press on the scanned text copies it. */
class LongClickListener implements View.OnLongClickListener {

	private final ResultActivity activity;

	LongClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		String text = activity.resultText.getText().toString();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
		ToastUtil.toast("已复制");
		return true;
	}
}
