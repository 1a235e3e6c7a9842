/*
 * Holds one player's numeric state as a serializable set of public fields, identified by the id
 * given to the constructor, plus static helpers that touch no instance fields. Two helpers map a
 * long onto a stepped scale by testing thresholds from the highest down and returning the first
 * level the value meets. The rest read or replace small bit fields inside an int. Bits 6, 11 and
 * 18–19 have both a getter and a setter, so a value written by the setter can be read back by the
 * matching getter.
 */
package com.cytanix.util.struct.player;

import java.io.Serializable;

public final class PlayerState implements Serializable {

	/**
	 * Pinned so serialized instances keep matching this class; changing it makes Java
	 * serialization reject data already written with InvalidClassException.
	 */
	private static final long serialVersionUID = -683609978614074717L;

	public long playerId;

	public byte classByte;
	public byte genderByte;
	public byte statusByte;

	public int levelValue;

	public long goldAmount;
	public long silverAmount;
	public long copperAmount;
	public long expAmount;

	public int strength;
	public int agility;
	public int intellect;

	public long bankGold;
	public long bankSilver;
	public long bankCopper;

	public long totalExp;
	public long fameValue;
	public long coinValue;
	public long prestigeValue;
	public long contributionValue;
	public long creditValue;
	public long pointValue;

	public int indexL;
	public int indexM;
	public long valueN;

	public byte rankByte;
	public byte flagO;
	public byte flagP;
	public byte flagQ;

	public byte flagR;
	public byte flagS;
	public short shortT;

	public int slotA;
	public long timeB;
	public long timeC;
	public int countD;

	public long valueE;
	public long valueF;
	public long valueG;
	public long valueH;
	public long valueI;
	public long valueJ;

	public long valueK;

	public int countU;
	public int countV;
	public int countW;
	public int countX;
	public int countY;
	public int countZ;

	/**
	 * Only playerId is set; every other field keeps the Java default of zero until assigned, and
	 * nothing is validated.
	 */
	public PlayerState(long playerId){
		this.playerId=playerId;
	}

	/**
	 * The mask after the arithmetic shift keeps the result at 0 or 1 even for negative input.
	 * Example: 0x800 gives 1, 0x7FF gives 0.
	 */
	public static int getBit11(int value) {
		return (value >> 11) & 1;
	}

	/**
	 * Clears bit 11, then adds the lowest bit of b moved to position 11; the bit was just cleared,
	 * so the addition acts as an OR and cannot carry. Higher bits of b are dropped, so b=3 writes
	 * 1. Example: setBit11(0x0F, 1) gives 0x80F.
	 */
	public static int setBit11(int value, int b) {
		return (value & ~0x800) + (b << 11 & 0x800);
	}

