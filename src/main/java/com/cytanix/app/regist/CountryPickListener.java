/*
 * Handles a pick in the area code dialog. The name of the clicked row goes into the fragment's
 * address view and its code into areaCode, both looked up by position, and then the dialog closes.
 */
package com.cytanix.app.regist;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.login.AreaCodeDialog;

final class CountryPickListener implements AdapterView.OnItemClickListener {
	
	final Regist1stFragment f;
	final AreaCodeDialog dialog;
	
	CountryPickListener(Regist1stFragment f, AreaCodeDialog dialog) {
		this.f = f;
		this.dialog = dialog;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		f.addressView.setText(dialog.getName(position));
		f.areaCode = dialog.getCode(position);
		dialog.dismiss();
	}
}
