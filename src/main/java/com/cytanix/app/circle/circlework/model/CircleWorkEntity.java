package com.cytanix.app.circle.circlework.model;

/**
 * A work-circle organisation shown in its detail screen. latitude and longitude are in
 * micro-degrees.
 */
public class CircleWorkEntity {

	public long code;

	public String address;

	public long latitude;

	public long longitude;

	public String website;

	public String phone;
}
