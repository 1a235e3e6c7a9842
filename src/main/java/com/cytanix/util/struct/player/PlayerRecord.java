/*
 * PlayerBase subtype that adds nothing but its own serialization version id.
 */
package com.cytanix.util.struct.player;

public final class PlayerRecord extends PlayerBase {

	private static final long serialVersionUID = -9176729773414721895L;

	public PlayerRecord(long id) {
		super(id);
	}

}
