package com.cytanix.app.circle.circlework.patrol.model;

/** What the drop and record pages share: the organisation, the one picked now, and the user's place (millionths of a degree). */
public class PatrolParams {

	public long entityCode;
	public long selectedCode;
	public long latitude;
	public long longitude;
}
