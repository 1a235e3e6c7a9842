/*
 * Starts OutboxActivity from the adapter's context on each click, with no extras.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.OutboxActivity;

final class OpenOutboxListener implements View.OnClickListener {

	final YuquanCommonAdapter adapter;

	OpenOutboxListener(YuquanCommonAdapter adapter) {
        this.adapter = adapter;
    }

	@Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OutboxActivity.class);
        adapter.context.startActivity(intent);
    }
}
