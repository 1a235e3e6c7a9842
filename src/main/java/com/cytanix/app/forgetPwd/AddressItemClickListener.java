/*
 * Applies the area code picked in the dialog to the first reset fragment. The code goes into the
 * address label and into addressNum, which later prefixes the phone number in requests. Then the
 * dialog closes.
 */
package com.cytanix.app.forgetPwd;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.login.AreaCodeDialog;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final ForgetPwd1stFragment fragment;
	final AreaCodeDialog dialog;
	
	AddressItemClickListener(ForgetPwd1stFragment fragment, AreaCodeDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.addressView.setText(dialog.getCode(position));
		fragment.addressNum = dialog.getCode(position);
		dialog.dismiss();
	}
}
