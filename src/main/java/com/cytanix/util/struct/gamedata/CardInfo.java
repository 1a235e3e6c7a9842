package com.cytanix.util.struct.gamedata;

/**
 * A fish card (coupon): the row of the card table (CardHelper), the record the server lists
 * (RecordParser) and the detail it returns (CardOperation.fetchCardDetail).
 */
public class CardInfo {

	public long code;

	/* card table (CardHelper) */
	public int ext;
	public int from;
	public int price;
	public int picture;
	public int cursor;
	public int serial;
	public int startDate;
	public int expireDate;
	public long entity;
	public long longitude;
	public long latitude;
	public int createTime;
	public int count;
	public int overdue;
	public int used;
	public int re;
	public int flag;
	public long paper;
	public int token;
	public long ticketCode;
	public String startData;
	public String expireData;
	public int max;

	/* listed record (RecordParser) */
	public int enabled;
	public int type;
	public int level;
	public int status;
	public int updateTime;
	public long ownerCode;
	public long balance;
	public long total;
	public int param;
	public int amount;
	public int locked;
	public int option;
	public int grade;
	public long sourceCode;
	public long targetCode;

	/* detail (CardOperation.fetchCardDetail) */
	public int state;
	public byte owner;
	public String title;
	public int value;
	public int reported;

	/* shown by the card screens and the map, settings and chat parts */
	public String name;
	public String description;
	public String desc;
	public int note;
	public int lockFlag;
	public int expired;
	public int errorFlag;
	public int statusFlag;
	public int freeze;
	public int availableCount;
	public int group;
	public long messageCode;
}
