package com.cytanix.app.circle.circlehook.header;

/** Told which segment of a CategoryRankCycleView was tapped. */
public interface OnRankClickListener {
	void onRankClick(int index);
}
