/*
 * On click, asks the fragment's owning activity to show its contact fragment.
 */
package com.cytanix.util.chat.select;

import android.view.View;

final class OpenConfirmClickListener implements View.OnClickListener {

	final SearchFriendSelectFragment fragment;

	OpenConfirmClickListener(SearchFriendSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.selectActivity.showContactFragment();
	}

}
