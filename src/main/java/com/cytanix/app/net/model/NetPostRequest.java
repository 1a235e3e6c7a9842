package com.cytanix.app.net.model;

/** Where to push a net: millionths of degrees. */
public class NetPostRequest {

	public long latitudeE6;
	public long longitudeE6;
}
