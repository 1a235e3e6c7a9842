package com.cytanix.app.backstreet;

import android.app.Dialog;

/** What the purchase dialog's buttons ask of the street screen. */
public interface BuyListener {

	void onBuyConfirm(Dialog dialog, long price);

	void onBuyShowCalc(Dialog dialog, long price);

	void onStreetConfirm(Dialog dialog, long price);

	void onFreeEntry(Dialog dialog, long price);
}
