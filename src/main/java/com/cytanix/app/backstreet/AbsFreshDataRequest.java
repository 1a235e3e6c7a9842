package com.cytanix.app.backstreet;

import java.util.ArrayList;

/** Street config answer of BackStreetLogic.loadStreetConfig: the user's own entries and the shops. */
public abstract class AbsFreshDataRequest implements IRequest {

	public static class BackStreetConfigEntity {
		ArrayList selfInfo = new ArrayList();
		ArrayList shops = new ArrayList();

		public ArrayList getSelfInfo() {
			return selfInfo;
		}

		public ArrayList getShops() {
			return shops;
		}
	}
}
