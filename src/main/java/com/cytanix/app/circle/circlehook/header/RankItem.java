package com.cytanix.app.circle.circlehook.header;

/**
 * One segment of CategoryRankCycleView: its place in the ring, label, icon and colours, and the
 * two progress values (dots and thin arc) out of total.
 */
public class RankItem {

	public int index;
	public long total;
	public long arcValue;
	public long lineValue;

	private final int iconRes;
	private final String label;
	private final int colorRes;
	private final int trackColorRes;

	public RankItem(int index, String label, int iconRes, int colorRes, int trackColorRes) {
		this.index = index;
		this.label = label;
		this.iconRes = iconRes;
		this.colorRes = colorRes;
		this.trackColorRes = trackColorRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getLabel() {
		return label;
	}

	public int getColorRes() {
		return colorRes;
	}

	public int getTrackColorRes() {
		return trackColorRes;
	}
}
