package com.cytanix.app.net.data;

import com.cytanix.app.net.model.NetSpot;

/** Facts of a net. */
public final class NetUtils {

	private NetUtils() {
	}

	/** Distance from the user in metres, as the server gave it. */
	public static long getDistance(NetSpot net) {
		return net.distance;
	}
}
