package com.cytanix.app.wallet.common;

import java.util.Locale;

/** Wallet helpers the wallet screens share. */
public class WalletApi {

	/** An amount in yuan as shown after "¥": two decimals, e.g. 12.5 shows "12.50". */
	public static String formatMoney(double yuan) {
		return String.format(Locale.US, "%.2f", yuan);
	}
}
