package com.cytanix.app.wallet.certification;

import android.view.View;
import android.widget.AdapterView;

/** The certificate type picked: ID card ("00") or passport ("01"). */
class IdTypeSelectListener implements AdapterView.OnItemClickListener {

	private final WalletCertificationActivity activity;

	IdTypeSelectListener(WalletCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.typeDialog.dismiss();
		activity.certType = position == 0 ? "00" : "01";
		activity.idTypeView.setText(position == 0 ? "身份证" : "护照");
	}
}
