package com.cytanix.app.category;

/** One day of the personal graph: its count and where its point is drawn (x in pixels). */
final class RankItem {

	private final int count;
	private final float x;

	RankItem(int count, float x) {
		this.count = count;
		this.x = x;
	}

	int getCount() {
		return count;
	}

	float getX() {
		return x;
	}
}
