/*
 * Opens ViewTitleActivity for the tapped row, passing the list activity's chat parameters and that
 * row's title and content.
 */
package com.cytanix.app.nfacework.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SelectTitleItemClickListener implements AdapterView.OnItemClickListener {

	final SelectTitleActivity activity;
	final TitleListAdapter adapter;

	SelectTitleItemClickListener(SelectTitleActivity activity, TitleListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
		Intent intent = new Intent(activity, ViewTitleActivity.class);
		intent.putExtra("ChatParams", activity.chatParams);
		// Title and content come from the adapter's two lists at the same index, so position must
		// be valid in both.
		intent.putExtra("title", adapter.getTitle(position));
		intent.putExtra("content", adapter.getContent(position));
		// ViewTitleActivity sets RESULT_OK after a successful send, which returns to
		// SelectTitleActivity under request code 100.
		activity.startActivityForResult(intent, 100);
	}

}
