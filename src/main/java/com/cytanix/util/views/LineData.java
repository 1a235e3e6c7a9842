/*
 * One laid-out line: its height plus parallel lists, where elements.get(i) sits at
 * positions.get(i).
 */
package com.cytanix.util.views;

import java.util.ArrayList;

final class LineData {
    public float height;
    final CollapsibleMyTextView owner;

    public ArrayList<Object> elements;
    public ArrayList<Integer> positions;

    LineData(CollapsibleMyTextView owner) {
    	this.owner = owner;
        elements = new ArrayList<Object>();
        positions = new ArrayList<Integer>();
    }

    @Override
    public final String toString() {
        // Appends each element and its position with no separator between pairs; positions must be
        // at least as long as elements, or get(i) throws.
        StringBuilder sb = new StringBuilder("height:" + height + "   ");
        for (int i = 0; i < elements.size(); i++) {
            sb.append(elements.get(i) + ":" + String.valueOf(positions.get(i)));
        }
        return sb.toString();
    }
}
