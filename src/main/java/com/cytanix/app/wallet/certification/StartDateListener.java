package com.cytanix.app.wallet.certification;

import android.app.DatePickerDialog;

import java.util.Locale;

/** The certificate's start date picked: shown as yyyyMMdd. */
class StartDateListener implements DatePickerDialog.OnDateSetListener {

	private final WalletCertificationActivity activity;

	StartDateListener(WalletCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
		activity.startDateView.setText(String.format(Locale.US, "%04d%02d%02d", year, month + 1, day));
	}
}
