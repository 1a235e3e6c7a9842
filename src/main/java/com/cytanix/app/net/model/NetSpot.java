package com.cytanix.app.net.model;

import java.io.Serializable;

/**
 * A net on the map: its code, place (millionths of degrees), distance from the user in metres, and
 * its level, durability and sun time (ms), which the sun screen shows.
 */
public class NetSpot implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public long latitudeE6;
	public long longitudeE6;
	public long distance;
	public int level;
	public int durability;
	public long sunTime;
}
