package com.cytanix.app.circle.circlehook.publish;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a title shows its page. */
final class ItemClickListener implements AdapterView.OnItemClickListener {

	private final PublishActivity activity;

	ItemClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pagingViewPager.setCurrentItem(position);
	}
}
