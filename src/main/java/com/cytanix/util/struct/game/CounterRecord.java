package com.cytanix.util.struct.game;

/**
 * A pond's catch counters as CounterRecordReader reads them: four counts, then the codes and
 * weights of the three best catches.
 */
public final class CounterRecord {
	public int money;
	public int surplusFish;
	public int uncollectedFish;
	public int weight;
	public long firstCode;
	public long secondCode;
	public long thirdCode;
	public int firstWeight;
	public int secondWeight;
	public int thirdWeight;
}
