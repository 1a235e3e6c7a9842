package com.cytanix.app.ticket;

import com.cytanix.app.circle.circlework.api.CircleWorkApi;

/**
 * Loads the shops the account manages: the work-circle entities of one type and kind
 * (CircleWorkApi, 2228233). The answer (maps under 651: code 691, expired flag 696) goes to the
 * callback given at construction.
 */
public class ShopLoader {

	private final Object callback;

	public ShopLoader(Object callback) {
		this.callback = callback;
	}

	public void load(int type, int kind) {
		new CircleWorkApi().request(type, kind, callback);
	}
}
