package com.cytanix.app.circle.circlerank.model;

/**
 * A rank card of the circle: whose card (userCode, cardCode, viceCode), on which ground and entity,
 * and its state, as a friend's card info hands it on.
 */
public class RankItem {
	public long entityCode;
	public long userCode;
	public long cardCode;
	public long viceCode;
	public long groundCode;
	public int state;
	public int groundType;
}
