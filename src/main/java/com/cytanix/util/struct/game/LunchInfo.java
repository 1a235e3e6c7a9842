package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * The pond owner's supplies as FishDataAccess stores them (food is the lunch count, earthworm the
 * bait), the travel and water counts the shop's push settings use; TierParser fills the nine
 * supplies.
 */
public final class LunchInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int food;
	public int earthworm;
	public int dog;
	public int monkey;
	public int stick;
	public int umbrella;
	public int glue;
	public int bomb;
	public int net;
	public int travelCount;
	public int waterCount;
}
