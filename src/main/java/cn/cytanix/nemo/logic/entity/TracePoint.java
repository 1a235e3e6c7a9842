package cn.cytanix.nemo.logic.entity;

/** A route point: time in seconds, latitude and longitude times 1e6. */
public class TracePoint {

	public int time;
	public int latitude;
	public int longitude;
}
