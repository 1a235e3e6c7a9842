package com.cytanix.app.backstreet;

/** Lease price answer of BackStreetLogic.queryLeasePrice. */
public class PriceEntity {
	long showRent;
	boolean canAfford;

	public long getShowRent() {
		return showRent;
	}

	public boolean isCanAfford() {
		return canAfford;
	}
}
