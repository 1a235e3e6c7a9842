/*
 * Mutable layout record for a CollapsibleMyTextView: start and end heights, an index range, line
 * counts and per-line LineData.
 */
package com.cytanix.util.views;

import java.util.ArrayList;

final class LayoutInfo {
    public float startHeight;
    public float endHeight;
    final CollapsibleMyTextView owner;

    public int startIndex;
    public int endIndex;
    public int lineCount;
    public int maxLines;
    ArrayList<LineData> lines;

    LayoutInfo(CollapsibleMyTextView owner) {
		super();
		this.owner = owner;
	}
}
