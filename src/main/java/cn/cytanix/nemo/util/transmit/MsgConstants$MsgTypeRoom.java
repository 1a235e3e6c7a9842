package cn.cytanix.nemo.util.transmit;

/**
 * MsgTypeRoomErrorMsg is 53 here but 34 in MsgTypeSystem. Each class must be matched against its
 * own value. The values 43, 46–48 and 50–51 are unassigned.
 */
public class MsgConstants$MsgTypeRoom {

	public static final int MsgTypeRoomRFU1 = 32;
	public static final int MsgTypeRoomRFU2 = 33;
	public static final int MsgTypeMemberInvite = 34;
	public static final int MsgTypeRoomSetup = 35;
	public static final int MsgTypeManagerSet = 36;
	public static final int MsgTypeFreeRoom = 37;
	public static final int MsgTypeFireRoom = 38;
	public static final int MsgTypeExitRoom = 39;
	public static final int MsgTypeRoomPersonal = 40; //房间个人
	public static final int MsgTypeRoomGift = 41;
	public static final int MsgTypeRoomDonate = 42; //房间捐赠
	public static final int MsgTypeRoomBubble = 44; //气泡消息
	public static final int MsgTypeMasterChange = 45; //更换房主
	public static final int MsgTypeApplyRoom = 52;   //办公室申请
	public static final int MsgTypeRoomErrorMsg = 53;   //办公室错误信息
	public static final int MsgTypeRoomBoard = 54;   //办公室公告
	public static final int MsgTypeRoomResident = 55;  //入驻信息
	public static final int MsgTypeRoomBit = 56;
	public static final int MsgTypeRoomGetBit = 57;
	public static final int MsgTypeRoomDropAround = 58;
	
	/**
	 * Listed last but has value 49, which sits inside the range.
	 */
	public static final int MsgTypeRoomBubbish = 49;   //办公室Bubbish
	
	@SuppressWarnings("unused")
	private MsgConstants msgConstants;

	public MsgConstants$MsgTypeRoom(MsgConstants msgConstants) {
		this.msgConstants = msgConstants;
	}
}
