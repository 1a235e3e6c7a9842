package com.cytanix.app.circle.circlework.model;

/**
 * An entry of a function grid: icon and label.
 */
public class CircleWorkItem {

	public final int iconRes;

	public final String name;

	public CircleWorkItem(int iconRes, String name) {
		this.iconRes = iconRes;
		this.name = name;
	}
}
