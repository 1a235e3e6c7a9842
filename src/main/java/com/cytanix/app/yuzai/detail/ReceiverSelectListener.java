package com.cytanix.app.yuzai.detail;

import android.content.Intent;

import com.cytanix.app.yuzai.widget.dialog.IconListener;
import com.cytanix.app.yuyou.select.YuzaiAddReceiverActivity;

/**
 * Opens YuzaiAddReceiverActivity for the chosen icon. The position goes as "raw" and the fish code
 * as "crowCode". It uses plain startActivity, so no result comes back.
 */
final class ReceiverSelectListener implements IconListener {

	final YuzaiPublicFragment fragment;
	ReceiverSelectListener(YuzaiPublicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onIconSelected(int position) {
		Intent intent = new Intent(fragment.activity, YuzaiAddReceiverActivity.class);
		intent.putExtra("raw", position);
		intent.putExtra("crowCode", fragment.fishInfo.code);
		fragment.activity.startActivity(intent);
	}
}