	/**
	 * Maps a value onto tiers 0 to 200, and each tier covers the range from its threshold up to
	 * the next one. Anything below 2, negatives included, is 0, and anything at or above the top
	 * threshold is 200. Example: 1000 fails 1024 but meets 896, so it returns 12; 5000 fails 5120
	 * but meets 4096, giving 21.
	 */
	public static int getTierByValue(long value) {
		// Thresholds must stay strictly descending: a smaller threshold placed above a larger one
		// would catch values first and leave part of the larger tier unreachable.
		return value >= 3892314112L ? 200
				: value >= 3758096384L ? 199
				: value >= 3623878656L ? 198
				: value >= 3489660928L ? 197
				: value >= 3355443200L ? 196
				: value >= 3221225472L ? 195
				: value >= 3087007744L ? 194
				: value >= 2952790016L ? 193
				: value >= 2885681152L ? 192
				: value >= 2818572288L ? 191
				: value >= 2751463424L ? 190
				: value >= 2684354560L ? 189
				: value >= 2617245696L ? 188
				: value >= 2550136832L ? 187
				: value >= 2483027968L ? 186
				: value >= 2415919104L ? 185
				: value >= 2348810240L ? 184
				: value >= 2281701376L ? 183
				: value >= 2214592512L ? 182
				: value >= 2147483648L ? 181
				: value >= 2080374784L ? 180
				: value >= 2013265920L ? 179
				: value >= 1946157056L ? 178
				: value >= 1879048192L ? 177
				: value >= 1811939328L ? 176
				: value >= 1744830464L ? 175
				: value >= 1677721600L ? 174
				: value >= 1610612736L ? 173
				: value >= 1593835520L ? 172
				: value >= 1577058304L ? 171
				: value >= 1560281088L ? 170
				: value >= 1543503872L ? 169
				: value >= 1526726656L ? 168
				: value >= 1509949440L ? 167
				: value >= 1493172224L ? 166
				: value >= 1476395008L ? 165
				: value >= 1459617792L ? 164
				: value >= 1442840576L ? 163
				: value >= 1426063360L ? 162
				: value >= 1409286144L ? 161
				: value >= 1392508928L ? 160
				: value >= 1375731712L ? 159
				: value >= 1358954496L ? 158
				: value >= 1342177280L ? 157
				: value >= 1325400064L ? 156
				: value >= 1308622848L ? 155
				: value >= 1291845632L ? 154
				: value >= 1275068416L ? 153
				: value >= 1258291200L ? 152
				: value >= 1241513984L ? 151
				: value >= 1224736768L ? 150
				: value >= 1207959552L ? 149
				: value >= 1191182336L ? 148
				: value >= 1174405120L ? 147
				: value >= 1157627904L ? 146
				: value >= 1140850688L ? 145
				: value >= 1124073472L ? 144
				: value >= 1107296256L ? 143
				: value >= 1090519040L ? 142
				: value >= 1073741824L ? 141
				: value >= 1056964608L ? 140
				: value >= 1040187392L ? 139
				: value >= 1023410176L ? 138
				: value >= 1006632960L ? 137
				: value >= 989855744L ? 136
				: value >= 973078528L ? 135
				: value >= 956301312L ? 134
				: value >= 939524096L ? 133
				: value >= 922746880L ? 132
				: value >= 905969664L ? 131
				: value >= 889192448L ? 130
				: value >= 872415232L ? 129
				: value >= 855638016L ? 128
				: value >= 838860800L ? 127
				: value >= 822083584L ? 126
				: value >= 805306368L ? 125
				: value >= 788529152L ? 124
				: value >= 771751936L ? 123
				: value >= 754974720L ? 122
				: value >= 738197504L ? 121
				: value >= 721420288L ? 120
				: value >= 704643072L ? 119
				: value >= 687865856L ? 118
				: value >= 671088640L ? 117
				: value >= 654311424L ? 116
				: value >= 637534208L ? 115
				: value >= 620756992L ? 114
				: value >= 603979776L ? 113
				: value >= 587202560L ? 112
				: value >= 570425344L ? 111
				: value >= 553648128L ? 110
				: value >= 536870912L ? 109
				: value >= 520093696L ? 108
				: value >= 503316480L ? 107
				: value >= 486539264L ? 106
				: value >= 469762048L ? 105
				: value >= 452984832L ? 104
				: value >= 436207616L ? 103
				: value >= 419430400L ? 102
				: value >= 402653184L ? 101
				: value >= 385875968L ? 100
				: value >= 369098752L ? 99
				: value >= 352321536L ? 98
				: value >= 335544320L ? 97
				: value >= 318767104L ? 96
				: value >= 301989888L ? 95
				: value >= 285212672L ? 94
				: value >= 268435456L ? 93
				: value >= 243269632L ? 92
				: value >= 234881024L ? 91
				: value >= 209715200L ? 90
				: value >= 201326592L ? 89
				: value >= 176160768L ? 88
				: value >= 167772160L ? 87
				: value >= 142606336L ? 86
				: value >= 134217728L ? 85
				: value >= 125829120L ? 84
				: value >= 117440512L ? 83
				: value >= 109051904L ? 82
				: value >= 100663296L ? 81
				: value >= 92274688L ? 80
				: value >= 83886080L ? 79
				: value >= 75497472L ? 78
				: value >= 67108864L ? 77
				: value >= 58720256L ? 76
				: value >= 50331648L ? 75
				: value >= 41943040L ? 74
				: value >= 33554432L ? 73
				: value >= 29360128L ? 72
				: value >= 25165824L ? 71
				: value >= 20971520L ? 70
				: value >= 16777216L ? 69
				: value >= 14680064L ? 68
				: value >= 12582912L ? 67
				: value >= 10485760L ? 66
				: value >= 8388608L ? 65
				: value >= 7340032L ? 64
				: value >= 6291456L ? 63
				: value >= 5242880L ? 62
				: value >= 4194304L ? 61
				: value >= 3670016L ? 60
				: value >= 3145728L ? 59
				: value >= 2621440L ? 58
				: value >= 2097152L ? 57
				: value >= 1835008L ? 56
				: value >= 1572864L ? 55
				: value >= 1310720L ? 54
				: value >= 1048576L ? 53
				: value >= 917504L ? 52
				: value >= 786432L ? 51
				: value >= 655360L ? 50
				: value >= 524288L ? 49
				: value >= 458752L ? 48
				: value >= 393216L ? 47
				: value >= 327680L ? 46
				: value >= 262144L ? 45
				: value >= 229376L ? 44
				: value >= 196608L ? 43
				: value >= 163840L ? 42
				: value >= 131072L ? 41
				: value >= 114688L ? 40
				: value >= 98304L ? 39
				: value >= 81920L ? 38
				: value >= 65536L ? 37
				: value >= 57344L ? 36
				: value >= 49152L ? 35
				: value >= 40960L ? 34
				: value >= 32768L ? 33
				: value >= 28672L ? 32
				: value >= 24576L ? 31
				: value >= 20480L ? 30
				: value >= 16384L ? 29
				: value >= 14336L ? 28
				: value >= 12288L ? 27
				: value >= 10240L ? 26
				: value >= 8192L ? 25
				: value >= 7168L ? 24
				: value >= 6144L ? 23
				: value >= 5120L ? 22
				: value >= 4096L ? 21
				: value >= 3584L ? 20
				: value >= 3072L ? 19
				: value >= 2560L ? 18
				: value >= 2048L ? 17
				: value >= 1792L ? 16
				: value >= 1536L ? 15
				: value >= 1280L ? 14
				: value >= 1024L ? 13
				: value >= 896L ? 12
				: value >= 768L ? 11
				: value >= 640L ? 10
				: value >= 512L ? 9
				: value >= 256L ? 8
				: value >= 128L ? 7
				: value >= 64L ? 6 : value >= 32L ? 5 : value >= 16L ? 4 : value >= 8L ? 3 : value >= 4L ? 2 : value >= 2L ? 1 : 0;
	}

