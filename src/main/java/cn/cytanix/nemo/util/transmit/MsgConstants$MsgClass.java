package cn.cytanix.nemo.util.transmit;

/**
 * Top-level message classes. Several gaps are unassigned: 21–23, 25 and 28. Listing order is not
 * value order, e.g. MsgClassTrip 24 comes after MsgClassFood 27.
 */
public class MsgConstants$MsgClass {
	
	public static final int MsgClassFriend = 1;
	public static final int MsgClassGame = 2;
	public static final int MsgClassTower = 3;
	public static final int MsgClassPhone = 4;
	public static final int MsgClassShop = 5;
	public static final int MsgClassPool = 6;
	public static final int MsgClassPaper = 7;
	public static final int MsgClassTicket = 8;
	public static final int MsgClassLand = 9;
	public static final int MsgClassGift = 10;
	public static final int MsgClassWords = 11;
	public static final int MsgClassSystem = 12;
	public static final int MsgClassMerge = 13;
	public static final int MsgClassRoad = 14;
	public static final int MsgClassRank = 15;
	public static final int MsgClassSendFish = 16;
	public static final int MsgClassTide = 17;
	public static final int MsgClassWork = 18;
	public static final int MsgClassCate = 19;
	public static final int MsgClassRankList = 20;
	public static final int MsgClassTrace = 26;
	public static final int MsgClassFood = 27; //美食
	public static final int MsgClassTrip = 24;
	public static final int MsgClassBoat = 29;
	public static final int MsgClassHome = 30;
	
	/**
	 * Room-related classes use the 200 range, apart from the other classes.
	 */
	public static final int MsgClassRoom = 200;
	public static final int MsgClassRoomWork = 201;
	public static final int MsgClassRoomCustomer = 202;
 	
 	@SuppressWarnings("unused")
	private MsgConstants msgConstants;

	public MsgConstants$MsgClass(MsgConstants msgConstants) {
		this.msgConstants = msgConstants;
	}
	
	/**
	 * Letter classes use the 100 range.
	 */
	public static final int MsgClassLetter = 100;
	public static final int MsgClassLetter1 = 101;
	
}
