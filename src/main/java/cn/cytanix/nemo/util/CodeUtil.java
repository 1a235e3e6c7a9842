package cn.cytanix.nemo.util;

/**
 * Fields packed into the 64-bit codes the engine hands out. Layout used by this build (the engine
 * is a stand-in, so nothing else fixes it): type (class) in bits 58-62, as the U side's
 * SlotInfo.getTypeCode reads it; room type in bits 53-57; number in bits 47-52; sub number in bits
 * 40-43; a message code keeps its time in seconds in bits 0-31.
 */
public class CodeUtil {

	private static final long TYPE = 31L << 58;
	private static final long ROOM_TYPE = 31L << 53;
	private static final long NUMBER = 63L << 47;
	private static final long SUB = 15L << 40;

	public static int getType(long code) {
		return (int) ((code & TYPE) >>> 58);
	}

	public static long setType(long code, int type) {
		return (code & ~TYPE) | (((long) type << 58) & TYPE);
	}

	public static int getRoomType(long code) {
		return (int) ((code & ROOM_TYPE) >>> 53);
	}

	public static int getNumber(long code) {
		return (int) ((code & NUMBER) >>> 47);
	}

	public static long setNumber(long code, int number) {
		return (code & ~NUMBER) | (((long) number << 47) & NUMBER);
	}

	public static int getSub(long code) {
		return (int) ((code & SUB) >>> 40);
	}

	/** The code without its sub number: a member's code compares equal to its account's. */
	public static long resetSubNumber(long code) {
		return code & ~SUB;
	}

	/** A fish code without its type and room type. */
	public static long getRealFishCode(long code) {
		return code & ~(TYPE | ROOM_TYPE);
	}

	/** The entity a room belongs to: the room code without room type and number. */
	public static long getEntityCodeFromRoomCode(long roomCode) {
		return roomCode & ~(ROOM_TYPE | NUMBER);
	}

	/** The send time (seconds) carried by a message code. */
	public static long getMessageTime(long messageCode) {
		return messageCode & 0xffffffffL;
	}
}
