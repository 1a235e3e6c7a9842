/*
 * Sends the confirmed friend back as a name card. It closes the confirm dialog and fills code,
 * portrait path, account and nickname from the fragment's fields. It returns them as the
 * serializable "nameCardParams" with RESULT_OK and finishes the activity.
 */
package com.cytanix.util.chat.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.yuyou.StringHelper;

final class SendNameCardClickListener implements View.OnClickListener {

	final SearchFriendSelectFragment fragment;

	SendNameCardClickListener(SearchFriendSelectFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.confirmDialog.dismiss();
		
		NameCardParams params = new NameCardParams();
		params.senderCode = fragment.selectedCode;
		params.portrait = AppStorage.getBasePath(fragment.selectActivity.application, fragment.selectedCode);
		// Account text comes from StringHelper for the selected code rather than from request
		// parameters.
		params.account = new StringHelper(fragment.selectActivity.application).nameOrEmpty(fragment.selectedCode);
		params.nickname = fragment.selectedName;
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("nameCardParams", params);
		intent.putExtras(bundle);
		fragment.selectActivity.setResult(Activity.RESULT_OK, intent);
		fragment.selectActivity.finish();
	}

}
