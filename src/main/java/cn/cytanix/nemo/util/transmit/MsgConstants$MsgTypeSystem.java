package cn.cytanix.nemo.util.transmit;

/**
 * System types are not contiguous. MsgTypeUpdateInfo 41 is listed last, and login and logout jump
 * to 65–66.
 */
public class MsgConstants$MsgTypeSystem {

	public static final int MsgTypeSystemText = 32; // 系统广播消息的标识
	public static final int MsgTypeSystemGiftOpen = 33; // 系统推送礼物包打开成功
	public static final int MsgTypeRoomErrorMsg = 34; //办公室错误消息广播
	public static final int MsgTypePoliceTaskMsg = 35; //公安警务信息广播
	public static final int MsgTypeSystemRole = 42;
	public static final int MsgTypeSystemEntityRole = 43; //低角色系统消息
	public static final int MsgTypeSystemLucky = 44; //幸运者广播
	public static final int MsgTypeSystemFishRecycle = 45; //松钩鱼回收广播
	public static final int MsgTypeSystemEntityNetFished = 46; //角色被投网
	public static final int MsgTypeSystemEntityVerify = 47; //角色验证
	public static final int MsgTypeSystemSendSaltRecycle = 50; //发放抵用券回收广播
	public static final int MsgTypeSystemSaltRecycle = 51;
	public static final int MsgTypeSystemBit = 52;
	public static final int MsgTypeSystemLogin = 65; //系统登录广播
	public static final int MsgTypeSystemLogout = 66; //判定离线

	public static final int MsgTypeUpdateInfo = 41;   //刷新用户信息
}
