/*
 * Parallel labels and scores arrays plus summary ints, filled by RankingParser.
 */
package com.cytanix.util.struct.frame;

public final class RankingInfo {

	public long[] labels;
	public long[] scores;
	public int mode;
	public long total;
	public int level;
	public int rank;
	public int stars;
	public int points;
}
