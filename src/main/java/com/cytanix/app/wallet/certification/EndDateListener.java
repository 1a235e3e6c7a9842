package com.cytanix.app.wallet.certification;

import android.app.DatePickerDialog;

import java.util.Locale;

/** The certificate's end date picked: shown as yyyyMMdd. */
class EndDateListener implements DatePickerDialog.OnDateSetListener {

	private final WalletCertificationActivity activity;

	EndDateListener(WalletCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
		activity.endDateView.setText(String.format(Locale.US, "%04d%02d%02d", year, month + 1, day));
	}
}
