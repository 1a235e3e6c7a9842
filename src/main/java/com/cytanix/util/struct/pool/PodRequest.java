package com.cytanix.util.struct.pool;

/**
 * A pod state query: the pod code sent, and the wait time the server returns with result 30.
 */
public final class PodRequest {
	public long code;
	public int waitTime;
}