	/**
	 * Reads bit 13 as 0 or 1; no setter for this bit is defined here.
	 */
	public static int getBit13(int value) {
		return (value >> 13) & 1;
	}

	/**
	 * Unlike setBit6 and setBit11, b is masked in place without a shift, so its bits must already
	 * sit at positions 18 and 19. Example: b=0x40000 stores what getBits18To19 reads as 1, while
	 * b=1 just clears both bits.
	 */
	public static int setBits18To19(int value, int b) {
		return (value & ~0xc0000) + (b & 0xc0000);
	}

	/**
	 * Same descending scan as getTierByValue, but on a 0 to 100 scale. Values below 10 give 0.
	 * From 100 to 2000 the steps are 100 wide, then 1000 wide up to 50000, then 10000 wide up to
	 * 360000 and above, which gives 100. Example: 1250 meets 1200 but not 1300, so it returns 13;
	 * 55000 meets only 50000 and returns 69.
	 */
	public static int getGradeByValue(long value) {
		return value >= 360000L ? 100
				: value >= 350000L ? 99
				: value >= 340000L ? 98
				: value >= 330000L ? 97
				: value >= 320000L ? 96
				: value >= 310000L ? 95
				: value >= 300000L ? 94
				: value >= 290000L ? 93
				: value >= 280000L ? 92
				: value >= 270000L ? 91
				: value >= 260000L ? 90
				: value >= 250000L ? 89
				: value >= 240000L ? 88
				: value >= 230000L ? 87
				: value >= 220000L ? 86
				: value >= 210000L ? 85
				: value >= 200000L ? 84
				: value >= 190000L ? 83
				: value >= 180000L ? 82
				: value >= 170000L ? 81
				: value >= 160000L ? 80
				: value >= 150000L ? 79
				: value >= 140000L ? 78
				: value >= 130000L ? 77
				: value >= 120000L ? 76
				: value >= 110000L ? 75
				: value >= 100000L ? 74
				: value >= 90000L ? 73
				: value >= 80000L ? 72
				: value >= 70000L ? 71
				: value >= 60000L ? 70
				: value >= 50000L ? 69
				: value >= 49000L ? 68
				: value >= 48000L ? 67
				: value >= 47000L ? 66
				: value >= 46000L ? 65
				: value >= 45000L ? 64
				: value >= 44000L ? 63
				: value >= 43000L ? 62
				: value >= 42000L ? 61
				: value >= 41000L ? 60
				: value >= 40000L ? 59
				: value >= 39000L ? 58
				: value >= 38000L ? 57
				: value >= 37000L ? 56
				: value >= 36000L ? 55
				: value >= 35000L ? 54
				: value >= 34000L ? 53
				: value >= 33000L ? 52
				: value >= 32000L ? 51
				: value >= 31000L ? 50
				: value >= 30000L ? 49
				: value >= 29000L ? 48
				: value >= 28000L ? 47
				: value >= 27000L ? 46
				: value >= 26000L ? 45
				: value >= 25000L ? 44
				: value >= 24000L ? 43
				: value >= 23000L ? 42
				: value >= 22000L ? 41
				: value >= 21000L ? 40
				: value >= 20000L ? 39
				: value >= 19000L ? 38
				: value >= 18000L ? 37
				: value >= 17000L ? 36
				: value >= 16000L ? 35
				: value >= 15000L ? 34
				: value >= 14000L ? 33
				: value >= 13000L ? 32
				: value >= 12000L ? 31
				: value >= 11000L ? 30
				: value >= 10000L ? 29
				: value >= 9000L ? 28
				: value >= 8000L ? 27
				: value >= 7000L ? 26
				: value >= 6000L ? 25
				: value >= 5000L ? 24
				: value >= 4000L ? 23
				: value >= 3000L ? 22
				: value >= 2000L ? 21
				: value >= 1900L ? 20
				: value >= 1800L ? 19
				: value >= 1700L ? 18
				: value >= 1600L ? 17
				: value >= 1500L ? 16
				: value >= 1400L ? 15
				: value >= 1300L ? 14
				: value >= 1200L ? 13
				: value >= 1100L ? 12
				: value >= 1000L ? 11
				: value >= 900L ? 10
				: value >= 800L ? 9
				: value >= 700L ? 8
				: value >= 600L ? 7
				: value >= 500L ? 6 : value >= 400L ? 5 : value >= 300L ? 4 : value >= 200L ? 3 : value >= 100L ? 2 : value >= 10L ? 1 : 0;
	}

