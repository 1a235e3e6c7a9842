package com.cytanix.app.net.model;

import java.io.Serializable;

/**
 * A net push (passed between screens as extra "key_fishnet_push"): where to push, in millionths of
 * degrees, and the entity whose papers are pushed.
 */
public class NetPostRequest implements Serializable {

	public long latitudeE6;
	public long longitudeE6;
	public long entityCode;
}
