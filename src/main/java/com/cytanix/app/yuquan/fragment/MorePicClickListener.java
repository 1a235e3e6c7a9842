/*
 * Opens MorePicActivity with a message's picture paths, picture codes, descriptions, date and
 * message code.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.MorePicActivity;
import com.cytanix.app.yuquan.helper.YuquanHelper;

final class MorePicClickListener implements View.OnClickListener {

	final String[] paths;
	final String description;
	final YuquanCommonAdapter adapter;
	final String[] des;
	final long[] picsCode;
	final long messageCode;
	final String date;

	/**
	 * The content argument is kept as description and time as date; the three arrays are stored as
	 * the same references the caller passed.
	 */
	MorePicClickListener(YuquanCommonAdapter adapter, String[] paths, String content, long messageCode, long[] picsCode, String[] des, String time) {
		this.adapter = adapter;
		this.paths = paths;
		this.description = content;
		this.messageCode = messageCode;
		this.picsCode = picsCode;
		this.des = des;
		this.date = time;
    }

	@Override
    public void onClick(View v) {
		// 点击更多按钮
        Intent intent = new Intent(adapter.context, MorePicActivity.class);
        intent.putExtra("paths", paths);
        // The content goes through YuquanHelper.parseEmoji with the adapter's context before being
        // stored under "comment", so the activity receives the parsed result rather than the raw
        // text.
        intent.putExtra("comment", YuquanHelper.parseEmoji(adapter.context, description));
        intent.putExtra("messageCode", messageCode);
        intent.putExtra("picsCode", picsCode);
        intent.putExtra("des", des);
        intent.putExtra("date", date);
        adapter.context.startActivity(intent);
    }
}