	/**
	 * Two-bit field at bits 14 and 15, range 0 to 3. Example: 0xC000 gives 3, 0x4000 gives 1.
	 */
	public static int getBits14To15(int value) {
		return (value >> 14) & 3;
	}

	/**
	 * Clears bit 6 and writes the lowest bit of b there, leaving all other bits unchanged.
	 * Example: setBit6(0xFF, 0) gives 0xBF.
	 */
	public static int setBit6(int value, int b) {
		return (value & ~0x40) + (b << 6 & 0x40);
	}

	/**
	 * Two-bit field at bits 16 and 17, range 0 to 3; no setter is defined here.
	 */
	public static int getBits16To17(int value) {
		return (value >> 16) & 3;
	}
	
	/**
	 * Reads back what setBits18To19 stores, shifted down to 0 to 3. Example: 0x80000 gives 2.
	 */
	public static int getBits18To19(int value) {
		return (value >> 18) & 3;
	}

	/**
	 * The mask yields only 0 or 1, even for negative values.
	 */
	public static int getBit0(int value) {
		return value & 1;
	}

	/**
	 * Example: 5, binary 101, gives 1.
	 */
	public static int getBit2(int value) {
		return (value >> 2) & 1;
	}

	/**
	 * Example: 0x80 gives 1, 0x7F gives 0.
	 */
	public static int getBit7(int value) {
		return (value >> 7) & 1;
	}

	/**
	 * Reads back what setBit6 writes. Example: 0x40 gives 1.
	 */
	public static int getBit6(int value) {
		return (value >> 6) & 1;
	}

	/**
	 * Three-bit field at bits 8 to 10, range 0 to 7, which does not overlap bit 11. Example:
	 * 0x0500 gives 5.
	 */
	public static int getBits8To10(int value) {
		return (value >> 8) & 7;
	}
}
