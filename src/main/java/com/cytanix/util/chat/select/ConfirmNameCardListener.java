/*
 * Builds a name-card result for the contact chosen in the host fragment and hands it back to the
 * calling activity. It closes the confirm dialog and fills in sender code, portrait path and
 * nickname from the fragment's fields. It then looks up an account name from the contact's request
 * parameters. The result goes into an intent as the serializable "nameCardParams" with RESULT_OK,
 * and the activity finishes.
 */
package com.cytanix.util.chat.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.chat.params.NameCardParams;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.yuyou.RequestParams;
import com.cytanix.util.yuyou.StringHelper;

final class ConfirmNameCardListener implements View.OnClickListener {

	final NameCardFragment host;

	ConfirmNameCardListener(NameCardFragment frame) {
		this.host = frame;
	}
	
	@Override
	public void onClick(View view) {
		host.confirmDialog.dismiss();
		
		NameCardParams params = new NameCardParams();
		params.senderCode = host.selectedId;
		params.portrait = AppStorage.getEntityPath(host.host.application, host.selectedId, 0);
		params.nickname = host.selectedName;
		RequestParams rp = host.host.application.getOrCreateRequestParams(host.selectedId);
		// imageIds[i] is paired with values[i], so both arrays must be non-null, non-empty and of
		// equal length, or account stays unset. The first non-blank name wins and stops the loop.
		if (rp.imageIds != null && rp.values != null && rp.imageIds.length > 0 && rp.imageIds.length == rp.values.length) {
			for (int i = 0; i < rp.imageIds.length; i++) {
				String account = EntityDao.getAssortmentName(host.host.application, rp.imageIds[i], rp.values[i]);
				if (!StringHelper.isBlank(account)) {
					params.account = account;
					break;
				}
			}
		}
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("nameCardParams", params);
		intent.putExtras(bundle);
		host.host.setResult(Activity.RESULT_OK, intent);
		host.host.finish();
	}

}
