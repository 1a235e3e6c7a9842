package com.cytanix.app.backstreet;

import java.io.Serializable;

/**
 * One goods of a back-street shop as the goods manager reads it (code 844, shelf state 740, the
 * 768/769/283/2817/860 values and up to three photo urls), and as the rebate QR screen takes it
 * (extra "content": its id, code, name and icon url).
 */
public class BackStreetItem implements Serializable {

	public long entityCode;
	public long goodsCode;
	public int shelfState;
	public int value768;
	public int value769;
	public int value283;
	public int value2817;
	public int value860;
	public String firstPhotoUrl;
	public String secondPhotoUrl;
	public String thirdPhotoUrl;
	public long id;
	public long code;
	public String name;
	public String iconUrl;
}
