/*
 * Opens YuzhuangDonationActivity for the callback's donation, passing the id as the code extra. It
 * uses request code 808, which YuzhuangDonationDetailActivity checks in onActivityResult.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.view.View;

final class DonationEditClickListener implements View.OnClickListener {

	final DonationDetailCallback donation;
	
	DonationEditClickListener(DonationDetailCallback donation) {
		this.donation = donation;
	}

	@Override
	public final void onClick(View v) {
		Intent edit = new Intent(donation.activity, YuzhuangDonationActivity.class);
		edit.putExtra("code", donation.donationId);
		donation.activity.startActivityForResult(edit, 808);
	}
	
}
