package com.cytanix.app.backstreet.model;

import java.io.Serializable;

/**
 * One shop of the user's back street as the shop screens pass it on: its id (the key the restock
 * screen takes), the street's key and the shop's code, its state and its income.
 */
public class BackStreetItemData implements Serializable {

	public String id;
	public String streetKey;
	public long shopCode;
	public long shopState;
	public long income;
}
