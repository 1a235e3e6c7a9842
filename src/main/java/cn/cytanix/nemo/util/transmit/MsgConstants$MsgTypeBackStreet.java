package cn.cytanix.nemo.util.transmit;

/**
 * Type numbers are scoped to their class. 32 here is unrelated to 32 in the other MsgType classes.
 */
public class MsgConstants$MsgTypeBackStreet {

	public static final int MsgTypeStreetResult = 32; //后街结果回报
	
}
