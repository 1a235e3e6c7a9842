package com.cytanix.app.awawds.walls;

import java.util.ArrayList;

/** One page of a wall: a copy of one category's awards. */
final class WallPageBuilder {

	private WallPageBuilder() {
	}

	static ArrayList createPage(ArrayList awards) {
		return new ArrayList(awards);
	}
}
